package com.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of NewUser/register: flag is true when the user was registered; msg says what happened
 * (for example that the mobile number is already registered).
 */
public class RegisterModel {

    @Expose
    @SerializedName("flag")
    private Boolean flag;
    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     *
     * @return
     * The flag
     */
    public Boolean getFlag() {
        return flag;
    }

    /**
     *
     * @return
     * The msg
     */
    public String getMsg() {
        return msg;
    }
}
