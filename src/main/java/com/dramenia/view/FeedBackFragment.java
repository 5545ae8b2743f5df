/*
 * Runs a three-step consumer feedback form: fetch bill details for a typed IVRS number, submit
 * feedback text with those details, then confirm with an OTP. Each step validates its field, then
 * builds a new controller that is handed this fragment. The public methods formSubmitted,
 * feedbackData and finallysaved receive the bill, feedback and final-save models. The steps share
 * state through fields: formSubmitted fills the mSend* sender fields that submitFeedback requires,
 * and feedbackData stores the feedback ID that the OTP step sends. So a fetch must come before a
 * submit, and a submit must come before the OTP step if a feedback ID is to be sent.
 */
package com.dramenia.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dramenia.controller.BillDataController;
import com.dramenia.controller.FeedbackFinalController;
import com.dramenia.controller.SubmitFeedController;
import com.dramenia.controller.VerifyOTPController;
import com.dramenia.model.FeedBackModel;
import com.dramenia.model.FinalSaveModel;
import com.obdaTro.model.BillPayDataModel;
import com.galrovo.R;
import com.utils.SharedPref;
import com.utils.Utils;

public class FeedBackFragment extends Fragment implements View.OnClickListener {


    private boolean isRedirected;
    private ProgressBar mProgressView;
    private WebView webView;

    private static String URL_STRING = "https://billing.example/MIS/ReadingDetails";
    private View view;
    EditText mMobileNo;
    Button button;
    ImageView imageView;
    Button mSubmit;
    private Button mSubmitFeedback;
    private EditText mIVRSFeedBack;
    private EditText mFeedBackEntered;
    private EditText mOTPEnter;
    SharedPref mSharedPref;
    /**
     * Sender details for the feedback request, filled by formSubmitted from the bill model and
     * shared preferences. While mSendIVRS is null, onClick knows no bill has been fetched yet.
     */
    String mSendIVRS,mSendConsumerName,mSendApplicantName,mSendMobileNo,mSendEmailId;
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1888;
    private BillDataController mBillDataController;
private SubmitFeedController mSubmitFeedController;
    private FeedbackFinalController mFeedbackFinalController;
    /**
     * Feedback ID taken from the feedback result in feedbackData and passed to each finalsave
     * call.
     */
    private String mFeedBackID;
    private VerifyOTPController mVerifyOTPController;

