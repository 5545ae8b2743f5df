/*
 * Shows a two-step popup for choosing the default IVRS number. The first submit checks the typed
 * number and asks DefaultBillDataController for its bill. A successful fetch in
 * formSubmitted(BillPayDataModel) hides the input, shows the consumer name and relabels the button
 * to the set_default string. The button label is the only state that separates the two steps: a
 * second submit with that label stores the number under "DEFAULT_IVRS" in SharedPref and returns
 * RESULT_OK. The loader methods are public so callers outside the activity can toggle the loading
 * overlay.
 */
package com.obdaTro.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.transition.TransitionManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdaTro.controller.AddProfileController;
import com.obdaTro.controller.DeafultAddProfileController;
import com.obdaTro.controller.DefaultBillDataController;
import com.obdaTro.model.AddProfileModel;
import com.obdaTro.model.BillPayDataModel;
import com.galrovo.R;
import com.utils.SharedPref;
import com.utils.Utils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DefaultIVRSActivity extends AppCompatActivity implements View.OnClickListener {

    private Button mAddSubmit;
    private EditText mAddName;
    SharedPref mSharedPref;
    String mCustomerName,mCustomerAdd,mLocationCode;
    private EditText mDefaultIVRSInput;
    private DeafultAddProfileController mDeafultAddProfileController;
    private DefaultBillDataController mDefaultBillDataController;
    LinearLayout mLoaderLayout;
    private EditText mNameDefault;
    private LinearLayout mDefaultSuper;
    private TextInputLayout mIVRSInput;
    private ImageView mCloseWindow;
    TextView loadingWhat;
    AddProfileController mAddProfileController;
    TextView mAddIVRS;
    private ImageView mBannerImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_ivrs_popup);
        // SharedPref must exist before any click, because both submit paths and
        // formSubmitted(AddProfileModel) write through it.
        mSharedPref =new SharedPref(this);
        initializeVar();
    }

    private void initializeVar() {
        // Each getStringExtra returns null when the caller did not put that key; the key names are
        // used exactly as the caller must spell them.
        mCustomerName=getIntent().getStringExtra("CUSTOMER_NAME");
        mLocationCode=getIntent().getStringExtra("LOCAION_CODE");
        mCustomerAdd=getIntent().getStringExtra("CUSTOMER_ADD");
        getIntent().getStringExtra("IVRS");
        mAddSubmit=(Button)findViewById(R.id.add_submit);
        mAddSubmit.setOnClickListener(this);
        mLoaderLayout=(LinearLayout)findViewById(R.id.loader_layout);
        loadingWhat=(TextView)findViewById(R.id.loading_item) ;
        mDefaultIVRSInput=(EditText)findViewById(R.id.default_ivrs_input);
        mNameDefault=(EditText)findViewById(R.id.name_default);
        mDefaultSuper=(LinearLayout)findViewById(R.id.default_super);
        mCloseWindow=(ImageView)findViewById(R.id.close_window);
        mCloseWindow.setOnClickListener(this);
        // Every view touched by onClick, requestIVRSNo and formSubmitted is looked up here, so
        // initializeVar has to run after setContentView.
        mIVRSInput=(TextInputLayout)findViewById(R.id.ivrs_input);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so font attributes in the inflated layouts take
        // effect.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_submit:
                // The button text decides the step: before a successful fetch it is the layout's
                // original label and goes to requestIVRSNo; after formSubmitted(BillPayDataModel)
                // sets it to set_default, the same button saves the number instead.
                if(mAddSubmit.getText().toString().equals(getResources().getString(R.string.set_default))){

                    // Stores the text still held by mDefaultIVRSInput, which is the number that
                    // was fetched, even though that field is hidden by then.
                    mSharedPref.setStringData("DEFAULT_IVRS",mDefaultIVRSInput.getText().toString());
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result","ok");
                    setResult(Activity.RESULT_OK,returnIntent);
                    finish();
                    hideKeyBoard();

                }
                else {
                    requestIVRSNo();
                }
                break;
            case R.id.close_window:
                // Finishes without setResult, so the caller receives Activity.RESULT_CANCELED
                // rather than the "result" extra.
                finish();
                break;
        }
    }

    private void validateAndSubmit() {
        if (mAddName.getText().toString().isEmpty()&&mAddName.getText().toString().equalsIgnoreCase("")) {
            mAddName.setError(getResources().getString(R.string.field_empt));
        }
    }

    private void requestIVRSNo() {
        // Both tests are true only for a zero-length string, so input made only of spaces passes
        // and is sent to the controller.
        if (mDefaultIVRSInput.getText().toString().isEmpty()&&mDefaultIVRSInput.getText().toString().equalsIgnoreCase("")) {
            mDefaultIVRSInput.setError(getResources().getString(R.string.field_empt));
        }else{
            // With no network the fetch is skipped and only a toast appears; the input and button
            // stay as they were so the user can retry.
            if(Utils.isNetworkAvailable(this)) {
                hideKeyBoard();
                // A new controller is built for each request and given this activity.
                mDefaultBillDataController= new DefaultBillDataController(this);
                mDefaultBillDataController.getData(mDefaultIVRSInput.getText().toString());
            }else{
                Toast.makeText(DefaultIVRSActivity.this,"No internet connection.",Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void formSubmitted(AddProfileModel result) {
        // Only the exact message "Added To Account" counts as success; any other text, including
        // different casing, shows error_default.
        if(result.getMsg().equals("Added To Account")){
            mSharedPref.setStringData("DEFAULT_IVRS",mDefaultIVRSInput.getText().toString());
            Toast.makeText(DefaultIVRSActivity.this,getResources().getString(R.string.saved_as_default),Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(DefaultIVRSActivity.this,getResources().getString(R.string.error_default),Toast.LENGTH_LONG).show();
        }
        // RESULT_OK with result=ok is returned whether or not the save succeeded; the toast is the
        // only sign of which case happened.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result","ok");
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
        hideKeyBoard();
    }

    public void showProgressDialogue(String text) {
        try {
            TransitionManager.beginDelayedTransition(mDefaultSuper);
            mLoaderLayout.setVisibility(View.VISIBLE);
            // The label changes only for these two texts; any other text shows the loader with
            // whatever label it last had.
            if(text.equals(getResources().getString(R.string.fetching_detail))){
                loadingWhat.setText(text);
            }else if(text.equals("Adding Profile..")){
                loadingWhat.setText(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void hideProgressDialogue() {
        try {
            TransitionManager.beginDelayedTransition(mDefaultSuper);
            mLoaderLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideKeyBoard() {
        try{
            InputMethodManager inputManager = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can be null when no view has focus; the resulting exception is
            // swallowed and the keyboard is left as it is.
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }catch (Exception e){

        }
    }

    public void formSubmitted(BillPayDataModel response) {
        // Only this exact message is treated as a wrong number; every other message goes to the
        // success branch and uses response.getName().
        if(response.getMsgres().equals("Consumer Bill Record Not Found")){
            Toast.makeText(this,"Wrong IVRS",Toast.LENGTH_SHORT).show();
            mDefaultIVRSInput.setError("Enter valid IVRS number.");
        }else {
            Toast.makeText(this,"Bill Fetched",Toast.LENGTH_SHORT).show();
            mDefaultIVRSInput.setVisibility(View.GONE);
            mIVRSInput.setVisibility(View.GONE);
            mAddSubmit.setText(getResources().getString(R.string.set_default));
            mNameDefault.setText(response.getName());
            // The transition begins before the name field becomes visible so its appearance is
            // animated inside mDefaultSuper.
            TransitionManager.beginDelayedTransition(mDefaultSuper);
            mNameDefault.setVisibility(View.VISIBLE);
        }
    }
}
