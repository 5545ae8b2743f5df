/*
 * Looks up a consumer record by a typed number, shows its billing details, and then hands a
 * current meter reading plus the device location to MonthlyImageUploadActivity. onCreateView wires
 * the views, asks for fine location permission and builds a Google API client; the client connects
 * in onStart and disconnects in onStop, and onConnected stores the last known coordinates. The
 * fetch button passes the typed number to a new BillFetchController. formSubmitted receives a
 * BillDetailModel, keeps it and fills the detail fields. The submit button reads that kept model,
 * the typed reading and the stored coordinates, so a successful formSubmitted call and a location
 * fix must both come before it.
 */
package com.dordetor.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.com.valvoza.db.DatabaseHandler2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.ralrolin.controller.BillDataController;
import com.dordetor.controller.BillFetchController;
import com.dordetor.model.BillDetailModel;
import com.obdaTro.model.BillPayDataModel;
import com.valvoza.payment.view.WebViewPayment;
import com.galrovo.MainActivity;
import com.galrovo.R;
import com.utils.Encryption;
import com.utils.GPSTracker;
import com.utils.SharedPref;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own click listener and as the callback target for the Google API client's connection
 * and failure events.
 */
public class MonthlyReadingFragment extends Fragment implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private EditText mAddress, mMob, mName, mMeterReading, consumer_number, rd_number;
    private EditText mLastBillMonth, mBillAmt, mIVRS, mGroupNo,
            mBillMonth, mTransID, location_code, mServiceNo, gr_number, mLastBillAmt;
    private EditText mLastReadingDate;
    private EditText mIVRSAsk;
    private BillDataController mBillDataController;
    private BillPayDataModel mBillModel;
    private BillFetchController mBillFetchController;
    private BillDetailModel mFetchedModel;
    /**
     * Both coordinates stay 0 until onConnected finds a location, and the submit check treats a 0
     * in either one as having no fix.
     */
    private double latitude;
    private double longitude;
    private LinearLayout mShowLayout;
    private TextView mNoRecordsFound, mMeterReadHeader;
    private String reversed_word;
    /**
     * A reused buffer that setPassword clears at the start of each call, so results never build up
     * across calls.
     */
    StringBuilder encrypt_data = new StringBuilder();
    Encryption mEncryption;
    private TextInputLayout mMobileLayout;
    private Button mSubmit, mPaySubmit, mSubmitNow;
    private View view;
    private GPSTracker mGPSTracker;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the location request.
     */
    private final static int PERMISSION_REQUEST_CODE = 1;
    protected static final String TAG = "MeterUploadFrontFragment";
    String mSendIVRS, mSendGroupNo, mSendName, mSendMobileno, mSendEmeino, mSendReaderNo, mSendloccod, mSendDescription, mSendMeterReading;


    protected GoogleApiClient mGoogleApiClient;
    protected Location mLastLocation;
    protected String mLatitudeLabel;
    protected String mLongitudeLabel;
    SharedPref mSharedPref;
    String mSendLat, mSendLng;
    private TextView mWriteUs;
    private DatabaseHandler2 dbHandler2;
    Utils mUtils;

    public MonthlyReadingFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.monthly_reading_fragment, container, false);
        initializeComponents(view);
        mEncryption = new Encryption();
        // The permission answer arrives later in onRequestPermissionsResult, not inline here.
        if (!checkPermission()) {
            requestPermission();
        }
        try {
            // Any failure is only printed, which leaves mSendMobileno null.
            mSendMobileno = Utils.getMobileNo(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mUtils must exist before onConnected can use gpsAlert; that is safe to rely on because
        // the client only connects in onStart, after this method.
        mUtils = new Utils(getContext());
        mSharedPref = new SharedPref(getActivity());
        settingFonts(view);
        // The client is only built here; the connection starts in onStart.
        buildGoogleApiClient();
        return view;
    }

    /**
     * Registers this fragment for both the success and failure callbacks and adds the fused
     * location API.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // connect is asynchronous, so the coordinates are set later, in onConnected, not by the
        // time onStart returns.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnects only a connected client, so stopping before the connection completes does
        // nothing.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    public void settingFonts(View view) {
        mMeterReadHeader = (TextView) view.findViewById(R.id.meter_read_header);
        // createFromAsset throws if this asset path is missing from the app's assets.
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/seguiemj.ttf");
        mMeterReadHeader.setTypeface(myTypeface);
    }

    /**
     * Creates the GPS tracker, finds the input fields, and registers this fragment as the listener
     * for the fetch, submit and feedback controls.
     */
    private void initializeComponents(View view) {
        mGPSTracker = new GPSTracker(getActivity());
        mIVRSAsk = (EditText) view.findViewById(R.id.ivrsAsk);
        mIVRS = (EditText) view.findViewById(R.id.pay1_ivrs_text);
        mName = (EditText) view.findViewById(R.id.pay2_name);
        mAddress = (EditText) view.findViewById(R.id.pay3_address);
        mMob = (EditText) view.findViewById(R.id.pay4_mobil);
        mGroupNo = (EditText) view.findViewById(R.id.gr_number);
        mLastBillMonth = (EditText) view.findViewById(R.id.last_bill_month);
        mLastBillAmt = (EditText) view.findViewById(R.id.last_bill_amt);
        mLastReadingDate = (EditText) view.findViewById(R.id.last_reading_date);

        mMeterReading = (EditText) view.findViewById(R.id.current_meter_reading);

        mSubmit = (Button) view.findViewById(R.id.fetch_submit);
        mSubmit.setOnClickListener(this);

        mNoRecordsFound = (TextView) view.findViewById(R.id.no_record_found);
        mShowLayout = (LinearLayout) view.findViewById(R.id.detail_layout);
        mMobileLayout = (TextInputLayout) view.findViewById(R.id.mobile_layout);
        mSubmitNow = (Button) view.findViewById(R.id.submit_now);
        mSubmitNow.setOnClickListener(this);
        mWriteUs = (TextView) view.findViewById(R.id.write_us);
        mWriteUs.setOnClickListener(this);

        // Hide any previous result as soon as the searched number changes
        mIVRSAsk.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mShowLayout.setVisibility(View.GONE);
                mNoRecordsFound.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fetch_submit:
                requestIVRSNo();
                break;
            case R.id.write_us:
                ((MainActivity) getActivity()).openFeedbackPage();
                break;
            case R.id.submit_now:

                // Location is checked first, so with no fix the reading is not even validated and
                // no intent is built.
                if (latitude == 0 || longitude == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.enable_gps), Toast.LENGTH_LONG).show();
                } else if (mMeterReading.getText().toString().isEmpty() && (mMeterReading.getText().toString().equalsIgnoreCase(""))) {
                    // An empty reading shows an error on the field and keeps the user on this
                    // screen.
                    mMeterReading.setError(getResources().getString(R.string.field_empt));
                } else {

                    // Most extras come from the model kept by formSubmitted, so a fetch must have
                    // succeeded before this branch can run; the coordinates are sent as strings.
                    Intent intent = new Intent(getActivity(), MonthlyImageUploadActivity.class);
                    intent.putExtra("METER_IVRS", mFetchedModel.getIvrs());
                    intent.putExtra("METER_GROUP_NO", mFetchedModel.getGrno());
                    intent.putExtra("METER_READER_NO", mFetchedModel.getRdno());
                    intent.putExtra("METER_CONSUMER_NO", mFetchedModel.getConsno());
                    intent.putExtra("METER_LOCATION_CODE",  mFetchedModel.getLoccode());
                    intent.putExtra("METER_READING", mMeterReading.getText().toString());
                    intent.putExtra("METER_NAME", mFetchedModel.getConsname());
                    // The mobile number sent here comes from the SIGNED_ID shared-preference
                    // entry, not from mSendMobileno.
                    intent.putExtra("METER_MOBILE_NO", mSharedPref.getStringData("SIGNED_ID"));
                    intent.putExtra("METER_LAT", String.valueOf(latitude));
                    intent.putExtra("METER_LNG", String.valueOf(longitude));
                    // The password is derived from the fetched IVRS and the reading that was just
                    // checked to be non-empty.
                    intent.putExtra("METER_PASSWORD", setPassword());
                    intent.putExtra("METER_DIVISION", mFetchedModel.getDivision());
                    intent.putExtra("METER_OLD_CONSUMER_NO", mFetchedModel.getOldconsno());
                    intent.putExtra("METER_CONSUMER_TYPE", mFetchedModel.getConstype());

                    startActivity(intent);

                    Toast.makeText(getActivity(), getResources().getString(R.string.record_fetched), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Joins the IVRS, the reading and a fixed word with '#', reverses the result, and encrypts it
     * with key 1 into a list of numeric strings. Each string is parsed and turned back into a
     * character, and the assembled text is then swapped. For example, IVRS 123 with reading 456
     * starts as "123#456#valvoza" before reversing. Every list entry must parse as an int, or a
     * NumberFormatException is thrown.
     */
    public String setPassword() {
        String data = mFetchedModel.getIvrs() + "#" + mMeterReading.getText().toString() + '#' + "valvoza";
        reversed_word = mEncryption.reverseWord(data);

        ArrayList<String> pass_enc;
        pass_enc = mEncryption.encrypt(reversed_word, 1);
        encrypt_data.setLength(0);
        for (String s : pass_enc) {
            encrypt_data.append(mEncryption.convertASCIToWord(Integer.parseInt(s)));
        }

        String swapdata = mEncryption.swap(encrypt_data.toString());
        return swapdata;
    }

    /**
     * Opens the payment web view with the model's online-payment string as ENCDATA and an empty
     * app id, then slides the new screen in from the right.
     */
    private void callPaymentPage() {

        Intent i = new Intent(getActivity(), WebViewPayment.class);
        i.putExtra("APP_ID", "");
        i.putExtra("ENCDATA", mBillModel.getTomponline());
        i.putExtra("APP_TYPE", "OnlineBillPay");
        startActivity(i);
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Rejects an empty number with a field error and needs network access; each accepted request
     * creates a new controller, which is given this fragment and the typed text.
     */
    private void requestIVRSNo() {

        if (mIVRSAsk.getText().toString().isEmpty() && (mIVRSAsk.getText().toString().equalsIgnoreCase(""))) {
            mIVRSAsk.setError(getResources().getString(R.string.field_empt));
        } else {
            if (Utils.isNetworkAvailable(getActivity())) {
                mBillFetchController = new BillFetchController(MonthlyReadingFragment.this);
                String data = mIVRSAsk.getText().toString();
                mBillFetchController.getData(data);
                // Hides the keyboard right after the request is started, without waiting for the
                // result.
                hideKeyBoard();
            } else {
                Toast.makeText(getActivity(), "No internet connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Wraps the shared progress dialog, so any exception from showing it is printed and ignored.
     */
    public void showProgressDialogue() {
        try {
            Utils.showProgressDialog(getActivity(), "Searching..");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like showProgressDialogue, any exception from hiding the dialog is printed and ignored.
     */
    public void hideProgressDialogue() {
        try {
            Utils.hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the kept model on every call, whatever the outcome, so a later submit uses the most
     * recent fetch.
     */
    public void formSubmitted(BillDetailModel fetchedModel) {

        mFetchedModel = fetchedModel;
        // The validation message is shown whenever it is present, on both the success and the
        // failure path.
        if (mFetchedModel.getUploadvalidationmsg() != null) {
            Toast.makeText(getActivity(), mFetchedModel.getUploadvalidationmsg(), Toast.LENGTH_LONG).show();
        }
        if (!mFetchedModel.getUploadvalidationflag()) {
            // A false flag hides the details and shows the model's message in their place.
            mNoRecordsFound.setVisibility(View.VISIBLE);
            mShowLayout.setVisibility(View.GONE);
            mNoRecordsFound.setText(mFetchedModel.getMsg());
        } else {
            mShowLayout.setVisibility(View.VISIBLE);
            mNoRecordsFound.setVisibility(View.GONE);
            // Prefixing with "" turns each value into text; a null value appears as the word null.
            mIVRS.setText("" + mFetchedModel.getIvrs());
            mName.setText("" + mFetchedModel.getConsname());
            mAddress.setText("" + mFetchedModel.getAddress());
            mMob.setText("" + mFetchedModel.getYourregmobno());
            mGroupNo.setText("" + mFetchedModel.getGrno());
            mLastBillMonth.setText("" + mFetchedModel.getLastbillmonth());
            mLastBillAmt.setText("" + mFetchedModel.getLstbillamt());
            mLastReadingDate.setText("" + mFetchedModel.getLstreadingdate());
            hideKeyBoard();
        }
    }

    /**
     * getCurrentFocus can be null when no view has focus, and the empty catch swallows the
     * exception that results, so hiding the keyboard is best effort.
     */
    private void hideKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the current date as a two-digit day, a short month name and a four-digit year,
     * joined by dashes in the default locale, and also prints the raw time to standard output.
     */
    public String getDate() {
        Calendar mCalendar = Calendar.getInstance();
        System.out.println("Current time => " + mCalendar.getTime());
        SimpleDateFormat mdformat = new SimpleDateFormat("dd-MMM-yyyy");
        return mdformat.format(mCalendar.getTime());
    }

    /**
     * Left empty, so a failed connection leaves the coordinates at 0 and the submit branch shows
     * the GPS message.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Left empty; the last stored coordinates stay as they were.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Requests fine location in both branches, so no rationale is shown before the request.
     */
    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the request is cancelled, and that case is
                // skipped.
                if (grantResults.length > 0) {
                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // If the client connected before permission was granted, onConnected returned
                    // early, so it is run again here to read the location now.
                    if (locationAccepted && mGoogleApiClient.isConnected()) {
                        onConnected(null);
                    }
                }
                break;
        }
    }

    /**
     * Returns true only when fine location is currently granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Without permission the coordinates stay 0, which blocks the submit branch.
        if (!checkPermission()) {
            return;
        }
        // The last known location can be null when the device has no cached fix; in that case the
        // user is told and mUtils.gpsAlert is called.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            latitude = mLastLocation.getLatitude();
            longitude = mLastLocation.getLongitude();
        } else {
            Toast.makeText(getActivity(), "No location detected.", Toast.LENGTH_LONG).show();
            mUtils.gpsAlert();
        }
    }

}
