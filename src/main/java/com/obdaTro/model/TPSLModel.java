/*
 * Holds six bill strings that Gson fills from the service reply and that Android carries between
 * screens as a Parcelable. The Parcel constructor reads the strings in exactly the order
 * writeToParcel writes them; the format has no field names, so adding, removing or reordering a
 * field must change both methods together or values land in the wrong fields.
 */
package com.obdaTro.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * TechProcess bill record of a consumer (urjasapp/tpslgetbill). Parcelable so that the bill screens
 * can hand it through PaymentOptionsActivity to CheckoutActivity as TPSL_OBJECT.
 */
public class TPSLModel implements Parcelable {

    @Expose
    @SerializedName("consname")
    private String consname;
    @Expose
    @SerializedName("billmonth")
    private String billmonth;
    @Expose
    @SerializedName("netbilltopay")
    private String netbilltopay;
    @Expose
    @SerializedName("paytrnid")
    private String paytrnid;
    @Expose
    @SerializedName("rapdrporderid")
    private String rapdrporderid;
    @Expose
    @SerializedName("ivrs")
    private String ivrs;

    /**
     * No-argument constructor, which Gson uses when it builds the model from JSON.
     */
    public TPSLModel() {
    }

    protected TPSLModel(Parcel in) {
        consname = in.readString();
        billmonth = in.readString();
        netbilltopay = in.readString();
        paytrnid = in.readString();
        rapdrporderid = in.readString();
        ivrs = in.readString();
    }

    /**
     * Android finds this by its required name CREATOR to rebuild the model on the receiving side.
     */
    public static final Creator<TPSLModel> CREATOR = new Creator<TPSLModel>() {
        @Override
        public TPSLModel createFromParcel(Parcel in) {
            return new TPSLModel(in);
        }

        @Override
        public TPSLModel[] newArray(int size) {
            return new TPSLModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written and read back as null.
        dest.writeString(consname);
        dest.writeString(billmonth);
        dest.writeString(netbilltopay);
        dest.writeString(paytrnid);
        dest.writeString(rapdrporderid);
        dest.writeString(ivrs);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags.
        return 0;
    }

    public String getConsname() {
        return consname;
    }

    public String getBillmonth() {
        return billmonth;
    }

    public String getNetbilltopay() {
        return netbilltopay;
    }

    public String getPaytrnid() {
        return paytrnid;
    }

    public String getRapdrporderid() {
        return rapdrporderid;
    }

    public String getIvrs() {
        return ivrs;
    }
}
