/*
 * Plain data holder for one bill record read from JSON, mapping each JSON key to a String field
 * through @SerializedName, with a getter and setter per field. It has no logic or validation.
 * Every value, amounts and dates included, is kept as the decoded text, and any key missing from
 * the payload leaves its field null.
 */
package com.obdaTro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Getters and setters read and write the fields directly with no conversion, so any parsing of
 * amounts or dates has to happen in the caller.
 */
public class Result {

    @Expose
    @SerializedName("accountId")
    private String accountId;
    /**
     * Declared as String, so Gson's default String adapter also accepts a JSON number here; for
     * example, 450.5 is stored as "450.5".
     */
    @Expose
    @SerializedName("amtToBePaid")
    private String amtToBePaid;
    /**
     * This is a separate JSON key from amtToBePaid that differs only by the trailing d. Each maps
     * to its own field, so a payload carrying just one of them leaves the other null.
     */
    @Expose
    @SerializedName("amtToBePaidd")
    private String amtToBePaidd;
    /**
     * Dates are held as the raw JSON text, and no format is checked here.
     */
    @Expose
    @SerializedName("billDueDate")
    private String billDueDate;
    @Expose
    @SerializedName("billId")
    private String billId;
    @Expose
    @SerializedName("billIssueDate")
    private String billIssueDate;
    @Expose
    @SerializedName("billMonth")
    private String billMonth;
    @Expose
    @SerializedName("connectionNo")
    private String connectionNo;
    @Expose
    @SerializedName("consAddr")
    private String consAddr;
    @Expose
    @SerializedName("consCity")
    private String consCity;
    /**
     * Amount fields follow the same rule of text in and text out, so a blank or non-numeric value
     * passes through unchanged.
     */
    @Expose
    @SerializedName("currentBillAmt")
    private String currentBillAmt;
    @Expose
    @SerializedName("customerName")
    private String customerName;
    @Expose
    @SerializedName("lastBillAmt")
    private String lastBillAmt;
    /**
     * outstandingAmt is decoded independently of lastBillAmt and currentBillAmt, and no relation
     * between them is computed or enforced here.
     */
    @Expose
    @SerializedName("outstandingAmt")
    private String outstandingAmt;

    /**
     *
     * @return
     * The billId
     */
    public String getBillId() {
        // Returns null when the decoded JSON lacked a billId key or a caller set it to null.
        return billId;
    }

    /**
     *
     * @param billId
     * The billId
     */
    public void setBillId(String billId) {
        // Overwrites the decoded value, and nothing prevents setting null or an empty string.
        this.billId = billId;
    }

    /**
     *
     * @return
     * The consAddr
     */
    public String getConsAddr() {
        return consAddr;
    }

    /**
     *
     * @param consAddr
     * The consAddr
     */
    public void setConsAddr(String consAddr) {
        this.consAddr = consAddr;
    }

    /**
     *
     * @return
     * The consCity
     */
    public String getConsCity() {
        return consCity;
    }

    /**
     *
     * @param consCity
     * The consCity
     */
    public void setConsCity(String consCity) {
        this.consCity = consCity;
    }

    /**
     *
     * @return
     * The accountId
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     *
     * @param accountId
     * The accountId
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     *
     * @return
     * The connectionNo
     */
    public String getConnectionNo() {
        return connectionNo;
    }

    /**
     *
     * @param connectionNo
     * The connectionNo
     */
    public void setConnectionNo(String connectionNo) {
        this.connectionNo = connectionNo;
    }

    /**
     *
     * @return
     * The customerName
     */
    public String getCustomerName() {
        return customerName;
    }

    /**
     *
     * @param customerName
     * The customerName
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     *
     * @return
     * The outstandingAmt
     */
    public String getOutstandingAmt() {
        return outstandingAmt;
    }

    /**
     *
     * @param outstandingAmt
     * The outstandingAmt
     */
    public void setOutstandingAmt(String outstandingAmt) {
        this.outstandingAmt = outstandingAmt;
    }

    /**
     *
     * @return
     * The lastBillAmt
     */
    public String getLastBillAmt() {
        return lastBillAmt;
    }

    /**
     *
     * @param lastBillAmt
     * The lastBillAmt
     */
    public void setLastBillAmt(String lastBillAmt) {
        this.lastBillAmt = lastBillAmt;
    }

    /**
     *
     * @return
     * The currentBillAmt
     */
    public String getCurrentBillAmt() {
        return currentBillAmt;
    }

    /**
     *
     * @param currentBillAmt
     * The currentBillAmt
     */
    public void setCurrentBillAmt(String currentBillAmt) {
        this.currentBillAmt = currentBillAmt;
    }

    /**
     *
     * @return
     * The amtToBePaid
     */
    public String getAmtToBePaid() {
        // getAmtToBePaid and getAmtToBePaidd read different fields, so swapping them returns the
        // other key's value.
        return amtToBePaid;
    }

    /**
     *
     * @param amtToBePaid
     * The amtToBePaid
     */
    public void setAmtToBePaid(String amtToBePaid) {
        this.amtToBePaid = amtToBePaid;
    }

    /**
     *
     * @return
     * The billIssueDate
     */
    public String getBillIssueDate() {
        return billIssueDate;
    }

    /**
     *
     * @param billIssueDate
     * The billIssueDate
     */
    public void setBillIssueDate(String billIssueDate) {
        this.billIssueDate = billIssueDate;
    }

    /**
     *
     * @return
     * The billMonth
     */
    public String getBillMonth() {
        return billMonth;
    }

    /**
     *
     * @param billMonth
     * The billMonth
     */
    public void setBillMonth(String billMonth) {
        this.billMonth = billMonth;
    }

    /**
     *
     * @return
     * The billDueDate
     */
    public String getBillDueDate() {
        return billDueDate;
    }

    /**
     *
     * @param billDueDate
     * The billDueDate
     */
    public void setBillDueDate(String billDueDate) {
        this.billDueDate = billDueDate;
    }

    /**
     *
     * @return
     * The amtToBePaidd
     */
    public String getAmtToBePaidd() {
        return amtToBePaidd;
    }

    /**
     *
     * @param amtToBePaidd
     * The amtToBePaidd
     */
    public void setAmtToBePaidd(String amtToBePaidd) {
        this.amtToBePaidd = amtToBePaidd;
    }

}
