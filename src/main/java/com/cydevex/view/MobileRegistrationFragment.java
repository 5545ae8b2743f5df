/*
 * Runs a three-step mobile registration form: look up the consumer by IVRS number, submit mobile
 * and email, then confirm with an OTP. Each button click checks its input and starts one of three
 * controllers. The controllers call back into formSubmitted, mobileRegisterSubmit or finallysaved,
 * and they open and close the progress dialog through showProgressDialogue and
 * hideProgressDialogue. Fields carry state from step to step: the lookup sets mSendIVRS and
 * mLocationCode, registration sets mOTP and mFlag, and the OTP step reads mSendIVRS and mOTP. The
 * steps depend on running in that order.
 */
package com.cydevex.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dramenia.model.FinalSaveModel;
import com.cydevex.controller.BillDataController;
import com.cydevex.controller.MobileRegFinalController;
import com.cydevex.controller.SubmitMobRegisterController;
import com.cydevex.model.MobileRegisterModel;
import com.obdaTro.model.BillPayDataModel;
import com.galrovo.R;
import com.utils.SharedPref;
import com.utils.Utils;

public class MobileRegistrationFragment extends Fragment implements View.OnClickListener  {

    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1888;
    private static String URL_STRING = "https://reading-portal.example/MIS/ReadingDetails";

