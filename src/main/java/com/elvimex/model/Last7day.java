/*
 * Gson binding for one element of the last_7days list: a kwh value and a logdate, which is kept as
 * the raw JSON string and never parsed; a missing key leaves its field null.
 */
package com.elvimex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Last7day {

    @SerializedName("kwh")
    @Expose
    private Double kwh;
    @SerializedName("logdate")
    @Expose
    private String logdate;

    public Double getKwh() {
        return kwh;
    }

    public void setKwh(Double kwh) {
        this.kwh = kwh;
    }

    public String getLogdate() {
        return logdate;
    }

    public void setLogdate(String logdate) {
        this.logdate = logdate;
    }

}
