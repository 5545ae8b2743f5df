package com.misaRio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppRecordsModel {

    @SerializedName("appid")
    @Expose
    private String appid;
    @SerializedName("apptype")
    @Expose
    private String apptype;
    @SerializedName("currentstaus")
    @Expose
    private String currentstaus;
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

    public String getApptype() {
        return apptype;
    }

    public String getCurrentstaus() {
        return currentstaus;
    }

    public String getDateofapp() {
        return dateofapp;
    }

    public String getFormattedstatus() {
        return formattedstatus;
    }

    public String getUserid() {
        return userid;
    }

}
