/*
 * Looks up a consumer by the number typed into the IVRS field, shows the returned details,
 * collects up to four attached document URIs and submits a name-transfer request. The search
 * button hands the number to CommonDataFetchController, and consumerDetails takes a
 * ConsumerDetailModel, stores it and fills the detail views. The submit button runs
 * validateAndSubmit, which mixes the typed fields with that stored model and the file URIs from
 * onActivityResult and passes them to SubmitNameTransferController. formSubmitted, given a
 * NameTransferModel, opens the success screen, saves a local record and closes this screen. A
 * lookup has to be stored before submitting, because the submit path reads the stored model.
 */
package com.valvoza.nametransfer.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.pelvitix.HelpOnlineAppActivity;
import com.pelbenex.view.NewServiceLTActivity;
import com.valvoza.nametransfer.controller.CommonDataFetchController;
import com.valvoza.nametransfer.controller.GetCircleController;
import com.valvoza.nametransfer.controller.GetDistributionCenterController;
import com.valvoza.nametransfer.controller.GetDivisionController;
import com.valvoza.nametransfer.controller.SubmitNameTransferController;
import com.valvoza.nametransfer.model.ConsumerDetailModel;
import com.valvoza.nametransfer.model.NameTransferModel;
import com.valvoza.payment.view.SuccessPage;
import com.galrovo.R;
import com.utils.AppConstant;
import com.utils.AttachDocActivity;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * One onClick serves the menu icon, the submit button and the IVRS search button, each told apart
 * by its view id.
 */
