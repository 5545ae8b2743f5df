/*
 * Runs one bill payment. onCreate reads a TPSL_OBJECT parcelable from the launching intent and
 * shows its consumer name, bill month and net bill. It then builds a Paynimo Checkout request and
 * starts PaymentModesActivity for a result under request code 7281. onActivityResult reads the
 * returned Checkout. On a "0300" sale status it joins the transaction fields with "@", encrypts
 * them and passes them to UploadSucessBillController. billSuccessUploaded and processFailed then
 * update the screen and store the encrypted record, reading fields that onActivityResult set
 * earlier, so the upload must follow those assignments.
 */
package com.galrovo;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.com.valvoza.db.AmountModel;
import com.com.valvoza.db.DatabaseHandler2;
import com.obdaTro.controller.UploadSucessBillController;
import com.obdaTro.model.BillDataUplodedModel;
import com.obdaTro.model.TPSLModel;
import com.paynimo.android.payment.PaymentModesActivity;
import com.paynimo.android.payment.model.Checkout;
import com.utils.Encryption;
import com.utils.SharedPref;
import com.utils.Utils;
import com.utils.VibEncryption;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Screen that starts the gateway payment, shows its outcome in a success or failed layout, and
 * closes when the menu icon is clicked.
 */
public class CheckoutActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "PayNimo";
    TextView mName;
    TextView mBillMonth;
    TextView mNetBillPay;
    TextView mTransactionID;
    TextView mPaidTo;
    TextView mAmountPaid;
    private TextView mDiscomStatus;
    private TextView mTransactionIDDiscom;
    private TextView mReasonPaymentFail;
    private TextView mailPaymentFail;
    private Button mMakePay;
    private VibEncryption mVibEncryption;
    private Encryption mEncryption;
    private TPSLModel mTPSLObject;
    private Checkout checkout;
    /**
     * Gateway transaction identifier from a successful response; billSuccessUploaded shows it and
     * saves it to the database.
     */
    private String mTechProcessId;
    private String mAmountPaidTo;
    /**
     * Amount the gateway reports as paid, as a string; billSuccessUploaded displays and stores it
     * instead of the requested amount.
     */
    private String mAmountPaidToal;
    /**
     * Bank reference from the response, replaced by "NA" when null or empty so the "@" record
     * never carries an empty field there.
     */
    private String mBankReferenceNo;
    SharedPref mSharedPref;
    /**
     * Encrypted "@" payment record, built in onActivityResult and saved under "TPSL_OFFLINE" by
     * both billSuccessUploaded and processFailed.
     */
    private String mEncryptData;
    private UploadSucessBillController mUploadSucessBillController;
    private LinearLayout mSuccessLayout;
    private LinearLayout mFailedLayout;
    private ImageView menuIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_activity_checkout);
        // Status bar colouring is only available on Lollipop and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // The click is handled in onClick, which finishes the activity.
        menuIcon = findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);
        mEncryption = new Encryption();

        mSharedPref = new SharedPref(this);
        // TPSL object passed in with the intent
        mTPSLObject = getIntent().getParcelableExtra("TPSL_OBJECT");
        mName = (TextView) findViewById(R.id.name_tpsl);
        mBillMonth = (TextView) findViewById(R.id.billmonth_tpsl);
        mNetBillPay = (TextView) findViewById(R.id.netbillpay_tpsl);
        mDiscomStatus = (TextView) findViewById(R.id.disocom_status);
        mTransactionID = (TextView) findViewById(R.id.trnsaction_id_tech_process);
        mTransactionIDDiscom = (TextView) findViewById(R.id.trnsaction_id_discom);
        mPaidTo = (TextView) findViewById(R.id.paid_to);
        mReasonPaymentFail = (TextView) findViewById(R.id.reason_payment_fail);
        mailPaymentFail = (TextView) findViewById(R.id.mail_us_in_payment_fail);
        mAmountPaid = (TextView) findViewById(R.id.amount_paid);
        mSuccessLayout = (LinearLayout) findViewById(R.id.success_layout);
        mFailedLayout = (LinearLayout) findViewById(R.id.failed_layout);
        // Without a TPSL object there is nothing to pay: the failed layout is shown and onCreate
        // returns before checkout is built, so no payment screen starts.
        if (mTPSLObject == null) {
            mFailedLayout.setVisibility(View.VISIBLE);
            mReasonPaymentFail.setText("" + getResources().getString(R.string.pay_fail_info));
            return;
        }
        mName.setText(getResources().getString(R.string.name_of_consumer_show) + "\n" + mTPSLObject.getConsname());
        mBillMonth.setText(getResources().getString(R.string.bill_month_hstry) + "\n" + mTPSLObject.getBillmonth());
        mNetBillPay.setText(getResources().getString(R.string.pay10_netbilltopay_text) + "\n" + mTPSLObject.getNetbilltopay());

        getDateTime();

        // 1. USER CHECKOUT OBJECT INITIALISED
        checkout = new Checkout();

        // 2. CHECKOUT INPUT FIELD SETTING OBJECT INITIALISED
        checkout.setMerchantIdentifier("YOUR_MERCHANT_ID");
        // The paytrnid value is the transaction identifier here and is reused later in the upload
        // record and the stored database row.
        checkout.setTransactionIdentifier(mTPSLObject.getPaytrnid());
        checkout.setTransactionReference(mTPSLObject.getRapdrporderid());
        checkout.setTransactionType("SALE");
        checkout.setTransactionSubType("DEBIT");
        checkout.setTransactionCurrency("INR");
        // getCurrentDateTime supplies only the day, month and year, formatted as dd-MM-yyyy, with
        // no time part.
        checkout.setTransactionDateTime(getCurrentDateTime());
        // The IVRS value serves as consumer identifier and cart description, and it is also a
        // field of the upload record.
        checkout.setConsumerIdentifier(mTPSLObject.getIvrs());
        checkout.setConsumerEmailID("");
        // PROVIDE MOBILE NUMBER IF YOU HAVE THE DATA AVAIABLE
        checkout.setConsumerMobileNumber("");
        checkout.setConsumerAccountNo("");
        // The amount is passed on as the same string the TPSL object holds for the net bill, with
        // no conversion.
        checkout.setTransactionAmount(mTPSLObject.getNetbilltopay());

        // CART RELATED PARAMS - used to display product/services details
        checkout.setCartDescription(mTPSLObject.getIvrs());
        // A single cart item carries the whole net bill amount, so the cart total matches the
        // transaction amount; its other numeric fields are "0.0".
        checkout.addCartItem("FIRST", mTPSLObject.getNetbilltopay(), "0.0", "0.0", "", "", "", "www.flipkart.com");

        // Start the payment screen with all payment modes listed, once: a recreated activity gets its result
        if (savedInstanceState == null) {
            makePayment();
        }

    }

    /**
     * Hands the prepared checkout to the payment screen under "checkoutData", with the public key
     * and payment mode "All". The request code 7281 must match the check in onActivityResult, or
     * the result is ignored.
     */
    private void makePayment() {
        Intent paymentIntent = new Intent(CheckoutActivity.this, PaymentModesActivity.class);
        Log.d("Checkout Request Object", checkout.getMerchantRequestPayload().toString());
        paymentIntent.putExtra("checkoutData", checkout);
        paymentIntent.putExtra("paynimo.payment.publicKey", "YOUR_PAYNIMO_PUBLIC_KEY");
        paymentIntent.putExtra("paynimo.payment.requestedPaymentMode", "All");
        startActivityForResult(paymentIntent, 7281/*START_PAYMENT*/);
    }

    /**
     * Consumes the action_settings item without doing anything; all other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles three result codes from the payment screen: RESULT_OK (-1) with a returned Checkout,
     * -2 for a gateway error with code and description extras, and RESULT_CANCELED (0) when the
     * user backs out. Any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 7281/*START_PAYMENT*/) {
            if (resultCode == RESULT_OK) {
                Log.d(TAG, "Result Code :-1");
                if (data != null) {
                    try {
                        // The response comes back as the same Checkout type, under the same
                        // "checkoutData" key used for the request.
                        Checkout checkoutRespData = (Checkout) data.getSerializableExtra("checkoutData");
                        Log.d("Checkout Response Obj", checkoutRespData.getMerchantResponsePayload().toString());
                        String transactionType = checkoutRespData.getMerchantRequestPayload().getTransaction().getType();
                        String transactionSubType = checkoutRespData.getMerchantRequestPayload().getTransaction().getSubType();
                        // Only a PREAUTH/RESERVE request goes down this branch. When the returned
                        // request payload keeps the SALE/DEBIT type set in onCreate, the "0300"
                        // branch below runs instead.
                        if (transactionType != null && transactionType.equalsIgnoreCase("PREAUTH") && transactionSubType != null && transactionSubType.equalsIgnoreCase("RESERVE")) {
                            // Success Code - 0200 ==> Transaction Successful Authorized
                            if (checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode().equalsIgnoreCase("0200")) {
                                Toast.makeText(getApplicationContext(), "Transaction Status - Success", Toast.LENGTH_SHORT).show();
                                Log.v("TRANSACTION STATUS=>", "SUCCESS");
                                // On this branch a success only shows a toast and logs; nothing is
                                // uploaded and the layouts stay as they are.
                                if (checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getStatusCode().equalsIgnoreCase("")) {
                                    Log.v("TRANSACTION SI STATUS=>", "SI Transaction Not Initiated");
                                }
                            } else { // any other status code is a failure
                                Log.v("TRANSACTION STATUS=>", "FAILURE");
                                Toast.makeText(getApplicationContext(), "Transaction Status - Failure", Toast.LENGTH_SHORT).show();
                                // Here only the reason text changes; the layouts are not switched,
                                // unlike the sale failure below.
                                mReasonPaymentFail.setText("" + getResources().getString(R.string.pay_fail_info));
                            }
                        } else { // Success Code - 0300 ==> Transaction Successful
                            if (checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode().equalsIgnoreCase("0300")) {
                                Toast.makeText(getApplicationContext(), "Transaction Status - Success", Toast.LENGTH_SHORT).show();
                                Log.v("TRANSACTION STATUS=>", "SUCCESS");
                                // These values are kept in fields because billSuccessUploaded
                                // reads them later, after the upload answers.
                                mTechProcessId = checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getIdentifier();
                                mAmountPaidToal = checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getAmount();
                                mBankReferenceNo = checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getBankReferenceIdentifier();

                                if (mBankReferenceNo == null || mBankReferenceNo.equals("")) {
                                    mBankReferenceNo = "NA";
                                }
                                // Splits the gateway date-time on whitespace. A value with one
                                // space gives two parts, the date and the time. A value without
                                // whitespace gives one part, and the time field becomes "NA"
                                // below.
                                String[] paidDateTime = checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getDateTime().split("\\s+");
                                // Eleven "@"-separated fields in fixed order: two constant fields,
                                // then IVRS, paid amount, gateway identifier, paytrnid, paid date,
                                // paid time, bank selection code, bank reference and status code.
                                String payment_statu = "YOUR_TPSL_USER" + "@" + "YOUR_TPSL_PASSWORD" + "@" + mTPSLObject.getIvrs() + "@" + checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getAmount() + "@" + checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getIdentifier() + "@" + mTPSLObject.getPaytrnid() + "@" + paidDateTime[0] + "@" + (paidDateTime.length > 1 ? paidDateTime[1] : "NA") + "@" + checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getBankSelectionCode() + "@" + mBankReferenceNo + "@" + checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode();
                                // The record is encrypted before leaving the activity. The same
                                // encrypted string is both uploaded and later saved to shared
                                // preferences.
                                mEncryptData = mEncryption.encryptData(payment_statu);
                                // A new controller is created for each successful payment and
                                // given this activity, whose billSuccessUploaded and processFailed
                                // show the upload outcome.
                                mUploadSucessBillController = new UploadSucessBillController(CheckoutActivity.this);
                                mUploadSucessBillController.getData(mEncryptData);
                                // The standing-instruction status is only logged; it does not
                                // change whether the payment record was uploaded.
                                if (checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getStatusCode().equalsIgnoreCase("")) {
                                    Log.v("TRANSACTION SI STATUS=>", "SI Transaction Not Initiated");
                                } else if (checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getStatusCode().equalsIgnoreCase("0300")) {
                                    Log.v("TRANSACTION SI STATUS=>", "SUCCESS");
                                } else { // any other SI status code is a failure
                                    Log.v("TRANSACTION SI STATUS=>", "FAILURE");
                                }
                            } else { // any other status code is a failure
                                // A sale with any status other than "0300" switches to the failed
                                // layout, sets the generic reason and shows the mail-us hint.
                                Log.v("TRANSACTION STATUS=>", "FAILURE");
                                Toast.makeText(getApplicationContext(), "Transaction Status - Failure", Toast.LENGTH_SHORT).show();
                                mReasonPaymentFail.setText("" + getResources().getString(R.string.pay_fail_info));
                                mailPaymentFail.setVisibility(View.VISIBLE);
                                mSuccessLayout.setVisibility(View.GONE);
                                mFailedLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // Collects the response's status, messages, amounts, identifiers, bank
                        // fields and mandate fields into one text block, for any of the branches
                        // above.
                        StringBuilder sb = new StringBuilder();
                        sb.append("StatusCode : " + checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode());
                        sb.append("\nStatusMessage : " + checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusMessage());
                        sb.append("\nErrorMessage : " + checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getErrorMessage());
                        sb.append("\nAmount : " + checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getAmount());
                        sb.append("\nDateTime : " + checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getDateTime());
                        sb.append("\nMerchantTransactionIdentifier : " + checkoutRespData.getMerchantResponsePayload().getMerchantTransactionIdentifier());
                        sb.append("\nIdentifier : " + checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getIdentifier());
                        sb.append("\nBankSelectionCode : " + checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getBankSelectionCode());
                        sb.append("\nBankReferenceIdentifier : " + checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getBankReferenceIdentifier());
                        sb.append("\nRefundIdentifier : " + checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getRefundIdentifier());
                        sb.append("\nBalanceAmount : " + checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getBalanceAmount());
                        sb.append("\nInstrumentAliasName : " + checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getInstrumentAliasName());
                        sb.append("\nSI Mandate Id : " + checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId());
                        sb.append("\nSI Mandate Status : " + checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getStatusCode());
                        sb.append("\nSI Mandate Error Code : " + checkoutRespData.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getErrorcode());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == -2) {
                Log.d(TAG, "got an error");
                if (data.hasExtra("error_code") && data.hasExtra("error_description")) {
                    // GET THE ERROR CODE AND DESCRIPTION FOR OTHER ERROR OCCURRED CASES
                    String errorCodeString = data.getStringExtra("error_code");
                    String errorDescription = data.getStringExtra("error_description");
                    Toast.makeText(getApplicationContext(), " Got error :" + errorCodeString + "--- " + errorDescription, Toast.LENGTH_SHORT).show();
                    Log.d("PayNimo Code=>", errorCodeString);
                    Log.d("PayNimo Desc=>", errorDescription);
                    mSuccessLayout.setVisibility(View.GONE);
                    mFailedLayout.setVisibility(View.VISIBLE);
                    mailPaymentFail.setVisibility(View.VISIBLE);
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Transaction Aborted by User", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "User pressed back button");
                mSuccessLayout.setVisibility(View.GONE);
                mFailedLayout.setVisibility(View.VISIBLE);
                mReasonPaymentFail.setText("Transaction Aborted by User");
                mailPaymentFail.setVisibility(View.GONE);
            }

        }
    }

    public void method(){

    }


    /**
     * Returns the current moment via Date.toString, in the default time zone with day name, month,
     * time and year.
     */
    public String getDateTime() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        return date.toString();
    }

    /**
     * Wraps the shared progress dialog so a failure to show it is printed rather than thrown to
     * the caller.
     */
    public void showProgressDialogue(String msg) {
        try {
            Utils.showProgressDialog(CheckoutActivity.this, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as above for hiding the dialog; an exception is printed and ignored.
     */
    public void hideProgressDialogue() {
        try {
            Utils.hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the result of uploading the successful payment data
     * @param uplodData BillDataUplodedModel
     */

    public void billSuccessUploaded(BillDataUplodedModel uplodData) {
        // Only response code 15 counts as an accepted upload. That case fills the success fields
        // from the values stored in onActivityResult and the TPSL object.
        if (uplodData.getResponsecode() == 15) {
            mSuccessLayout.setVisibility(View.VISIBLE);
            mFailedLayout.setVisibility(View.GONE);
            mSuccessLayout.setVisibility(View.VISIBLE);
            mFailedLayout.setVisibility(View.GONE);
            mTransactionID.setText(getResources().getString(R.string.trans_id_techprocess) + " " + mTechProcessId);
            mTransactionIDDiscom.setText(getResources().getString(R.string.trans_id_discom) + " " + mTPSLObject.getPaytrnid());
            mPaidTo.setText(getResources().getString(R.string.paid_to) + " " + mTPSLObject.getConsname());
            mAmountPaid.setText(getResources().getString(R.string.amount_paid) + " " + mAmountPaidToal);
            // Keeps the encrypted record under "TPSL_OFFLINE". processFailed writes the same key,
            // so the last record is kept whether or not the upload succeeded.
            mSharedPref.setStringData("TPSL_OFFLINE", mEncryptData);
            // Adds a row with gateway amount, paytrnid, IVRS, today's date as dd-MM-yyyy, status
            // "Success", bill month and gateway identifier.
            new DatabaseHandler2(this).AddAmount(new AmountModel(mAmountPaidToal, mTPSLObject.getPaytrnid(), mTPSLObject.getIvrs(),
                    getCurrentDateTime(), "Success", mTPSLObject.getBillmonth(), mTechProcessId));
        } else {
            // Any other response code shows the failed layout with the upload-failed status, and
            // writes neither shared preferences nor the database.
            mSuccessLayout.setVisibility(View.GONE);
            mFailedLayout.setVisibility(View.VISIBLE);
            mDiscomStatus.setText(getResources().getString(R.string.discom_upload_failed));
        }
    }

    /**
     * Prints the current time to standard output and returns only the date part in dd-MM-yyyy
     * form. It is used for the checkout request date and for the database row.
     */
    public String getCurrentDateTime() {
        // Get the Calendar object
        Calendar calendar = Calendar.getInstance();
        // Calendar has the current time in it. Display it like this:
        System.out.println("Current time => " + calendar.getTime());
        // Use the SimpleDateFormat class to format the date
        SimpleDateFormat date_format = new SimpleDateFormat("dd-MM-yyyy");
        // Format the calendar date using the format() method
        String date = date_format.format(calendar.getTime());
        return date;
    }

    /**
     * Upload failure path: shows a long toast, saves the encrypted record under "TPSL_OFFLINE" and
     * sets the upload-failed status text, without switching layouts.
     */
    public void processFailed() {
        Toast.makeText(CheckoutActivity.this, getResources().getString(R.string.bill_upload_fail), Toast.LENGTH_LONG).show();
        mSharedPref.setStringData("TPSL_OFFLINE", mEncryptData);
        mDiscomStatus.setText(getResources().getString(R.string.discom_upload_failed));
    }


    /**
     * Wraps the base context with Calligraphy so its font settings apply to this activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Only the menu icon is handled; clicking it closes the activity and returns to the previous
     * screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menuIcon:
                finish();
                break;
        }
    }
}
