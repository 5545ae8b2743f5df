/*
 * Gson reply with one message string, which AccountBillFragment shows in a toast after a delete.
 */
package com.obdaTro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of userbillaccount/removeacc.
 */
public class DeleteProfileModel {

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
