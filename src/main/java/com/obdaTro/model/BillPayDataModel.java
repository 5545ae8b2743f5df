package com.obdaTro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillPayDataModel {

    @Expose
    @SerializedName("amountwithoutsurcharge")
    private String amountwithoutsurcharge;
    @Expose
    @SerializedName("amtaftersurcharge")
    private String amtaftersurcharge;
    @Expose
    @SerializedName("billmon")
    private String billmon;
    @Expose
    @SerializedName("cashduedate")
    private String cashduedate;
    @Expose
    @SerializedName("chequeduedate")
    private String chequeduedate;
    @Expose
    @SerializedName("constype")
    private String constype;
    @Expose
    @SerializedName("ivrs")
    private String ivrs;
    @Expose
    @SerializedName("mobileno")
    private String mobileno;
    @Expose
    @SerializedName("msgres")
    private String msgres;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("netbilltopay")
    private String netbilltopay;
    @Expose
    @SerializedName("serviceno")
    private String serviceno;
    @Expose
    @SerializedName("surcharge")
    private String surcharge;
    @Expose
    @SerializedName("tomponline")
    private String tomponline;
    @Expose
    @SerializedName("trnid")
    private String trnid;

    /**
     *
     * @return
     * The amountwithoutsurcharge
     */
    public String getAmountwithoutsurcharge() {
        return amountwithoutsurcharge;
    }

    /**
     *
     * @param amountwithoutsurcharge
     * The amountwithoutsurcharge
     */
    public void setAmountwithoutsurcharge(String amountwithoutsurcharge) {
        this.amountwithoutsurcharge = amountwithoutsurcharge;
    }

    /**
     *
     * @return
     * The amtaftersurcharge
     */
    public String getAmtaftersurcharge() {
        return amtaftersurcharge;
    }

    /**
     *
     * @param amtaftersurcharge
     * The amtaftersurcharge
     */
    public void setAmtaftersurcharge(String amtaftersurcharge) {
        this.amtaftersurcharge = amtaftersurcharge;
    }

    /**
     *
     * @return
     * The billmon
     */
    public String getBillmon() {
        return billmon;
    }

    /**
     *
     * @param billmon
     * The billmon
     */
    public void setBillmon(String billmon) {
        this.billmon = billmon;
    }

    /**
     *
     * @return
     * The cashduedate
     */
    public String getCashduedate() {
        return cashduedate;
    }

    /**
     *
     * @param cashduedate
     * The cashduedate
     */
    public void setCashduedate(String cashduedate) {
        this.cashduedate = cashduedate;
    }

    /**
     *
     * @return
     * The chequeduedate
     */
    public String getChequeduedate() {
        return chequeduedate;
    }

    /**
     *
     * @param chequeduedate
     * The chequeduedate
     */
    public void setChequeduedate(String chequeduedate) {
        this.chequeduedate = chequeduedate;
    }

    /**
     *
     * @return
     * The constype
     */
    public String getConstype() {
        return constype;
    }

    /**
     *
     * @param constype
     * The constype
     */
    public void setConstype(String constype) {
        this.constype = constype;
    }

    /**
     *
     * @return
     * The ivrs
     */
    public String getIvrs() {
        return ivrs;
    }

    /**
     *
     * @param ivrs
     * The ivrs
     */
    public void setIvrs(String ivrs) {
        this.ivrs = ivrs;
    }

    /**
     *
     * @return
     * The mobileno
     */
    public String getMobileno() {
        return mobileno;
    }

    /**
     *
     * @param mobileno
     * The mobileno
     */
    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    /**
     *
     * @return
     * The msgres
     */
    public String getMsgres() {
        return msgres;
    }

    /**
     *
     * @param msgres
     * The msgres
     */
    public void setMsgres(String msgres) {
        this.msgres = msgres;
    }

    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     * The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return
     * The netbilltopay
     */
    public String getNetbilltopay() {
        return netbilltopay;
    }

    /**
     *
     * @param netbilltopay
     * The netbilltopay
     */
    public void setNetbilltopay(String netbilltopay) {
        this.netbilltopay = netbilltopay;
    }

    /**
     *
     * @return
     * The serviceno
     */
    public String getServiceno() {
        return serviceno;
    }

    /**
     *
     * @param serviceno
     * The serviceno
     */
    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    /**
     *
     * @return
     * The surcharge
     */
    public String getSurcharge() {
        return surcharge;
    }

    /**
     *
     * @param surcharge
     * The surcharge
     */
    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }

    /**
     *
     * @return
     * The tomponline
     */
    public String getTomponline() {
        return tomponline;
    }

    /**
     *
     * @param tomponline
     * The tomponline
     */
    public void setTomponline(String tomponline) {
        this.tomponline = tomponline;
    }

    /**
     *
     * @return
     * The trnid
     */
    public String getTrnid() {
        return trnid;
    }

    /**
     *
     * @param trnid
     * The trnid
     */
    public void setTrnid(String trnid) {
        this.trnid = trnid;
    }

}
