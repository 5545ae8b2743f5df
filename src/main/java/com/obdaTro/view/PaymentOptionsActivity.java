/*
 * Offers a choice of three payment routes for a bill and hands the caller's data to the chosen
 * screen. mponlineData reads every extra once in onCreate, before the option views get their click
 * listeners. Each option opens its own screen with only the extras that screen reads, then
 * finishes this activity so going back skips the chooser.
 */
package com.obdaTro.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.obdaTro.model.TPSLModel;
import com.valvoza.payment.view.WebViewPayment;
import com.valvoza.payment.view.WebViewPaytmPayment;
import com.galrovo.CheckoutActivity;
import com.galrovo.R;
import com.utils.SharedPref;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PaymentOptionsActivity extends AppCompatActivity implements View.OnClickListener {
    private TPSLModel mTPSLObject;
    private String mIVRS;
    private String appid;
    public String encoded_data;
    private String appType;
    private LinearLayout mMPOnlinePay,mTechProcessPay,mPaytmPay;
    private SharedPref mSharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_options);
        mponlineData();
        initializePayOptions();
    }

    private void initializePayOptions() {
        mMPOnlinePay=(LinearLayout)findViewById(R.id.mponline_option);
        mMPOnlinePay.setOnClickListener(this);
        mTechProcessPay=(LinearLayout)findViewById(R.id.tech_process_option);
        mTechProcessPay.setOnClickListener(this);
        mPaytmPay=(LinearLayout)findViewById(R.id.paytm_option);
        mPaytmPay.setOnClickListener(this);
    }

    private void mponlineData() {
        mSharedPref=new SharedPref(this);
        try {
            // getStringExtra returns null for a missing key without throwing, so mIVRS and appid
            // simply stay null in that case.
            mIVRS=getIntent().getStringExtra("IVRS");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            appid=getIntent().getStringExtra("APP_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // toString() on a missing extra throws NullPointerException, which is caught and
            // leaves encoded_data null; the same holds for appType below.
            encoded_data=getIntent().getStringExtra("ENCDATA").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            appType=getIntent().getStringExtra("APP_TYPE").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Not wrapped in try, and it is null when the caller sent no TPSL_OBJECT; that null is
        // passed on to CheckoutActivity.
        mTPSLObject=getIntent().getParcelableExtra("TPSL_OBJECT");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mponline_option:
                Intent mponlineIntent = new Intent(PaymentOptionsActivity.this, WebViewPayment.class);
                // APP_ID is sent as an empty string and APP_TYPE as the fixed value
                // "OnlineBillPay"; only encoded_data comes from this activity's intent.
                mponlineIntent.putExtra("APP_ID", "");
                mponlineIntent.putExtra("ENCDATA", encoded_data);
                mponlineIntent.putExtra("APP_TYPE","OnlineBillPay");
                startActivity(mponlineIntent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                finish();
                break;
            case R.id.tech_process_option:
                Intent checkoutIntent = new Intent(PaymentOptionsActivity.this, CheckoutActivity.class);
                // Forwards the parcelable received in onCreate unchanged.
                checkoutIntent.putExtra("TPSL_OBJECT",mTPSLObject);
                startActivity(checkoutIntent);
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                finish();
                break;
            case R.id.paytm_option:
                Intent paytmIntent = new Intent(PaymentOptionsActivity.this, WebViewPaytmPayment.class);
                // WebViewPaytmPayment gets only the IVRS number.
                paytmIntent.putExtra("IVRS",mIVRS);
                startActivity(paytmIntent);
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                finish();
                break;
            default:
                // Any other clicked view closes the chooser without opening a payment screen.
                finish();
        }
    }
}
