/*
 * Gson binding for one element of the last_4week list: a kwh value and a week number, read from
 * the keys kwh and week_Number; the boxed types leave either field null if its key is absent.
 */
package com.elvimex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Last4week {

    @SerializedName("kwh")
    @Expose
    private Double kwh;
    @SerializedName("week_Number")
    @Expose
    private Integer weekNumber;

    public Double getKwh() {
        return kwh;
    }

    public void setKwh(Double kwh) {
        this.kwh = kwh;
    }

    public Integer getWeekNumber() {
        return weekNumber;
    }

    public void setWeekNumber(Integer weekNumber) {
        this.weekNumber = weekNumber;
    }

}
