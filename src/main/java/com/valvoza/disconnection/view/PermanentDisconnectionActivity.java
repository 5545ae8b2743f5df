/*
 * Collects a permanent disconnection request. The user first searches a consumer by IVRS number,
 * then enters a mobile number, month, year and reason, and submits. Controllers call back into its
 * public methods. consumerDetails stores the found consumer and fills the detail views, and the
 * progress methods wrap the send. formSubmitted opens the success page and records the application
 * locally, and processFailed enables submit again. The stored consumer model is the shared state:
 * editing the IVRS field clears it, and validateAndSubmit will not send without one whose found
 * flag is set.
 */
package com.valvoza.disconnection.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.com.valvoza.db.DatabaseHandler2;
import com.com.valvoza.db.RecordModel;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.pelvitix.HelpOnlineAppActivity;
import com.valvoza.disconnection.controller.CommonDataFetchController;
import com.valvoza.disconnection.controller.GetCircleController;
import com.valvoza.disconnection.controller.GetDistributionCenterController;
import com.valvoza.disconnection.controller.GetDivisionController;
import com.valvoza.disconnection.controller.PDController;
import com.valvoza.disconnection.model.PDModel;
import com.valvoza.nametransfer.model.ConsumerDetailModel;
import com.valvoza.payment.view.SuccessPage;
import com.galrovo.R;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PermanentDisconnectionActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView menuIcon;
    private Button mSubmit;

    //Spinner Variables
    private MaterialSpinner mSpinnerMonth,mSpinnerYear;
    /**
     * Set only by the spinner listeners and null until the user picks an item. Validation checks
     * the spinner text rather than these fields.
     */
    String mSelectedMonth,mSelectedYear;

    private EditText mEmailAkn;
    EditText mDiscMobile,mReason;

    /**
     * Created in formSubmitted to add the local record of a submitted application.
     */
    private DatabaseHandler2 dbHandler2;
    private LinearLayout mLoaderLayout,mMoreLayout,mShowDetailLayout;

    private PDController mPDController;

    private GetCircleController mCircleController;
    private GetDivisionController mGetDivisionController;
    private GetDistributionCenterController mGetDistributionCenterController;

    private TextView loadingWhat;
    private EditText mIVRSDetailAsk;
    TextView mNameShow,mIVRSShow,mAddressShow,mCircleShow,mDivisionShow,mDCShow;
    private Button mIVRSSearchBtn;
    /**
     * Null until a search returns. It is also set when no consumer was found, so checks must read
     * getFoundflag as well.
     */
    private ConsumerDetailModel mConsumerDetailModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permanet_disconnection);
        menuIcon = (ImageView) findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);
        // Status bar colouring needs API 21 or later, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        mLoaderLayout = (LinearLayout) findViewById(R.id.loader_layout);
        loadingWhat = (TextView) findViewById(R.id.loading_item);
        initializingUI();
        settingSpinners();
        initializeConsumerDetailLayout();
        // A help screen for the PD application type is opened right after setup, so it appears
        // above this one as soon as the screen is created.
        Intent helpIntent = new Intent(PermanentDisconnectionActivity.this, HelpOnlineAppActivity.class);
        helpIntent.putExtra("APP_TYPE_HELP","PD");
        startActivity(new Intent(helpIntent));
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    private void initializeConsumerDetailLayout() {
        mIVRSDetailAsk = (EditText) findViewById(R.id.ivrsfordetail);

        mNameShow = (TextView) findViewById(R.id.name_detail);
        mIVRSShow = (TextView) findViewById(R.id.ivrs_detail);
        mAddressShow = (TextView) findViewById(R.id.address_detail);
        mCircleShow = (TextView) findViewById(R.id.circle_detail);
        mDivisionShow = (TextView) findViewById(R.id.division_detail);
        mDCShow = (TextView) findViewById(R.id.dc_detail);

        mIVRSSearchBtn = (Button) findViewById(R.id.ivrs_search);
        mIVRSSearchBtn.setOnClickListener(this);
        mShowDetailLayout = (LinearLayout) findViewById(R.id.show_detail_layout);
        mMoreLayout = (LinearLayout) findViewById(R.id.more_Layout);
        mIVRSDetailAsk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing the IVRS number hides both detail layouts and drops the last fetched
                // consumer, so a submit needs a new search.
                mConsumerDetailModel = null;
                mShowDetailLayout.setVisibility(View.GONE);
                mMoreLayout.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    private void initializingUI() {
        mDiscMobile = (EditText) findViewById(R.id.pd_mobile);
        mReason = (EditText) findViewById(R.id.pd_reason);
        mSubmit = (Button) findViewById(R.id.pd_submit);
        mSubmit.setOnClickListener(this);
        // Submit starts enabled. It is disabled after a send and enabled again in onResume or when
        // the send fails.
        mSubmit.setEnabled(true);
    }


    private void settingSpinners() {
        ArrayList<String> monthList = new ArrayList<String>();
        monthList.add("JAN");   monthList.add("FEB");   monthList.add("MAR");   monthList.add("APR");
        monthList.add("MAY");   monthList.add("JUN");   monthList.add("JUL");   monthList.add("AUG");
        monthList.add("SEP");   monthList.add("OCT");   monthList.add("NOV");   monthList.add("DEC");
        // The hint text is appended after the twelve months and selected below, so the spinner
        // starts on it. validateAndSubmit treats that text as no choice made.
        monthList.add(getResources().getString(R.string.selectmonth));
        mSpinnerMonth = (MaterialSpinner)findViewById(R.id.spinner_month_pd);
        mSpinnerMonth.setItems(monthList);
        // size() - 1 is 12 here, which is the hint's position.
        mSpinnerMonth.setSelectedIndex(monthList.size() - 1);
        mSpinnerMonth.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerMonth.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, String month) {
                mSelectedMonth = month;
            }
        });

        ArrayList<String> yearList = new ArrayList<String>();
        yearList.add("2010");   yearList.add("2011");   yearList.add("2012");   yearList.add("2013");
        yearList.add("2014");   yearList.add("2015");   yearList.add("2016");   yearList.add("2017");
        yearList.add("2018");   yearList.add("2019");
        // Same hint scheme as the months: ten years from 2010 to 2019, then the hint at index 10,
        // which starts selected.
        yearList.add(getResources().getString(R.string.selectyear));
        mSpinnerYear = (MaterialSpinner)findViewById(R.id.spinner_year_pd);
        mSpinnerYear.setItems(yearList);
        mSpinnerYear.setSelectedIndex(yearList.size() - 1);
        mSpinnerYear.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerYear.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, String year) {
                mSelectedYear = year;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The menu icon closes the screen rather than opening a menu.
            case R.id.menuIcon:
                finish();
                break;
            case R.id.pd_submit:
                validateAndSubmit();
                break;
            case R.id.ivrs_search:
                // Both tests reject only an empty string, so a value of spaces passes and is sent
                // as the IVRS number. Each tap makes a new controller, so repeated taps queue
                // separate lookups.
                if (!mIVRSDetailAsk.getText().toString().isEmpty() && !mIVRSDetailAsk.getText().toString().equalsIgnoreCase("")) {
                    CommonDataFetchController commonController = new CommonDataFetchController(this);
                    commonController.getData(mIVRSDetailAsk.getText().toString());
                }else {
                    mIVRSDetailAsk.setError(getResources().getString(R.string.field_empt));
                }
                break;
        }

    }

    private void validateAndSubmit() {
        // Checks run in a fixed order and stop at the first failure, so each tap shows one error:
        // mobile, then month, year, reason, and last the consumer lookup.
        if(mDiscMobile.getText().toString().isEmpty()&&mDiscMobile.getText().toString().equalsIgnoreCase("")){
            mDiscMobile.setError(getResources().getString(R.string.field_empt));
        }else if (mSpinnerMonth.getText().toString().equals(getResources().getString(R.string.selectmonth))) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectmonth), Toast.LENGTH_SHORT).show();
        }else if (mSpinnerYear.getText().toString().equals(getResources().getString(R.string.selectyear))) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectyear), Toast.LENGTH_SHORT).show();
        }else if(mReason.getText().toString().isEmpty()&&mReason.getText().toString().equalsIgnoreCase("")){
            mReason.setError(getResources().getString(R.string.field_empt));
        }else if(mConsumerDetailModel == null || !mConsumerDetailModel.getFoundflag()){
            // consumer details must be found by IVRS before submitting
            mIVRSDetailAsk.setError(getResources().getString(R.string.field_empt));
        } else{
            // Name, address, IVRS, load, purpose and the three location values come from the
            // fetched consumer. Only mobile, month, year and reason are typed by the user.
            String name = mConsumerDetailModel.getName();
            String address = mConsumerDetailModel.getAddress();
            String permanentAddress = mConsumerDetailModel.getAddress();
            String ivrs = mConsumerDetailModel.getIvrs();
            String mobile = mDiscMobile.getText().toString();

            String load = mConsumerDetailModel.getLoad();
            // Month and year come from the values recorded by the spinner listeners.
            String month = mSelectedMonth;
            String year = mSelectedYear;
            String purpose = mConsumerDetailModel.getPurpose();
            String circle = mConsumerDetailModel.getCircle();
            String division = mConsumerDetailModel.getDivision();
            String dc = mConsumerDetailModel.getDcname();
            String reason = mReason.getText().toString();

            // With no network, no request is made and submit stays enabled.
            if (Utils.isNetworkAvailable(this)) {
                mPDController = new PDController(this);
                mPDController.getData(name,address,permanentAddress,ivrs,mobile,month,year,purpose,load,circle,division,dc,reason);
                try {
                    // The button is disabled only after the request is queued. This blocks repeat
                    // taps until onResume, a failed send or finish.
                    mSubmit.setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "No internet connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void fetchingCircleListApi() {
        mCircleController = new GetCircleController(this);
        mCircleController.getData();
    }

    private void fetchingDivisionListApi(String circle) {
        mGetDivisionController = new GetDivisionController(this);
        mGetDivisionController.getData(circle);
    }

    private void fetchingDistributionListApi(String circle,String division) {
        mGetDistributionCenterController = new GetDistributionCenterController(this);
        mGetDistributionCenterController.getData(circle,division);
    }

    /**
     * If showing the dialog with this activity throws, the call is repeated with the application
     * context. An exception from that second attempt is not caught here.
     */
    public void showProgressDialogue(String msg){
        try{
            Utils.showProgressDialog(PermanentDisconnectionActivity.this,msg);
        }catch (Exception e){
            Utils.showProgressDialog(getApplicationContext(),msg);
            e.printStackTrace();
        }
    }

    /**
     * Any exception from Utils.hideProgressDialog is printed and ignored, so the controllers can
     * call this on every outcome.
     */
    public void hideProgressDialogue(){
        try{
            Utils.hideProgressDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs on a successful submit. It opens SuccessPage with the returned application id, an empty
     * ENCDATA and SHOW_PAY set to No, saves a local record, then finishes so that going back skips
     * this form.
     */
    public void formSubmitted(PDModel mPDModel) {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.submitted), Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(getApplicationContext(), SuccessPage.class);
        String appId = mPDModel.getAppid();
        intent.putExtra("APP_ID",appId);
        intent.putExtra("ENCDATA", "");
        intent.putExtra("SHOW_PAY", "No");
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);


        // The record holds the application id, the type PD, today's date as day, short month name
        // and four-digit year, and the status string 0.
        Calendar instance = Calendar.getInstance();
        System.out.println("Current time => " + instance.getTime());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = dateFormat.format(instance.getTime());
        dbHandler2 = new DatabaseHandler2(this);
        dbHandler2.Add_Contact(new RecordModel(appId,"PD",formattedDate,"0"));
        Toast.makeText(getApplicationContext(), "Data Inserted Successfully.", Toast.LENGTH_SHORT).show();

        // Finishing comes last, so the record is written before the screen closes; SuccessPage was
        // already started above.
        finish();
    }
    /**
     * Enabling submit again lets the user retry the same form without entering it again.
     */
    public void processFailed() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.unable_submit), Toast.LENGTH_SHORT).show();
        mSubmit.setEnabled(true);
    }
    @Override
    protected void onResume() {
        try {
            // onResume runs after onCreate and on every return to this screen, for example back
            // from the help page, so submit is enabled again at those points.
            mSubmit.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    public void showError(String what){
        Toast.makeText(getApplicationContext(),getResources().getString(R.string.no_circle1)+" "+what+". "+getResources().getString(R.string.no_circle2),Toast.LENGTH_LONG).show();
    }
    /**
     * All list loads share one loader layout, so when loads overlap, the first to finish hides it
     * for all of them.
     */
    public void showDataLoad(String what){
        mLoaderLayout.setVisibility(View.VISIBLE);
        loadingWhat.setText("Loading "+what);
    }

    public void hideDataLoad(){
        mLoaderLayout.setVisibility(View.GONE);
    }

    /**
     * The model is stored before its found flag is checked, so a not-found result still replaces
     * an earlier consumer and blocks submit.
     */
    public void consumerDetails(ConsumerDetailModel mConsumerDetailModel) {
        this.mConsumerDetailModel = mConsumerDetailModel;

        if(this.mConsumerDetailModel.getFoundflag()){
            // The detail layout is hidden while the texts are filled, then both layouts are shown
            // together.
            hideKeyBoard();
            mShowDetailLayout.setVisibility(View.GONE);
            mNameShow.setText(this.mConsumerDetailModel.getName());
            mIVRSShow.setText(mConsumerDetailModel.getIvrs());
            mAddressShow.setText(mConsumerDetailModel.getAddress());
            mCircleShow.setText(mConsumerDetailModel.getCircle());
            mDivisionShow.setText(mConsumerDetailModel.getDivision());
            mDCShow.setText(mConsumerDetailModel.getDcname());
            mMoreLayout.setVisibility(View.VISIBLE);
            mShowDetailLayout.setVisibility(View.VISIBLE);
        }else {
            mShowDetailLayout.setVisibility(View.GONE);
            mMoreLayout.setVisibility(View.GONE);
            mShowDetailLayout.setVisibility(View.GONE);
            Toast.makeText(PermanentDisconnectionActivity.this,"No record found for this ivrs.",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * getCurrentFocus() returns null when no view has focus. The exception that follows is caught
     * and ignored, and the keyboard stays as it is.
     */
    private void hideKeyBoard() {
        try{
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }catch (Exception e){

        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its font settings apply to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
