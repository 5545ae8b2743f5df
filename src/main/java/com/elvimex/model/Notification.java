/*
 * One notification entry filled by Gson from the keys messagetype and msg, read as an element of
 * NotificationModel's list.
 */
package com.elvimex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification {

    @SerializedName("messagetype")
    @Expose
    private String messagetype;
    @SerializedName("msg")
    @Expose
    private String msg;

    public String getMessagetype() {
        return messagetype;
    }

    public String getMsg() {
        return msg;
    }

}
