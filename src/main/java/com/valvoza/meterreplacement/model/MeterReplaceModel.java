/*
 * Gson model of the form-submission reply. msgres is read from the "msgres" JSON key and appid
 * from "appid", and each stays null when its key is absent.
 */
package com.valvoza.meterreplacement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MeterReplaceModel {
    @SerializedName("msgres")
    @Expose
    private String msgres;
    @SerializedName("appid")
    @Expose
    private String appid;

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
