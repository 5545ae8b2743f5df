/*
 * Collects an application for a new connection: applicant text fields, circle, division and
 * distribution choices that depend on each other, two fixed choice lists, a radio choice and up to
 * four attached document references, and then submits them. The circle list is requested at
 * creation. A circle pick requests its divisions, and a division pick requests its distribution
 * centres; each list comes in through a public set...Data method that appends a prompt item and
 * selects it. One NscltModel instance is shared by the attach result handler and the submit step,
 * so files set on return from AttachDocActivity go with the next submit. Submitting validates the
 * fields in a fixed order, fills the model, hands it to a SubmitLTController and disables the
 * button; formSubmitted then opens the success page or reports failure.
 */
package com.pelbenex.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.pelvitix.HelpOnlineAppActivity;
import com.pelbenex.controller.GetCircleController;
import com.pelbenex.controller.GetDistributionCenterController;
import com.pelbenex.controller.GetDivisionController;
import com.pelbenex.controller.SubmitLTController;
import com.pelbenex.model.NscltModel;
import com.pelbenex.model.SubmitFormLT;
import com.valvoza.payment.view.SuccessPage;
import com.galrovo.R;
import com.utils.AttachDocActivity;
import com.utils.SharedPref;
import com.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Only the back icon and the submit button are wired to this class's onClick; the attach button
 * and the spinners use their own anonymous listeners.
 */
