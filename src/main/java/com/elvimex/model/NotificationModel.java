/*
 * Wraps the notifications JSON array as a list of Notification; the list stays null when the key
 * is absent.
 */
package com.elvimex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationModel {

    @SerializedName("notifications")
    @Expose
    private List<Notification> notifications = null;

    public List<Notification> getNotifications() {
        return notifications;
    }

}
