/*
 * One monthly consumption entry that Gson fills from the keys kwh, month_Name and Year_No; the
 * Java field names differ from those keys, so the annotations carry the mapping.
 */
package com.elvimex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Last6Month {

    @SerializedName("kwh")
    @Expose
    private Double kwh;
    @SerializedName("month_Name")
    @Expose
    private String monthName;
    @SerializedName("Year_No")
    @Expose
    private Integer yearNo;

    public Double getKwh() {
        return kwh;
    }

    public String getMonthName() {
        return monthName;
    }

    public Integer getYearNo() {
        return yearNo;
    }

}
