/*
 * Gson binding for one element of the last_2years list: a kwh value and a year number, read from
 * the keys kwh and Year_No; either field stays null if its key is missing.
 */
package com.elvimex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Last2year {

    @SerializedName("kwh")
    @Expose
    private Double kwh;
    @SerializedName("Year_No")
    @Expose
    private Integer yearNo;

    public Double getKwh() {
        return kwh;
    }

    public void setKwh(Double kwh) {
        this.kwh = kwh;
    }

    public Integer getYearNo() {
        return yearNo;
    }

    public void setYearNo(Integer yearNo) {
        this.yearNo = yearNo;
    }

}
