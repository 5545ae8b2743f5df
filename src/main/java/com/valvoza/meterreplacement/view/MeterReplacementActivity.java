/*
 * Collects a meter replacement request for one consumer and submits it. The user first enters an
 * IVRS number and searches; consumerDetails stores the returned consumer record and shows it. The
 * user then fills in the reason, mobile and the month, year and purpose spinners.
 * validateAndSubmit combines the typed fields with that stored record and sends them through
 * MeterReplaceController, so a successful lookup must come before submitting. Outcomes come back
 * through processFailed, which re-enables the submit button, or formSubmitted, which opens the
 * success page, saves a local record and closes this screen.
 */
package com.valvoza.meterreplacement.view;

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
import com.valvoza.meterreplacement.controller.CommonDataFetchController;
import com.valvoza.meterreplacement.controller.GetCircleController;
import com.valvoza.meterreplacement.controller.GetDistributionCenterController;
import com.valvoza.meterreplacement.controller.GetDivisionController;
import com.valvoza.meterreplacement.controller.MeterReplaceController;
import com.valvoza.meterreplacement.model.MeterReplaceModel;
import com.valvoza.nametransfer.model.ConsumerDetailModel;
import com.valvoza.payment.view.SuccessPage;
import com.galrovo.R;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * One onClick handler serves the submit button, the menu icon and the IVRS search button, telling
 * them apart by view id.
 */
