/*
 * Holds the reply to a cable replacement submission; Gson fills it through the field annotations
 * when the Retrofit call of CableReplaceController succeeds. CableReplacementActivity reads appid
 * from it to open the success page and store the local record.
 */
package com.valvoza.cablereplacement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CableReplaceModel {


    @Expose
    @SerializedName("appid")
    private String appid;
    @Expose
    @SerializedName("msgres")
    private String msgres;

    /**
     *
     * @return
     * The appid
     */
    public String getAppid() {
        return appid;
    }

    /**
     *
     * @param appid
     * The appid
     */
    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     *
     * @return
     * The msgres
     */
    public String getMsgres() {
        return msgres;
    }

    /**
     *
     * @param msgres
     * The msgres
     */
    public void setMsgres(String msgres) {
        this.msgres = msgres;
    }

}
