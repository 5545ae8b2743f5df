package com.valvoza.nametransfer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the reply to a name-transfer submission. Field names match the JSON keys, and
 * every value is kept as a string, including curdate and urtime, which this class never parses.
 */
public class NameTransferModel {
    @SerializedName("appid")
    @Expose
    private String appid;
    @SerializedName("curdate")
    @Expose
    private String curdate;
    /**
     * Passed on as is, together with appid, to the screen opened after submission.
     */
    @SerializedName("encdata")
    @Expose
    private String encdata;
    @SerializedName("msgres")
    @Expose
    private String msgres;
    @SerializedName("urtime")
    @Expose
    private String urtime;
    /**
     * No args constructor for use in serialization
     *
     */
    public NameTransferModel() {
    }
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
     * @return The urtime
     */
    public String getUrtime() {
        return urtime;
    }

    /**
     * @param urtime The urtime
     */
    public void setUrtime(String urtime) {
        this.urtime = urtime;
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

    /**
     * @return The curdate
     */
    public String getCurdate() {
        return curdate;
    }

    /**
     * @param curdate The curdate
     */
    public void setCurdate(String curdate) {
        this.curdate = curdate;
    }

}
