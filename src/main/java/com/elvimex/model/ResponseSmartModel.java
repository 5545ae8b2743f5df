/*
 * Top-level Gson binding for the consumption response that SmartConsumptionController delivers to
 * its fragment. Each list maps one JSON array, keyed last_4week, last_7days, last_6month or
 * last_2years, onto its element class, and the getters return those lists as they are.
 */
package com.elvimex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseSmartModel {

    @SerializedName("last_4week")
    @Expose
    private List<Last4week> last4week = null;
    @SerializedName("last_7days")
    @Expose
    private List<Last7day> last7days = null;
    @SerializedName("last_6month")
    @Expose
    private List<Last6Month> last6month = null;
    @SerializedName("last_2years")
    @Expose
    private List<Last2year> last2years = null;

    public List<Last4week> getLast4week() {
        return last4week;
    }

    public void setLast4week(List<Last4week> last4week) {
        this.last4week = last4week;
    }

    public List<Last7day> getLast7days() {
        return last7days;
    }

    public void setLast7days(List<Last7day> last7days) {
        this.last7days = last7days;
    }

    public List<Last6Month> getLast6month() {
        return last6month;
    }

    public void setLast6month(List<Last6Month> last6month) {
        this.last6month = last6month;
    }

    public List<Last2year> getLast2years() {
        return last2years;
    }

    public void setLast2years(List<Last2year> last2years) {
        this.last2years = last2years;
    }

}
