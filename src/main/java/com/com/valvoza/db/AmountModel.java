/*
 * Holds one payment row of DatabaseHandler2's amounts_table. AddAmount copies every field except
 * amount_id into a new row. getAmounts rebuilds instances column by column through the setters.
 * Every value, including the money amount and the dates, stays a string exactly as stored, so
 * nothing is parsed or formatted here.
 */
package com.com.valvoza.db;

public class AmountModel {

    /**
     * Mirrors KEY_AMOUNT_ID, the integer primary key. Only getAmounts fills it from a stored row;
     * AddAmount never writes it, so SQLite assigns the key on insert.
     */
    public int amount_id;
    public String trans_id;
    public String service_no;
    public String date_payment;
    public String status_payment;
    public String billmonth;
    public String mponlineID;
    public String amount;

    public AmountModel() {
    }

    /**
     * Takes amount second, ahead of trans_id, which is not the order of the fields or of the
     * table's columns, so callers passing values by position must follow this signature.
     */
    public AmountModel(int amount_id, String amount, String trans_id, String service_no, String date_payment, String status_payment, String billmonth, String mponlineID) {
        this.amount_id = amount_id;
        this.amount = amount;
        this.trans_id = trans_id;
        this.service_no = service_no;
        this.date_payment = date_payment;
        this.status_payment = status_payment;
        this.billmonth = billmonth;
        this.mponlineID = mponlineID;
    }

    /**
     * Leaves amount_id at 0, which is enough for building a row for AddAmount because the database
     * assigns the key.
     */
    public AmountModel(String amount, String trans_id, String service_no, String date_payment, String status_payment, String billmonth, String mponlineID) {
        this.amount = amount;
        this.trans_id = trans_id;
        this.service_no = service_no;
        this.date_payment = date_payment;
        this.status_payment = status_payment;
        this.billmonth = billmonth;
        this.mponlineID = mponlineID;

    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getAmount_id() {
        return amount_id;
    }

    public void setAmount_id(int amount_id) {
        this.amount_id = amount_id;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public void setTrans_id(String trans_id) {
        this.trans_id = trans_id;
    }

    public String getService_no() {
        return service_no;
    }

    public void setService_no(String service_no) {
        this.service_no = service_no;
    }

    public String getDate_payment() {
        return date_payment;
    }

    public void setDate_payment(String date_payment) {
        this.date_payment = date_payment;
    }

    public String getStatus_payment() {
        return status_payment;
    }

    public void setStatus_payment(String status_payment) {
        this.status_payment = status_payment;
    }

    public String getBillmonth() {
        return billmonth;
    }

    public void setBillmonth(String billmonth) {
        this.billmonth = billmonth;
    }

    public String getMponlineID() {
        return mponlineID;
    }

    public void setMponlineID(String mponlineID) {
        this.mponlineID = mponlineID;
    }
}
