package com.obdaTro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentHistoryModel {

    @Expose
    @SerializedName("amountpaid")
    private String amountpaid;
    @Expose
    @SerializedName("billmonth")
    private String billmonth;
    @Expose
    @SerializedName("cashduedate")
    private String cashduedate;
    @Expose
    @SerializedName("chqduedate")
    private String chqduedate;
    @Expose
    @SerializedName("currentstatus")
    private String currentstatus;
    @Expose
    @SerializedName("dateamtpaid")
    private String dateamtpaid;
    @Expose
    @SerializedName("discomtrnid")
    private String discomtrnid;
    @Expose
    @SerializedName("gatewayname")
    private String gatewayname;
    @Expose
    @SerializedName("gatewaytrnid")
    private String gatewaytrnid;
    @Expose
    @SerializedName("ivrs")
    private String ivrs;
    @Expose
    @SerializedName("nameofcons")
    private String nameofcons;
    @Expose
    @SerializedName("status")
    private String status;

    /**
     *
     * @return
     * The amountpaid
     */
    public String getAmountpaid() {
        return amountpaid;
    }

    /**
     *
     * @param amountpaid
     * The amountpaid
     */
    public void setAmountpaid(String amountpaid) {
        this.amountpaid = amountpaid;
    }

    /**
     *
     * @return
     * The billmonth
     */
    public String getBillmonth() {
        return billmonth;
    }

    /**
     *
     * @param billmonth
     * The billmonth
     */
    public void setBillmonth(String billmonth) {
        this.billmonth = billmonth;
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
     * The chqduedate
     */
    public String getChqduedate() {
        return chqduedate;
    }

    /**
     *
     * @param chqduedate
     * The chqduedate
     */
    public void setChqduedate(String chqduedate) {
        this.chqduedate = chqduedate;
    }

    /**
     *
     * @return
     * The currentstatus
     */
    public String getCurrentstatus() {
        return currentstatus;
    }

    /**
     *
     * @param currentstatus
     * The currentstatus
     */
    public void setCurrentstatus(String currentstatus) {
        this.currentstatus = currentstatus;
    }

    /**
     *
     * @return
     * The dateamtpaid
     */
    public String getDateamtpaid() {
        return dateamtpaid;
    }

    /**
     *
     * @param dateamtpaid
     * The dateamtpaid
     */
    public void setDateamtpaid(String dateamtpaid) {
        this.dateamtpaid = dateamtpaid;
    }

    /**
     *
     * @return
     * The discomtrnid
     */
    public String getDiscomtrnid() {
        return discomtrnid;
    }

    /**
     *
     * @param discomtrnid
     * The discomtrnid
     */
    public void setDiscomtrnid(String discomtrnid) {
        this.discomtrnid = discomtrnid;
    }

    /**
     *
     * @return
     * The gatewayname
     */
    public String getGatewayname() {
        return gatewayname;
    }

    /**
     *
     * @param gatewayname
     * The gatewayname
     */
    public void setGatewayname(String gatewayname) {
        this.gatewayname = gatewayname;
    }

    /**
     *
     * @return
     * The gatewaytrnid
     */
    public String getGatewaytrnid() {
        return gatewaytrnid;
    }

    /**
     *
     * @param gatewaytrnid
     * The gatewaytrnid
     */
    public void setGatewaytrnid(String gatewaytrnid) {
        this.gatewaytrnid = gatewaytrnid;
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
     * The nameofcons
     */
    public String getNameofcons() {
        return nameofcons;
    }

    /**
     *
     * @param nameofcons
     * The nameofcons
     */
    public void setNameofcons(String nameofcons) {
        this.nameofcons = nameofcons;
    }

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

}
