package com.pelbenex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the "div" list. The list starts empty, so a reply without that key still gives an
 * empty list.
 */
public class Division {
    @SerializedName("div")
    @Expose
    private List<String> div = new ArrayList<String>();

    public List<String> getDiv() {
        return div;
    }
}
