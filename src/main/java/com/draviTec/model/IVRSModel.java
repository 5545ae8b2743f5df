/*
 * Holds one suggestion text: the label of one lookup result shown in the autocomplete list.
 */
package com.draviTec.model;

public class IVRSModel {
    public String ivrs;

    public String getIvrs() {
        return ivrs;
    }

    public void setIvrs(String ivrs) {
        this.ivrs = ivrs;
    }
}
