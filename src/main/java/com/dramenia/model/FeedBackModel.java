/*
 * Gson fills this feedback reply from the JSON keys fedbackid, flag and otp; the getters only read
 * them, and any key the server leaves out stays null.
 */
package com.dramenia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedBackModel {

    @SerializedName("fedbackid")
    @Expose
    private String fedbackid;
    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @SerializedName("otp")
    @Expose
    private String otp;

    public String getFedbackid() {
        return fedbackid;
    }

    public Boolean getFlag() {
        return flag;
    }

    public String getOtp() {
        return otp;
    }

}
