/*
 * Shows a name transfer form. The user types the applicant details and picks a circle, a division
 * and a distribution center from three chained spinners. onCreate starts the circle fetch. Each
 * controller answers through a set...Data method that fills one spinner and selects an appended
 * placeholder. Picking an item starts the next fetch, so divisions load only after a circle is
 * chosen and centers only after a division is chosen. Submit checks the fields and selections and
 * then hands them to GarreToController. formSubmitted reacts to the reply: on SUCCESS it opens
 * SuccessPage, saves a local record and closes this screen.
 */
package com.garreto.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.com.valvoza.db.DatabaseHandler2;
import com.com.valvoza.db.RecordModel;
import com.garreto.controller.GarreToController;
import com.garreto.controller.GetCircleController;
import com.garreto.controller.GetDistributionCenterController;
import com.garreto.controller.GetDivisionController;
import com.garreto.model.NameTransferModel;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.valvoza.payment.view.SuccessPage;
import com.galrovo.R;
import com.utils.AppConstant;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class GarreToActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView menuIcon;

    /**
     * Created only inside formSubmitted, after a successful submission.
     */
    private DatabaseHandler2 dbHandler2;
    public GetDivisionController mGetDivisionController;
    public GetDistributionCenterController mGetDistributionCenterController;
    private GarreToController mSubmitNameTransferController;
    /**
     * Each spinner stays null until its list arrives and is set back to null when an earlier
     * choice changes. validateAndSubmit treats null as "nothing chosen".
     */
    private MaterialSpinner mSpinnerCircle, mSpinnerDivision, mSpinnerDistribution;
    EditText mTransferName, mTransferCurrentName, mTransferService, mTransferAddress
    , mNTlandmark, mNTmobileno, mNTNewname;

    /**
     * Filled by the spinner listeners and read at submit time instead of reading the spinners
     * again.
     */
    String mSelectedDivision, mSelectedDC, mSelectedCircle, mSelectedCPurpose, mSelectedConnectionType;

    private Button mSubmit;
    private LinearLayout mLoaderLayout;
    public GetCircleController mCircleController;
    private TextView        loadingWhat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_damaged_pole);
        menuIcon        = (ImageView) findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);

        // setStatusBarColor exists only from API 21, so older devices skip this block.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Let the window draw the system bar background so the status bar color applies
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        mLoaderLayout   = (LinearLayout) findViewById(R.id.loader_layout);
        loadingWhat     = (TextView) findViewById(R.id.loading_item);

        // The reply comes back later on the main thread, after onCreate has returned, so
        // initializeVar has finished before setCircleData runs.
        fetchingCircleListApi();
        initializeVar();
        System.out.println("Lets Know this value "+ AppConstant.USER_ID);
    }



    private void fetchingCircleListApi() {
        mCircleController           = new GetCircleController(GarreToActivity.this);
        mCircleController.getData();
    }

    private void initializeVar() {
        mTransferName       = (EditText) findViewById(R.id.transfer_name);
        mTransferCurrentName= (EditText) findViewById(R.id.transfer_current_name);
        mTransferService    = (EditText) findViewById(R.id.transfer_service);
        mTransferAddress    = (EditText) findViewById(R.id.transfer_address);
        mNTlandmark         = (EditText) findViewById(R.id.nt_landmark);
        mNTmobileno         = (EditText) findViewById(R.id.nt_mobileno);
        mNTNewname          = (EditText) findViewById(R.id.transfer_newname);
        mSubmit             = (Button) findViewById(R.id.nt_submit);

        // Disabled while a submission is in flight; hideProgressDialogue and onResume turn it back
        // on.
        mSubmit.setEnabled(true);

        mSubmit.setOnClickListener(this);

        TextView header     = (TextView) findViewById(R.id.header_top);
        // The font must exist under assets/fonts, or createFromAsset throws and onCreate fails.
        Typeface type       = Typeface.createFromAsset(getAssets(),"fonts/seguiemj.ttf");

        header.setTypeface(type);
    }

    @Override
    public void onClick(View v) {

        // Only the menu icon and the submit button register this listener, so other ids fall
        // through the switch.
        switch (v.getId()){
            case R.id.menuIcon:
                finish();
                break;
            case R.id.nt_submit:
                validateAndSubmit();
                break;
        }

    }

    private void validateAndSubmit() {

        // Checks stop at the first empty field and mark only that one, so errors appear one at a
        // time. A field holding only spaces counts as filled.
        if(mTransferName.getText().toString().isEmpty() && mTransferName.getText().toString().equalsIgnoreCase("")){
            mTransferName.setError(getResources().getString(R.string.field_empt));
        }
        else if(mTransferCurrentName.getText().toString().isEmpty() && mTransferCurrentName.getText().toString().equalsIgnoreCase("")){
            mTransferCurrentName.setError(getResources().getString(R.string.field_empt));
        }
        else if(mTransferService.getText().toString().isEmpty() && mTransferService.getText().toString().equalsIgnoreCase("")){
            mTransferService.setError(getResources().getString(R.string.field_empt));
        }
        else if(mTransferAddress.getText().toString().isEmpty() && mTransferAddress.getText().toString().equalsIgnoreCase("")){
            mTransferAddress.setError(getResources().getString(R.string.field_empt));
        }
        else if(mNTlandmark.getText().toString().isEmpty() && mNTlandmark.getText().toString().equalsIgnoreCase("")){
            mNTlandmark.setError(getResources().getString(R.string.field_empt));
        }
        else if(mNTmobileno.getText().toString().isEmpty() && mNTmobileno.getText().toString().equalsIgnoreCase("")){
            mNTmobileno.setError(getResources().getString(R.string.field_empt));
        }
        else if(mNTNewname.getText().toString().isEmpty() && mNTNewname.getText().toString().equalsIgnoreCase("")){
            mNTNewname.setError(getResources().getString(R.string.field_empt));
        }
        else if(mSpinnerCircle==null){
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.selectcircle),Toast.LENGTH_SHORT).show();
        }
        else if (mSpinnerCircle.getText().toString().equals(getResources().getString(R.string.selectcircle))) {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.selectcircle),Toast.LENGTH_SHORT).show();
        }
        else if (mSpinnerDivision==null || mSpinnerDivision.getText().toString().equals(getResources().getString(R.string.selectdivision))) {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.selectdivision),Toast.LENGTH_SHORT).show();

        }
        else if (mSpinnerDistribution==null || mSpinnerDistribution.getText().toString().equals(getResources().getString(R.string.selectdc))) {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.selectdc),Toast.LENGTH_SHORT).show();
        }
        else {

            String transferName        = mTransferName.getText().toString();
            String transferCurrentName = mTransferCurrentName.getText().toString();
            String transferService     = mTransferService.getText().toString();
            String transferAddress     = mTransferAddress.getText().toString();
            String landmark            = mNTlandmark.getText().toString();
            String mobileNo            = mNTmobileno.getText().toString();
            String newName             = mNTNewname.getText().toString();
            String selectedCircle      = mSelectedCircle;
            String selectedDivision    = mSelectedDivision;
            String selectedDC          = mSelectedDC;



            // Offline, no request is made and the button stays enabled.
            if(Utils.isNetworkAvailable(this)) {
                mSubmitNameTransferController   = new GarreToController(GarreToActivity.this);
                mSubmitNameTransferController.getData(transferName, transferCurrentName,
                        transferService, transferAddress, landmark
                        , mobileNo, newName, selectedCircle,
                        selectedDivision, selectedDC);
                try {
                    // Runs before any callback can arrive, because callbacks are posted to this
                    // same main thread. This blocks double submits until hideProgressDialogue
                    // enables the button again.
                    mSubmit.setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(),"No internet connection.",Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void setCircleData(List<String> mCircle) {

        // Appended last and then selected, so the spinner starts on the placeholder. For example,
        // 3 circles give a list of 4 items with index 3 selected.
        mCircle.add(getResources().getString(R.string.selectcircle));

        // Called again on every load, which replaces the items and the listener.
        mSpinnerCircle             = (MaterialSpinner) findViewById(R.id.spinner_circle_nt);

        mSpinnerCircle.setItems(mCircle);
        mSpinnerCircle.setSelectedIndex(mCircle.size()-1);
        mSpinnerCircle.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerCircle.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                // Dropping the later spinners makes validateAndSubmit refuse to submit until new
                // division and center lists arrive for this circle.
                mSpinnerDivision = null;
                mSpinnerDistribution = null;
                // The fetch uses item directly. mSelectedCircle is set before the asynchronous
                // reply can reach setDivisionData.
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
     * A new controller is made for each fetch, and it keeps this activity as its callback target.
     */
    private void fetchingDivisionListApi(String mCircle) {
        mGetDivisionController           = new GetDivisionController(GarreToActivity.this);
        mGetDivisionController.getData(mCircle);
    }

    public void setDistributionCenterData(List<String> mDistribution) {

        // The same placeholder scheme as for circles: the placeholder is appended last and
        // selected first.
        mDistribution.add(getResources().getString(R.string.selectdc));

        mSpinnerDistribution       = (MaterialSpinner) findViewById(R.id.spinner_distribution_nt);

        mSpinnerDistribution.setItems(mDistribution);
        mSpinnerDistribution.setSelectedIndex(mDistribution.size()-1);
        mSpinnerDistribution.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerDistribution.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                mSelectedDC   = item;
            }
        });

    }

    public void setDivisionData(List<String> mDivision) {

        mDivision.add(getResources().getString(R.string.selectdivision));
        mSpinnerDivision       = (MaterialSpinner) findViewById(R.id.spinner_division_nt);

        mSpinnerDivision.setItems(mDivision);
        mSpinnerDivision.setSelectedIndex(mDivision.size()-1);
        mSpinnerDivision.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerDivision.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                // mSelectedCircle is already set here, because a division list only loads after a
                // circle is picked.
                mSelectedDivision = item;
                // The old center list is dropped until the list for this circle and division pair
                // arrives.
                mSpinnerDistribution = null;
                fetchingDistributionListApi(mSelectedCircle,mSelectedDivision);

                //now make another api fetch the distribution center
            }
        });

    }

    private void fetchingDistributionListApi(String circle,String div) {
        mGetDistributionCenterController           = new GetDistributionCenterController(GarreToActivity.this);
        mGetDistributionCenterController.getData(circle,div);
    }

    public void formSubmitted(NameTransferModel mTransferModel) {

        // The constant comes first, so a null msgres also counts as failure without throwing. On
        // failure the form stays open for another try.
        if (!"SUCCESS".equals(mTransferModel.getMsgres())) {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.unable_submit),Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getApplicationContext(),getResources().getString(R.string.submitted),Toast.LENGTH_SHORT).show();
        // SuccessPage receives the reply's appid and encdata plus the SHOW_PAY value as extras.
        Intent intent = new Intent(getApplicationContext(), SuccessPage.class);
        String appid  = mTransferModel.getAppid();
        String encdata= mTransferModel.getEncdata();
        intent.putExtra("APP_ID",appid);
        intent.putExtra("ENCDATA",encdata);
        intent.putExtra("SHOW_PAY","YesNT");
        startActivity(intent);
        //setting the current date
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        // The pattern gives a two-digit day, a short month name in the default locale and a
        // four-digit year, separated by hyphens.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c.getTime());

        //add database
        dbHandler2 = new DatabaseHandler2(this);


        // The record keeps the application id, the "NT" tag, today's formatted date and "0".
        dbHandler2.Add_Contact(new RecordModel(appid, "NT", formattedDate,"0"));
        Toast.makeText(getApplicationContext(), "Data Inserted Successfully.", Toast.LENGTH_SHORT).show();

        // Closing after starting SuccessPage means Back does not return to the submitted form.
        finish();
    }


    /**
     * Exceptions from hiding the dialog or from mSubmit are printed rather than thrown, so a
     * network callback cannot crash the screen.
     */
    public void hideProgressDialogue() {
        try {
            Utils.hideProgressDialog();
            mSubmit.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        try {
            // The button is enabled on every resume, including the first one after onCreate.
            mSubmit.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    public void showError(String which) {
        // The message is built from no_circle1, the label, a period and no_circle2. For example,
        // "DC" becomes "<no_circle1> DC. <no_circle2>".
        Toast.makeText(getApplicationContext(),getResources().getString(R.string.no_circle1)+" "+ which+". "+getResources().getString(R.string.no_circle2), Toast.LENGTH_LONG).show();
    }

    /**
     * Has no body, so during a submission the disabled submit button is the only visible sign that
     * a request is pending.
     */
    public void showProgressDialogue() {
    }


    /**
     * The label comes from the controller, so for example "Division" shows "Loading Division".
     */
    public void showDataLoad(String what) {
        mLoaderLayout.setVisibility(View.VISIBLE);
        loadingWhat.setText("Loading "+what);
    }

    /**
     * One panel serves all three lists. If two loads overlap, the first one to finish hides the
     * panel.
     */
    public void hideDataLoad() {
        mLoaderLayout.setVisibility(View.GONE);
    }
}
