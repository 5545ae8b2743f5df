/*
 * Gson reply carrying a demand note as two strings, amount and message, which SeeStatusActivity
 * sets straight into TextViews.
 */
package com.misaRio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetNSCDMDNOTEModel {

    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("msg")
    @Expose
    private String msg;

    public String getAmount() {
        return amount;
    }

    public String getMsg() {
        return msg;
    }

}
