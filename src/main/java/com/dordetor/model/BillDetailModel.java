package com.dordetor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillDetailModel {

    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("assunits")
    @Expose
    private String assunits;
    @SerializedName("consname")
    @Expose
    private String consname;
    @SerializedName("consno")
    @Expose
    private String consno;
    @SerializedName("constype")
    @Expose
    private String constype;
    @SerializedName("division")
    @Expose
    private String division;
    @SerializedName("foundflag")
    @Expose
    private Boolean foundflag;
    @SerializedName("grno")
    @Expose
    private String grno;
    @SerializedName("ivrs")
    @Expose
    private String ivrs;
    @SerializedName("lastbillmonth")
    @Expose
    private String lastbillmonth;
    @SerializedName("loccode")
    @Expose
    private String loccode;
    @SerializedName("lstbillamt")
    @Expose
    private String lstbillamt;
    @SerializedName("lstconsumption")
    @Expose
    private String lstconsumption;
    @SerializedName("lstreadingdate")
    @Expose
    private String lstreadingdate;
    @SerializedName("lstreadingtype")
    @Expose
    private String lstreadingtype;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("mtrunits")
    @Expose
    private String mtrunits;
    @SerializedName("oldconsno")
    @Expose
    private String oldconsno;
    @SerializedName("rdno")
    @Expose
    private String rdno;
    @SerializedName("uploadvalidationflag")
    @Expose
    private Boolean uploadvalidationflag;
    @SerializedName("uploadvalidationmsg")
    @Expose
    private String uploadvalidationmsg;
    @SerializedName("yourregmobno")
    @Expose
    private String yourregmobno;

    /**
    *
     * @return
     *     The address
     */
    public String getAddress() {
        return address;
    }

    /**
     *
     * @param address
     *     The address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     *
     * @return
     *     The assunits
     */
    public String getAssunits() {
        return assunits;
    }

    /**
     *
     * @param assunits
     *     The assunits
     */
    public void setAssunits(String assunits) {
        this.assunits = assunits;
    }

    /**
     *
     * @return
     *     The consname
     */
    public String getConsname() {
        return consname;
    }

    /**
     *
     * @param consname
     *     The consname
     */
    public void setConsname(String consname) {
        this.consname = consname;
    }

    /**
     *
     * @return
     *     The consno
     */
    public String getConsno() {
        return consno;
    }

    /**
     *
     * @param consno
     *     The consno
     */
    public void setConsno(String consno) {
        this.consno = consno;
    }

    /**
     *
     * @return
     *     The constype
     */
    public String getConstype() {
        return constype;
    }

    /**
     *
     * @param constype
     *     The constype
     */
    public void setConstype(String constype) {
        this.constype = constype;
    }

    /**
     *
     * @return
     *     The division
     */
    public String getDivision() {
        return division;
    }

    /**
     *
     * @param division
     *     The division
     */
    public void setDivision(String division) {
        this.division = division;
    }

    /**
     *
     * @return
     *     The foundflag
     */
    public Boolean getFoundflag() {
        return foundflag;
    }

    /**
     *
     * @param foundflag
     *     The foundflag
     */
    public void setFoundflag(Boolean foundflag) {
        this.foundflag = foundflag;
    }

    /**
     *
     * @return
     *     The grno
     */
    public String getGrno() {
        return grno;
    }

    /**
     *
     * @param grno
     *     The grno
     */
    public void setGrno(String grno) {
        this.grno = grno;
    }

    /**
     *
     * @return
     *     The ivrs
     */
    public String getIvrs() {
        return ivrs;
    }

    /**
     *
     * @param ivrs
     *     The ivrs
     */
    public void setIvrs(String ivrs) {
        this.ivrs = ivrs;
    }

    /**
     *
     * @return
     *     The lastbillmonth
     */
    public String getLastbillmonth() {
        return lastbillmonth;
    }

    /**
     *
     * @param lastbillmonth
     *     The lastbillmonth
     */
    public void setLastbillmonth(String lastbillmonth) {
        this.lastbillmonth = lastbillmonth;
    }

    /**
     *
     * @return
     *     The loccode
     */
    public String getLoccode() {
        return loccode;
    }

    /**
     *
     * @param loccode
     *     The loccode
     */
    public void setLoccode(String loccode) {
        this.loccode = loccode;
    }

    /**
     *
     * @return
     *     The lstbillamt
     */
    public String getLstbillamt() {
        return lstbillamt;
    }

    /**
     *
     * @param lstbillamt
     *     The lstbillamt
     */
    public void setLstbillamt(String lstbillamt) {
        this.lstbillamt = lstbillamt;
    }

    /**
     *
     * @return
     *     The lstconsumption
     */
    public String getLstconsumption() {
        return lstconsumption;
    }

    /**
     *
     * @param lstconsumption
     *     The lstconsumption
     */
    public void setLstconsumption(String lstconsumption) {
        this.lstconsumption = lstconsumption;
    }

    /**
     *
     * @return
     *     The lstreadingdate
     */
    public String getLstreadingdate() {
        return lstreadingdate;
    }

    /**
     *
     * @param lstreadingdate
     *     The lstreadingdate
     */
    public void setLstreadingdate(String lstreadingdate) {
        this.lstreadingdate = lstreadingdate;
    }

    /**
     *
     * @return
     *     The lstreadingtype
     */
    public String getLstreadingtype() {
        return lstreadingtype;
    }

    /**
     *
     * @param lstreadingtype
     *     The lstreadingtype
     */
    public void setLstreadingtype(String lstreadingtype) {
        this.lstreadingtype = lstreadingtype;
    }

    /**
     *
     * @return
     *     The msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     *
     * @param msg
     *     The msg
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     *
     * @return
     *     The mtrunits
     */
    public String getMtrunits() {
        return mtrunits;
    }

    /**
     *
     * @param mtrunits
     *     The mtrunits
     */
    public void setMtrunits(String mtrunits) {
        this.mtrunits = mtrunits;
    }

    /**
     *
     * @return
     *     The oldconsno
     */
    public String getOldconsno() {
        return oldconsno;
    }

    /**
     *
     * @param oldconsno
     *     The oldconsno
     */
    public void setOldconsno(String oldconsno) {
        this.oldconsno = oldconsno;
    }

    /**
     *
     * @return
     *     The rdno
     */
    public String getRdno() {
        return rdno;
    }

    /**
     *
     * @param rdno
     *     The rdno
     */
    public void setRdno(String rdno) {
        this.rdno = rdno;
    }

    /**
     *
     * @return
     *     The uploadvalidationflag
     */
    public Boolean getUploadvalidationflag() {
        return uploadvalidationflag;
    }

    /**
     *
     * @param uploadvalidationflag
     *     The uploadvalidationflag
     */
    public void setUploadvalidationflag(Boolean uploadvalidationflag) {
        this.uploadvalidationflag = uploadvalidationflag;
    }

    /**
     *
     * @return
     *     The uploadvalidationmsg
     */
    public String getUploadvalidationmsg() {
        return uploadvalidationmsg;
    }

    /**
     *
     * @param uploadvalidationmsg
     *     The uploadvalidationmsg
     */
    public void setUploadvalidationmsg(String uploadvalidationmsg) {
        this.uploadvalidationmsg = uploadvalidationmsg;
    }

    /**
     *
     * @return
     *     The yourregmobno
     */
    public String getYourregmobno() {
        return yourregmobno;
    }

    /**
     *
     * @param yourregmobno
     *     The yourregmobno
     */
    public void setYourregmobno(String yourregmobno) {
        this.yourregmobno = yourregmobno;
    }

}
