/*
 * Gson fills one event entry from the JSON keys filename and newscontent; the getters only read
 * them, and a key absent from the reply leaves its field null.
 */
package com.brivalix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventListModel {

    @SerializedName("filename")
    @Expose
    private String filename;
    @SerializedName("newscontent")
    @Expose
    private String newscontent;

    public String getFilename() {
        return filename;
    }

    public String getNewscontent() {
        return newscontent;
    }

}
