/*
 * Holds the form submission reply parsed by Gson. appid is the application id that the activity
 * passes on and stores, and msgres is the response message; each maps to the JSON key of the same
 * name.
 */
package com.valvoza.disconnection.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PDModel {

    @SerializedName("appid")
    @Expose
    private String appid;
    @SerializedName("msgres")
    @Expose
    private String msgres;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMsgres() {
        return msgres;
    }

    public void setMsgres(String msgres) {
        this.msgres = msgres;
    }

}
