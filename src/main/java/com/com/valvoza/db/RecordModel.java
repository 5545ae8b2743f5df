/*
 * Holds one row of DatabaseHandler2's contacts table: _id mirrors the auto-assigned integer key,
 * and the other four fields mirror the text columns. The fields are public but are also reached
 * through getters and setters, which is how DatabaseHandler2 reads and fills them.
 */
package com.com.valvoza.db;

public class RecordModel {

    public int _id;
    public String _appID;
    public String _appType;
    public String _date;
    public String _status;

    // Empty constructor
    public RecordModel() {

    }
    // constructor
    public RecordModel(int id, String appID, String appType, String date, String status){
        this._id = id;
        this._appID = appID;
        this._appType = appType;
        this._date = date;
        this._status = status;
    }

    // constructor
    public RecordModel(String appID, String appType, String date, String status){
        this._appID = appID;
        this._appType = appType;
        this._date = date;
        this._status = status;
    }
    // getting ID
    public int getID(){
        return this._id;
    }

    // setting id
    public void setID(int id){
        this._id = id;
    }

    // getting appID
    public String getAppID(){
        return this._appID;
    }

    // setting appID
    public void setAppID(String appid){
        this._appID = appid;
    }

    // getting appType
    public String getAppType(){
        return this._appType;
    }

    // setting appType
    public void setAppType(String apptype){
        this._appType = apptype;
    }

    // getting date
    public String getDate(){
        return this._date;
    }

    // setting date
    public void setDate(String date){
        this._date = date;
    }


    // getting _status
    public String get_status(){
        return this._status;
    }

    // setting _status
    public void set_status(String status){
        this._status = status;
    }
}
