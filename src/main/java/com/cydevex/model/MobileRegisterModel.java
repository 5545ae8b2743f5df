/*
 * Gson fills this reply from the JSON keys flag and otp; flag is a boxed Boolean, so an absent key
 * reads as null rather than false.
 */
package com.cydevex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MobileRegisterModel {

    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @SerializedName("otp")
    @Expose
    private String otp;

    public Boolean getFlag() {
        return flag;
    }

    public String getOtp() {
        return otp;
    }

}
