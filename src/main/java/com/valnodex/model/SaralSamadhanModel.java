package com.valnodex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the reply to a Saral or Samadhan application: the new application id.
 */
public class SaralSamadhanModel {

    @SerializedName("appid")
    @Expose
    private String appid;

    public String getAppid() {
        return appid;
    }
}
