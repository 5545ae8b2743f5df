/*
 * Collects name, email, mobile and password, checks that none is blank, and hands them to
 * RegisterController when the network is up. The controller calls showProgressDialogue,
 * hideProgressDialogue and formSubmitted back. formSubmitted saves the values captured at submit
 * time rather than the live fields, and it sets AppConstant.USER_ID in the same form MainActivity
 * builds at start.
 */
package com.login.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galrovo.R;
import com.login.controller.RegisterController;
import com.login.model.RegisterModel;
import com.utils.AppConstant;
import com.utils.SharedPref;
import com.utils.Utils;

/**
 * Tab 2 of the payment pager: registers the user. On success the mobile number becomes the user id
 * (SIGNED_ID) that the other screens send, with USERNAME and EMAILD_ID for the home screen.
 */
public class RegisterFragment extends Fragment implements View.OnClickListener {

    private EditText mName, mEmail, mMobile, mPassword;
    private Button mRegister;
    /**
     * Captured at submit so formSubmitted stores what was actually sent, even if the form is
     * edited while the request is running.
     */
    private String mUserName, mEmailId, mMobileNo;
    private RegisterController mRegisterController;
    SharedPref mSharedPref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register_fragment, container, false);
        mSharedPref = new SharedPref(getActivity());
        mName = (EditText) view.findViewById(R.id.reg_name);
        mEmail = (EditText) view.findViewById(R.id.reg_email);
        mMobile = (EditText) view.findViewById(R.id.reg_mobile);
        mPassword = (EditText) view.findViewById(R.id.reg_password);
        mRegister = (Button) view.findViewById(R.id.register_submit);
        mRegister.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_submit:
                validateAndSubmit();
                break;
        }
    }

    private void validateAndSubmit() {
        // Fields are checked in screen order and the check stops at the first blank one, so only
        // one error shows at a time; a value of only spaces counts as blank.
        EditText[] fields = {mName, mEmail, mMobile, mPassword};
        for (EditText field : fields) {
            if (field.getText().toString().trim().isEmpty()) {
                field.setError(getResources().getString(R.string.field_empt));
                return;
            }
        }
        if (Utils.isNetworkAvailable(getActivity())) {
            mUserName = mName.getText().toString().trim();
            mEmailId = mEmail.getText().toString().trim();
            mMobileNo = mMobile.getText().toString().trim();
            mRegisterController = new RegisterController(this);
            // Name, email and mobile go out trimmed, while the password is sent exactly as typed,
            // spaces included.
            mRegisterController.getData(mMobileNo, mUserName, mEmailId, mPassword.getText().toString());
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.billpay_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialogue() {
        try {
            Utils.showProgressDialog(getActivity(), getResources().getString(R.string.billpay_registering));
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

    public void formSubmitted(RegisterModel result) {
        // Covers both a network failure and an HTTP error reply, since RegisterController passes
        // response.body() straight through.
        if (result == null) {
            Toast.makeText(getActivity(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
        } else if (Boolean.TRUE.equals(result.getFlag())) {
            mSharedPref.setStringData("SIGNED_ID", mMobileNo);
            mSharedPref.setStringData("USERNAME", mUserName);
            mSharedPref.setStringData("EMAILD_ID", mEmailId);
            // Updates the in-memory user query at once, so later URLs carry the user without
            // restarting MainActivity; for example, mobile 12345 gives &userid=12345.
            AppConstant.USER_ID = "&userid=" + mMobileNo;
            Toast.makeText(getActivity(), getResources().getString(R.string.billpay_registered), Toast.LENGTH_LONG).show();
        } else {
            // A refusal shows the server's msg as sent, and nothing is saved.
            Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
