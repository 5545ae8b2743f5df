/*
 * Drives the agriculture connection form: text fields, a fixed purpose spinner, and three chained
 * spinners for circle, division and distribution center whose lists come from the three
 * controllers. The circle list is requested at creation. Picking a circle clears the lower
 * spinners and requests its divisions, and picking a division clears the center spinner and
 * requests centers for the stored circle and that division. Each controller calls back into the
 * matching set method, which appends a prompt entry, selects it and wires the next listener.
 * Submit walks the fields and selections in order and stops at the first gap.
 */
package com.garnovio.agriculture.application.view;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.garnovio.agriculture.application.controller.GetCircleController;
import com.garnovio.agriculture.application.controller.GetDistributionCenterController;
import com.garnovio.agriculture.application.controller.GetDivisionController;
import com.galrovo.R;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NSCAgricultureActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView menuIcon;
    private MaterialSpinner mSpinnerConnectionType;
    /**
     * Null until the circle list arrives; validateAndSubmit checks for that.
     */
    private MaterialSpinner mSpinnerCircle;
    /**
     * Null until the division list for the current circle arrives, and reset to null whenever
     * another circle is picked.
     */
    private MaterialSpinner mSpinnerDivision;
    /**
     * Null until the center list arrives, and reset when the circle or the division changes.
     */
    private MaterialSpinner mSpinnerDistribution;
    private MaterialSpinner mSpinnerPurpose;
    private GetCircleController mCircleController;
    private GetDistributionCenterController mGetDistributionCenterController;
    private GetDivisionController mGetDivisionController;
    private Button mSubmit;
    EditText mAgriID;
    EditText mAgriName;
    EditText mMobile;
    EditText mAddress1;
    EditText mAddress2;
    EditText mAddress3;
    EditText mAddress4;
    EditText mLandmark;
    EditText mPinCode;
    EditText mKhasraNo;
    EditText mDistrict;
    EditText mLoadApplied;
    EditText mVillage;
    /**
     * Set by the circle listener and read later when the division listener requests centers.
     */
    String mSelectedCircle;
    /**
     * Set by the division listener and sent, together with the stored circle, in the center
     * request.
     */
    String mSelectedDivision;
    /**
     * Last values picked in the center and purpose spinners; submit copies these rather than
     * rereading the spinner text.
     */
    String mSelectedDC;
    String mSelectedCPurpose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsc_agriculture);
        menuIcon = (ImageView) findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);
        //Changing the status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The flag lets the window draw the status bar background, which setStatusBarColor
            // needs in order to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // On Android, Retrofit delivers the callback through the main thread, so it cannot run
        // until onCreate returns and the views below are bound.
        fetchingCircleListApi();
        initializeItems();
        settingSpinners();
    }

    private void fetchingCircleListApi() {
        // A new controller is created for each request; it holds this activity and calls the
        // matching set method when its response arrives.
        mCircleController = new GetCircleController(NSCAgricultureActivity.this);
        mCircleController.getData();
    }

    private void fetchingDivisionListApi(String selectedCircle) {
        mGetDivisionController = new GetDivisionController(NSCAgricultureActivity.this);
        mGetDivisionController.getData(selectedCircle);
    }

    private void fetchingDistributionListApi(String selectedCircle, String selectedDivision) {
        // Both selections are passed in; the division listener supplies the circle from
        // mSelectedCircle.
        mGetDistributionCenterController = new GetDistributionCenterController(NSCAgricultureActivity.this);
        mGetDistributionCenterController.getData(selectedCircle, selectedDivision);
    }

    private void initializeItems() {
        mAgriName = (EditText) findViewById(R.id.agri_name_ed);
        mAgriID = (EditText) findViewById(R.id.agri_id);
        mAddress1 = (EditText) findViewById(R.id.agri_address1_et);
        mAddress2 = (EditText) findViewById(R.id.agri_address2_et);
        mAddress3 = (EditText) findViewById(R.id.agri_address3_et);
        mAddress4 = (EditText) findViewById(R.id.agri_address4_et);
        mPinCode = (EditText) findViewById(R.id.agri_pincode);
        mMobile = (EditText) findViewById(R.id.agri_mobile);
        mVillage = (EditText) findViewById(R.id.agri_from3_village);
        mKhasraNo = (EditText) findViewById(R.id.khasara_agri);
        mLandmark = (EditText) findViewById(R.id.agri_landmark);
        mDistrict = (EditText) findViewById(R.id.agri_district);
        mLoadApplied = (EditText) findViewById(R.id.agri_load_applied);
        mSubmit = (Button) findViewById(R.id.submit_agri);
        // Enabled here and again in onResume, because a submit made with a network connection
        // disables it.
        mSubmit.setEnabled(true);
        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The menu icon closes the screen; the submit button starts validation.
        switch (v.getId()) {
            case R.id.menuIcon:
                finish();
                break;
            case R.id.submit_agri:
                validateAndSubmit();
                break;
        }
    }

    private void validateAndSubmit() {
        // Checks run top to bottom and stop at the first failure. An empty text field gets the
        // empty-field error on itself, and an unset spinner shows a toast. For example, with the
        // name filled but the ID empty, only the ID field is marked.
        if (mAgriName.getText().toString().isEmpty() && mAgriName.getText().toString().equalsIgnoreCase("")) {
            mAgriName.setError(getResources().getString(R.string.field_empt));
        } else if (mAgriID.getText().toString().isEmpty() && mAgriID.getText().toString().equalsIgnoreCase("")) {
            mAgriID.setError(getResources().getString(R.string.field_empt));
        } else if (mAddress1.getText().toString().isEmpty() && mAddress1.getText().toString().equalsIgnoreCase("")) {
            mAddress1.setError(getResources().getString(R.string.field_empt));
        } else if (mAddress2.getText().toString().isEmpty() && mAddress2.getText().toString().equalsIgnoreCase("")) {
            mAddress2.setError(getResources().getString(R.string.field_empt));
        } else if (mAddress3.getText().toString().isEmpty() && mAddress3.getText().toString().equalsIgnoreCase("")) {
            mAddress3.setError(getResources().getString(R.string.field_empt));
        } else if (mAddress4.getText().toString().isEmpty() && mAddress4.getText().toString().equalsIgnoreCase("")) {
            mAddress4.setError(getResources().getString(R.string.field_empt));
        } else if (mPinCode.getText().toString().isEmpty() && mPinCode.getText().toString().equalsIgnoreCase("")) {
            mPinCode.setError(getResources().getString(R.string.field_empt));
        } else if (mMobile.getText().toString().isEmpty() && mMobile.getText().toString().equalsIgnoreCase("")) {
            mMobile.setError(getResources().getString(R.string.field_empt));
        } else if (mVillage.getText().toString().isEmpty() && mVillage.getText().toString().equalsIgnoreCase("")) {
            mVillage.setError(getResources().getString(R.string.field_empt));
        } else if (mKhasraNo.getText().toString().isEmpty() && mKhasraNo.getText().toString().equalsIgnoreCase("")) {
            mKhasraNo.setError(getResources().getString(R.string.field_empt));
        } else if (mLandmark.getText().toString().isEmpty() && mLandmark.getText().toString().equalsIgnoreCase("")) {
            mLandmark.setError(getResources().getString(R.string.field_empt));
        } else if (mDistrict.getText().toString().isEmpty() && mDistrict.getText().toString().equalsIgnoreCase("")) {
            mDistrict.setError(getResources().getString(R.string.field_empt));
        } else if (mLoadApplied.getText().toString().isEmpty() && mLoadApplied.getText().toString().equalsIgnoreCase("")) {
            mLoadApplied.setError(getResources().getString(R.string.field_empt));
        } else if (mSpinnerPurpose.getText().toString().equals(getResources().getString(R.string.selectpurpose))) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectpurpose), Toast.LENGTH_SHORT).show();
        } else if (mSpinnerCircle==null)
        {
            // The circle list has not arrived yet, so there is no circle spinner to read.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectcircle), Toast.LENGTH_SHORT).show();
        }

        else if (mSpinnerCircle.getText().toString().equals(getResources().getString(R.string.selectcircle))) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectcircle), Toast.LENGTH_SHORT).show();
        } else if (mSpinnerDivision == null || mSpinnerDivision.getText().toString().equals(getResources().getString(R.string.selectdivision))) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectdivision), Toast.LENGTH_SHORT).show();
        } else if (mSpinnerDistribution == null || mSpinnerDistribution.getText().toString().equals(getResources().getString(R.string.selectdc))) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectdc), Toast.LENGTH_SHORT).show();
        } else {
            String customerName = mAgriName.getText().toString();
            String address1 = mAddress1.getText().toString();
            String address2 = mAddress2.getText().toString();
            String address3 = mAddress3.getText().toString();
            String address4 = mAddress4.getText().toString();
            String pinCode = mPinCode.getText().toString();
            String mobileNumber = mMobile.getText().toString();
            String villageName = mVillage.getText().toString();
            String khasraNo = mKhasraNo.getText().toString();
            String landMark = mLandmark.getText().toString();
            String district = mDistrict.getText().toString();
            String loadApplied = mLoadApplied.getText().toString();
            String selectedCircle = mSelectedCircle;
            String selectedDivision = mSelectedDivision;
            String selectedDC = mSelectedDC;
            String selectedPurpose = mSelectedCPurpose;
            // With a connection, the button is disabled so a second tap cannot submit again until
            // onResume enables it; without one, only a toast is shown and the button stays
            // enabled.
            if (Utils.isNetworkAvailable(this)) {
                try {
                    mSubmit.setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "No internet connection.", Toast.LENGTH_SHORT).show();
            }


        }
    }

    public void showProgressDialogue() {

    }

    public void setCircleData(List<String> circleData) {
        // The prompt is appended last and then selected, so the spinner opens on it; with two
        // circles A and B the list becomes A, B, prompt and index 2 is chosen. The list passed in
        // is modified.
        circleData.add(getResources().getString(R.string.selectcircle));
        mSpinnerCircle = (MaterialSpinner) findViewById(R.id.spinner_circle_agri);
        mSpinnerCircle.setItems(circleData);
        mSpinnerCircle.setSelectedIndex(circleData.size() - 1);
        mSpinnerCircle.setArrowColor(getResources().getColor(R.color.colorPrimary));
        // Each pick resets the lower spinners before the new division list comes back, so stale
        // divisions or centers cannot pass validation.
        mSpinnerCircle.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // The division and DC spinners are dropped until their new lists arrive. The
                // division request uses item directly, so the order of these lines does not
                // affect it.
                mSpinnerDivision = null;
                mSpinnerDistribution = null;
                fetchingDivisionListApi(item);
                mSelectedCircle = item;
            }

        });
        mSpinnerCircle.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {
            @Override
            public void onNothingSelected(MaterialSpinner view) {
                System.out.println("When does it call lets check.");
            }
        });
    }

    public void setDivisionData(List<String> divisionData) {
        // Same prompt-last pattern as the circle spinner: for divisions X and Y the list becomes
        // X, Y, prompt and index 2 is selected.
        divisionData.add(getResources().getString(R.string.selectdivision));
        mSpinnerDivision = (MaterialSpinner) findViewById(R.id.spinner_division_agri);
        mSpinnerDivision.setItems(divisionData);
        mSpinnerDivision.setSelectedIndex(divisionData.size() - 1);
        mSpinnerDivision.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerDivision.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // The center request pairs the circle stored by the circle listener with this
                // division; the center spinner stays cleared until that reply arrives.
                mSelectedDivision = item;
                mSpinnerDistribution = null;
                fetchingDistributionListApi(mSelectedCircle, mSelectedDivision);

            }
        });
    }

    public void setDistributionCenterData(List<String> distributionData) {
        // The prompt is appended and selected last, as in the other spinners; the pick is only
        // stored, since no further list depends on it.
        distributionData.add(getResources().getString(R.string.selectdc));
        mSpinnerDistribution = (MaterialSpinner) findViewById(R.id.spinner_distribution_agri);
        mSpinnerDistribution.setItems(distributionData);
        mSpinnerDistribution.setSelectedIndex(distributionData.size() - 1);
        mSpinnerDistribution.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerDistribution.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                mSelectedDC = item;

            }
        });
    }

    public void settingSpinners() {
        // The purpose list is built locally from one fixed option followed by the prompt, so index
        // 1 starts selected.
        ArrayList<String> purposeList = new ArrayList<>();
        purposeList.add("Permanent Agriculture Connection");
        purposeList.add(getResources().getString(R.string.selectpurpose));
        mSpinnerPurpose = (MaterialSpinner) findViewById(R.id.spinner_pupose_agri);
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
    protected void onResume() {
        // Enables submit again when the user returns, undoing the disable done on a connected
        // submit.
        try {

            mSubmit.setEnabled(true);
        }catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
