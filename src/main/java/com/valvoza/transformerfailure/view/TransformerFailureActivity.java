/*
 * Collects a transformer-failure report from six text fields and a cascading circle, division and
 * distribution-centre choice, then sends it with TransFailController. Each list is requested from
 * a controller that is given this activity. The public setCircleData, setDivisionData and
 * setDistributionCenterData methods then bind the matching spinner and add a placeholder entry.
 * Picking a circle requests its divisions and clears the lower spinners; picking a division
 * requests its centres. After a successful submit, formSubmitted opens SuccessPage, stores a local
 * record of the application id and finishes. A help screen is opened over the form when the
 * activity is created.
 */
package com.valvoza.transformerfailure.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.valvoza.payment.view.SuccessPage;
import com.valvoza.transformerfailure.controller.GetCircleController;
import com.valvoza.transformerfailure.controller.GetDistributionCenterController;
import com.valvoza.transformerfailure.controller.GetDivisionController;
import com.valvoza.transformerfailure.controller.TransFailController;
import com.valvoza.transformerfailure.model.TransFailModel;
import com.galrovo.R;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TransformerFailureActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each spinner stays null until its set...Data method binds it. A change higher up the chain
     * sets the lower ones back to null, and validateAndSubmit relies on that null to block
     * submission.
     */
    private MaterialSpinner mSpinnerCircle,mSpinnerDivision,mSpinnerDistribution;
    public GetCircleController mCircleController;
    public GetDivisionController mGetDivisionController;
    private TransFailController mTransFailController;
    public GetDistributionCenterController mGetDistributionCenterController;
    EditText mName,mMobile,mAddress,mLocation,mLandmark,mCode;
    private Button mSubmit;
    private ImageView menuIcon;
    private LinearLayout mLoaderLayout;
    private TextView loadingWhat;
    private DatabaseHandler2 dbHandler2;

    /**
     * Filled by the spinner listeners. These values, not the spinner text, are what gets
     * submitted.
     */
    String mSelectedCircle,mSelectedDivision,mSelectedDC;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transformer_failure);
        menuIcon = (ImageView)findViewById(R.id.menuIcon) ;
        menuIcon.setOnClickListener(this);
        // Window.setStatusBarColor exists only from Lollipop, so older devices keep the default
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // let the window draw the status bar background so its colour can be set
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }


        mLoaderLayout = (LinearLayout)findViewById(R.id.loader_layout);
        loadingWhat = (TextView)findViewById(R.id.loading_item) ;

        // The circle request is made before initializeVariables runs, so the text fields and
        // button must not be needed by anything that runs before then.
        fetchingCircleListApi();
        initializeVariables();

        // The help screen is launched with type "TF" and sits on top of this form. onResume runs
        // again when it closes.
        Intent showingHelpScreen = new Intent(this, HelpOnlineAppActivity.class);
        showingHelpScreen.putExtra("APP_TYPE_HELP","TF");
        startActivity(new Intent(showingHelpScreen));
        overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);

    }

    private void fetchingCircleListApi() {
        mCircleController = new GetCircleController(this);
        mCircleController.getData();
    }
    /**
     * Each call makes a new controller and replaces the field; an earlier controller is not
     * cancelled.
     */
    private void fetchingDivisionListApi(String selectedCircle) {
        mGetDivisionController = new GetDivisionController(this);
        mGetDivisionController.getData(selectedCircle);
    }
    private void fetchingDistributionListApi(String selectedCircle,String selectedDivision) {
        mGetDistributionCenterController = new GetDistributionCenterController(this);
        mGetDistributionCenterController.getData(selectedCircle,selectedDivision);
    }

    private void initializeVariables() {
        mName = (EditText)findViewById(R.id.transfail_name);
        mMobile = (EditText)findViewById(R.id.transfail_mobile);
        mAddress = (EditText)findViewById(R.id.transfail_add);
        mLocation = (EditText)findViewById(R.id.transfail_location);
        mLandmark = (EditText)findViewById(R.id.transfail_landmark);
        mCode = (EditText)findViewById(R.id.transfail_code);
        mSubmit= (Button)findViewById(R.id.submit_transfail);
        mSubmit.setEnabled(true);
        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The menu icon acts as a back button and closes the form.
            case R.id.menuIcon:
                finish();
                break;
            case R.id.submit_transfail:
                validateAndSubmit();
                break;
        }
    }


    private void validateAndSubmit(){
        // Both tests are true only when the field has no characters, so text made only of spaces
        // passes. The checks stop at the first empty field, so each tap marks just one field with
        // an error.
        if (mName.getText().toString().isEmpty() && mName.getText().toString().equalsIgnoreCase("")){
            mName.setError(getResources().getString(R.string.field_empt));
        }
        else if (mMobile.getText().toString().isEmpty() && mMobile.getText().toString().equalsIgnoreCase("")){
            mMobile.setError(getResources().getString(R.string.field_empt));
        }
        else if (mAddress.getText().toString().isEmpty() && mAddress.getText().toString().equalsIgnoreCase("")){
            mAddress.setError(getResources().getString(R.string.field_empt));
        }
        else if (mLocation.getText().toString().isEmpty() && mLocation.getText().toString().equalsIgnoreCase("")){
            mLocation.setError(getResources().getString(R.string.field_empt));
        }
        else if (mLandmark.getText().toString().isEmpty() && mLandmark.getText().toString().equalsIgnoreCase("")){
            mLandmark.setError(getResources().getString(R.string.field_empt));
        }
        else if (mCode.getText().toString().isEmpty() && mCode.getText().toString().equalsIgnoreCase("")){
            mCode.setError(getResources().getString(R.string.field_empt));
        }
        else {
            // Null until the circle list has arrived and setCircleData has bound the spinner; the
            // division and centre spinners likewise, and again while a changed parent reloads them.
            if (mSpinnerCircle == null){
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectcircle), Toast.LENGTH_SHORT).show();
            } else if (mSpinnerCircle.getText().toString().equals(getResources().getString(R.string.selectcircle))) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectcircle), Toast.LENGTH_SHORT).show();
            } else if (mSpinnerDivision == null || mSpinnerDivision.getText().toString().equals(getResources().getString(R.string.selectdivision))) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectdivision), Toast.LENGTH_SHORT).show();
            } else if (mSpinnerDistribution == null || mSpinnerDistribution.getText().toString().equals(getResources().getString(R.string.selectdc))) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectdc), Toast.LENGTH_SHORT).show();
            } else {
                String strname = mName.getText().toString();
                String strmobile = mMobile.getText().toString();
                String stradd = mAddress.getText().toString();
                String strlocation = mLocation.getText().toString();
                String landmark = mLandmark.getText().toString();
                String strCode = mCode.getText().toString();
                // Taken from the listener fields, which hold the last item the user picked.
                String strCircle = mSelectedCircle;
                String strDivision = mSelectedDivision;
                String strDC = mSelectedDC;

                // With no network nothing is sent, and the button stays enabled so the user can
                // retry.
                if (Utils.isNetworkAvailable(this)) {
                    mTransFailController = new TransFailController(this);
                    // The code value is passed before the landmark value, which differs from the
                    // order of the fields on screen.
                    mTransFailController.getData(strname, strmobile, stradd, strlocation, strCode, landmark, strCircle, strDivision, strDC);

                    try {
                        // Disabled so a second tap cannot send a duplicate request. onResume
                        // and hideProgressDialogue enable it again.
                        mSubmit.setEnabled(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {


                    Toast.makeText(getApplicationContext(), "No internet connection.", Toast.LENGTH_SHORT).show();


                }
            }

        }
    }

    /**
     * Appends the placeholder to the caller's list, so that list is changed, and selects it as the
     * last index. For example, three circles give a list of size 4, and index 3 is the
     * placeholder.
     */
    public void setCircleData(List<String> mCircleData) {

        mCircleData.add(getResources().getString(R.string.selectcircle));
        mSpinnerCircle = (MaterialSpinner)findViewById(R.id.spinner_circle_transfail);
        mSpinnerCircle.setItems(mCircleData);
        mSpinnerCircle.setSelectedIndex(mCircleData.size()-1);
        mSpinnerCircle.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerCircle.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Requests the divisions for the chosen circle and nulls the lower spinners.
                // Submission is then refused until the new lists arrive, even though the old items
                // are still on screen.
                fetchingDivisionListApi(item);
                mSelectedCircle = item;
                mSpinnerDivision = null;
                mSpinnerDistribution = null;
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
     * Uses the same pattern as setCircleData: the placeholder is appended and selected, and the
     * spinner field is bound only at this point.
     */
    public void setDivisionData(List<String> mDivisionData) {
        mDivisionData.add(getResources().getString(R.string.selectdivision));
        mSpinnerDivision = (MaterialSpinner)findViewById(R.id.spinner_division_transfail);
        mSpinnerDivision.setItems(mDivisionData);
        mSpinnerDivision.setSelectedIndex(mDivisionData.size()-1);
        mSpinnerDivision.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerDivision.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                mSelectedDivision = item;
                // Uses the circle recorded by the circle listener, so centres always belong to the
                // last circle that was picked.
                fetchingDistributionListApi(mSelectedCircle,mSelectedDivision);
                mSpinnerDistribution = null;

            }
        });
    }

    /**
     * The last step of the chain. Binding it makes the distribution-centre check in
     * validateAndSubmit pass once an item other than the placeholder is chosen.
     */
    public void setDistributionCenterData(List<String> mDistributionData) {
        mDistributionData.add(getResources().getString(R.string.selectdc));
        mSpinnerDistribution = (MaterialSpinner)findViewById(R.id.spinner_distribution_transfail);
        mSpinnerDistribution.setItems(mDistributionData);
        mSpinnerDistribution.setSelectedIndex(mDistributionData.size()-1);
        mSpinnerDistribution.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerDistribution.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                mSelectedDC = item;

            }
        });

    }

    /**
     * Does nothing; the loader overlay is shown through showDataLoad instead.
     */
    public void showProgressDialogue() {

    }

    /**
     * Ends the progress dialog and re-enables the submit button that validateAndSubmit disabled.
     * Any exception is printed and not thrown.
     */
    public void hideProgressDialogue() {
        try{
            Utils.hideProgressDialog();
            mSubmit.setEnabled(true);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void hideDataLoad() {

        mLoaderLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the overlay with a label built from the argument, so "circles" becomes "Loading
     * circles".
     */
    public void showDataLoad(String what) {
        mLoaderLayout.setVisibility(View.VISIBLE);
        loadingWhat.setText("Loading " + what);
    }
    /**
     * Handles a completed submission. It opens SuccessPage with the returned application id, an
     * empty ENCDATA and SHOW_PAY "No". It then saves a local record and closes the form, so Back
     * does not return to it.
     */
    public void formSubmitted(TransFailModel transFailModel) {

        Toast.makeText(getApplicationContext(),getResources().getString(R.string.submitted),Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(getApplicationContext(), SuccessPage.class);
        String appId = transFailModel.getAppid();
        intent.putExtra("APP_ID", appId);
        intent.putExtra("ENCDATA", "");
        intent.putExtra("SHOW_PAY", "No");
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);

        // DATA BASE INSERTION:
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        // The pattern gives a two-digit day, a short month name and a four-digit year. The month
        // name follows the device's default locale.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c.getTime());

        dbHandler2 = new DatabaseHandler2(TransformerFailureActivity.this );
        // The record holds the application id, the type "TF", the formatted date and "0".
        dbHandler2.Add_Contact(new RecordModel(appId, "TF", formattedDate,"0"));
        Toast.makeText(getApplicationContext(), "Data Inserted Successfully.", Toast.LENGTH_SHORT).show();
        finish();

    }

    /**
     * Re-enables submit each time the activity comes to the front, for example after the help
     * screen closes. Any exception is printed and not thrown.
     */
    @Override
    protected void onResume() {
        try {
            mSubmit.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    public void showError(String errorMessage) {
        // The error message is placed between two string resources and shown for the long toast
        // duration.
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_circle1) +" "+ errorMessage +". " + getResources().getString(R.string.no_circle2), Toast.LENGTH_LONG).show();

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
