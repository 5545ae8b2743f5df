/*
 * Android form screen: the user enters an IVRS number, ticks the declaration and searches, and
 * consumerDetails receives the resulting ConsumerDetailModel, shows its fields and keeps it in
 * mConsumerDetailModel. The user may take a camera photo, whose file Uri is kept in fileUri and
 * previewed as a downsampled thumbnail. On Submit, fetchingDataFromFields checks the typed fields
 * and the month and year spinners, then hands the stored model's fields, the typed values and
 * fileUri to SamadhanController.uploadData. saralUploaded opens SuccessPage and closes the form,
 * while the other public methods show or hide loaders, progress dialogs and error toasts. A search
 * must have produced a model before Submit gets past validation.
 */
package com.valnodex.view;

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
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.pelvitix.HelpOnlineAppActivity;
import com.valnodex.controller.CommonDataFetchNSController;
import com.valnodex.controller.SamadhanController;
import com.valnodex.model.SaralSamadhanModel;
import com.valvoza.nametransfer.model.ConsumerDetailModel;
import com.valvoza.payment.view.SuccessPage;
import com.galrovo.R;
import com.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SamadhaanYojnaActivity extends AppCompatActivity implements View.OnClickListener {

    private View view;

    static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final String IMAGE_DIRECTORY_NAME = "Valvoza";
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * getOutputMediaFile builds a path only for this value; MEDIA_TYPE_VIDEO (2) makes it return
     * null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * This is the request code captureImage passes to startActivityForResult, and the only one
     * onActivityResult acts on; REQUEST_IMAGE_CAPTURE is not used for the camera here.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

    TextView mNameShow, mIVRSShow, mAddressShow, mCircleShow, mDivisionShow, mDCShow;
    private Button mAttachSaralPic;
    /**
     * Set by captureImage just before the camera starts, so the camera writes to this path; set to
     * null on a cancelled or failed capture; read by previewCapturedImage and by the upload.
     */
    private Uri fileUri;
    EditText mBT_mobile;
    EditText mBT_reason;
    private EditText mEmailAkn;
    private TextView loadingWhat;
    private EditText mRegistrationNo;
    private EditText mAdharNo;
    private EditText mCurrentBillAmount;
    private ImageView mSamadhanThumbNail;
    private Button mSubmit;
    private MaterialSpinner mSpinnerCircle, mSpinnerDivision, mSpinnerDistribution, mSpinnerPurpose;
    private MaterialSpinner mSpinnerMonth, mSpinnerYear;
    private String mBase64Image;
    private CheckBox mCheckSaral;
    private EditText mIVRSDetailAsk;
    private EditText mConsumerCat;
    private Button mIVRSSearchBtn;
    private LinearLayout mShowDetailLayout;
    private SamadhanController mSamadhanController;
    private LinearLayout mMoreLayout;
    private LinearLayout mLoaderLayout;


    private DatabaseHandler2 dbHandler2;
    Utils mUtils;


    public static final int MEDIA_TYPE_VIDEO = 2;
    private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;

    String address;
    String reason;
    String service_no;
    String consumer_name;
    String mobile_no;
    String email;
    String sanctioned_load;
    String landmark;
    String mSelectedCircle;
    String mSelectedDivision;
    String mSelectedDC;
    String mSelectedConnectionType;
    String mSelectedCPurpose;
    /**
     * Set only by the spinner listeners, so these stay null until the user picks an item;
     * validation checks the spinner text instead of these fields.
     */
    String mSelectedMonth;
    String mSelectedYear;
    /**
     * Null until the first consumerDetails call; after that it holds the latest lookup, including
     * one with no record, and editing the IVRS field does not clear it.
     */
    private ConsumerDetailModel mConsumerDetailModel;
    private ImageView menuIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_samadhan_yojna);
        menuIcon = (ImageView) findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);

        // setStatusBarColor exists only from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
        // set for the window to paint the status bar with that color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        mLoaderLayout = (LinearLayout) findViewById(R.id.loader_layout);
        loadingWhat = (TextView) findViewById(R.id.loading_item);
        initializeVariables();
        mUtils = new Utils(getApplicationContext());
        initializeConsumerDetailLayout();

        // Runs on every onCreate, including recreation after a configuration change, so the help
        // screen opens on top of the form, with APP_TYPE_HELP set to "SMDHY". new Intent(intent)
        // copies the component and extras unchanged.
        Intent intent = new Intent(SamadhaanYojnaActivity.this, HelpOnlineAppActivity.class);
        intent.putExtra("APP_TYPE_HELP", "SMDHY");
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
        mCurrentBillAmount = (EditText) findViewById(R.id.curr_bill_amount);

        // Any edit to the IVRS number hides the detail and extra sections, so the user must search
        // again to see them for the new number.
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

    private void initializeVariables() {
        mBT_mobile = (EditText) findViewById(R.id.bt_mobile);
        mBT_reason = (EditText) findViewById(R.id.bt_reason);
        mEmailAkn = (EditText) findViewById(R.id.bt_email);
        mSubmit = (Button) findViewById(R.id.bt_submit);
        // Submit starts enabled; fetchingDataFromFields disables it once an upload starts, and
        // onResume enables it again.
        mSubmit.setEnabled(true);
        mSubmit.setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.header_top);

        // createFromAsset throws if the font asset is missing, which would stop onCreate.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/seguiemj.ttf");
        tv.setTypeface(typeface);

        settingSpinners();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menuIcon:
                finish();
                break;

            case R.id.attach_doc_saral_samadhan:
                captureImage();
                break;

            case R.id.bt_submit:
                fetchingDataFromFields();
                break;

            case R.id.ivrs_search:
                // The error is set only when the text is empty; the second test repeats the first,
                // and text made only of spaces counts as filled.
                if (mIVRSDetailAsk.getText().toString().isEmpty() && mIVRSDetailAsk.getText().toString().equalsIgnoreCase("")) {
                    mIVRSDetailAsk.setError(getResources().getString(R.string.field_empt));
                } else if (!mCheckSaral.isChecked()) {
                    Toast.makeText(this, "Enable Declaration To Continue!", Toast.LENGTH_SHORT).show();
                } else {
                    // The raw, untrimmed IVRS text is passed to the lookup controller.
                    new CommonDataFetchNSController(SamadhaanYojnaActivity.this).getData(mIVRSDetailAsk.getText().toString());
                }
                break;

        }

    }

    /**
     * Only the first empty field among mobile, registration and Aadhaar gets an error, then the
     * method stops; a month or year still on its placeholder is named in a toast. Past that point
     * mConsumerDetailModel must already be set by consumerDetails. It is stored even when the
     * lookup found no record.
     */
    private void fetchingDataFromFields() {
        if (mBT_mobile.getText().toString().isEmpty() && mBT_mobile.getText().toString().equalsIgnoreCase("")) {
            mBT_mobile.setError(getResources().getString(R.string.field_empt));
        } else if (mRegistrationNo.getText().toString().isEmpty() && mRegistrationNo.getText().toString().equalsIgnoreCase("")) {
            mRegistrationNo.setError(getResources().getString(R.string.field_empt));
        } else if (mAdharNo.getText().toString().isEmpty() && mAdharNo.getText().toString().equalsIgnoreCase("")) {
            mAdharNo.setError(getResources().getString(R.string.field_empt));
        } else if (mSpinnerMonth.getText().toString().equals(getResources().getString(R.string.selectmonth))) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectmonth), Toast.LENGTH_SHORT).show();
        } else if (mSpinnerYear.getText().toString().equals(getResources().getString(R.string.selectyear))) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectyear), Toast.LENGTH_SHORT).show();
        } else {
            String ivrs = mConsumerDetailModel.getIvrs();
            String consno = mConsumerDetailModel.getConsno();
            String conCatg = mConsumerDetailModel.getConCatg();
            String name = mConsumerDetailModel.getName();
            String mobile = mBT_mobile.getText().toString();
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
            String curbillamt = mConsumerDetailModel.getCurbillamt();

            // Offline, only a toast appears and Submit stays enabled.
            if (Utils.isNetworkAvailable(SamadhaanYojnaActivity.this)) {
                try {
                    mSamadhanController = new SamadhanController(SamadhaanYojnaActivity.this);
                    // fileUri is null when no photo was taken or the last capture was cancelled or
                    // failed.
                    mSamadhanController.uploadData(fileUri, ivrs, consno, conCatg, name, mobile, adhar, registration, address, dcname, dccode, dccode2, division, circle, region, mSelectedMonth, mSelectedYear, curbillamt);
                    // Submit is disabled only if uploadData returns without throwing; on an
                    // exception the stack trace is logged and Submit stays usable.
                    mSubmit.setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(),
                        "No internet connection.", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Each spinner gets its choices followed by a placeholder string, and the placeholder is
     * preselected. fetchingDataFromFields compares the spinner text with that placeholder to find
     * an unmade choice.
     */
    public void settingSpinners() {
        /*Spinner for month*/
        ArrayList<String> mMonth = new ArrayList();
        mMonth.add("JAN");
        mMonth.add("FEB");
        mMonth.add("MAR");
        mMonth.add("APR");
        mMonth.add("MAY");
        mMonth.add("JUN");
        mMonth.add("JUL");
        mMonth.add("AUG");
        mMonth.add("SEP");
        mMonth.add("OCT");
        mMonth.add("NOV");
        mMonth.add("DEC");
        mMonth.add(getResources().getString(R.string.selectmonth));

        mSpinnerMonth = (MaterialSpinner) findViewById(R.id.samadhan_spinner_month);
        mSpinnerMonth.setItems(mMonth);
        // The month list has 12 months plus the placeholder, so this selects index 12, the
        // placeholder.
        mSpinnerMonth.setSelectedIndex(mMonth.size() - 1);
        mSpinnerMonth.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerMonth.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Fires only when the user picks an item, so a never-touched spinner leaves
                // mSelectedMonth null.
                mSelectedMonth = item;
            }
        });

        /*Spinner for year*/
        ArrayList<String> mYear = new ArrayList();

        // A fixed list of year strings, not derived from the current date; the placeholder added
        // after them is index 10 and is preselected.
        mYear.add("2010");
        mYear.add("2011");
        mYear.add("2012");
        mYear.add("2013");
        mYear.add("2014");
        mYear.add("2015");
        mYear.add("2016");
        mYear.add("2017");
        mYear.add("2018");
        mYear.add("2019");
        mYear.add(getResources().getString(R.string.selectyear));
        mSpinnerYear = (MaterialSpinner) findViewById(R.id.samadhan_spinner_year);
        mSpinnerYear.setItems(mYear);
        mSpinnerYear.setSelectedIndex(mYear.size() - 1);
        mSpinnerYear.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerYear.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                mSelectedYear = item;
            }
        });

    }


    public void hideProgressDialog() {
        Utils.hideProgressDialog();
    }

    /**
     * Shows the dialog against this activity with the caller's message.
     */
    public void showProgressDialogue(String msg) {
        Utils.showProgressDialog(SamadhaanYojnaActivity.this, msg);
    }

    /**
     * Also the toast shown by uploadError.
     */
    public void processFailed() {
        Toast.makeText(getApplicationContext(), "Unable to process the form.", Toast.LENGTH_SHORT).show();
    }

    /**
     * With no focused view, getCurrentFocus returns null, and the exception that follows is
     * silently ignored.
     */
    private void hideKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        // Enables Submit again whenever the screen comes back to the front, for example after
        // returning from another activity, so a disabled Submit does not stay disabled.
        try {
            mSubmit.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    public void showError(String item) {
        // The message is no_circle1, a space, the item, ". ", then no_circle2.
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_circle1) + " " +
                        item + ". " + getResources().getString(R.string.no_circle2),
                Toast.LENGTH_LONG).show();
    }

    /**
     * The label is "Loading " plus the item, for example item "circles" gives "Loading circles".
     */
    public void showDataLoad(String item) {
        mLoaderLayout.setVisibility(View.VISIBLE);
        loadingWhat.setText("Loading " + item);

    }

    public void hideDataLoad() {
        mLoaderLayout.setVisibility(View.GONE);
    }

    /**
     * getFoundflag picks the branch: a found record fills the detail views and shows the detail
     * and extra sections, otherwise both stay hidden and a toast appears. Either way the model is
     * stored first.
     */
    public void consumerDetails(ConsumerDetailModel model) {
        mConsumerDetailModel = model;
        if (model.getFoundflag()) {
            hideKeyBoard();
            mShowDetailLayout.setVisibility(View.GONE);
            mNameShow.setText(model.getName());
            mIVRSShow.setText(model.getIvrs());
            mAddressShow.setText(model.getAddress());
            mCircleShow.setText(model.getCircle());
            mConsumerCat.setText(model.getConCatg());
            mDivisionShow.setText(model.getDivision());
            mDCShow.setText(model.getDcname());
            // The bill amount field is made visible only once a record is found.
            mCurrentBillAmount.setText(model.getCurbillamt());
            mCurrentBillAmount.setVisibility(View.VISIBLE);
            mMoreLayout.setVisibility(View.VISIBLE);
            mShowDetailLayout.setVisibility(View.VISIBLE);
        } else {
            mShowDetailLayout.setVisibility(View.GONE);
            mMoreLayout.setVisibility(View.GONE);
            mShowDetailLayout.setVisibility(View.GONE);
            Toast.makeText(SamadhaanYojnaActivity.this, "No record found for this ivrs.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * fileUri is assigned before the camera starts because the camera writes the full-size photo
     * to that path and returns no image in the result. If getOutputMediaFile returns null,
     * Uri.fromFile throws, and the catch shows the failure toast.
     */
    private void captureImage() {

        try {
            //Pick Image from camera
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
//to attach file to intent
            fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(takePictureIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);//if you are expecting any result from other activity

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                    .show();
        }
    }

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
                // Clearing fileUri means a later Submit uploads with no photo.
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
     * Decodes the saved photo at reduced size, stores a Base64 copy in mBase64Image and shows it
     * in the thumbnail. The catch covers a null fileUri.
     */
    private void previewCapturedImage() {
        try {
            Log.v("Print ", "Came Here");
            mSamadhanThumbNail.setVisibility(View.VISIBLE);

            // bitmap factory
            BitmapFactory.Options options = new BitmapFactory.Options();

            // down sizing image as it throws OutOfMemory Exception for larger
            // images
            options.inSampleSize = 8;

            // With inSampleSize 8 each side is cut by 8, so a 4000x3000 photo decodes to 500x375,
            // one sixty-fourth of the pixels.
            final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
                    options);
            try {
                // The Base64 string comes from the downsampled bitmap, not the full file; an
                // IOException is only logged and the thumbnail is still set.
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
     * Wraps the file path in a file: scheme Uri.
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }


    /**
     * Builds a path in a folder named by IMAGE_DIRECTORY_NAME under the shared Pictures directory,
     * creating the folder when absent. It returns null when the folder cannot be made or the type
     * is not MEDIA_TYPE_IMAGE. The file itself is not created here.
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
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
        // Only PERMISSION_REQUEST_CODE is handled; an empty grantResults array, as when the
        // request is interrupted, takes the denied branch.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission Granted, Now you can access location data.", Toast.LENGTH_LONG).show();

                } else {
                    Snackbar.make(view, "Permission Denied, You cannot access location data.", Snackbar.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * True only when WRITE_EXTERNAL_STORAGE is already granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // When a rationale should be shown, only a toast appears and no permission dialog is
        // requested, so the caller must call again to ask.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(getApplicationContext(), "Access to write external storage is required to access the camera.", Toast.LENGTH_LONG).show();

        } else {
            ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }


    /**
     * Passes the app id from the upload result to SuccessPage, with ENCDATA empty and SHOW_PAY
     * "No". finish removes the form from the back stack, so Back does not return to the submitted
     * form.
     */
    public void saralUploaded(SaralSamadhanModel mMessage) {
        Toast.makeText(getApplicationContext(),getResources().getString(R.string.submitted),Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(getApplicationContext(), SuccessPage.class);
        intent.putExtra("APP_ID",mMessage.getAppid());
        intent.putExtra("ENCDATA","");
        intent.putExtra("SHOW_PAY","No");
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);
        Toast.makeText(getApplicationContext(), "Your application got submit.", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * If showing the dialog with this activity and the uploading string throws, it retries with
     * the application context and fixed text.
     */
    public void showProgressDialogue() {
        try {
            Utils.showProgressDialog(this, getResources().getString(R.string.uploading));

        }catch (Exception e){
            Utils.showProgressDialog(getApplicationContext(), "Uploading..");
            e.printStackTrace();
        }
    }

    /**
     * Any exception from hiding the dialog is logged and not thrown onward.
     */
    public void hideProgressDialogue() {
        try{
            Utils.hideProgressDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void uploadError() {
        processFailed();
    }
}
