package com.valvoza.nametransfer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsumerDetailModel {
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("circle")
    @Expose
    private String circle;
    /**
     * The JSON key uses an underscore while the field is camel-cased. The annotation, not the
     * field name, decides the key.
     */
    @SerializedName("con_catg")
    @Expose
    private String conCatg;
    @SerializedName("consno")
    @Expose
    private String consno;
    @SerializedName("contdemand")
    @Expose
    private String contdemand;
    @SerializedName("contype")
    @Expose
    private String contype;
    /**
     * Numeric-looking values such as the bill amount, load and contract demand are kept as
     * strings. No number parsing happens during deserialization, so any format the server sends is
     * accepted.
     */
    @SerializedName("curbillamt")
    @Expose
    private String curbillamt;
    @SerializedName("dccode")
    @Expose
    private String dccode;
    @SerializedName("dcname")
    @Expose
    private String dcname;
    @SerializedName("division")
    @Expose
    private String division;
    /**
     * This is the only non-string field. As a boxed Boolean it stays null when the key is missing
     * from the response, and unboxing it to a primitive boolean then throws.
     */
    @SerializedName("foundflag")
    @Expose
    private Boolean foundflag;
    @SerializedName("grno")
    @Expose
    private String grno;
    @SerializedName("ivrs")
    @Expose
    private String ivrs;
    @SerializedName("load")
    @Expose
    private String load;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("purpose")
    @Expose
    private String purpose;
    @SerializedName("rdno")
    @Expose
    private String rdno;
    @SerializedName("region")
    @Expose
    private String region;
    /**
     * No args constructor for use in serialization
     *
     */
    public ConsumerDetailModel() {
    }
    /**
     * @return The address
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param address The address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @return The circle
     */
    public String getCircle() {
        return circle;
    }

    /**
     * @param circle The circle
     */
    public void setCircle(String circle) {
        this.circle = circle;
    }

    /**
     * @return The conCatg
     */
    public String getConCatg() {
        return conCatg;
    }

    /**
     * @param conCatg The con_catg
     */
    public void setConCatg(String conCatg) {
        this.conCatg = conCatg;
    }

    /**
     * @return The consno
     */
    public String getConsno() {
        return consno;
    }

    /**
     * @param consno The consno
     */
    public void setConsno(String consno) {
        this.consno = consno;
    }

    /**
     * @return The contdemand
     */
    public String getContdemand() {
        return contdemand;
    }

    /**
     * @param contdemand The contdemand
     */
    public void setContdemand(String contdemand) {
        this.contdemand = contdemand;
    }

    /**
     * @return The contype
     */
    public String getContype() {
        return contype;
    }

    /**
     * @param contype The contype
     */
    public void setContype(String contype) {
        this.contype = contype;
    }

    /**
     * @return The curbillamt
     */
    public String getCurbillamt() {
        return curbillamt;
    }

    /**
     * @param curbillamt The curbillamt
     */
    public void setCurbillamt(String curbillamt) {
        this.curbillamt = curbillamt;
    }

    /**
     * @return The dccode
     */
    public String getDccode() {
        return dccode;
    }

    /**
     * @param dccode The dccode
     */
    public void setDccode(String dccode) {
        this.dccode = dccode;
    }

    /**
     * @return The dcname
     */
    public String getDcname() {
        return dcname;
    }

    /**
     * @param dcname The dcname
     */
    public void setDcname(String dcname) {
        this.dcname = dcname;
    }

    /**
     * @return The division
     */
    public String getDivision() {
        return division;
    }

    /**
     * @param division The division
     */
    public void setDivision(String division) {
        this.division = division;
    }

    /**
     * @return The foundflag
     */
    public Boolean getFoundflag() {
        // Null when the response omitted the key; see the field.
        return foundflag;
    }

    /**
     * @param foundflag The foundflag
     */
    public void setFoundflag(Boolean foundflag) {
        this.foundflag = foundflag;
    }

    /**
     * @return The grno
     */
    public String getGrno() {
        return grno;
    }

    /**
     * @param grno The grno
     */
    public void setGrno(String grno) {
        this.grno = grno;
    }

    /**
     * @return The ivrs
     */
    public String getIvrs() {
        return ivrs;
    }

    /**
     * @param ivrs The ivrs
     */
    public void setIvrs(String ivrs) {
        this.ivrs = ivrs;
    }

    /**
     * @return The load
     */
    public String getLoad() {
        return load;
    }

    /**
     * @param load The load
     */
    public void setLoad(String load) {
        this.load = load;
    }

    /**
     * @return The msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * @param msg The msg
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The purpose
     */
    public String getPurpose() {
        return purpose;
    }

    /**
     * @param purpose The purpose
     */
    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /**
     * @return The rdno
     */
    public String getRdno() {
        return rdno;
    }

    /**
     * @param rdno The rdno
     */
    public void setRdno(String rdno) {
        this.rdno = rdno;
    }

    /**
     * @return The region
     */
    public String getRegion() {
        return region;
    }

    /**
     * @param region The region
     */
    public void setRegion(String region) {
        this.region = region;
    }

}
