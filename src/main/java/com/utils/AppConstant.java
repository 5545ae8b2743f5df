/*
 * Holds app-wide constants as static fields: server base and upload URLs, a credential pair,
 * language codes, numeric settings, and many string tokens whose values mostly repeat their own
 * names. Only USER_ID is not final, so any code can assign it and every reader sees that one
 * shared value.
 */
package com.utils;

public class AppConstant {
    /**
     * Because it is not final and never set here, it reads null until some code assigns it, and
     * one value is shared by all screens and threads.
     */
    public static String USER_ID;
    public static final String BASEURL = "https://api.example/";
    /**
     * From here through CENTRE_TYPE, each value is its name exactly as spelled, LOCAION_CODE and
     * METER_DISCRIPTION included. Editing a value therefore changes the token itself, not just a
     * label, and two keys collide only if their texts match.
     */
    public static final String AMOUNT = "AMOUNT";

    public static final String HELP_PAY = "HELP_PAY";
    public static final String COOKIES = "COOKIES";
    public static final String USERNAME = "USERNAME";
    public static final String ENCDATA = "ENCDATA";
    public static final String IVTRS_BILL = "IVTRS_BILL";
    public static final String METER_LOCATION_CODE = "METER_LOCATION_CODE";
    public static final String METER_CONSUMER_NO = "METER_CONSUMER_NO";
    public static final String METER_CONSUMER_TYPE = "METER_CONSUMER_TYPE";
    public static final String METER_READER_NO = "METER_READER_NO";
    public static final String METER_GROUP_NO = "METER_GROUP_NO";
    public static final String METER_NAME = "METER_NAME";
    public static final String METER_OLD_CONSUMER_NO = "METER_OLD_CONSUMER_NO";
    public static final String METER_DIVISION = "METER_DIVISION";
    public static final String METER_DISCRIPTION = "METER_DISCRIPTION";
    public static final String METER_MOBILE_NO = "METER_MOBILE_NO";
    public static final String METER_EMEINO = "METER_EMEINO";
    public static final String METER_READING = "METER_READING";
    public static final String METER_IVRS = "METER_IVRS";
    public static final String METER_UPLOAD_MSG = "METER_UPLOAD_MSG";
    public static final String IVRS = "IVRS";
    public static final String SIGNED_ID = "SIGNED_ID";
    public static final String FOC = "FOC";

    public static final String INDORE = "INDORE";
    public static final String UJJAIN = "UJJAIN";
    public static final String RAPDRP = "RAPDRP";
    public static final String BILL_TYPE = "BILL_TYPE";
    /**
     * These short names likewise hold exactly their own text as value.
     */
    public static final String NT = "NT";
    public static final String CR = "CR";
    public static final String PDF_NAME = "PDF_NAME";
    public static final String BC = "BC";

