/*
 * A plain mutable holder for the new LT connection form: one private String per form field, each
 * with a getter and a setter and no other logic. Nothing is set at construction, so every field
 * reads null until its setter runs, and no setter checks, trims or converts what it is given. The
 * object is filled field by field and read back the same way, and it keeps no rule about which
 * fields must be present.
 */
package com.pelbenex.model;

/**
 * The new LT connection application that NewServiceLTActivity fills and SubmitLTController sends.
 * file1..file4 hold the file: URIs of the attached documents, or null.
 */
public class NscltModel {
    /**
     * Each attachment slot is set on its own; setting one never moves or clears another.
     */
    private String file1;
    private String file2;
    private String file3;
    private String file4;
    /**
     * Stored as given, including empty or untrimmed text.
     */
    private String name;
    private String address1;
    private String address2;
    private String location;
    private String landmark;
    private String telephoneno;
    /**
     * Phone numbers are kept as text, so leading zeros and a plus sign survive and no length is
     * checked.
     */
    private String mobno;
    private String neighbour;
    private String contype;
    private String purpose;
    /**
     * circle, div and dc are three separate strings; this class does not tie a div to its circle
     * or a dc to its div.
     */
    private String circle;
    private String div;
    private String dc;
    private String typecon;
    private String userid;
    /**
     * Kept as text with no format check.
     */
    private String aadharno;
    private String panno;
    private String tempdt1;
    private String tempdt2;
    /**
     * A String too, so any number format the form produced passes through unchanged.
     */
    private String loadapplied;

    public String getFile1() {
        return file1;
    }

    /**
     * Stores any string, including null, without checking that it is a file URI.
     */
    public void setFile1(String file1) {
        this.file1 = file1;
    }

    public String getFile2() {
        return file2;
    }

    public void setFile2(String file2) {
        this.file2 = file2;
    }

    public String getFile3() {
        return file3;
    }

    public void setFile3(String file3) {
        this.file3 = file3;
    }

    public String getFile4() {
        return file4;
    }

    public void setFile4(String file4) {
        this.file4 = file4;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getTelephoneno() {
        return telephoneno;
    }

    public void setTelephoneno(String telephoneno) {
        this.telephoneno = telephoneno;
    }

    public String getMobno() {
        return mobno;
    }

    public void setMobno(String mobno) {
        this.mobno = mobno;
    }

    public String getNeighbour() {
        return neighbour;
    }

    public void setNeighbour(String neighbour) {
        this.neighbour = neighbour;
    }

    public String getContype() {
        return contype;
    }

    public void setContype(String contype) {
        this.contype = contype;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public String getDiv() {
        return div;
    }

    public void setDiv(String div) {
        this.div = div;
    }

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getTypecon() {
        return typecon;
    }

    public void setTypecon(String typecon) {
        this.typecon = typecon;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAadharno() {
        return aadharno;
    }

    public void setAadharno(String aadharno) {
        this.aadharno = aadharno;
    }

    public String getPanno() {
        return panno;
    }

    public void setPanno(String panno) {
        this.panno = panno;
    }

    public String getTempdt1() {
        return tempdt1;
    }

    public void setTempdt1(String tempdt1) {
        this.tempdt1 = tempdt1;
    }

    public String getTempdt2() {
        return tempdt2;
    }

    public void setTempdt2(String tempdt2) {
        this.tempdt2 = tempdt2;
    }

    public String getLoadapplied() {
        return loadapplied;
    }

    /**
     * Like every setter here, it overwrites the old value and tells no one.
     */
    public void setLoadapplied(String loadapplied) {
        this.loadapplied = loadapplied;
    }
}