public class MeterReplacementActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * validateAndSubmit checks each spinner's displayed text against its prompt string, not the
     * mSelected* fields, to decide whether a choice was made.
     */
    private MaterialSpinner mSpinnerMonth, mSpinnerYear, mSpinnerPurpose;

    String mSelectedCircle, mSelectedDivision, mSelectedDC;
    /**
     * Written only by the spinner item-selected listeners. These are the values actually sent on
     * submit.
     */
    private String mSelectedMonth, mSelectedYear, mSelectedCPurpose;
    private ImageView menuIcon;

    private EditText mIVRSDetailAsk, mDiscMobile, mReason;

    private Button mIVRSSearchBtn, mSubmit;

    private GetDivisionController mGetDivisionController;
    private GetDistributionCenterController mGetDistributionCenterController;
    private GetCircleController mCircleController;

    private MeterReplaceController mMeterReplaceController;


    private DatabaseHandler2 dbHandler2;

    /**
     * mLoaderLayout is toggled by showDataLoad and hideDataLoad. The other two panels hold the
     * consumer details and are hidden whenever the IVRS text changes.
     */
    private LinearLayout mLoaderLayout, mShowDetailLayout, mMoreLayout;
    private TextView loadingWhat;

    TextView mNameShow, mIVRSShow, mAddressShow, mCircleShow, mDivisionShow, mDCShow;

    /**
     * Replaced by every lookup result, including not-found ones, and read field by field when the
     * form is submitted.
     */
    private ConsumerDetailModel mConsumerDetailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_meter_replacement);

        menuIcon = (ImageView) findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);

        // setStatusBarColor exists only from API 21, hence the version guard; older devices keep
        // the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        mLoaderLayout = (LinearLayout) findViewById(R.id.loader_layout);
        loadingWhat = (TextView) findViewById(R.id.loading_item);
        // These run before onResume, which relies on mSubmit having been bound by initializingUI.
        initializingUI();
        settingSpinners();
        initializeConsumerDetailLayout();

        // The help screen is launched over this form every time onCreate runs, including when the
        // activity is recreated, since savedInstanceState is not checked. The "MR" extra tells
        // that screen which help to show.
        Intent mHelpIntent = new Intent(this, HelpOnlineAppActivity.class);
        mHelpIntent.putExtra("APP_TYPE_HELP", "MR");
        startActivity(new Intent(mHelpIntent));
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

    }

    private void initializingUI() {
        mDiscMobile = (EditText) findViewById(R.id.mr_mobile);
        mReason = (EditText) findViewById(R.id.reason_mr);
        mSubmit = (Button) findViewById(R.id.submit_mr);

        mSubmit.setOnClickListener(this);
        // The button starts enabled; it is disabled only while a submission is in flight.
        mSubmit.setEnabled(true);
    }

    private void settingSpinners() {

        // The last item of each spinner is the prompt shown until a real choice is made
        final ArrayList<String> list = new ArrayList<>();
        list.add("JAN");
        list.add("FEB");
        list.add("MAR");
        list.add("APR");
        list.add("MAY");
        list.add("JUN");
        list.add("JUL");
        list.add("AUG");
        list.add("SEP");
        list.add("OCT");
        list.add("NOV");
        list.add("DEC");
        // The same string resource is compared against in validateAndSubmit, so the prompt text
        // and the check must use one resource.
        list.add(getResources().getString(R.string.selectmonth));
        mSpinnerMonth = (MaterialSpinner) findViewById(R.id.spinner_month_mr);
        mSpinnerMonth.setItems(list);
        // Starting on the last index shows the prompt, which validateAndSubmit treats as "nothing
        // chosen".
        mSpinnerMonth.setSelectedIndex(list.size() - 1);
        mSpinnerMonth.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerMonth.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                mSelectedMonth = item;
            }
        });

        final ArrayList<String> yearList = new ArrayList<>();

        // Ten years from 2010 to 2019 sit at indices 0 to 9, so the prompt lands at index 10,
        // which is the starting selection.
        yearList.add("2010");
        yearList.add("2011");
        yearList.add("2012");
        yearList.add("2013");
        yearList.add("2014");
        yearList.add("2015");
        yearList.add("2016");
        yearList.add("2017");
        yearList.add("2018");
        yearList.add("2019");
        yearList.add(getResources().getString(R.string.selectyear));

        mSpinnerYear = (MaterialSpinner) findViewById(R.id.spinner_year_mr);
        mSpinnerYear.setItems(yearList);
        mSpinnerYear.setSelectedIndex(yearList.size() - 1);
        mSpinnerYear.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerYear.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                mSelectedYear = item;
            }
        });

        final ArrayList<String> purposeList = new ArrayList<>();

        // Six purposes at indices 0 to 5. The prompt is at index 6.
        purposeList.add("Domestic Connection");
        purposeList.add("Industrial Connection");
        purposeList.add("Irrigation");
        purposeList.add("Non-Domestic Connection");
        purposeList.add("Street Light");
        purposeList.add("Water Works");
        purposeList.add(getResources().getString(R.string.selectpurpose));

        mSpinnerPurpose = (MaterialSpinner) findViewById(R.id.spinner_purpose_mr);
        mSpinnerPurpose.setItems(purposeList);
        mSpinnerPurpose.setSelectedIndex(purposeList.size() - 1);
        mSpinnerPurpose.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerPurpose.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                mSelectedCPurpose = item;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_mr:
                validateAndSubmit();
                break;
            case R.id.menuIcon:
                finish();
                break;
            case R.id.ivrs_search:
                // A blank IVRS shows an error on the field and sends nothing. Otherwise a new
                // fetch controller is built for each tap with this activity as its context.
                if (mIVRSDetailAsk.getText().toString().isEmpty() && mIVRSDetailAsk.getText().toString().equalsIgnoreCase("")) {
                    mIVRSDetailAsk.setError(getResources().getString(R.string.field_empt));
                } else {

                    CommonDataFetchController mCommonDataFetchController = new CommonDataFetchController(this);
                    mCommonDataFetchController.getData(mIVRSDetailAsk.getText().toString());
                }
                break;
        }

    }

    private void validateAndSubmit() {

        // The checks run in order: reason, then month, year and purpose. Only the first failing
        // one shows its message, and nothing is sent. For example, with a reason typed but the
        // month spinner untouched, its text still equals the selectmonth prompt, so only that
        // toast appears.
        if (mReason.getText().toString().isEmpty() && mReason.getText().toString().equalsIgnoreCase("")) {
            mReason.setError(getResources().getString(R.string.field_empt));
        } else if (mSpinnerMonth.getText().toString().equals(getResources().getString(R.string.selectmonth))) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectmonth), Toast.LENGTH_SHORT).show();
        } else if (mSpinnerYear.getText().toString().equals(getResources().getString(R.string.selectyear))) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectyear), Toast.LENGTH_SHORT).show();
        } else if (mSpinnerPurpose.getText().toString().equals(getResources().getString(R.string.selectpurpose))) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectpurpose), Toast.LENGTH_SHORT).show();
        } else {

            // Consumer fields come from the record stored by the last lookup. Only the mobile and
            // the reason come from what the user typed.
            String mName = mConsumerDetailModel.getName();
            String mAddress = mConsumerDetailModel.getAddress();
            String mLandMark = mConsumerDetailModel.getAddress();
            String mIVRS = mConsumerDetailModel.getIvrs();
            String mDisplayMobile = mDiscMobile.getText().toString();
            String mLoad = mConsumerDetailModel.getLoad();
            String mReplacementReason = mReason.getText().toString();
            // Month, year and purpose are taken from the listener-set fields, not from the spinner
            // text that was validated above.
            String mReplacementMonth = mSelectedMonth;
            String mReplacementYear = mSelectedYear;
            String mConnectionPurpose = mSelectedCPurpose;
            String mCircle = mConsumerDetailModel.getCircle();
            String mDiv = mConsumerDetailModel.getDivision();
            String mDC = mConsumerDetailModel.getDcname();


            // Without a network nothing is sent and the button stays enabled, so the user can
            // simply retry.
            if (Utils.isNetworkAvailable(this)) {
                mMeterReplaceController = new MeterReplaceController(this);
                // The arguments are positional strings; month, year and purpose come before load,
                // so this order must match the controller's parameter order.
                mMeterReplaceController.getData(mName, mAddress, mLandMark, mIVRS, mDisplayMobile, mReplacementMonth, mReplacementYear, mConnectionPurpose, mLoad, mCircle, mDiv, mDC, mReplacementReason);
                try {
                    // Disabling the button after sending stops repeat taps from posting the same
                    // request twice. onResume turns it back on when the activity returns to the
                    // foreground, and processFailed when the submission fails.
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

    private void fetchingDivisionListApi(String mSelectedCircle) {
        mGetDivisionController = new GetDivisionController(this);
        mGetDivisionController.getData(mSelectedCircle);
    }

    private void fetchingDistributionListApi(String mSelectedCircle, String mSelectedDivision) {
        mGetDistributionCenterController = new GetDistributionCenterController(this);
        mGetDistributionCenterController.getData(mSelectedCircle, mSelectedDivision);
    }

    /**
     * Swallows and logs any exception from hiding the dialog. hideProgressDialog below lets such
     * an exception propagate to the caller.
     */
    public void hideProgressDialogue() {
        try {
            Utils.hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgressDialog() {
        Utils.hideProgressDialog();
    }

    public void showProgressDialogue(String mMessage) {
        Utils.showProgressDialog(this, mMessage);
    }

    /**
     * Turns the submit button back on, undoing the disable in validateAndSubmit, so the user can
     * resend.
     */
    public void processFailed() {
        mSubmit.setEnabled(true);
        Toast.makeText(getApplicationContext(), "Unable to process the form.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs after a successful submission. It passes the returned application id to the success
     * page, with an empty ENCDATA and SHOW_PAY "No", then saves a local record of the request.
     */
    public void formSubmitted(MeterReplaceModel mMeterReplaceModel) {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.submitted), Toast.LENGTH_SHORT).show();

        Intent mIntent = new Intent(getApplicationContext(), SuccessPage.class);

        String mApplicationId = mMeterReplaceModel.getAppid();

        mIntent.putExtra("APP_ID", mApplicationId);

        mIntent.putExtra("ENCDATA", "");
        mIntent.putExtra("SHOW_PAY", "No");

        startActivity(mIntent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

        Calendar calendar = Calendar.getInstance();
        System.out.println("Current time => " + calendar.getTime());
        // The pattern gives a two-digit day, the short month name in the default locale and a
        // four-digit year, joined by hyphens.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(calendar.getTime());
        dbHandler2 = new DatabaseHandler2(this);
        // The local record stores the application id with the type "MT/MR", the formatted date and
        // "0" as its last field.
        dbHandler2.Add_Contact(new RecordModel(mApplicationId, "MT/MR", formattedDate, "0"));
        Toast.makeText(getApplicationContext(), "Data Inserted Successfully.", Toast.LENGTH_SHORT).show();

        // Finishing here takes the form off the back stack, so going back from the success page
        // does not return to this filled-in form.
        finish();
    }

    @Override
    protected void onResume() {
        try {
            mSubmit.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();

    }

    /**
     * The message is placed between two string resources, joined as prefix, space, msg, a full
     * stop, then the suffix.
     */
    public void showError(String msg) {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_circle1) + " " + msg + ". " + getResources().getString(R.string.no_circle2), Toast.LENGTH_LONG).show();

    }

    /**
     * The label is "Loading " plus the item, so an item of "circles" shows "Loading circles".
     */
    public void showDataLoad(String item) {
        mLoaderLayout.setVisibility(View.VISIBLE);
        loadingWhat.setText("Loading " + item);
    }

    public void hideDataLoad() {
        mLoaderLayout.setVisibility(View.GONE);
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
                // Any edit to the IVRS hides both detail panels, so details from an earlier lookup
                // are not shown beside a different number.
                mShowDetailLayout.setVisibility(View.GONE);
                mMoreLayout.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The record is stored before the found flag is checked, so even a not-found result replaces
     * the previous one.
     */
    public void consumerDetails(ConsumerDetailModel mConsumerDetail) {
        mConsumerDetailModel = mConsumerDetail;
        if (mConsumerDetailModel.getFoundflag()) {
            hideKeyBoard();
            // The panel is hidden while its text views are refilled and shown again at the end,
            // together with the extra-fields panel.
            mShowDetailLayout.setVisibility(View.GONE);
            mNameShow.setText(mConsumerDetailModel.getName());
            mIVRSShow.setText(mConsumerDetailModel.getIvrs());
            mAddressShow.setText(mConsumerDetailModel.getAddress());
            mCircleShow.setText(mConsumerDetailModel.getCircle());
            mDivisionShow.setText(mConsumerDetailModel.getDivision());
            mDCShow.setText(mConsumerDetailModel.getDcname());
            mMoreLayout.setVisibility(View.VISIBLE);
            mShowDetailLayout.setVisibility(View.VISIBLE);
        } else {
            mShowDetailLayout.setVisibility(View.GONE);
            mMoreLayout.setVisibility(View.GONE);
            mShowDetailLayout.setVisibility(View.GONE);
            Toast.makeText(this, "No record found for this ivrs.", Toast.LENGTH_SHORT).show();
        }

    }

    private void hideKeyBoard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus. The resulting exception is
            // caught and ignored, so the keyboard is simply left as it is.
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before the activity uses it, so Calligraphy can apply its
        // fonts to every view inflated here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