    public static final String APP_ID = "APP_ID";
    public static final String APP_TYPE = "APP_TYPE";
    public static final String APP_STATUS = "APP_STATUS";
    public static final String CUSTOMER_ADD = "CUSTOMER_ADD";
    public static final String CUSTOMER_NAME = "CUSTOMER_NAME";
    public static final String AMOUNT_BILL = "AMOUNT_BILL";
    public static final String MESSAGE = "MESSAGE";
    public static final String PAID_TRANSID = "PAID_TRANSID";
    public static final String APP_TYPE_HELP = "APP_TYPE_HELP";
    public static final String LOCAION_CODE = "LOCAION_CODE";
    public static final String STATUS_ID = "STATUS_ID";
    public static final String PAID_DATE = "PAID_DATE";
    public static final String CHEQUE_DATE = "CHEQUE_DATE";
    public static final String CASH_DATE = "CASH_DATE";
    public static final String STATUS = "STATUS";
    public static final String FILEURIRTN1 = "FILEURIRTN1";
    public static final String FILEURIRTN2 = "FILEURIRTN2";
    public static final String FILEURIRTN3 = "FILEURIRTN3";
    public static final String FILEURIRTN4 = "FILEURIRTN4";
    public static final String CENTRE_TYPE = "CENTRE_TYPE";
    /**
     * These are two-letter ISO 639-1 language codes for English and Hindi. The IS_ flags beside
     * them instead hold their own names.
     */
    public static final String SET_ENGLISH = "en";
    public static final String SET_HINDI = "hi";
    public static final String IS_HINDI = "IS_HINDI";
    public static final String IS_ENGLISH = "IS_ENGLISH";
    public static final String METER_LAT = "METER_LAT";
    public static final String METER_LNG = "METER_LNG";
    public static final String METER_PASSWORD = "METER_PASSWORD";
    public static final String TPSL_OBJECT = "TPSL_OBJECT";
    public static final String TPSL_OFFLINE = "TPSL_OFFLINE";
    public static final String CYBAGE = "CYBAGE";
    public static final String MNSCLT = "MNSCLT";
    public static final String NGB = "NGB";
    public static final String MLDCHNG = "MLDCHNG";
    public static final String PD = "PD";
    public static final String NLE = "NLE";
    public static final String SRLBY = "SRLBY";
    public static final String MMT = "MMT";
    public static final String TF = "TF";
    /**
     * These app types are digit strings "1" to "4", so they must be compared with String equals,
     * not as integers.
     */
    public static final String SMART_APP_TYPE1 = "1";
    public static final String SMART_APP_TYPE2 = "2";
    public static final String SMART_APP_TYPE3 = "3";
    public static final String SMART_APP_TYPE4 = "4";
    public static final String IVTRS_SEND = "IVTRS_SEND";
    public static final String EMAILD_ID = "EMAILD_ID";
    public static final String DMGD_POLE = "DMGD_POLE";
    public static final String NLT = "NLT";
    public static final String NSCLT = "NSCLT";

    /**
     * This base names port 8208 explicitly, while the two bases below use the HTTPS default port.
     * Every base ends in a slash, so a relative path appended by concatenation lands under its
     * prefix.
     */
    public static final String BASEURL_SMART_READER = "https://203.0.113.20:8208/";

    public static final String BASEURL_CDD= "https://203.0.113.10/ValvozaService/";

    public static final String BASEURL_TEMP= "https://203.0.113.10/ValvozaNewService/";

    /**
     * Name-equal tokens resume here, in the same style as the earlier block.
     */
    public static final String DEFAULT_IVRS = "DEFAULT_IVRS";
    public static final String SHOW_PAY = "SHOW_PAY";
    public static final String IVRS_SERACHED = "IVRS_SERACHED";
    public static final String METER_READING_URL = "https://api.example/ValvozaAppServices/valvoza/meterimage/upload/";
    /**
     * As static final String constants, these values are inlined into every class that reads them
     * at compile time. Changing them therefore needs those classes recompiled, not just this one.
     */
    public static final String SERVICE_ID = "YOUR_SERVICE_ID";
    public static final String SERVICE_PASS = "YOUR_SERVICE_PASSWORD";
    public static final String DEFAULT_ENABLED = "DEFAULT_ENABLED";
    public static final String SHOW_MSG = "SHOW_MSG";
    public static final String SHOW_ONCE = "SHOW_ONCE";
    /**
     * Unlike the bases above, these are full endpoints that already include their path and end
     * with a trailing slash.
     */
    public static final String UPLOAD_URL = "https://203.0.113.10/ValvozaService/testupload1/";
    public static final String MONTHLY_UPLOAD_STRING="https://api.example/valvoza/readingupload/uploadreading/";
    //Animation duration
    public static final int DURATION_ANIM = 4000;
    /**
     * No unit is fixed for this value or the animation duration above; whatever reads them decides
     * how 120 and 4000 are interpreted.
     */
    public static final int TIMEOUT = 120;

}