public class NameTransferActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText mAdharNoApplicant;
    private EditText mPANNoApplicant;
    private SubmitNameTransferController mSubmitNameTransferController;
    /**
     * Only consumerDetails sets this. validateAndSubmit reads the name, address, circle, division,
     * DC and IVRS from it instead of from user input.
     */
    private ConsumerDetailModel mConsumerDetailModel;
    private LinearLayout mShowDetailLayout;
    private LinearLayout mMoreLayout;
    private LinearLayout mLoaderLayout;
    private Button mSubmit;
    private Button mIVRSSearchBtn;
    private ImageView menuIcon;
    /**
     * Counts the non-null URIs from the latest attach result, so it ranges from 0 to 4. resetfiles
     * zeroes it before each picker launch.
     */
    int totalFiles = 0;
    private Button mDocAttach;
    /**
     * URI strings returned by AttachDocActivity under the extras FILEURIRTN1 to FILEURIRTN4. Any
     * of them may be null, and all four are passed to the submit controller as they are.
     */
    private String fileuri1;
    private String fileuri2;
    private String fileuri3;
    private String fileuri4;
    private TextView mStatusDoc;

    EditText mNTmobileno, mTransferName, mNTNewname;
    private EditText mIVRSDetailAsk;
    TextView mNameShow;
    TextView mIVRSShow;
    TextView mAddressShow;
    TextView mCircleShow;
    TextView mDivisionShow;
    TextView mDCShow;
    private DatabaseHandler2 dbHandler2;
    private TextView loadingWhat;
    private EditText mEmailAkn;
    public GetDistributionCenterController mGetDistributionCenterController;
    public GetDivisionController mGetDivisionController;
    public GetCircleController mCircleController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_transfer);

        // ---------------------------------------------- toolbar icon
        menuIcon = (ImageView) findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);

        // setStatusBarColor only exists from Lollipop on. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
        // the window paint the bar in that color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        // ----------------------- initialize all activity fields
        mLoaderLayout = (LinearLayout) findViewById(R.id.loader_layout);
        loadingWhat = (TextView) findViewById(R.id.loading_item);
        // ---------------------- initialize fields
        initializeVar();

        initializeConsumerDetailLayout();
        System.out.println("Lets Know this value "+ AppConstant.USER_ID);
        Intent helpIntent = new Intent(NameTransferActivity.this,HelpOnlineAppActivity.class);
        helpIntent.putExtra("APP_TYPE_HELP","NT");
        // The wrapping Intent copies helpIntent, so the APP_TYPE_HELP extra "NT" is kept. Because
        // this runs in onCreate, the help screen opens each time this activity is created.
        startActivity(new Intent(helpIntent));

        // Applies the slide animations to the help screen launch just above.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }


    /**
     * Builds a new GetCircleController each time it is called and stores it in mCircleController
     * before asking it for data.
     */
    private void fetchingCircleListApi() {
        mCircleController = new GetCircleController(NameTransferActivity.this);
        mCircleController.getData();

    }

    private void initializeVar() {

        mTransferName = (EditText) findViewById(R.id.transfer_name);
        mNTmobileno = (EditText) findViewById(R.id.nt_mobileno);
        mNTNewname = (EditText) findViewById(R.id.transfer_newname);

        mAdharNoApplicant = (EditText) findViewById(R.id.adhar_card_applicant);
        mPANNoApplicant = (EditText) findViewById(R.id.pan_card_applicant);

        // The button starts enabled here and again in onResume. validateAndSubmit disables it once
        // a request has been dispatched.
        mSubmit = (Button) findViewById(R.id.nt_submit);
        mSubmit.setEnabled(true);
        mSubmit.setOnClickListener(NameTransferActivity.this);

        mDocAttach = (Button) findViewById(R.id.attach_doc_nt);
        mDocAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AttachDocActivity.class);
                startActivityForResult(intent, NewServiceLTActivity.RequestCode);
                // Clearing right after launching the picker means the result in onActivityResult
                // is counted from zero, so a reattach never adds to the previous count. If the
                // picker returns no data, the earlier files stay cleared and the status says so.
                resetfiles();
            }
        });

        mStatusDoc = (TextView) findViewById(R.id.status_doc_nt);
    }

    /**
     * Puts the attachment state back to nothing attached, so the next result in onActivityResult
     * counts from zero.
     */
    private void resetfiles() {
        totalFiles = 0;
        fileuri1 = null;
        fileuri2 = null;
        fileuri3 = null;
        fileuri4 = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menuIcon:
                finish();
                break;
            case R.id.nt_submit:
                validateAndSubmit();
                break;
            case R.id.ivrs_search:

                // Only empty text is rejected, and the text goes to the controller untrimmed, so a
                // number with spaces is sent as typed.
                if (mIVRSDetailAsk.getText().toString().isEmpty() && mIVRSDetailAsk.getText().toString().equalsIgnoreCase("")) {
                    mIVRSDetailAsk.setError(getResources().getString(R.string.field_empt));
                } else {
                    // Each search builds a new controller for the current text.
                    new CommonDataFetchController(NameTransferActivity.this).getData(mIVRSDetailAsk.getText().toString());
                }
                break;
        }
    }

    /**
     * Checks the old name, the mobile number and the new name in that order and stops at the first
     * empty one, so only that field shows the error. For example, with a name given and the mobile
     * empty, the new-name field is not checked.
     */
    private void validateAndSubmit() {

        if (mTransferName.getText().toString().isEmpty() && mTransferName.getText().toString().equalsIgnoreCase("")) {
            mTransferName.setError(getResources().getString(R.string.field_empt));
        } else if (mNTmobileno.getText().toString().isEmpty() && mNTmobileno.getText().toString().equalsIgnoreCase("")) {
            mNTmobileno.setError(getResources().getString(R.string.field_empt));
        } else if (mNTNewname.getText().toString().isEmpty() && mNTNewname.getText().toString().equalsIgnoreCase("")) {
            mNTNewname.setError(getResources().getString(R.string.field_empt));
        } else {
            // get all the values into variable
            String trname = mTransferName.getText().toString();
            // These values come from the last lookup result, not from the form, so they match
            // whatever consumerDetails stored most recently.
            String currentName = mConsumerDetailModel.getName();
            String address = mConsumerDetailModel.getAddress();
            String mobile = mNTmobileno.getText().toString();
            String newname = mNTNewname.getText().toString();
            String circle = mConsumerDetailModel.getCircle();
            String division = mConsumerDetailModel.getDivision();
            String dc = mConsumerDetailModel.getDcname();

            // Without a network only a toast is shown. The button stays enabled and nothing is
            // sent.
            if (Utils.isNetworkAvailable(NameTransferActivity.this)) {
                try {
                    mSubmitNameTransferController = new SubmitNameTransferController(NameTransferActivity.this);
                    mSubmitNameTransferController.getData(trname, currentName, mConsumerDetailModel.getIvrs(), address, address, mobile, newname, circle, division, dc, fileuri1, fileuri2, fileuri3, fileuri4);
                    // The button is disabled only after getData returns without throwing. If it
                    // throws, the progress dialog is hidden and the button stays usable.
                    mSubmit.setEnabled(false);
                } catch (Exception exe) {
                    exe.printStackTrace();
                    hideProgressDialogue();
                }
            } else {
                Toast.makeText(getApplicationContext(), "No internet connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stores the model even when no record was found, replacing any earlier result.
     */
    public void consumerDetails(ConsumerDetailModel mConsumerDetailModel) {
        this.mConsumerDetailModel = mConsumerDetailModel;
        // foundflag picks the branch. When it is true, the details are written into the views
        // before the layouts are made visible.
        if (mConsumerDetailModel.getFoundflag()) {
            hideKeyBoard();
            mShowDetailLayout.setVisibility(View.GONE);
            mNameShow.setText(mConsumerDetailModel.getName());
            mIVRSShow.setText(mConsumerDetailModel.getIvrs());
            mAddressShow.setText(mConsumerDetailModel.getAddress());
            mCircleShow.setText(mConsumerDetailModel.getCircle());
            mDivisionShow.setText(mConsumerDetailModel.getDivision());
            mDCShow.setText(mConsumerDetailModel.getDcname());

            mMoreLayout.setVisibility(View.VISIBLE);
            // ---Show main layout---------
            mShowDetailLayout.setVisibility(View.VISIBLE);

        } else {
            // When nothing is found, both the detail and the extra form layouts are hidden, so the
            // form cannot be filled for a number with no record.
            mShowDetailLayout.setVisibility(View.GONE);
            mMoreLayout.setVisibility(View.GONE);

            // ---Hide main layout---------
            mShowDetailLayout.setVisibility(View.GONE);
            Toast.makeText(NameTransferActivity.this, "No record found for this ivrs.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getCurrentFocus can return null when no view has focus. The catch swallows that exception,
     * so the keyboard hide is simply skipped.
     */
    private void hideKeyBoard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception exce) {
        }
    }

    /**
     * Starts SuccessPage with the application id, the encdata value and SHOW_PAY "YesNT". It then
     * saves a record of the id, type "NT", today's date and "0" to the local database before
     * finishing.
     */
    public void formSubmitted(NameTransferModel mNameTransferModel) {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.submitted), Toast.LENGTH_SHORT).show();
        Intent i = new Intent(getApplicationContext(), SuccessPage.class);
        String applid = mNameTransferModel.getAppid();
        String encdata = mNameTransferModel.getEncdata();

        i.putExtra("APP_ID", applid);
        i.putExtra("ENCDATA", encdata);
        i.putExtra("SHOW_PAY", "YesNT");
        startActivity(i);

        Calendar calendar = Calendar.getInstance();
        System.out.println("Current time => " + calendar.getTime());
        // The pattern gives day, short month name and four-digit year. The month name follows the
        // device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = sdf.format(calendar.getTime());
        dbHandler2 = new DatabaseHandler2(NameTransferActivity.this);
        dbHandler2.Add_Contact(new RecordModel(applid, "NT", formattedDate, "0"));
        Toast.makeText(getApplicationContext(), "Data Inserted Successfully.", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Errors from the shared progress dialog helper are only printed, so a failed show or hide
     * never stops the caller.
     */
    public void showProgressDialogue(String message) {
        try {
            Utils.showProgressDialog(NameTransferActivity.this, message);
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

    /**
     * Re-enables submit whenever the screen comes back to the front, for example after the attach
     * picker or the help screen.
     */
    @Override
    protected void onResume() {
        try {
            mSubmit.setEnabled(true);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Builds one message from two string resources with the IVRS number between them, and shows it
     * for the long toast duration.
     */
    public void showError(String ivrs) {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_circle1) + " " + ivrs + ". " + getResources().getString(R.string.no_circle2), Toast.LENGTH_LONG).show();
    }

    /**
     * The label is "Loading " plus the given text. For example, itemFetch "circle" shows "Loading
     * circle".
     */
    public void showDataLoad(String itemFetch) {
        mLoaderLayout.setVisibility(View.VISIBLE);
        loadingWhat.setText("Loading " + itemFetch);
    }

    public void hideDataLoad() {
        mLoaderLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the attach request is handled, and resultCode is not checked. A result with no data
        // leaves the files as they were cleared at launch, and shows that none is attached.
        if (requestCode == NewServiceLTActivity.RequestCode)
            if (data != null) {
                fileuri1 = data.getStringExtra("FILEURIRTN1");
                fileuri2 = data.getStringExtra("FILEURIRTN2");
                fileuri3 = data.getStringExtra("FILEURIRTN3");
                fileuri4 = data.getStringExtra("FILEURIRTN4");

                // Each non-null extra adds one. For example, if only extras 1 and 3 are present,
                // totalFiles is 2 and the status reads "2 Document(s) got attached."
                if (fileuri1 != null) {
                    totalFiles++;
                }
                if (fileuri2 != null) {
                    totalFiles++;
                }
                if (fileuri3 != null) {
                    totalFiles++;
                }
                if (fileuri4 != null) {
                    totalFiles++;
                }

                if (fileuri1 == null && fileuri2 == null && fileuri3 == null && fileuri4 == null) {
                    mStatusDoc.setText("Document is not attached.");
                    mStatusDoc.setTextColor(getResources().getColor(R.color.red));
                } else {
                    mStatusDoc.setText(totalFiles + " Document(s) got attached.");
                    mStatusDoc.setTextColor(getResources().getColor(R.color.green));
                    // The button is renamed only when at least one file came back.
                    mDocAttach.setText("Reattach Docs");
                }
            } else {
                mStatusDoc.setText("Document is not attached.");
                mStatusDoc.setTextColor(getResources().getColor(R.color.red));
            }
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
        mIVRSSearchBtn.setOnClickListener(NameTransferActivity.this);

        mShowDetailLayout = (LinearLayout) findViewById(R.id.show_detail_layout);
        mMoreLayout = (LinearLayout) findViewById(R.id.more_Layout);
        // Any edit to the IVRS text hides both layouts, so the details on screen are never shown
        // beside a different typed number. The stored model stays until the next lookup.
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

    /**
     * Wraps the base context with Calligraphy so the fonts set in the layouts are applied. This
     * hook runs before onCreate inflates any view.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


}
