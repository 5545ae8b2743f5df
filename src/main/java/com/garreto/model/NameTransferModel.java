/*
 * Holds the reply to a name transfer submission. Gson fills each private field from the JSON key
 * named in its SerializedName. The default Gson made by GsonConverterFactory.create() ignores
 * @Expose, so fields are mapped whether or not they carry it.
 */
package com.garreto.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NameTransferModel {

    /**
     * Sent to SuccessPage as the APP_ID extra and stored as the first field of the local record.
     */
    @SerializedName("appid")
    @Expose
    private String appid;
    /**
     * Sent to SuccessPage as the ENCDATA extra.
     */
    @SerializedName("encdata")
    @Expose
    private String encdata;
    @SerializedName("urtime")
    @Expose
    private String urtime;
    @SerializedName("msgres")
    @Expose
    private String msgres;
    @SerializedName("curdate")
    @Expose
    private String curdate;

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

    public String getUrtime() {
        return urtime;
    }

    public void setUrtime(String urtime) {
        this.urtime = urtime;
    }

    public String getMsgres() {
        return msgres;
    }

    public void setMsgres(String msgres) {
        this.msgres = msgres;
    }

    public String getCurdate() {
        return curdate;
    }

    public void setCurdate(String curdate) {
        this.curdate = curdate;
    }

}
