/*
 * Holds one bill record as Gson reads it from the billing service's JSON reply, with one String
 * field for each key named in @SerializedName. The controller's Retrofit call fills it. The
 * fragment reads name, serviceno, ivrs, mobileno and msgres from it to fill its form, and
 * callPaymentPage sends the tomponline value on as ENCDATA. Amounts and dates stay as text, so any
 * arithmetic or date handling must parse them first.
 */
package com.ralrolin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillPayDataModel {

        /**
         * msgres carries the service's status text; the fragment treats the exact, case-sensitive
         * text "Consumer Bill Record Not Found" as no record and shows the details only for any
         * other value.
         */
        @SerializedName("msgres")
        @Expose
        private String msgres;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * serviceno is expected to hold hyphen-separated parts, which formSubmitted cuts into
         * location code, group number, reader number and consumer number.
         */
        @SerializedName("serviceno")
        @Expose
        private String serviceno;
        @SerializedName("cashduedate")
        @Expose
        private String cashduedate;
        @SerializedName("chequeduedate")
        @Expose
        private String chequeduedate;
        @SerializedName("netbilltopay")
        @Expose
        private String netbilltopay;
        @SerializedName("trnid")
        @Expose
        private String trnid;
        @SerializedName("billmon")
        @Expose
        private String billmon;
        @SerializedName("ivrs")
        @Expose
        private String ivrs;

        @SerializedName("mobileno")
        @Expose
        private String mobileno;

        @SerializedName("tomponline")
        @Expose
        private String tomponline;

        /**
         * Gson matches these names to JSON keys exactly, so a key spelled differently in the reply
         * leaves the field null instead of failing the parse.
         */
        @SerializedName("amountwithoutsurcharge")
        @Expose
        private String amountwithoutsurcharge;

        @SerializedName("amtaftersurcharge")
        @Expose
        private String amtaftersurcharge;

        @SerializedName("surcharge")
        @Expose
        private String surcharge;

    /**
     * The accessors read and write the fields as they are, with no trimming, parsing or null
     * checks.
     */
    public String getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }

    public String getAmtaftersurcharge() {
        return amtaftersurcharge;
    }

    public void setAmtaftersurcharge(String amtaftersurcharge) {
        this.amtaftersurcharge = amtaftersurcharge;
    }

    public String getAmountwithoutsurcharge() {
        return amountwithoutsurcharge;
    }

    public void setAmountwithoutsurcharge(String amountwithoutsurcharge) {
        this.amountwithoutsurcharge = amountwithoutsurcharge;
    }

    public String getTomponline() {
        return tomponline;
    }

    public void setTomponline(String tomponline) {
        this.tomponline = tomponline;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getChequeduedate() {
        return chequeduedate;
    }

    public void setChequeduedate(String chequeduedate) {
        this.chequeduedate = chequeduedate;
    }

    public String getNetbilltopay() {
        return netbilltopay;
    }

    public void setNetbilltopay(String netbilltopay) {
        this.netbilltopay = netbilltopay;
    }

    public String getBillmon() {
        return billmon;
    }

    public void setBillmon(String billmon) {
        this.billmon = billmon;
    }

    public String getTrnid() {
        return trnid;
    }

    public void setTrnid(String trnid) {
        this.trnid = trnid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsgres() {
        return msgres;
    }

    public void setMsgres(String msgres) {
        this.msgres = msgres;
    }

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public String getCashduedate() {
        return cashduedate;
    }

    public void setCashduedate(String cashduedate) {
        this.cashduedate = cashduedate;
    }

    public String getIvrs() {
        return ivrs;
    }

    public void setIvrs(String ivrs) {
        this.ivrs = ivrs;
    }

}