public class NewServiceLTActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView menuIcon;
    private EditText mName, mAddress;
    EditText mAddressPremises, mLocationPremises, mLandMark, mTelephoneNo, mMobileNumber, mNeighbourConnection;
    /**
     * The circle, division and DC spinners are assigned only when their lists arrive, and a pick
     * at a higher level resets the lower ones to null; the connection-type and purpose spinners
     * are filled once, in settingSpinners.
     */
    MaterialSpinner mSpinnerCircle, mSpinnerDivision, mSpinnerDistribution, mSpinnerConnectionType, mSpinnerPurpose;
    private Button mSubmit;
    /**
     * Item text last picked in each spinner. Each stays null until that spinner's listener fires,
     * and a later circle or division pick does not clear the values below it.
     */
    String mSelectedCircle, mSelectedDivision, mSelectedDC, mSelectedConnectionType, mSelectedCPurpose;

    /**
     * Copies of the text fields, taken only after every validation check has passed.
     */
    String mSendName, mSendAddress, mSendPremisesAddress, mSendPremisesLocation, mSendLandMark, mSendTelephone,
            mSendMobile, mSendNeighbour;
    private RadioGroup mRadioGroupConType;
    private String radiovalue;
    /**
     * Controllers are created anew for every request, so these fields hold only the latest
     * instance.
     */
    public SubmitLTController mSubmitLTController;
    public GetCircleController mCircleController;
    public GetDivisionController mGetDivisionController;
    public GetDistributionCenterController mGetDistributionCenterController;
    /**
     * Loader panel: showDataLoad shows it with a "Loading ..." caption and hideDataLoad hides it.
     */
    private LinearLayout mLoaderLayout;
    private TextView loadingWhat;
    private EditText mAdharNo, mPanNo;
    private Button mDocAttach;
    /**
     * One model is used for the whole life of the screen. Attachment results write its file
     * fields, and each submit overwrites its form fields before sending it.
     */
    NscltModel mNscltModel;

    /**
     * Request code passed to AttachDocActivity; onActivityResult ignores results that carry any
     * other code.
     */
    public static int RequestCode = 1;
    /**
     * Number of non-null file references in the latest attach result. It is set to zero when the
     * attach screen opens and counted up in onActivityResult.
     */
    int totalFiles = 0;

    private TextView mStatusDoc;

    private AVLoadingIndicatorView mIndicator;
    SharedPref mSharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pelbenex);
        // The fixed spinners are filled first because they need no loaded data.
        settingSpinners();
        toolbar = findViewById(R.id.toolbarLT);
        mSharedPref = new SharedPref(NewServiceLTActivity.this);
        mNscltModel = new NscltModel();
        mIndicator = findViewById(R.id.indicator_new);
        mLoaderLayout = findViewById(R.id.loader_layout);
        loadingWhat = findViewById(R.id.loading_item);
        // Starts the chain of lists by requesting circles. mSpinnerCircle stays null until
        // setCircleData runs, and submit refuses to go on until then.
        fetchingCircleListApi();
        menuIcon = (ImageView) findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);

        // Colouring the status bar uses Window calls added in API 21, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // Opens the help screen over the form on every creation, with APP_TYPE_HELP set to "NLT".
        // The copy made by new Intent(intent) carries the same extras.
        Intent intent = new Intent(this, HelpOnlineAppActivity.class);
        intent.putExtra("APP_TYPE_HELP", "NLT");
        startActivity(new Intent(intent));
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        // Binds the form views and their listeners; onResume and the submit checks depend on these
        // fields being set.
        processFields();
    }

    private void processFields() {

        mName = findViewById(R.id.name_applicants_text);
        mAddress = findViewById(R.id.current_address_text);
        mAddressPremises = findViewById(R.id.address_premises);
        mLocationPremises = findViewById(R.id.location_premises);
        mLandMark = findViewById(R.id.land_mark);
        mTelephoneNo = findViewById(R.id.telephone_no);
        mMobileNumber = findViewById(R.id.mobile_number);
        mNeighbourConnection = findViewById(R.id.neighbout_connection);
        mRadioGroupConType = (RadioGroup) findViewById(R.id.radioGroupConType_lt);
        // The radio choice is read only at submit time, so this listener does nothing.
        mRadioGroupConType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        // Submit starts enabled. It is disabled once a request is sent and enabled again in
        // onResume.
        mSubmit = findViewById(R.id.submit);
        mSubmit.setEnabled(true);
        mSubmit.setOnClickListener(this);

        mAdharNo = findViewById(R.id.addhar_no);
        mPanNo = findViewById(R.id.panno);

        mDocAttach = findViewById(R.id.attach_doc);

        mDocAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), AttachDocActivity.class);
                startActivityForResult(mIntent, RequestCode);
                // Clears earlier attachments right after launching AttachDocActivity, so the count
                // and file slots afterwards reflect only what that screen returns.
                resetfiles();
            }
        });
        mStatusDoc = findViewById(R.id.status_doc);
    }

    /**
     * Zeroes the file count and sets all four file slots of the shared model to null, so files
     * from an earlier attach round are not added to the next count.
     */
    private void resetfiles() {
        totalFiles = 0;
        mNscltModel.setFile1(null);
        mNscltModel.setFile2(null);
        mNscltModel.setFile3(null);
        mNscltModel.setFile4(null);
    }

    /**
     * Shows the loader with the caption "Loading " followed by the argument; for example,
     * showDataLoad("Circles") displays "Loading Circles".
     */
    public void showDataLoad(String what){
        mLoaderLayout.setVisibility(View.VISIBLE);
        loadingWhat.setText("Loading "+what);
    }

    public void hideDataLoad(){
        mLoaderLayout.setVisibility(View.GONE);
    }

    /**
     * Each fetch creates a new controller that holds this activity, so its results can come back
     * through the public set...Data, showError and loader methods.
     */
    private void fetchingCircleListApi() {
        mCircleController = new GetCircleController(this);
        mCircleController.getData();
    }

    /**
     * Requests the divisions of the given circle; the circle spinner listener calls it with the
     * picked item.
     */
    private void fetchingDivisionListApi(String circle) {
        mGetDivisionController = new GetDivisionController(this);
        mGetDivisionController.getData(circle);
    }

    /**
     * Needs both levels above; the division listener passes the stored circle and the division
     * just picked.
     */
    private void fetchingDistributionListApi(String circle, String division) {
        mGetDistributionCenterController = new GetDistributionCenterController(this);
        mGetDistributionCenterController.getData(circle, division);
    }

    /**
     * Adds the localized prompt to the end of the received list and selects that last index, so
     * the spinner opens on the prompt. For a list [A, B] the items become [A, B, prompt] with
     * index 2 selected. The caller's list object itself is changed.
     */
    public void setCircleData(List<String> list) {
        list.add(getResources().getString(R.string.selectcircle));
        mSpinnerCircle = (MaterialSpinner) findViewById(R.id.spinner_circle);
        mSpinnerCircle.setItems(list);
        mSpinnerCircle.setSelectedIndex(list.size() - 1);
        mSpinnerCircle.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerCircle.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Each circle pick drops the division and DC spinners and reloads the divisions,
                // so submit is blocked until the new lists arrive and a division and DC are picked
                // again, even though mSelectedDivision and mSelectedDC keep their old values.
                mSpinnerDivision = null;
                mSpinnerDistribution = null;
                fetchingDivisionListApi(item);
                mSelectedCircle = item;
            }
        });

        mSpinnerCircle.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {
            @Override
            public void onNothingSelected(MaterialSpinner spinner) {
                System.out.println("When does it call lets check.");
            }
        });
    }

    /**
     * Follows the same prompt-last pattern as setCircleData. Making mSpinnerDivision non-null
     * again is what lets submit pass the division check.
     */
    public void setDivisionData(List<String> list) {
        list.add(getResources().getString(R.string.selectdivision));
        mSpinnerDivision = (MaterialSpinner) findViewById(R.id.spinner_division);
        mSpinnerDivision.setItems(list);
        mSpinnerDivision.setSelectedIndex(list.size() - 1);
        mSpinnerDivision.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerDivision.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                mSelectedDivision = item;
                // Dropping the DC spinner forces a new DC pick from this division's list. The
                // request uses mSelectedCircle, which the circle listener set.
                mSpinnerDistribution = null;
                fetchingDistributionListApi(mSelectedCircle, mSelectedDivision);
            }
        });
    }

    /**
     * Last level of the chain: it only records the pick and requests nothing more. A non-null
     * mSpinnerDistribution is what lets submit pass the DC check.
     */
    public void setDistributionCenterData(List<String> list) {
        list.add(getResources().getString(R.string.selectdc));
        mSpinnerDistribution = (MaterialSpinner) findViewById(R.id.spinner_distribution);
        mSpinnerDistribution.setItems(list);
        mSpinnerDistribution.setSelectedIndex(list.size() - 1);
        mSpinnerDistribution.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerDistribution.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                mSelectedDC = item;
            }
        });
    }

    /**
     * Builds both fixed lists locally, each ending with its prompt, which starts selected, so an
     * untouched spinner fails the matching submit check.
     */
    public void settingSpinners() {
        ArrayList<String> list = new ArrayList<>();
        list.add("Single Phase Connection");
        list.add("Three Phase Connection");
        list.add(getResources().getString(R.string.selectcontype));
        mSpinnerConnectionType = (MaterialSpinner) findViewById(R.id.spinner_connection_type);
        mSpinnerConnectionType.setItems(list);
        mSpinnerConnectionType.setSelectedIndex(list.size() - 1);
        mSpinnerConnectionType.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerConnectionType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                mSelectedConnectionType = item;
            }
        });

        ArrayList<String> purposeList = new ArrayList<>();
        purposeList.add("Domestic Connection");
        purposeList.add("Industrial Connection");
        purposeList.add("Irrigation");
        purposeList.add("Non-Domestic Connection");
        purposeList.add("Street Light");
        purposeList.add("Water Works");
        purposeList.add(getResources().getString(R.string.selectpurpose));
        mSpinnerPurpose = (MaterialSpinner) findViewById(R.id.spinner_purpose);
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

    /**
     * Errors while showing or hiding the progress dialog are only printed, so the caller carries
     * on.
     */
    public void showProgressDialogue() {
        try {
            Utils.showProgressDialog(NewServiceLTActivity.this, "Submitting..");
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menuIcon:
                // Closes the form without keeping anything that was entered.
                finish();
                break;


            case R.id.submit:
                fetchingDataFromFields();
                break;
        }

    }

    /**
     * The checks run in a fixed order and the first failure stops the rest, so each tap reports
     * only one problem. Empty text fields get an inline error and unset spinners get a toast.
     */
    private void fetchingDataFromFields() {
        if (mName.getText().toString().isEmpty() && mName.getText().toString().equalsIgnoreCase("")) {
            mName.setError(getResources().getString(R.string.field_empt));
        } else if (mAddress.getText().toString().isEmpty() && mAddress.getText().toString().equalsIgnoreCase("")) {
            mAddress.setError(getResources().getString(R.string.field_empt));
        } else if (mAddressPremises.getText().toString().isEmpty() && mAddressPremises.getText().toString().equalsIgnoreCase("")) {
            mAddressPremises.setError(getResources().getString(R.string.field_empt));
        } else if (mLocationPremises.getText().toString().isEmpty() && mLocationPremises.getText().toString().equalsIgnoreCase("")) {
            mLocationPremises.setError(getResources().getString(R.string.field_empt));
        } else if (mLandMark.getText().toString().isEmpty() && mLandMark.getText().toString().equalsIgnoreCase("")) {
            mLandMark.setError(getResources().getString(R.string.field_empt));
        } else if (mTelephoneNo.getText().toString().isEmpty() && mTelephoneNo.getText().toString().equalsIgnoreCase("")) {
            mTelephoneNo.setError(getResources().getString(R.string.field_empt));
        } else if (mMobileNumber.getText().toString().isEmpty() && mMobileNumber.getText().toString().equalsIgnoreCase("")) {
            mMobileNumber.setError(getResources().getString(R.string.field_empt));
        } else if (mNeighbourConnection.getText().toString().isEmpty() && mNeighbourConnection.getText().toString().equalsIgnoreCase("")) {
            mNeighbourConnection.setError(getResources().getString(R.string.field_empt));
        } else if (mSpinnerCircle == null) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectcircle), Toast.LENGTH_SHORT).show();
        } else if (mSpinnerCircle.getText().toString().equals(getResources().getString(R.string.selectcircle))) {

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectcircle), Toast.LENGTH_SHORT).show();
        } else if (mSpinnerDivision == null || mSpinnerDivision.getText().toString().equals(getResources().getString(R.string.selectdivision))) {

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectdivision), Toast.LENGTH_SHORT).show();
        } else if (mSpinnerDistribution == null || mSpinnerDistribution.getText().toString().equals(getResources().getString(R.string.selectdc))) {

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectdc), Toast.LENGTH_SHORT).show();
        } else if (mSpinnerConnectionType.getText().toString().equals(getResources().getString(R.string.selectcontype))) {

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectcontype), Toast.LENGTH_SHORT).show();
        } else if (mSpinnerPurpose.getText().toString().equals(getResources().getString(R.string.selectpurpose))) {

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectpurpose), Toast.LENGTH_SHORT).show();
        } else {
            mSendName = mName.getText().toString();
            mSendAddress = mAddress.getText().toString();
            mSendPremisesAddress = mAddressPremises.getText().toString();
            mSendPremisesLocation = mLocationPremises.getText().toString();
            mSendLandMark = mLandMark.getText().toString();
            mSendTelephone = mTelephoneNo.getText().toString();
            mSendMobile = mMobileNumber.getText().toString();
            mSendNeighbour = mNeighbourConnection.getText().toString();
            // The radio choice is read only here; the label of the checked button becomes contype.
            int selectedId = mRadioGroupConType.getCheckedRadioButtonId();
            RadioButton radioButton = (RadioButton) NewServiceLTActivity.this.findViewById(selectedId);
            String contype = radioButton.getText().toString();
            // Map the Hindi labels to the values the server expects
            if (contype.equals("स्थायी")) {
                contype = "Permanent";
            } else if (contype.equals("अस्थायी")) {
                contype = "Temporary";
            }
            // Without a network the model is left unchanged and nothing is sent.
            if (Utils.isNetworkAvailable(NewServiceLTActivity.this)) {
                mNscltModel.setName(mSendName);
                mNscltModel.setAddress1(mSendAddress);
                mNscltModel.setAddress2(mSendPremisesAddress);
                mNscltModel.setLocation(mSendPremisesLocation);
                mNscltModel.setLandmark(mSendLandMark);
                mNscltModel.setTelephoneno(mSendTelephone);
                mNscltModel.setMobno(mSendMobile);
                mNscltModel.setNeighbour(mSendNeighbour);
                mNscltModel.setContype(contype);
                mNscltModel.setCircle(mSelectedCircle);
                mNscltModel.setDiv(mSelectedDivision);
                mNscltModel.setDc(mSelectedDC);
                mNscltModel.setTypecon(mSelectedConnectionType);
                mNscltModel.setPurpose(mSelectedCPurpose);
                mNscltModel.setUserid(mSharedPref.getStringData("SIGNED_ID"));
                // These two texts are not checked above and are sent as typed, even when empty.
                mNscltModel.setAadharno(mAdharNo.getText().toString());
                mNscltModel.setPanno(mPanNo.getText().toString());
                // tempdt1, tempdt2 and loadapplied are always sent as the literal "N/A" from this
                // form.
                mNscltModel.setTempdt1("N/A");
                mNscltModel.setTempdt2("N/A");
                mNscltModel.setLoadapplied("N/A");

                try {
                    // The button is disabled only after getData returns without throwing, so a
                    // call that throws leaves it usable. mNscltModel is reused, and the files
                    // attached earlier go with it.
                    mSubmitLTController = new SubmitLTController(NewServiceLTActivity.this);
                    mSubmitLTController.getData(mNscltModel);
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
     * On success, passes appid and encdata to SuccessPage with SHOW_PAY set to "Yes" and then
     * finishes this form so Back does not return to it. On any other msgres it shows the
     * unable_submit toast, and the submit button stays disabled until onResume runs again.
     */
    public void formSubmitted(SubmitFormLT response) {
        if (response.getMsgres().equals("SUCCESS")) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.submitted), Toast.LENGTH_SHORT).show();
            Intent mIntent = new Intent(getApplicationContext(), SuccessPage.class);
            String appid = response.getAppid();
            String encdata = response.getEncdata();
            mIntent.putExtra("APP_ID", appid);
            mIntent.putExtra("ENCDATA", encdata);
            mIntent.putExtra("SHOW_PAY", "Yes");
            startActivity(mIntent);
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            Calendar cal = Calendar.getInstance();
            System.out.println("Current time => " + cal.getTime());
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
            String formattedDate = df.format(cal.getTime());

            Toast.makeText(getApplicationContext(), "Data Inserted Successfully.", Toast.LENGTH_SHORT).show();

            // Finishing after starting SuccessPage takes the form off the back stack.
            NewServiceLTActivity.this.finish();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.unable_submit), Toast.LENGTH_SHORT).show();
        }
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
     * Builds the message as no_circle1, a space, the item, ". ", then no_circle2; for item "X" the
     * text reads "<no_circle1> X. <no_circle2>".
     */
    public void showError(String item) {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_circle1) + " " + item + ". " + getResources().getString(R.string.no_circle2), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs only for the attach request and only when an Intent came back; otherwise the model
        // keeps the empty file slots that resetfiles set.
        if (requestCode == RequestCode && data != null) {
            String file1 = data.getStringExtra("FILEURIRTN1");
            String file2 = data.getStringExtra("FILEURIRTN2");
            String file3 = data.getStringExtra("FILEURIRTN3");
            String file4 = data.getStringExtra("FILEURIRTN4");
            // Each extra that is present adds one to totalFiles, which was zeroed when the attach
            // screen opened; if only the first and third come back, totalFiles is 2.
            if (file1 != null) {
                totalFiles += 1;
            }
            if (file2 != null) {
                totalFiles += 1;
            }
            if (file3 != null) {
                totalFiles += 1;
            }
            if (file4 != null) {
                totalFiles += 1;
            }
            // All four slots are overwritten, so a missing extra leaves that slot null.
            mNscltModel.setFile1(file1);
            mNscltModel.setFile2(file2);
            mNscltModel.setFile3(file3);
            mNscltModel.setFile4(file4);

            // The status is red when no extras came back. Otherwise it is green with the count,
            // for example "2 Document(s) got attached.", and the button then reads "Reattach
            // Docs".
            if (file1 == null && file2 == null && file3 == null && file4 == null) {
                mStatusDoc.setText("Document is not attached.");
                mStatusDoc.setTextColor(getResources().getColor(R.color.red));
            } else {
                mStatusDoc.setText(totalFiles + " Document(s) got attached.");
                mStatusDoc.setTextColor(getResources().getColor(R.color.green));
                mDocAttach.setText("Reattach Docs");
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply to the views of this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
