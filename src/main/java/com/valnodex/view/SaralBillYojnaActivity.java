/*
 * Runs a single-screen form. The user enters an IVRS number, ticks a declaration and searches, and
 * a found consumer record fills the read-only detail views and reveals the rest of the form. The
 * user may photograph a document with the camera, which writes it to a timestamped file under
 * public Pictures storage; the photo is then shown as a small thumbnail. On submit, the mobile,
 * registration and adhar fields are checked for emptiness and, if a network is available, sent
 * through SaralController together with the stored consumer record and the photo uri. The stored
 * ConsumerDetailModel and fileUri are shared state that submit reads, so a lookup has to arrive
 * before submitting.
 */
package com.valnodex.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.com.valvoza.db.DatabaseHandler2;
import com.com.valvoza.db.RecordModel;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.pelvitix.HelpOnlineAppActivity;
import com.valnodex.controller.CommonDataFetchBSController;
import com.valnodex.controller.SaralController;
import com.valnodex.model.BillCorrectionModel;
import com.valnodex.model.SaralSamadhanModel;
import com.valvoza.nametransfer.model.ConsumerDetailModel;
import com.valvoza.payment.view.SuccessPage;
import com.galrovo.R;
import com.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SaralBillYojnaActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String IMAGE_DIRECTORY_NAME = "Valvoza";
    /**
     * Request code that onActivityResult matches to recognise the camera's reply; replies with
     * other codes are ignored there.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;
    /**
     * Request code for the storage permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Only this media type gets a file from getOutputMediaFile; any other value makes it return
     * null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    static final int REQUEST_IMAGE_CAPTURE = 1;
    private EditText mAdharNo;
    private EditText mRegistrationNo;
    private Button mAttachSaralPic;
    private ImageView menuIcon;
    private MaterialSpinner mSpinnerCircle, mSpinnerDivision,
            mSpinnerDistribution, mSpinnerPurpose;
    private Button mSubmit;
    private LinearLayout mLoaderLayout;
    private EditText mEmailAkn;
    private MaterialSpinner mSpinnerMonth, mSpinnerYear;
    private EditText mConsumerCat;
    /**
     * Where the camera writes the photo. captureImage sets it, previewCapturedImage reads it and
     * submit passes it to uploadData. A cancelled or failed capture resets it to null.
     */
    private Uri fileUri;
    EditText mBT_mobile, mBT_reason;
    private ImageView mSamadhanThumbNail;
    private EditText mIVRSDetailAsk;
    /**
     * Holds the last lookup result whether or not a record was found; it is null until
     * consumerDetails first runs.
     */
    private ConsumerDetailModel mConsumerDetailModel;
    private LinearLayout mShowDetailLayout;
    private Button mIVRSSearchBtn;
    private LinearLayout mMoreLayout;
    private DatabaseHandler2 dbHandler2;
    private TextView loadingWhat;
    private SaralController mSaralController;
    /**
     * Base64 of the downsampled bitmap; it keeps its earlier value if a later conversion fails.
     */
    private String mBase64Image;
    String mSelectedCircle;
    String mSelectedDivision;
    String mSelectedDC;
    private CheckBox mCheckSaral;
    TextView mNameShow, mIVRSShow, mAddressShow, mCircleShow, mDivisionShow, mDCShow;
    Utils mUtils;
    String consumer_name;
    String landmark, mobile_no, email;
    String mSelectedConnectionType;
    String mSelectedYear;
    String service_no, sanctioned_load, reason, address;
    String mSelectedCPurpose;
    String mSelectedMonth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saral_bill);
        menuIcon = (ImageView) findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);
        // Status bar colouring uses APIs added in Lollipop, so older devices keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));

        }

        mLoaderLayout = (LinearLayout) findViewById(R.id.loader_layout);
        loadingWhat = (TextView) findViewById(R.id.loading_item);

        // initializeVariables binds mSubmit, which onResume and onClick rely on;
        // initializeConsumerDetailLayout binds the lookup views and their listeners.
        initializeVariables();
        mUtils = new Utils(getApplicationContext());
        initializeConsumerDetailLayout();

        // Storage permission is asked for at start because the captured photo is written to public
        // external storage.
        if (!checkPermission()) {
            requestPermission();
        }


        // Each time this activity is created, the help screen is launched on top of it, tagged
        // with an app type extra, so the form is seen only after the user returns from help.
        Intent intent = new Intent(this, HelpOnlineAppActivity.class);
        intent.putExtra("APP_TYPE_HELP", "SRLBY");
        startActivity(new Intent(intent));
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

    }


    private void initializeConsumerDetailLayout() {
        mConsumerCat = (EditText) findViewById(R.id.consumer_cat);
        mIVRSDetailAsk = (EditText) findViewById(R.id.ivrsfordetail);
        mNameShow = (TextView) findViewById(R.id.name_detail);
        mIVRSShow = (TextView) findViewById(R.id.ivrs_detail);
        mAddressShow = (TextView) findViewById(R.id.address_detail);
        mCircleShow = (TextView) findViewById(R.id.circle_detail);
        mDivisionShow = (TextView) findViewById(R.id.division_detail);
        mDCShow = (TextView) findViewById(R.id.dc_detail);
        mIVRSSearchBtn = (Button) findViewById(R.id.ivrs_search);
        mAttachSaralPic = (Button) findViewById(R.id.attach_doc_saral_samadhan);
        mAttachSaralPic.setOnClickListener(this);
        mIVRSSearchBtn.setOnClickListener(this);


        mShowDetailLayout = (LinearLayout) findViewById(R.id.show_detail_layout);
        mMoreLayout = (LinearLayout) findViewById(R.id.more_Layout);

        mSamadhanThumbNail = (ImageView) findViewById(R.id.samadhan_thumbmail);
        mCheckSaral = (CheckBox) findViewById(R.id.checkbox_saral);
        mRegistrationNo = (EditText) findViewById(R.id.registration_no);
        mAdharNo = (EditText) findViewById(R.id.adhar_no);


        // Any edit to the IVRS hides the details and the rest of the form, so the consumer details
        // shown on screen never stay visible for a number other than the one that was searched.
        mIVRSDetailAsk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                mShowDetailLayout.setVisibility(View.GONE);
                mMoreLayout.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    private void initializeVariables() {
        //Edit text's
        mBT_mobile = (EditText) findViewById(R.id.bt_mobile);

        mBT_reason = (EditText) findViewById(R.id.bt_reason);

        mEmailAkn = (EditText) findViewById(R.id.bt_email);

        //BUTTONS
        mSubmit = (Button) findViewById(R.id.bt_submit);
        mSubmit.setEnabled(true);
        mSubmit.setOnClickListener(this);
        TextView header_top = (TextView) findViewById(R.id.header_top);

        // Only the header text uses this asset font.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/seguiemj.ttf");
        header_top.setTypeface(tf);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                fetchingDataFromFields();

                break;

            case R.id.menuIcon:
                finish();
                break;

            case R.id.ivrs_search:
                // The lookup runs only when the IVRS field is non-empty and the declaration box is
                // ticked. An empty field gets an inline error, and an unticked box gets a toast.
                if (mIVRSDetailAsk.getText().toString().isEmpty() && (mIVRSDetailAsk.getText().toString().equalsIgnoreCase(""))) {
                    mIVRSDetailAsk.setError(getResources().getString(R.string.field_empt));
                } else if (!mCheckSaral.isChecked()) {
                    Toast.makeText(this, "Enable Declaration To Continue!", Toast.LENGTH_SHORT).show();
                } else new CommonDataFetchBSController(this).getData(mIVRSDetailAsk.getText().toString());
                break;
            case R.id.attach_doc_saral_samadhan:

                captureImage();
                break;

        }
    }


    /**
     * Checks the mobile, registration and adhar fields in that order and stops at the first empty
     * one, so each tap shows at most one error. Once all are filled, the consumer values come from
     * the stored lookup result, and the request is sent only when a network is available.
     */
    private void fetchingDataFromFields() {

        if (mBT_mobile.getText().toString().isEmpty() && (mBT_mobile.getText().toString().equalsIgnoreCase(""))) {
            mBT_mobile.setError(getResources().getString(R.string.field_empt));
        } else if (mRegistrationNo.getText().toString().isEmpty() && (mRegistrationNo.getText().toString().equalsIgnoreCase(""))) {
            mRegistrationNo.setError(getResources().getString(R.string.field_empt));
        } else if (mAdharNo.getText().toString().isEmpty() && (mAdharNo.getText().toString().equalsIgnoreCase(""))) {
            mAdharNo.setError(getResources().getString(R.string.field_empt));
        } else {
            //From Response Model
            String ivrs = mConsumerDetailModel.getIvrs();
            String consno = mConsumerDetailModel.getConsno();
            String concatg = mConsumerDetailModel.getConCatg();
            String consumerName = mConsumerDetailModel.getName();
            String bt_mobile = mBT_mobile.getText().toString();
            String adhar = mAdharNo.getText().toString();
            String registration = mRegistrationNo.getText().toString();
            String address = mConsumerDetailModel.getAddress();
            String dcname = mConsumerDetailModel.getDcname();
            String dccode = mConsumerDetailModel.getDccode();
            String dccode2 = mConsumerDetailModel.getDccode();
            String division = mConsumerDetailModel.getDivision();
            String circle = mConsumerDetailModel.getCircle();
            String region = mConsumerDetailModel.getRegion();
            String selectedMonth = mSelectedMonth;
            String selectedYear = mSelectedYear;
            String outstandingAmount = mConsumerDetailModel.getCurbillamt();


            if (Utils.isNetworkAvailable(SaralBillYojnaActivity.this)) {
                try {


                    mSaralController = new SaralController(SaralBillYojnaActivity.this);
                    // fileUri is null here if no photo was taken or the last capture was cancelled
                    // or failed. dccode is passed twice, and the last three arguments are empty
                    // strings.
                    mSaralController.uploadData(fileUri, ivrs, consno, concatg, consumerName, bt_mobile, adhar, registration, address, dcname, dccode, dccode2, division, circle, region, "", "", "");
                    // Submit is disabled only after uploadData returns, which blocks repeat taps.
                    // If uploadData throws, the button stays enabled so the user can try again.
                    mSubmit.setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(getApplicationContext(), "No internet connection.", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Opens SuccessPage with the application id and the server message, records the id locally,
     * and then closes this form so that back navigation skips it.
     */
    public void formSubmittedBillCorrection(BillCorrectionModel mDataResponse) {
        Intent success = new Intent(getApplicationContext(), SuccessPage.class);
        String appid = mDataResponse.getAppid();
        String msgres = mDataResponse.getMsgres();
        success.putExtra("APP_ID", appid);
        success.putExtra("MESSAGE", msgres);
        success.putExtra("SHOW_PAY", "No");


        startActivity(success);
        Toast.makeText(getApplicationContext(), "Bill Correction Form Submitted", Toast.LENGTH_SHORT).show();
        addingToDatabase(appid);
        finish();

    }

    /**
     * Stores a local record made of the id, a fixed type tag, today's date and a fixed last value.
     * The date uses dd-MMM-yyyy, so the month appears as the default locale's three-letter
     * abbreviation.
     */
    private void addingToDatabase(String appId) {
        //AddingIntoDB
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String currentTime = df.format(c.getTime());

        // A new handler is created on every call; the field only holds the most recent one.
        dbHandler2 = new DatabaseHandler2(this);

        dbHandler2.Add_Contact(new RecordModel(appId, "BC", currentTime, "0"));

        Toast.makeText(getApplicationContext(), "Data Inserted Successfully.", Toast.LENGTH_SHORT).show();
    }


    /**
     * Unlike hideProgressDialogue below, this method does not catch exceptions thrown by Utils.
     */
    public void hideProgressDialog() {
        Utils.hideProgressDialog();
    }

    public void showProgressDialogue(String msg) {

        Utils.showProgressDialog(SaralBillYojnaActivity.this, msg);

    }

    public void processFailed() {
        Toast.makeText(getApplicationContext(), "Unable to process the form.", Toast.LENGTH_SHORT).show();
    }

    /**
     * getCurrentFocus returns null when no view has focus. The resulting exception is swallowed,
     * so hiding the keyboard is best effort.
     */
    private void hideKeyBoard() {

        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
         /*Ignoring Exceptions*/
        }
    }


    @Override
    protected void onResume() {

        try {

            // Re-enables submit whenever the screen returns to the foreground, which undoes the
            // disable done on submit.
            mSubmit.setEnabled(true);


        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }


    /**
     * The message is the first string resource, the item, a full stop and the second resource; for
     * the item "Division" it reads as no_circle1 text, then "Division.", then no_circle2 text.
     */
    public void showError(String item) {

        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_circle1) + " " + item + ". " + getResources().getString(R.string.no_circle2), Toast.LENGTH_LONG).show();

    }


    /**
     * Shows the inline loader with a label; for forWhat "Circle" the label reads "Loading Circle".
     */
    public void showDataLoad(String forWhat) {
        mLoaderLayout.setVisibility(View.VISIBLE);
        loadingWhat.setText("Loading " + forWhat);
    }

    public void hideDataLoad() {
        mLoaderLayout.setVisibility(View.GONE);

    }

    /**
     * Stores the response even when nothing was found. It then either fills the detail views and
     * reveals the rest of the form, or hides both layouts and shows a toast.
     */
    public void consumerDetails(ConsumerDetailModel response) {

        mConsumerDetailModel = response;
        if (mConsumerDetailModel.getFoundflag()) {
            hideKeyBoard();
            mShowDetailLayout.setVisibility(View.GONE);
            mNameShow.setText(mConsumerDetailModel.getName());
            mIVRSShow.setText(mConsumerDetailModel.getIvrs());
            mAddressShow.setText(mConsumerDetailModel.getAddress());
            mCircleShow.setText(mConsumerDetailModel.getCircle());
            mConsumerCat.setText(mConsumerDetailModel.getConCatg());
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


    /**
     * Starts the system camera with an output location, so the full-size photo lands in that file
     * instead of coming back in the result intent.
     */
    private void captureImage() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The camera writes the full photo to this path, and previewCapturedImage reads it
            // back from here. getOutputMediaFileUri throws if no file could be made; the catch
            // below tells the user, and the camera is not launched.
            fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

            // start the image capture Intent
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * Only the image request code is handled, and any result other than OK or cancelled is treated
     * as a failure. Both non-OK cases clear the thumbnail and fileUri, so an earlier photo is not
     * submitted afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // successfully captured the image
                // display it in image view
                previewCapturedImage();
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
                mSamadhanThumbNail.setImageBitmap(null);
                fileUri = null;
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();

                mSamadhanThumbNail.setImageBitmap(null);
                fileUri = null;
            }
        }
    }

    /**
     * Decodes the file the camera wrote, displays it and keeps a Base64 copy. A
     * NullPointerException anywhere in the block is logged and skips the remaining steps, while
     * the thumbnail has already been made visible.
     */
    private void previewCapturedImage() {
        try {
            Log.v("Print ", "Came Here");

            mSamadhanThumbNail.setVisibility(View.VISIBLE);


            BitmapFactory.Options options = new BitmapFactory.Options();

            // downsizing image as it throws OutOfMemory Exception for larger
            // images
            options.inSampleSize = 8;

            Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
                    options);


            try {
                // If the conversion throws IOException, the thumbnail is still set and
                // mBase64Image keeps its previous value.
                mBase64Image = Utils.convertBitmapToBase64(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }


            mSamadhanThumbNail.setImageBitmap(bitmap);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creating file uri to store the captured image
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * returning the file for a captured image
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Returns null when the folder cannot be created, for example when storage permission
            // was not granted.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        // Any type other than MEDIA_TYPE_IMAGE, including MEDIA_TYPE_VIDEO, gets no file.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only one permission is requested, so only the first grant result is checked. The
                // empty array the system delivers for an interrupted request counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission Granted, Now you can access location data.", Toast.LENGTH_LONG).show();

                } else {

                    Snackbar.make(findViewById(android.R.id.content), "Permission Denied, You cannot access location data.", Snackbar.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Returns true only if write access to external storage has already been granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {

            return true;

        } else {

            return false;

        }
    }

    private void requestPermission() {

        // When the system advises showing a rationale, only a toast is shown and no prompt is
        // raised in this call, so the permission stays ungranted until a later onCreate asks
        // again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(getApplicationContext(), "Access to write external storage is required to access the camera.", Toast.LENGTH_LONG).show();

        } else {
            ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Unlike formSubmittedBillCorrection, this success path writes no local database record and
     * sends an empty ENCDATA extra instead of a message. Like that path, it opens SuccessPage and
     * then finishes this activity.
     */
    public void saralUploaded(SaralSamadhanModel mSaralResponse) {

        Toast.makeText(getApplicationContext(), getResources().getString(R.string.submitted), Toast.LENGTH_SHORT).show();
        Intent success = new Intent(getApplicationContext(), SuccessPage.class);
        String appID = mSaralResponse.getAppid();
        success.putExtra("APP_ID", appID);
        success.putExtra("ENCDATA", "");
        success.putExtra("SHOW_PAY", "No");
        startActivity(success);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        Toast.makeText(getApplicationContext(), "Your application got submit.", Toast.LENGTH_SHORT).show();
        finish();

    }

    /**
     * An upload failure shows the same toast as processFailed.
     */
    public void uploadError() {
        processFailed();
    }

    /**
     * If showing the dialog with this activity throws, it retries with the application context and
     * fixed text.
     */
    public void showProgressDialogue() {

        try {
            Utils.showProgressDialog(SaralBillYojnaActivity.this, getResources().getString(R.string.uploading));
        } catch (Exception e) {
            Utils.showProgressDialog(getApplicationContext(), "Uploading..");
            e.printStackTrace();
        }

    }

    /**
     * Exceptions raised while dismissing the dialog are logged and otherwise ignored.
     */
    public void hideProgressDialogue() {

        try {
            Utils.hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
