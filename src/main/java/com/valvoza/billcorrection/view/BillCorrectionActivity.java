/*
 * Hosts the bill correction form. The user first enters a number and taps search, which runs
 * CommonDataFetchController. consumerDetails then stores the returned record and reveals the
 * detail and form layouts. Submit checks the email, mobile and reason fields, then sends the
 * stored record plus those three values through BillCorrectionController, disabling the button
 * until processFailed or onResume turns it back on. On success, formSubmittedBillCorrection opens
 * the success page, saves the application id locally and closes this screen. The controllers
 * report back only through the public show, hide and result methods here.
 */
package com.valvoza.billcorrection.view;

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
import com.valvoza.billcorrection.controller.BillCorrectionController;
import com.valvoza.billcorrection.controller.CommonDataFetchController;
import com.valvoza.billcorrection.controller.GetCircleController;
import com.valvoza.billcorrection.controller.GetDistributionCenterController;
import com.valvoza.billcorrection.controller.GetDivisionController;
import com.valvoza.billcorrection.model.BillCorrectionModel;
import com.valvoza.nametransfer.model.ConsumerDetailModel;
import com.valvoza.payment.view.SuccessPage;
import com.galrovo.R;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BillCorrectionActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView menuIcon;
    Utils mUtils;
    EditText mBT_mobile, mBT_reason;
    private EditText mEmailAkn;
    private Button mSubmit;
    BillCorrectionController mBillCorrectionController;
    String consumer_name, address, landmark, service_no, mobile_no, email, sanctioned_load, reason;
    private TextView loadingWhat;
    private LinearLayout mLoaderLayout;

    /**
     * Record from the last lookup. It stays null until consumerDetails first runs, and every later
     * lookup replaces it, including lookups whose record was not found.
     */
    private ConsumerDetailModel mConsumerDetailModel;

    private MaterialSpinner mSpinnerCircle, mSpinnerDivision, mSpinnerDistribution, mSpinnerPurpose;
    public GetCircleController mCircleController;
    public GetDivisionController mGetDivisionController;
    public GetDistributionCenterController mGetDistributionCenterController;

    String mSelectedCPurpose,mSelectedCircle, mSelectedDivision, mSelectedDC;

    private MaterialSpinner mBCSpinnerMonth, mBCSpinnerYear;
    /**
     * mSelectedMonth and mSelectedYear are assigned only by the spinner listeners set in
     * settingSpinners.
     */
    String mSelectedMonth, mSelectedYear, mSelectedConnectionType;
    private DatabaseHandler2 dbHandler2;

    private Button mIVRSSearchBtn;
    private EditText mIVRSDetailAsk;

    TextView mNameShow, mIVRSShow, mAddressShow, mCircleShow, mDivisionShow, mDCShow;
    private LinearLayout mShowDetailLayout, mMoreLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first, because every findViewById below and in the initialize
        // methods reads from this layout.
        setContentView(R.layout.activity_bill_correction);

        menuIcon = (ImageView) findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);

        // setStatusBarColor exists only from API 21, hence the version check. Older devices keep
        // the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        mLoaderLayout = (LinearLayout) findViewById(R.id.loader_layout);
        loadingWhat = (TextView) findViewById(R.id.loading_item);

        initializeVariables();
        settingSpinners();
        mUtils = new Utils(getApplicationContext());
        initializeConsumerDetailLayout();

        // Every time this screen is created it opens the help screen on top of it, with
        // APP_TYPE_HELP set to "BC" and a slide-in animation.
        Intent  intent = new Intent(BillCorrectionActivity.this, HelpOnlineAppActivity.class);
        intent.putExtra("APP_TYPE_HELP", "BC");
        startActivity(new Intent(intent));
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Binds the search field, the read-only detail texts and the two layouts that consumerDetails
     * reveals. The search button is routed to onClick.
     */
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

        // Any edit to the number hides the shown details and the form, so details never stay
        // visible next to a different number. The stored record itself is left as it is.
        mIVRSDetailAsk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mShowDetailLayout.setVisibility(View.GONE);
                mMoreLayout.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void fetchingCircleListApi() {
        mCircleController = new GetCircleController(this);
        mCircleController.getData();
    }

    private void fetchingDivisionListApi(String circle) {
        mGetDivisionController = new GetDivisionController(this);
        mGetDivisionController.getData(circle);
    }

    private void fetchingDistributionListApi(String circle, String division) {
        mGetDistributionCenterController = new GetDistributionCenterController(this);
        mGetDistributionCenterController.getData(circle, division);
    }

    private void initializeVariables() {
        mBT_mobile = (EditText) findViewById(R.id.bt_mobile);
        mBT_reason = (EditText) findViewById(R.id.bt_reason);
        mEmailAkn = (EditText) findViewById(R.id.bt_email);
        mSubmit = (Button) findViewById(R.id.bt_submit);
        // Submit starts enabled and is disabled only after a request has been sent.
        mSubmit.setEnabled(true);

        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the submit button, the menu icon and the search button, chosen by
        // view id.
        switch (v.getId()) {
            case R.id.bt_submit:
                fetchingDataFromFields();
                break;
            case R.id.menuIcon:
                finish();
                break;
            case R.id.ivrs_search:
                // Only a non-empty entry starts a lookup, and the text is sent exactly as typed.
                // An empty entry instead puts the field_empt error on the field.
                if (!mIVRSDetailAsk.getText().toString().isEmpty() && !mIVRSDetailAsk.getText().toString().equalsIgnoreCase("")) {
                    CommonDataFetchController commonController = new CommonDataFetchController(this);
                    commonController.getData(mIVRSDetailAsk.getText().toString());
                } else {
                    mIVRSDetailAsk.setError(getResources().getString(R.string.field_empt));
                }
                break;
        }
    }

    private void fetchingDataFromFields() {
        // Fields are checked in the order email, mobile, reason. Only the first empty one gets an
        // error and nothing is sent, while a field holding only spaces passes.
        if (mEmailAkn.getText().toString().isEmpty() && mEmailAkn.getText().toString().equalsIgnoreCase("")) {
            mEmailAkn.setError(getResources().getString(R.string.field_empt));
        } else if (mBT_mobile.getText().toString().isEmpty() && mBT_mobile.getText().toString().equalsIgnoreCase("")) {
            mBT_mobile.setError(getResources().getString(R.string.field_empt));
        } else if (mBT_reason.getText().toString().isEmpty() && mBT_reason.getText().toString().equalsIgnoreCase("")) {
            mBT_reason.setError(getResources().getString(R.string.field_empt));
        }  else {

            // These values come from the record stored by consumerDetails, so a lookup must have
            // completed before this branch runs.
            consumer_name = mConsumerDetailModel.getName();
            address = mConsumerDetailModel.getAddress();
            landmark = mConsumerDetailModel.getAddress();
            service_no = mConsumerDetailModel.getIvrs();
            mobile_no = mBT_mobile.getText().toString();
            email = mEmailAkn.getText().toString();
            sanctioned_load = mConsumerDetailModel.getLoad();
            reason = mBT_reason.getText().toString();

            // Without a network, only a toast appears, no controller is created and the submit
            // button stays enabled.
            if (Utils.isNetworkAvailable(this)) {
                mBillCorrectionController = new BillCorrectionController(this);
                mBillCorrectionController.getData(mConsumerDetailModel.getName(), mConsumerDetailModel.getDccode(),
                        mConsumerDetailModel.getIvrs(),mConsumerDetailModel.getGrno(),
                        mConsumerDetailModel.getRdno(),mConsumerDetailModel.getAddress(),mobile_no,
                        mConsumerDetailModel.getCurbillamt(),reason,mConsumerDetailModel.getDcname(),
                        mConsumerDetailModel.getDivision(),mConsumerDetailModel.getCircle(),
                        mConsumerDetailModel.getRegion(), mConsumerDetailModel.getConsno(), email);

                // The button is disabled right after the request is enqueued, so further taps send
                // nothing while it stays off. processFailed or onResume enable it again.
                try {
                    mSubmit.setEnabled(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else {
                Toast.makeText(getApplicationContext(), "No internet connection.",Toast.LENGTH_SHORT).show();
            }
        }
    }

    //Setting the Month/Year Spinner
    public void settingSpinners() {
        // The hint string is added after the twelve months and selected at start, so index
        // size()-1 = 12 shows it until the user picks a month.
        final List<String> dataMonth = new ArrayList<>();
        dataMonth.add("JAN");
        dataMonth.add("FEB");
        dataMonth.add("MAR");
        dataMonth.add("APR");
        dataMonth.add("MAY");
        dataMonth.add("JUN");
        dataMonth.add("JUL");
        dataMonth.add("AUG");
        dataMonth.add("SEP");
        dataMonth.add("OCT");
        dataMonth.add("NOV");
        dataMonth.add("DEC");
        dataMonth.add(getResources().getString(R.string.selectmonth)); //Hint

        mBCSpinnerMonth = (MaterialSpinner) findViewById(R.id.bc_spinner_month);

        mBCSpinnerMonth.setItems(dataMonth);
        mBCSpinnerMonth.setSelectedIndex(dataMonth.size() - 1);
        mBCSpinnerMonth.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mBCSpinnerMonth.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Stores the shown text, for example "MAR", not the position.
                BillCorrectionActivity.this.mSelectedMonth = item;

            }
        });

        // Ten years plus the hint make eleven items, so size()-1 = 10 selects the hint at start.
        final List<String> dataYear = new ArrayList<>();
        dataYear.add("2010");
        dataYear.add("2011");
        dataYear.add("2012");
        dataYear.add("2013");
        dataYear.add("2014");
        dataYear.add("2015");
        dataYear.add("2016");
        dataYear.add("2017");
        dataYear.add("2018");
        dataYear.add("2019");
        dataYear.add(getResources().getString(R.string.selectyear));//Hint

        mBCSpinnerYear = (MaterialSpinner) findViewById(R.id.bc_spinner_year);
        mBCSpinnerYear.setItems(dataYear);
        mBCSpinnerYear.setSelectedIndex(dataYear.size() - 1);
        mBCSpinnerYear.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mBCSpinnerYear.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                BillCorrectionActivity.this.mSelectedYear = item;
            }
        });

    }

    /**
     * Called by BillCorrectionController on a successful reply. It opens SuccessPage with the
     * application id, the service message and SHOW_PAY set to "No", saves the id locally, then
     * finishes, which removes the submitted form from the back stack.
     */
    public void formSubmittedBillCorrection(BillCorrectionModel billCorrectionModel) {
        Intent intent = new Intent(getApplicationContext(),SuccessPage.class);
        String appId = billCorrectionModel.getAppid();
        String msg = billCorrectionModel.getMsgres();
        intent.putExtra("APP_ID",appId);
        intent.putExtra("MESSAGE", msg);
        intent.putExtra("SHOW_PAY", "No");
        startActivity(intent);
        Toast.makeText(getApplicationContext(), "Bill Correction Form Submitted", Toast.LENGTH_SHORT).show();
        addingToDatabase(appId);
        finish();
    }

    /**
     * Saves one local record: the application id, the type "BC" and today's date in the pattern
     * dd-MMM-yyyy, meaning a two-digit day, a short month name in the default locale and a
     * four-digit year. Each call creates a new DatabaseHandler2.
     */
    private void addingToDatabase(String appId) {
         /*Date of Service Taken*/
        String formattedDate = null;
        Calendar calendarNow = Calendar.getInstance();
        System.out.println("Current time => " + calendarNow.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        formattedDate = sdf.format(calendarNow.getTime());
        dbHandler2 = new DatabaseHandler2(this);
        dbHandler2.Add_Contact(new RecordModel(appId, "BC", formattedDate, "0"));
        Toast.makeText(getApplicationContext(), "Data Inserted Successfully.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Wrappers called by the controllers. The dialog itself is handled by static methods of Utils.
     */
    public void hideProgressDialog() {
        Utils.hideProgressDialog();
    }
    public void showProgressDialogue(String message) {
        Utils.showProgressDialog(this, message);
    }
    /**
     * Called for error statuses and failed requests alike. It shows a toast and re-enables submit
     * so the user can try again.
     */
    public void processFailed() {
        Toast.makeText(getApplicationContext(), "Unable to process the form.",Toast.LENGTH_SHORT).show();
        mSubmit.setEnabled(true);
    }
    /**
     * Any exception, such as a null result from getCurrentFocus when no view has focus, is
     * ignored, so the caller continues either way.
     */
    private void hideKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            ;
        }

    }

    /**
     * Re-enables submit each time the screen comes to the foreground, for example when the help
     * screen opened in onCreate closes. This happens even while a submission is still pending. The
     * try block keeps an exception from skipping super.onResume.
     */
    @Override
    protected void onResume() {
        try {
            mSubmit.setEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Builds the toast from two string resources around the label. For example, "DC" gives
     * no_circle1 text, a space, "DC. ", then no_circle2 text.
     */
    public void showError(String whichDataPull) {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_circle1) +
                        " " + whichDataPull + ". " + getResources().getString(R.string.no_circle2)
                , Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the loader panel with text such as "Loading Circle". hideDataLoad hides the panel but
     * leaves the text as it is.
     */
    public void showDataLoad(String whatToLoad) {
        mLoaderLayout.setVisibility(View.VISIBLE);
        loadingWhat.setText("Loading " + whatToLoad);
    }

    public void hideDataLoad() {
        mLoaderLayout.setVisibility(View.GONE);

    }

    /**
     * Called by CommonDataFetchController on a successful lookup. The record is stored before the
     * found flag is checked, so a not-found reply also replaces the record used by submit. When
     * the record is found, the keyboard is hidden, the texts are filled while the detail layout is
     * hidden, and then the form and details are shown. Otherwise both stay hidden and a toast
     * reports that no record exists.
     */
    public void consumerDetails(ConsumerDetailModel consumerDetailModel) {
        mConsumerDetailModel = consumerDetailModel;
        Boolean record = consumerDetailModel.getFoundflag();
        if (record) {
            hideKeyBoard();
            mShowDetailLayout.setVisibility(View.GONE);
            mNameShow.setText(consumerDetailModel.getName());
            mIVRSShow.setText(consumerDetailModel.getIvrs());
            mAddressShow.setText(consumerDetailModel.getAddress());
            mCircleShow.setText(consumerDetailModel.getCircle());
            mDivisionShow.setText(consumerDetailModel.getDivision());
            mDCShow.setText(consumerDetailModel.getDcname());
            mMoreLayout.setVisibility(View.VISIBLE);
            mShowDetailLayout.setVisibility(View.VISIBLE);
        }
        else {
            mShowDetailLayout.setVisibility(View.GONE);
            mMoreLayout.setVisibility(View.GONE);
            mShowDetailLayout.setVisibility(View.GONE);
            Toast.makeText(BillCorrectionActivity.this, "No record found for this ivrs.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its font settings apply to views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
