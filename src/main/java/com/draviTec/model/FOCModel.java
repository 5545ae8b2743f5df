/*
 * Holds a form submission reply. Gson fills the two strings from the JSON keys appid and msgres
 * through the field annotations, and the getters and setters only read and write them.
 */
package com.draviTec.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FOCModel {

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
