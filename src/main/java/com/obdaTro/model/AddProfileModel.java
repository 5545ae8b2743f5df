package com.obdaTro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of userbillaccount/addnewacc; the msg "Added To Account" means the account was saved.
 */
public class AddProfileModel {

    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     *
     * @return
     * The msg
     */
    public String getMsg() {
        return msg;
    }
}
