/*
 * Gson model that maps the JSON key "cir" to a list of strings; the list starts empty rather than
 * null until setCir replaces it.
 */
package com.pelbenex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Circles {
    @SerializedName("cir")
    @Expose
    private List<String> cir = new ArrayList<String>();

    public List<String> getCir() {
        return cir;
    }

    public void setCir(List<String> cir) {
        this.cir = cir;
    }
}
