/*
 * Gson fills a save reply from the JSON keys flag and msg; both stay null when the server omits
 * them.
 */
package com.dramenia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FinalSaveModel {

    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @SerializedName("msg")
    @Expose
    private String msg;

    public Boolean getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

}
