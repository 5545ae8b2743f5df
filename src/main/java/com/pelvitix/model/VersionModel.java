/*
 * Plain holder that Gson fills from the version-check JSON, mapping the keys datelaunch and
 * version onto two string fields read through getters.
 */
package com.pelvitix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionModel {

    @SerializedName("datelaunch")
    @Expose
    private String datelaunch;

    @SerializedName("version")
    @Expose
    private String version;

    public String getDatelaunch() {
        return datelaunch;
    }

    public void setDatelaunch(String datelaunch) {
        this.datelaunch = datelaunch;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
