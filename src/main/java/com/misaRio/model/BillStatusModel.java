/*
 * Gson reply with one status string; getStatus returns null when the reply had no status key.
 */
package com.misaRio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillStatusModel {

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

}
