/*
 * Gson-mapped reply to a bill upload, carrying the service's message text and numeric response
 * code, which the upload controllers pass on in their success callbacks.
 */
package com.obdaTro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillDataUplodedModel {


    @Expose
    @SerializedName("msg")
    private String msg;
    /**
     * Integer rather than int, so it stays null when the reply omits the key or sends JSON null.
     */
    @Expose
    @SerializedName("responsecode")
    private Integer responsecode;

    /**
     *
     * @return
     * The msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     *
     * @param msg
     * The msg
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     *
     * @return
     * The responsecode
     */
    public Integer getResponsecode() {
        return responsecode;
    }

    /**
     *
     * @param responsecode
     * The responsecode
     */
    public void setResponsecode(Integer responsecode) {
        this.responsecode = responsecode;
    }
}
