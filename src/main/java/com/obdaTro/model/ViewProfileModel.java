package com.obdaTro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewProfileModel {

    @Expose
    @SerializedName("CUSTOMERNAME")
    private String cUSTOMERNAME;
    @Expose
    @SerializedName("CUST_ADD")
    private String cUSTADD;
    @Expose
    @SerializedName("FRIENDLYNAME")
    private String fRIENDLYNAME;
    @Expose
    @SerializedName("IVRSID")
    private String iVRSID;
    @Expose
    @SerializedName("LOCCODE")
    private String lOCCODE;
    @Expose
    @SerializedName("STATUS")
    private String sTATUS;
    @Expose
    @SerializedName("USERID")
    private String uSERID;

    /**
     *
     * @return
     * The cUSTOMERNAME
     */
    public String getCUSTOMERNAME() {
        return cUSTOMERNAME;
    }

    /**
     *
     * @param cUSTOMERNAME
     * The CUSTOMERNAME
     */
    public void setCUSTOMERNAME(String cUSTOMERNAME) {
        this.cUSTOMERNAME = cUSTOMERNAME;
    }

    /**
     *
     * @return
     * The cUSTADD
     */
    public String getCUSTADD() {
        return cUSTADD;
    }

    /**
     *
     * @param cUSTADD
     * The CUST_ADD
     */
    public void setCUSTADD(String cUSTADD) {
        this.cUSTADD = cUSTADD;
    }

    /**
     *
     * @return
     * The fRIENDLYNAME
     */
    public String getFRIENDLYNAME() {
        return fRIENDLYNAME;
    }

    /**
     *
     * @param fRIENDLYNAME
     * The FRIENDLYNAME
     */
    public void setFRIENDLYNAME(String fRIENDLYNAME) {
        this.fRIENDLYNAME = fRIENDLYNAME;
    }

    /**
     *
     * @return
     * The iVRSID
     */
    public String getIVRSID() {
        return iVRSID;
    }

    /**
     *
     * @param iVRSID
     * The IVRSID
     */
    public void setIVRSID(String iVRSID) {
        this.iVRSID = iVRSID;
    }

    /**
     *
     * @return
     * The lOCCODE
     */
    public String getLOCCODE() {
        return lOCCODE;
    }

    /**
     *
     * @param lOCCODE
     * The LOCCODE
     */
    public void setLOCCODE(String lOCCODE) {
        this.lOCCODE = lOCCODE;
    }

    /**
     *
     * @return
     * The sTATUS
     */
    public String getSTATUS() {
        return sTATUS;
    }

    /**
     *
     * @param sTATUS
     * The STATUS
     */
    public void setSTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    /**
     *
     * @return
     * The uSERID
     */
    public String getUSERID() {
        return uSERID;
    }

    /**
     *
     * @param uSERID
     * The USERID
     */
    public void setUSERID(String uSERID) {
        this.uSERID = uSERID;
    }
}