    private String mOTP;
    /**
     * Boxed result flag from the feedback model; feedbackData unboxes it to choose the success or
     * failure toast.
     */
    private Boolean mFlag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.feedback_form, container, false);
        initializeVar(view);
        return view;
    }

    /**
     * Initialize the variables and findViews.
     *
     * @param view base View
     */
    private void initializeVar(View view) {
        // Shared preferences supply the applicant name, mobile and email once bill data arrives in
        // formSubmitted.
        mSharedPref=new SharedPref(getActivity());
        mMobileNo = (EditText) view.findViewById(R.id.mobile_no);
        mFeedBackEntered = (EditText) view.findViewById(R.id.feedback_entry);
        mOTPEnter = (EditText) view.findViewById(R.id.otp_entry);
        mSubmitFeedback = (Button) view.findViewById(R.id.submit_feedback);
        mSubmitFeedback.setOnClickListener(this);
        mIVRSFeedBack = (EditText) view.findViewById(R.id.ivrsask_feedback);
        // All three buttons route to onClick, which dispatches on the clicked view's ID.
        view.findViewById(R.id.fetch_submit_feedback).setOnClickListener(this);
        view.findViewById(R.id.submit_otp).setOnClickListener(this);
    }

    /**
     * Request the IVRS no.
     */
    private void requestIVRSNo() {
        // Only a zero-length entry is rejected; whitespace alone passes and is sent as the IVRS
        // number.
        if (mIVRSFeedBack.getText().toString().isEmpty() && mIVRSFeedBack.getText().toString().equalsIgnoreCase("")) {
            mIVRSFeedBack.setError(getResources().getString(R.string.field_empt));
        } else {
            // Without a network a toast is shown and no controller is built, so no bill data can
            // arrive.
            if (Utils.isNetworkAvailable(getActivity())) {
                hideKeyBoard();
                mBillDataController = new BillDataController(this);
                String ivrsNo = mIVRSFeedBack.getText().toString();
                mBillDataController.getData(ivrsNo);
            } else {
                Toast.makeText(getActivity(), "No internet connection.", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Hide keyboard.
     */
    private void hideKeyBoard() {
        // Any failure is swallowed, for example the NullPointerException when no view holds focus
        // and getCurrentFocus returns null, so the request still goes ahead.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fetch_submit_feedback:
                requestIVRSNo();
                break;
            case R.id.submit_feedback:
                // Feedback text is checked first; only when it is non-empty is a missing bill
                // fetch reported, and that error goes on the IVRS field.
                if (mFeedBackEntered.getText().toString().isEmpty() && mFeedBackEntered.getText().toString().equalsIgnoreCase("")) {
                    mFeedBackEntered.setError(getResources().getString(R.string.field_empt));
                } else if (mSendIVRS == null) {
                    mIVRSFeedBack.setError(getResources().getString(R.string.field_empt));
                } else {
                    submitFeedback();
                }
                break;
            case R.id.submit_otp:
                if (mOTPEnter.getText().toString().isEmpty() && mOTPEnter.getText().toString().equalsIgnoreCase("")) {
                    mOTPEnter.setError(getResources().getString(R.string.field_empt));
                } else {
                    verifyOTP();
                }
        }
    }

    /**
     * Sends the stored feedback ID, the fixed status "Matched" and the OTP as typed, without
     * comparing it to mOTP here.
     */
    private void verifyOTP() {
        mFeedbackFinalController=new FeedbackFinalController(this);
        mFeedbackFinalController.finalsave(mFeedBackID,"Matched",mOTPEnter.getText().toString());


    }

    /**
     * Argument order: IVRS, consumer name, applicant name, mobile, email, then the typed feedback
     * text.
     */
    private void submitFeedback() {
        mSubmitFeedController=new SubmitFeedController(this);
        mSubmitFeedController.sendFeedBack(mSendIVRS,mSendConsumerName,mSendApplicantName,mSendMobileNo,mSendEmailId,mFeedBackEntered.getText().toString());

    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Show progress dialog box.
     */
    public void showProgressDialogue() {
        try {
            Utils.showProgressDialog(getActivity(), "Searching..");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hide progress dialog box.
     */
    public void hideProgressDialogue() {
        try {
            Utils.hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with the fetched bill data; fills in the sender details.
     *
     * @param billpaymodel BillPayModel
     */
    public void formSubmitted(BillPayDataModel billpaymodel) {
        // Any exception, such as a null model, is only logged; mSendIVRS then stays unset, so
        // submit keeps showing the IVRS error.
        try {

            mSendIVRS=billpaymodel.getIvrs();
            mSendConsumerName=billpaymodel.getName();
            mSendApplicantName=mSharedPref.getStringData("USERNAME");
            mSendMobileNo=mSharedPref.getStringData("SIGNED_ID");
            mSendEmailId=mSharedPref.getStringData("EMAILD_ID");
            mMobileNo.setText(getResources().getString(R.string.mobile) +" "+ mSendMobileNo);




        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void feedbackData(FeedBackModel model) {
        mFeedBackID=model.getFedbackid();
        mFlag=model.getFlag();
        mOTP=model.getOtp();
        // On success the mobile label and feedback text are cleared, but the mSend* fields and
        // feedback ID stay, so a second submit reuses the fetched bill without a new fetch.
        if (mFlag) {

            Toast.makeText(getActivity(), "Submitted with ID "+mFeedBackID,Toast.LENGTH_LONG).show();

            mMobileNo.setText("");
            mFeedBackEntered.setText("");
        }
        else {
            Toast.makeText(getActivity(), getResources().getString(R.string.went_wrong),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only the exact string "done" triggers the same final save that verifyOTP makes; any other
     * result does nothing.
     */
    public void otpVerifiedSuccess(String result) {
        if (result.equals("done")) {
            mFeedbackFinalController = new FeedbackFinalController(this);
            mFeedbackFinalController.finalsave(mFeedBackID, "Matched", mOTPEnter.getText().toString());
        }
    }

    /**
     * Shows the model's message as a long toast, with no branching on its content.
     */
    public void finallysaved(FinalSaveModel model) {
        Toast.makeText(getActivity(), model.getMsg() ,Toast.LENGTH_LONG).show();
    }
}
