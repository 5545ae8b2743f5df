package com.valvoza.load.enhance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoadEnhanceModel {

    @SerializedName("appid")
    @Expose
    private String appid;
    @SerializedName("msgres")
    @Expose
    private String msgres;
    @SerializedName("encdata")
    @Expose
    private String encdata;

    /**
     * @return The appid
     */
    public String getAppid() {
        return appid;
    }

    /**
     * @param appid The appid
     */
    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * @return The encdata
     */
    public String getEncdata() {
        return encdata;
    }

    /**
     * @param encdata The encdata
     */
    public void setEncdata(String encdata) {
        this.encdata = encdata;
    }


    /**
     * @return The msgres
     */
    public String getMsgres() {
        return msgres;
    }

    /**
     * @param msgres The msgres
     */
    public void setMsgres(String msgres) {
        this.msgres = msgres;
    }
}