    private View view;
    Button button;
    ImageView imageView;
    private CardView mFeedBackResponse;
    private EditText mIVRSFeedBack,email_id,mOTPEnter ,mobile_no;
    private Button mSubmitFeedback,mSubmitFetchDetails,mSubmitOTP;
    private boolean isRedirected;
    private ProgressBar mProgressView;
    private BillDataController mBillDataController;
    private SubmitMobRegisterController mSubmitMobRegisterController;
    private MobileRegFinalController mMobileRegFinalController;
    SharedPref mSharedPref;
    private LinearLayout mOTPVerifyLayout,mFeedbackLayout;
    TextView mIVRSShow,mNameConsumer,mNameApplicant;
    /**
     * mLocationCode is the service-number prefix set by formSubmitted, and mOTP is the code from
     * the registration reply that verifyOTP compares against.
     */
    private String mFeedBackID, mLocationCode,mOTP;
    String mSendIVRS,mSendConsumerName,mSendApplicantName,mSendMobileNo,mSendEmailId;
    /**
     * Boxed so that it can be null when the registration reply has no body.
     */
    private Boolean mFlag;
    Button mSubmit;
    private WebView webView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mobile_registration_form, container, false);
        mIVRSFeedBack = (EditText) view.findViewById(R.id.ivrsask_feedback);
        mSubmitFetchDetails = (Button) view.findViewById(R.id.fetch_submit_feedback);
        mSubmitFetchDetails.setOnClickListener(this);
        // Must run after mIVRSFeedBack is assigned above, because initializeVar attaches a text
        // watcher to it.
        initializeVar(view);

        return view;
    }

    private void initializeVar(View view) {
        mSharedPref = new SharedPref(getActivity());
        mIVRSShow = (TextView) view.findViewById(R.id.ivrs_show);
        mNameConsumer = (TextView) view.findViewById(R.id.name_consumer);
        mNameApplicant = (TextView) view.findViewById(R.id.name_applicant);
        mOTPEnter = (EditText) view.findViewById(R.id.otp_entry);
        mobile_no = (EditText) view.findViewById(R.id.mobile_no);
        email_id = (EditText) view.findViewById(R.id.email_entry);
        mFeedBackResponse = (CardView) view.findViewById(R.id.feedback_card_view);
        // Any edit to the IVRS number hides the details card, so details from an earlier lookup
        // never appear next to a different number.
        mIVRSFeedBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mFeedBackResponse.setVisibility(View.GONE);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSubmitFeedback = (Button) view.findViewById(R.id.submit_feedback);
        mSubmitFeedback.setOnClickListener(this);
        mOTPVerifyLayout = (LinearLayout) view.findViewById(R.id.otp_verify_mode);
        mFeedbackLayout = (LinearLayout) view.findViewById(R.id.feedback_layout);
        mSubmitOTP = (Button) view.findViewById(R.id.submit_otp);
        mSubmitOTP.setOnClickListener(this);


    }

    private void requestIVRSNo() {
        mFeedBackResponse.setVisibility(View.GONE);
        // Both conditions hold only for empty text, so a value of only spaces passes and is sent
        // as typed.
        if (mIVRSFeedBack.getText().toString().isEmpty() && mIVRSFeedBack.getText().toString().equalsIgnoreCase("")) {
            mIVRSFeedBack.setError(getResources().getString(R.string.field_empt));
        }
        else if (Utils.isNetworkAvailable(getActivity())) {
            hideKeyBoard();
            // A new controller is created for each lookup and bound to this fragment for its
            // callbacks.
            mBillDataController = new BillDataController(this);
            String ivrsNo = mIVRSFeedBack.getText().toString();
            mBillDataController.getData(ivrsNo);
        } else {
            Toast.makeText(getActivity(), "No internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
    private void hideKeyBoard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus; the exception that follows is
            // swallowed and the keyboard stays as it is.
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception e) {

        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fetch_submit_feedback:
                requestIVRSNo();
                break;
            case R.id.submit_feedback:
                submitMobileRegistration();
                break;
            case R.id.submit_otp:
                // Only empty input is caught here; whether the OTP matches is checked in
                // verifyOTP.
                if (mOTPEnter.getText().toString().isEmpty() && mOTPEnter.getText().toString().equalsIgnoreCase(""))
                {
                    mOTPEnter.setError(getResources().getString(R.string.field_empt));
                }
                else
                {
                    verifyOTP();
                }
                break;
        }
    }

    private void verifyOTP() {
        // Trimmed on both sides, so an entry of " 1234 " matches a stored "1234".
        String enteredOTP = mOTPEnter.getText().toString().trim();
        // The comparison is local, against the otp from the registration reply; if mOTP is null
        // (no reply body, or no otp in it), the check always fails.
        if (mOTP == null || !mOTP.trim().equals(enteredOTP)) {
            mOTPEnter.setError("Invalid OTP");
            return;
        }
        mMobileRegFinalController = new MobileRegFinalController(this);
        // The mobile number is read from the field again here, so any edit made after registration
        // is what gets sent.
        mMobileRegFinalController.finalsave(mSendIVRS,mobile_no.getText().toString(),enteredOTP);
    }

    private void submitMobileRegistration() {
        // Mobile is checked before email, so only one error shows at a time.
        if (mobile_no.getText().toString().isEmpty() && mobile_no.getText().toString().equalsIgnoreCase("")) {
            mobile_no.setError(getResources().getString(R.string.field_empt));
        } else if (email_id.getText().toString().isEmpty() && email_id.getText().toString().equalsIgnoreCase("")) {
            email_id.setError(getResources().getString(R.string.field_empt));
        }
        else{
            // strip leading zeros from the location code, keeping a lone "0"
            String locationCode = mLocationCode.replaceFirst("^0+(?!$)", "");
            mSubmitMobRegisterController = new SubmitMobRegisterController(this);
            // With the stripping above, location code "00412" is sent as "412" and "000" as "0".
            mSubmitMobRegisterController.submitMobRegister(mSendIVRS,locationCode,mobile_no.getText().toString(), email_id.getText().toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Any exception from showing the dialog is printed and otherwise ignored, so the request still
     * goes ahead.
     */
    public void showProgressDialogue(String message) {

        try {
            Utils.showProgressDialog(getActivity(), message);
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



    public void formSubmitted(BillPayDataModel billPayDataModel) {
        try {
             mSendIVRS = billPayDataModel.getIvrs();
             mSendConsumerName = billPayDataModel.getName();
            // Applicant name, mobile and email come from stored preferences, not from the bill
            // record; of these only the applicant name is displayed below.
            mSendApplicantName = mSharedPref.getStringData("USERNAME");
            mSendMobileNo = mSharedPref.getStringData("SIGNED_ID");
            mSendEmailId = mSharedPref.getStringData("EMAILD_ID");
            String serviceNo = billPayDataModel.getServiceno();
            // the location code is the part of the service number before the first '-'
             mLocationCode = serviceNo.substring(0, serviceNo.indexOf('-'));
            // For service number "412-0087" the prefix is "412". With no '-', indexOf returns -1
            // and substring throws. The catch then skips showing the card, although the fields
            // above already hold their new values.
            mFeedBackResponse.setVisibility(View.VISIBLE);
              mIVRSShow.setText(getResources().getString(R.string.ivrs_show) + " " + mSendIVRS);
              mNameConsumer.setText(getResources().getString(R.string.name_of_consumer_show) + " " + mSendConsumerName);
              mNameApplicant.setText(getResources().getString(R.string.name_applicant) + " " + mSendApplicantName);


        }

        catch (Exception e){
            e.printStackTrace();
        }

    }

    public void mobileRegisterSubmit(MobileRegisterModel mobileRegisterModel) {
        // Boolean.TRUE.equals makes a null reply or a null flag count as failure, without
        // unboxing.
        mFlag = mobileRegisterModel != null ? mobileRegisterModel.getFlag() : null;
        mOTP = mobileRegisterModel != null ? mobileRegisterModel.getOtp() : null;
        if (Boolean.TRUE.equals(mFlag)) {
            // Success swaps the mobile and email layout for the OTP layout.
            mOTPVerifyLayout.setVisibility(View.VISIBLE);
            mFeedbackLayout.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Submitted", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(),getResources().getString(R.string.went_wrong),Toast.LENGTH_LONG).show();
        }
    }

    public void finallysaved(FinalSaveModel finalSaveModel) {
        // Shows the server's message text exactly as received.
        Toast.makeText(getActivity(), finalSaveModel.getMsg(), Toast.LENGTH_LONG).show();
    }
}
