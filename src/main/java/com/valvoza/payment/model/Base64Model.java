/*
 * Holds one Base64-encoded string behind a getter and setter.
 */
package com.valvoza.payment.model;

public class Base64Model {
   String b64String;

    public String getB64String() {
        return b64String;
    }

    public void setB64String(String b64String) {
        this.b64String = b64String;
    }
}
