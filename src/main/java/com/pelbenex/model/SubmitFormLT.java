/*
 * Gson model for a submit response that carries three strings under the JSON keys msgres, appid
 * and encdata, each with a plain getter and setter.
 */
package com.pelbenex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitFormLT {

    /**
     * NewServiceLTActivity.formSubmitted counts a submission as successful only when this value is
     * exactly "SUCCESS", with case mattering.
     */
    @SerializedName("msgres")
    @Expose
    private String msgres;

    @SerializedName("appid")
    @Expose
    private String appid;

    @SerializedName("encdata")
    @Expose
    private String encdata;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getEncdata() {
        return encdata;
    }

    public void setEncdata(String encdata) {
        this.encdata = encdata;
    }

    public String getMsgres() {
        return msgres;
    }

    public void setMsgres(String msgres) {
        this.msgres = msgres;
    }
}
