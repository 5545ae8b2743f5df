/*
 * Collects a friendly name for a consumer account and submits it with the customer details that
 * arrived as intent extras. onCreate copies the extras into fields and prefills the name with the
 * customer name; the submit button validates, checks the network, then hands all five values to
 * AddProfileController. formSubmitted closes the screen only on the exact success message and
 * otherwise stays open with a toast.
 */
package com.obdaTro.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovo.R;
import com.obdaTro.controller.AddProfileController;
import com.obdaTro.model.AddProfileModel;
import com.utils.Utils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Saves the bill fetched on OnlineBillPayFragment to the user's accounts under a friendly name.
 */
public class AddAccountActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read once from the intent in onCreate; a missing extra leaves its field null.
     */
    private String mCustomerName, mLocationCode, mCustomerAdd, mIVRS;
    private EditText mAddName;
    private TextView mAddIVRS, mAddCustomerName;
    private Button mAddSubmit;
    private AddProfileController mAddProfileController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        mCustomerName = getIntent().getStringExtra("CUSTOMER_NAME");
        // The key is read with this exact spelling, so the sender must use the same string.
        mLocationCode = getIntent().getStringExtra("LOCAION_CODE");
        mCustomerAdd = getIntent().getStringExtra("CUSTOMER_ADD");
        mIVRS = getIntent().getStringExtra("IVRS");
        mAddIVRS = (TextView) findViewById(R.id.add_ivrs);
        mAddIVRS.setText(mIVRS);
        mAddCustomerName = (TextView) findViewById(R.id.add_customer_name);
        mAddCustomerName.setText(mCustomerName);
        mAddName = (EditText) findViewById(R.id.add_friendly_name);
        // Prefilled with the customer name, so submitting untouched saves the account under that
        // name.
        mAddName.setText(mCustomerName);
        mAddSubmit = (Button) findViewById(R.id.add_submit);
        mAddSubmit.setOnClickListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_submit:
                validateAndSubmit();
                break;
        }
    }

    private void validateAndSubmit() {
        // Trimmed before the check and again when sent, so a name of only spaces is rejected.
        if (mAddName.getText().toString().trim().isEmpty()) {
            mAddName.setError(getResources().getString(R.string.field_empt));
        } else if (Utils.isNetworkAvailable(this)) {
            mAddProfileController = new AddProfileController(this);
            // getData's parameters go out shifted (APIService.addNewProfile): the first as
            // friendlyname, the second as ivrs, then custname, loccode and cadd.
            mAddProfileController.getData(mAddName.getText().toString().trim(), mIVRS, mCustomerName, mLocationCode, mCustomerAdd);
        } else {
            Toast.makeText(this, getResources().getString(R.string.billpay_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialogue() {
        try {
            Utils.showProgressDialog(this, getResources().getString(R.string.billpay_adding_account));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgressDialogue() {
        try {
            Utils.hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void formSubmitted(AddProfileModel result) {
        // The constant is on the left, so a null msg falls to the else branch; any other wording,
        // even in another case, counts as failure.
        if (result != null && "Added To Account".equals(result.getMsg())) {
            Toast.makeText(this, result.getMsg(), Toast.LENGTH_LONG).show();
            finish();
        } else {
            // Shows the server's message when there is one, else the generic not-added text; the
            // screen stays open for another try.
            Toast.makeText(this, result != null && result.getMsg() != null ? result.getMsg()
                    : getResources().getString(R.string.billpay_account_not_added), Toast.LENGTH_LONG).show();
        }
    }
}
