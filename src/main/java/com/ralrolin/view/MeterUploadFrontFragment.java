/*
 * Lets a user look up a consumer's bill record by a typed number and then submit a meter reading
 * with remarks, passing everything on to MeterReadingActivity. requestIVRSNo hands the number to
 * BillDataController, which calls back into showProgressDialogue, formSubmitted and
 * hideProgressDialogue. formSubmitted fills the detail fields and splits the service number. It
 * stores the parts, the Utils.getEMEINO value and the last coordinates in the mSend fields, which
 * onClick later packs into an Intent. A Google API client built in onCreateView is connected in
 * onStart and disconnected in onStop, and onConnected reads the last known location once fine
 * location permission is held.
 */
package com.ralrolin.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.meter_reading.view.MeterReadingActivity;
import com.ralrolin.controller.BillDataController;
import com.obdaTro.model.BillPayDataModel;
import com.valvoza.payment.view.WebViewPayment;
import com.galrovo.R;
import com.utils.GPSTracker;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MeterUploadFrontFragment extends Fragment implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private EditText gr_number, rd_number, consumer_number, location_code,mMeterReading,mRemarks;
    private EditText mTransID, mBillMonth;
    private EditText mIVRSAsk, mIVRS, mServiceNo, mName, mMob;
    private EditText mMobileET;
    private Button mSubmit, mPaySubmit,mSubmitNow;
    protected static final String TAG = "MeterUploadFrontFragment";
    private BillDataController mBillDataController;
    private BillPayDataModel mBillModel;
    private TextView mNoRecordsFound, mMeterReadHeader;
    private LinearLayout mShowLayout;
    protected Location mLastLocation;
    protected String mLatitudeLabel;
    private GPSTracker mGPSTracker;
    protected String mLongitudeLabel;
    private View view;
    private double latitude;
    private double longitude;
    /**
     * These are the values gathered for the Intent sent from onClick. formSubmitted sets most of
     * them, mSendMobileno comes from onCreateView or the typed mobile field, and the reading and
     * remarks are taken at submit time. Until a record is shown, the record-based ones stay null.
     */
    String mSendloccod, mSendIVRS, mSendName, mSendGroupNo, mSendReaderNo, mSendMobileno;
    String mSendMeterReading,mSendDescription,mSendEmeino,mSendLat,mSendLng;
    protected GoogleApiClient mGoogleApiClient;
    Utils mUtils;
    private TextInputLayout mMobileLayout;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the location permission
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private DatabaseHandler2 dbHandler2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meter_front_fragment, container, false);
        initializeComponents(view);
        // The permission request is asynchronous; the view is still returned now, and onConnected
        // simply returns until permission is held.
        if (!checkPermission()) {
            requestPermission();
        }
        // Any failure reading the device number is swallowed and leaves mSendMobileno null, which
        // later makes the mobile field visible and required.
        try {
            mSendMobileno = Utils.getMobileNo(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mUtils must exist before the client connects, because onConnected calls mUtils.gpsAlert
        // when no location is found.
        mUtils = new Utils(getContext());
        settingFonts(view);
        // The client is only built here; onStart connects it, so this must run before onStart.
        buildGoogleApiClient();
        return view;
    }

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
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnecting only when connected pairs each onStart connect with one onStop disconnect.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    public void settingFonts(View view) {
        mMeterReadHeader = (TextView) view.findViewById(R.id.meter_read_header);
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/seguiemj.ttf");
        mMeterReadHeader.setTypeface(font);
    }

    private void initializeComponents(View view) {
        mGPSTracker = new GPSTracker(getActivity());

        mIVRSAsk = (EditText) view.findViewById(R.id.ivrsAsk);
        mIVRS = (EditText) view.findViewById(R.id.pay1_ivrs_text);
        mServiceNo = (EditText) view.findViewById(R.id.pay2_serviceno);
        mName = (EditText) view.findViewById(R.id.pay3_name);
        mMob = (EditText) view.findViewById(R.id.pay4_mobil);
        gr_number = (EditText) view.findViewById(R.id.gr_number);
        rd_number = (EditText) view.findViewById(R.id.rd_number);
        consumer_number = (EditText) view.findViewById(R.id.conusumer_number);
        location_code = (EditText) view.findViewById(R.id.location_code);
        mMeterReading = (EditText) view.findViewById(R.id.current_meter_reading);
        mRemarks = (EditText) view.findViewById(R.id.meter_remarks);
        mTransID = (EditText) view.findViewById(R.id.pay11_trans_id);
        mBillMonth = (EditText) view.findViewById(R.id.pay12_bill_month);
        mMobileET = (EditText) view.findViewById(R.id.mobile_no_mu);
        mSubmit = (Button) view.findViewById(R.id.fetch_submit);
        mSubmit.setOnClickListener(this);
        mNoRecordsFound = (TextView) view.findViewById(R.id.no_record_found);
        mShowLayout = (LinearLayout) view.findViewById(R.id.detail_layout);
        mMobileLayout = (TextInputLayout) view.findViewById(R.id.mobile_layout);
        mSubmitNow = (Button) view.findViewById(R.id.submit_now);
        mSubmitNow.setOnClickListener(this);
        // Any edit to the typed number hides both the details layout and the not-found message, so
        // details left on screen from an earlier fetch disappear as soon as the number changes.
        mIVRSAsk.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mShowLayout.setVisibility(View.GONE);
                mNoRecordsFound.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fetch_submit:
                requestIVRSNo();
                break;
            case R.id.submit_now:
                // Checks run in order and stop at the first failure, setting an error on that
                // field only. The order is reading, then remarks, then, only while the mobile
                // layout is visible, an empty mobile number and then one shorter than 10
                // characters. For example, "98765" has length 5 and gets the enter_right_no error.
                if (mMeterReading.getText().toString().isEmpty() && mMeterReading.getText().toString().equalsIgnoreCase("")) {
                    mMeterReading.setError(getResources().getString(R.string.field_empt));
                } else if (mRemarks.getText().toString().isEmpty() && mRemarks.getText().toString().equalsIgnoreCase("")) {
                    mRemarks.setError(getResources().getString(R.string.field_empt));
                } else if (mMobileLayout.getVisibility()== View.VISIBLE && mMobileET.getText().toString().isEmpty() && mMobileET.getText().toString().equalsIgnoreCase("")) {
                    mMobileET.setError(getResources().getString(R.string.field_empt));
                } else if (mMobileLayout.getVisibility()== View.VISIBLE && mMobileET.getText().toString().length() < 10) {
                    mMobileET.setError(getResources().getString(R.string.enter_right_no));
                } else {
                    // A device number read in onCreateView takes precedence; the typed number is
                    // used only when none was read.
                    if (mSendMobileno == null || mSendMobileno.equals("")) {
                        mSendMobileno = mMobileET.getText().toString();
                    }
                    mSendMeterReading = mMeterReading.getText().toString();
                    mSendDescription = mRemarks.getText().toString();
                    // If no record has been shown yet, the location code, IVRS, name, group,
                    // reader, EMEINO and coordinate extras are all null.
                    Intent mIntent = new Intent(getActivity(), MeterReadingActivity.class);
                    mIntent.putExtra("METER_LOCATION_CODE", mSendloccod);
                    mIntent.putExtra("METER_IVRS", mSendIVRS);
                    mIntent.putExtra("METER_NAME", mSendName);
                    mIntent.putExtra("METER_GROUP_NO", mSendGroupNo);
                    mIntent.putExtra("METER_READER_NO", mSendReaderNo);
                    mIntent.putExtra("METER_READING", mSendMeterReading);
                    mIntent.putExtra("METER_DISCRIPTION", mSendDescription);
                    mIntent.putExtra("METER_MOBILE_NO", mSendMobileno);
                    mIntent.putExtra("METER_EMEINO", mSendEmeino);
                    mIntent.putExtra("METER_LAT", mSendLat);
                    mIntent.putExtra("METER_LNG", mSendLng);
                    startActivity(mIntent);
                    Toast.makeText(getActivity(), getResources().getString(R.string.record_fetched), Toast.LENGTH_LONG).show();

                }
                break;
        }
    }

    private void callPaymentPage() {
        // Requires mBillModel, which only formSubmitted sets; the tomponline text goes unchanged
        // as ENCDATA, with an empty APP_ID.
        Intent mIntent = new Intent(getActivity(), WebViewPayment.class);
        mIntent.putExtra("APP_ID", "");
        mIntent.putExtra("ENCDATA", mBillModel.getTomponline());
        mIntent.putExtra("APP_TYPE", "OnlineBillPay");
        startActivity(mIntent);
        // The transition must be set right after startActivity to apply to this launch.
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    private void requestIVRSNo() {
        // An empty number only marks the field with an error; no request is sent.
        if (mIVRSAsk.getText().toString().isEmpty() && mIVRSAsk.getText().toString().equalsIgnoreCase("")) {
            mIVRSAsk.setError(getResources().getString(R.string.field_empt));
        } else {
            if (Utils.isNetworkAvailable(getActivity())) {
                // A new controller is made for each fetch, and the request runs in the background,
                // so the keyboard is hidden before any result arrives.
                mBillDataController = new BillDataController(MeterUploadFrontFragment.this);
                String ivrs = mIVRSAsk.getText().toString();
                mBillDataController.getData(ivrs);
                hideKeyBoard();
            } else {
                Toast.makeText(getActivity(), "No internet connection.", Toast.LENGTH_SHORT).show();
            }

        }
    }

    public void showProgressDialogue() {
        // Exceptions from the shared dialog helper are printed and dropped, so a dialog failure
        // does not stop the fetch or the callback that follows.
        try {
            Utils.showProgressDialog(getActivity(), "Searching..");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void hideProgressDialogue() {
        try {
            Utils.hideProgressDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void formSubmitted(BillPayDataModel mResponse) {
        mBillModel = mResponse;

        // The check compares the exact message text, so any other msgres value, including a
        // different error text, takes the details branch.
        if (mBillModel.getMsgres().equals("Consumer Bill Record Not Found")) {
            mNoRecordsFound.setVisibility(View.VISIBLE);
            mShowLayout.setVisibility(View.GONE);
        } else {
            mShowLayout.setVisibility(View.VISIBLE);
            mNoRecordsFound.setVisibility(View.GONE);
            // String concatenation turns a null field into the text "null" instead of throwing.
            mIVRS.setText("" + mBillModel.getIvrs());
            mServiceNo.setText("" + mBillModel.getServiceno());
            String serviceno = mBillModel.getServiceno();

            // service number is split on '-' into location code, group/reader part and consumer number
            String loccod = serviceno.substring(0,serviceno.indexOf('-'));
            String grNoAndRdNo = serviceno.substring(serviceno.indexOf('-')+1,serviceno.lastIndexOf('-'));
            String grNo = grNoAndRdNo.substring(0, grNoAndRdNo.indexOf('-'));
            String rdNo = grNoAndRdNo.substring(grNoAndRdNo.lastIndexOf('-') + 1);
            String consumerNo = serviceno.substring(serviceno.lastIndexOf('-') + 1);

            mName.setText("" + mBillModel.getName());
            mMob.setText("" + mBillModel.getMobileno());
            gr_number.setText("" + grNo);
            rd_number.setText("" + rdNo);
            consumer_number.setText("" + consumerNo);
            location_code.setText("" + loccod);
            mSendloccod = loccod;
            mSendIVRS = mBillModel.getIvrs();
            mSendName = mBillModel.getName();
            mSendGroupNo = grNo;
            mSendReaderNo = rdNo;
            // The coordinates come from the most recent onConnected; if no location has been read
            // yet, both keep the double default and are sent as "0.0".
            mSendEmeino = Utils.getEMEINO(getActivity());
            mSendLat = Double.toString(latitude);
            mSendLng = Double.toString(longitude);

            // Showing the mobile layout switches on the mobile checks in onClick.
            if (mSendMobileno == null || mSendMobileno.equals("")) {
                mMobileLayout.setVisibility(View.VISIBLE);
            }
            hideKeyBoard();
        }
    }

    private void hideKeyBoard() {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // getCurrentFocus can be null when no view has focus; the resulting exception is
            // caught and ignored, leaving the keyboard as it is.
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    0);
        }catch (Exception ex){
        }
    }

    public String getDate() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        // The pattern gives a two-digit day, the month's short name in the default locale and a
        // four-digit year, separated by hyphens.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c.getTime());
        return formattedDate;
    }

    private void requestPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The answer arrives asynchronously in onRequestPermissionsResult under
            // PERMISSION_REQUEST_CODE.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // grantResults is empty when the request is interrupted, so only a non-empty
                // result is examined.
                if (grantResults.length > 0) {

                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // When permission is granted and the client is already connected, the location
                    // is read at once; if the client connects later, its own onConnected call does
                    // the read.
                    if (locationAccepted && mGoogleApiClient.isConnected()) {
                        onConnected(null);
                    }
                    break;

                }
                break;
        }
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION);

        if (result == PackageManager.PERMISSION_GRANTED) {

            return true;
        } else {

            return false;
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Without fine location permission the location API is not called, and latitude and
        // longitude keep their previous values.
        if (!checkPermission()) {
            return;
        }
        // getLastLocation returns the last cached fix and can be null when none is available, for
        // example with location turned off.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                mGoogleApiClient);
        if (mLastLocation != null) {
            latitude = mLastLocation.getLatitude();
            longitude = mLastLocation.getLongitude();
        } else {
            Toast.makeText(getActivity(), "No location detected.", Toast.LENGTH_LONG).show();
            mUtils.gpsAlert();
        }
    }

    /**
     * Suspension and connection failure are ignored, so the coordinates simply keep their last
     * read values.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
