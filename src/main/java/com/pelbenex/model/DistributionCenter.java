package com.pelbenex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the "dc" list. The list starts empty, so a reply without that key still gives an
 * empty list.
 */
public class DistributionCenter {
    @SerializedName("dc")
    @Expose
    private List<String> dc = new ArrayList<String>();

    public List<String> getDc() {
        return dc;
    }
}
