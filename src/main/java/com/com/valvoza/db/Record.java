/*
 * Holds one application record decoded by Gson and is the type DatabaseHandler stores and returns.
 * Each field is bound to its JSON key through @SerializedName. @Expose marks every field for
 * inclusion when Gson is built to require that annotation.
 */
package com.com.valvoza.db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Record {

    @SerializedName("appid")
    @Expose
    private String appid;

    @SerializedName("apptype")
    @Expose
    private String apptype;

    /**
     * The JSON key is spelled "currentstaus", so input whose key is spelled any other way leaves
     * this field null.
     */
    @SerializedName("currentstaus")
    @Expose
    private String currentStatus;

    @SerializedName("dateofapp")
    @Expose
    private String dateofapp;

    @SerializedName("formattedstatus")
    @Expose
    private String formattedstatus;

    @SerializedName("userid")
    @Expose
    private String userid;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getDateofapp() {
        return dateofapp;
    }

    public void setDateofapp(String dateofapp) {
        this.dateofapp = dateofapp;
    }

    public String getFormattedstatus() {
        return formattedstatus;
    }

    public void setFormattedstatus(String formattedstatus) {
        this.formattedstatus = formattedstatus;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
