/*
 * Collects an application to change the sanctioned load or contract demand of an existing consumer
 * and sends it through LoadEnhanceController. The user first searches by IVRS number;
 * consumerDetails receives the resulting ConsumerDetailModel, keeps it and reveals the detail and
 * form layouts. The user then fills text fields, picks a purpose, checks five radio groups and may
 * attach up to four documents through AttachDocActivity, whose result lands in onActivityResult.
 * formsubmit validates, gathers everything and hands it to the controller; the public methods
 * processFailed, formSubmitted, showError, the progress and loader methods are the entry points
 * back into this screen. State shared between steps is the stored consumer model, the four file
 * URIs with their count, and the enabled state of the submit button.
 */
package com.valvoza.load.enhance.view;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.com.valvoza.db.DatabaseHandler2;
import com.com.valvoza.db.RecordModel;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.pelbenex.view.NewServiceLTActivity;
import com.valvoza.load.enhance.controller.CommonDataFetchController;
import com.valvoza.load.enhance.controller.GetCircleController;
import com.valvoza.load.enhance.controller.GetDistributionCenterController;
import com.valvoza.load.enhance.controller.GetDivisionController;
import com.valvoza.load.enhance.controller.LoadEnhanceController;
import com.valvoza.load.enhance.model.LoadEnhanceModel;
import com.valvoza.nametransfer.model.ConsumerDetailModel;
import com.valvoza.payment.view.SuccessPage;
import com.galrovo.R;
import com.utils.AttachDocActivity;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Builds the form in onCreate and answers clicks itself for the IVRS search, submit and menu icon;
 * the document button uses its own listener.
 */
public class LoadEnhancementActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout mLoaderLayout;
    private TextView loadingWhat;
    private MaterialSpinner mSpinnerDistribution;
    private MaterialSpinner mSpinnerDivision;
    private MaterialSpinner mSpinnerCircle;
    private MaterialSpinner mSpinnerPurpose;
    private EditText mLE_father_name;
    private EditText mLE_correspondence;
    private EditText mLE_land_mark;
    private EditText mLE_telephone_no;
    private EditText mLE_mobile_number;
    private LinearLayout mShowDetailLayout;
    private LinearLayout mMoreLayout;
    private EditText mEmailAkn;
    private EditText mLoadSancted;
    private EditText mContractDemand;
    private Button mSubmit;
    private EditText mIVRSDetailAsk;
    private Button mIVRSSearchBtn;
    /**
     * Stays null until the user picks an item in the purpose spinner, because setting the initial
     * selection in code does not fire the listener.
     */
    private String mSelectedCPurpose;
    public GetDistributionCenterController mGetDistributionCenterController;
    public GetDivisionController mGetDivisionController;
    public GetCircleController mCircleController;
    public LoadEnhanceController mLoadEnhanceController;
    RadioGroup mRadioApply1, mRadioApply2, mRadioGroupConType, mRadioGroupPhase;
    /**
     * Option fields for the three "Change in" choices: block 1 and block 2 hold a total load and a
     * total contract demand, block 3 holds change and total for both.
     */
    EditText ch1opt1, ch1opt2, ch2opt1, ch2opt2, ch3opt1, ch3opt2, ch3opt3, ch3opt4;
    /**
     * Containers for the three option blocks; the listener on mRadioApply2 keeps at most one of
     * them visible.
     */
    LinearLayout ifcheck1, ifcheck2, ifcheck3;
    private RadioGroup mRadioEnhanceType;
    //TextView Show
    TextView mNameShow, mIVRSShow, mAddressShow, mCircleShow, mDivisionShow, mDCShow;
    private Button mDocAttach;
    private TextView mStatusDoc;
    private ImageView menuIcon;
    /**
     * URIs returned by the attach screen, null when that slot was not filled; they go to the
     * controller as they are.
     */
    private String fileuri1, fileuri2, fileuri3, fileuri4;
    /**
     * Count of non-null URIs from the latest attach round, used only for the status text.
     */
    int totalFiles = 0;
    private DatabaseHandler2 dbHandler2;
    /**
     * Set by consumerDetails, found or not; formsubmit reads name, address, IVRS, load, demand and
     * office names from it, so a search must have completed before submit.
     */
    private ConsumerDetailModel mConsumerDetailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: spinners, then the form views and radio groups, then the
        // consumer search views, because later steps use views found by earlier ones.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_enhancement);
        // The menu icon acts as a back button; onClick finishes the activity for it.
        menuIcon = (ImageView) findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);
        // Colouring the status bar needs the API added in Lollipop, so older devices keep the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        // Loader strip and its label, driven by showDataLoad and hideDataLoad.
        mLoaderLayout = (LinearLayout) findViewById(R.id.loader_layout);
        loadingWhat = (TextView) findViewById(R.id.loading_item);
        settingSpinners();
        initializeView();
        initializeConsumerDetailLayout();

    }

    /**
     * Wires the IVRS search box, its button and the views that display the consumer found by the
     * search.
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
        // Both layouts start hidden as laid out and are shown by consumerDetails only after a
        // successful lookup.
        mShowDetailLayout = (LinearLayout) findViewById(R.id.show_detail_layout);
        mMoreLayout = (LinearLayout) findViewById(R.id.more_Layout);
        // hide the consumer details whenever the IVRS number changes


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
        mCircleController = new GetCircleController(LoadEnhancementActivity.this);
        mCircleController.getData();
    }

    private void fetchingDivisionListApi(String selectedCircleId) {
        mGetDivisionController = new GetDivisionController(LoadEnhancementActivity.this);
        mGetDivisionController.getData(selectedCircleId);
    }

    private void fetchingDistributionListApi(String selectedCircleId, String selectedDivisionId) {
        mGetDistributionCenterController = new GetDistributionCenterController(LoadEnhancementActivity.this);
        mGetDistributionCenterController.getData(selectedCircleId, selectedDivisionId);
    }

    /**
     * Binds the applicant fields, the option blocks, the radio groups, submit and the document
     * button.
     */
    private void initializeView() {
        mLE_father_name = (EditText) findViewById(R.id.le_father_name);
        mLE_correspondence = (EditText) findViewById(R.id.le_correspondence);
        mLE_land_mark = (EditText) findViewById(R.id.le_land_mark);
        mLE_telephone_no = (EditText) findViewById(R.id.le_telephone_no);
        mLE_mobile_number = (EditText) findViewById(R.id.mobile_number_le);
        // Filled by consumerDetails with the sanctioned load and contract demand; formsubmit sends
        // the model values, not the text in these fields.
        mLoadSancted = (EditText) findViewById(R.id.curr_load_sanctioned);
        mContractDemand = (EditText) findViewById(R.id.current_contract_demand);


        ch1opt1 = (EditText) findViewById(R.id.ch1opt1);
        ch1opt2 = (EditText) findViewById(R.id.ch1opt2);
        ch2opt1 = (EditText) findViewById(R.id.ch2opt1);
        ch2opt2 = (EditText) findViewById(R.id.ch2opt2);
        ch3opt1 = (EditText) findViewById(R.id.ch3opt1);
        ch3opt2 = (EditText) findViewById(R.id.ch3opt2);
        ch3opt3 = (EditText) findViewById(R.id.ch3opt3);
        ch3opt4 = (EditText) findViewById(R.id.ch3opt4);

        ifcheck1 = (LinearLayout) findViewById(R.id.ifcheck1);
        ifcheck2 = (LinearLayout) findViewById(R.id.ifcheck2);
        ifcheck3 = (LinearLayout) findViewById(R.id.ifcheck3);



        radioButtons();
        mSubmit = (Button) findViewById(R.id.submit_le);
        // Starts enabled; formsubmit disables it while a request is pending.
        mSubmit.setEnabled(true);
        mSubmit.setOnClickListener(this);

        mDocAttach = (Button) findViewById(R.id.attach_doc_load);
        mDocAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), AttachDocActivity.class);
                startActivityForResult(intent, NewServiceLTActivity.RequestCode);
                // startActivityForResult returns at once, so this reset runs before any result
                // arrives. Each attach round therefore starts from no files and a zero count, and
                // a cancelled round leaves nothing attached, as the status then says.
                resetfiles();
            }

        });
        // Status line written by onActivityResult after each attach round.
        mStatusDoc = (TextView) findViewById(R.id.status_doc_load);
    }

    /**
     * Clears the attachment state so each round starts at zero; onActivityResult adds to
     * totalFiles and relies on this.
     */
    private void resetfiles() {
        totalFiles = 0;
        fileuri1 = null;
        fileuri2 = null;
        fileuri3 = null;
        fileuri4 = null;
    }

    /**
     * The placeholder is added last and selected, so the spinner opens on it; with three purposes
     * its index is 3, which is size minus one.
     */
    public void settingSpinners() {
        ArrayList<String> purposeList = new ArrayList<String>();
        purposeList.add("Domestic Connection");
        purposeList.add("Industrial Connection");
        purposeList.add("Irrigation");
        purposeList.add(getResources().getString(R.string.selectpurpose));
        mSpinnerPurpose = (MaterialSpinner) findViewById(R.id.spinner_purpose_load);
        mSpinnerPurpose.setItems(purposeList);
        mSpinnerPurpose.setSelectedIndex(purposeList.size() - 1);
        mSpinnerPurpose.setArrowColor(getResources().getColor(R.color.colorPrimary));
        // Only a real user choice records the purpose; formsubmit rejects the placeholder by
        // comparing the spinner text with the same string resource.
        mSpinnerPurpose.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                mSelectedCPurpose = item;
            }
        });

    }


    /**
     * Binds the five radio groups; only mRadioApply2 changes the screen, by showing one option
     * block.
     */
    private void radioButtons() {
        mRadioApply1 = (RadioGroup) findViewById(R.id.radioGroup_apply_le);
        mRadioApply2 = (RadioGroup) findViewById(R.id.radioGroup2);
        mRadioGroupConType = (RadioGroup) findViewById(R.id.radioGroupConType);
        mRadioGroupPhase = (RadioGroup) findViewById(R.id.radioGroupPhase);

        mRadioApply1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
        mRadioApply2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Example: checking radiobtn2_2 shows ifcheck2 and hides the other two; formsubmit
                // reads the matching block from the same checked id.
                if (checkedId == R.id.radiobtn2_1) {
                    ifcheck1.setVisibility(View.VISIBLE);
                    ifcheck2.setVisibility(View.GONE);
                    ifcheck3.setVisibility(View.GONE);
                } else if (checkedId == R.id.radiobtn2_2) {
                    ifcheck1.setVisibility(View.GONE);
                    ifcheck2.setVisibility(View.VISIBLE);
                    ifcheck3.setVisibility(View.GONE);
                } else if (checkedId == R.id.radiobtn2_3) {
                    ifcheck1.setVisibility(View.GONE);
                    ifcheck2.setVisibility(View.GONE);
                    ifcheck3.setVisibility(View.VISIBLE);
                }

            }
        });
        mRadioGroupConType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
        mRadioGroupPhase.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
        mRadioEnhanceType = (RadioGroup) findViewById(R.id.radio_enhance_type);
        mRadioEnhanceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id for the three views registered with this listener.
        switch (v.getId()) {
            case R.id.ivrs_search:
                // An empty IVRS only sets an error on the field; otherwise the search runs with
                // the typed text.
                if (mIVRSDetailAsk.getText().toString().isEmpty() && mIVRSDetailAsk.getText().toString().equalsIgnoreCase("")) {
                    mIVRSDetailAsk.setError(getResources().getString(R.string.field_empt));
                } else {
                    // A new controller is created per search; its result reaches this screen
                    // through consumerDetails.
                    CommonDataFetchController commonDataFetchController = new CommonDataFetchController(LoadEnhancementActivity.this);
                    commonDataFetchController.getData(mIVRSDetailAsk.getText().toString());
                }
                break;
            case R.id.submit_le:
                formsubmit();
                break;
            case R.id.menuIcon:
                finish();
                break;
        }

    }

    /**
     * Validates top to bottom and stops at the first failure, so only one error is shown per tap;
     * on success it builds and sends the request.
     */
    private void formsubmit() {
        // Each empty text field gets the field_empt error and ends the check chain at that field.
        if (mLE_father_name.getText().toString().isEmpty() && mLE_father_name.getText().toString().equalsIgnoreCase("")) {
            mLE_father_name.setError(getResources().getString(R.string.field_empt));
        } else if (mLE_correspondence.getText().toString().isEmpty() && mLE_correspondence.getText().toString().equalsIgnoreCase("")) {
            mLE_correspondence.setError(getResources().getString(R.string.field_empt));
        } else if (mLE_land_mark.getText().toString().isEmpty() && mLE_land_mark.getText().toString().equalsIgnoreCase("")) {
            mLE_land_mark.setError(getResources().getString(R.string.field_empt));
        } else if (mLE_telephone_no.getText().toString().isEmpty() && mLE_telephone_no.getText().toString().equalsIgnoreCase("")) {
            mLE_telephone_no.setError(getResources().getString(R.string.field_empt));
        } else if (mLE_mobile_number.getText().toString().isEmpty() && mLE_mobile_number.getText().toString().equalsIgnoreCase("")) {
            mLE_mobile_number.setError(getResources().getString(R.string.field_empt));
        } else if (mSpinnerPurpose.getText().toString().equals(getResources().getString(R.string.selectpurpose))) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectpurpose), Toast.LENGTH_SHORT).show();
        } else {
            // Consumer identity, address, load and demand come from the stored search result, not
            // from editable fields.
            String name = mConsumerDetailModel.getName();
            String f_name = mLE_father_name.getText().toString();
            String correspondence = mLE_correspondence.getText().toString();
            String address = mConsumerDetailModel.getAddress();
            String landmark = mLE_land_mark.getText().toString();
            String tel = mLE_telephone_no.getText().toString();
            String mob = mLE_mobile_number.getText().toString();
            String ivrs = mConsumerDetailModel.getIvrs();
            String load = mConsumerDetailModel.getLoad();
            String conDem = mConsumerDetailModel.getContdemand();
            String ch1opt1String = ch1opt1.getText().toString();
            String ch1opt2String = ch1opt2.getText().toString();
            String ch2opt1String = ch2opt1.getText().toString();
            String ch2opt2String = ch2opt2.getText().toString();
            String ch3opt1String = ch3opt1.getText().toString();
            String ch3opt2String = ch3opt2.getText().toString();
            String ch3opt3String = ch3opt3.getText().toString();
            String ch3opt4String = ch3opt4.getText().toString();

            // Each of the five groups needs a checked button here, because its text is read
            // through the view found by the checked id.
            int selectedIdApply = mRadioApply1.getCheckedRadioButtonId();
            RadioButton radioButtonApply = (RadioButton) findViewById(selectedIdApply);
            String apply1 = radioButtonApply.getText().toString();

            selectedIdApply = mRadioApply2.getCheckedRadioButtonId();
            radioButtonApply = (RadioButton) findViewById(selectedIdApply);
            String apply2 = radioButtonApply.getText().toString();

            selectedIdApply = mRadioGroupConType.getCheckedRadioButtonId();
            radioButtonApply = (RadioButton) findViewById(selectedIdApply);
            String conType = radioButtonApply.getText().toString();

            selectedIdApply = mRadioGroupPhase.getCheckedRadioButtonId();
            radioButtonApply = (RadioButton) findViewById(selectedIdApply);
            String phase = radioButtonApply.getText().toString();

            selectedIdApply = mRadioEnhanceType.getCheckedRadioButtonId();
            radioButtonApply = (RadioButton) findViewById(selectedIdApply);
            String enhanceType = radioButtonApply.getText().toString();

            // map the Hindi labels to the English values sent to the server
            if(apply1.equals("लोड / संविदा मांग वृद्धि"))
            {
                apply1 = "Load/Contract demand enhancement";
            }
            else if(apply1.equals("लोड / संविदा मांग में कमी"))
            {
                apply1 = "Load / Contract Demand Reduction";
            }

            if(apply2.equals("लोड में बदलें केवल"))
            {
                apply2 = "Change In Load only";
            }
            else if(apply2.equals("संविदा मांग ही में बदलें"))
            {
                apply2 = "Change In Contract Demand only";
            }
            else if(apply2.equals("लोड और अनुबंध की मांग में परिवर्तन दोनों"))
            {
                apply2 = "Change In Load And Contract Demand Both";
            }

            if(conType.equals("स्थायी"))
            {
                conType = "Permanent";
            }
            else if(conType.equals("अस्थायी"))
            {
                conType = "Temporary";
            }


            // Phase labels are matched against string resources rather than literals, so they
            // follow the current locale.
            if(phase.equals(getResources().getString(R.string.type_face_op1)))
            {
                phase = "Single Phase";
            }
            else if(phase.equals(getResources().getString(R.string.type_face_op2)))
            {
                phase = "Three Phase";
            }

            String circle = mConsumerDetailModel.getCircle();
            String division = mConsumerDetailModel.getDivision();
            String dc = mConsumerDetailModel.getDcname();
            // Null if the user never touched the spinner after opening the screen; see the field
            // comment.
            String purpose = mSelectedCPurpose;

            // The change in and total load and contract demand come from the option block of the
            // checked "Change in" button.
            String changeLoad = "", changeCd = "", totalLoad = ch1opt1String, totalCd = ch1opt2String;
            // Example: with radiobtn2_2 checked, totalLoad and totalCd come from ch2opt1 and
            // ch2opt2 and both change values stay empty; with radiobtn2_1 the block 1 defaults are
            // kept.
            if (mRadioApply2.getCheckedRadioButtonId() == R.id.radiobtn2_2) {
                totalLoad = ch2opt1String;
                totalCd = ch2opt2String;
            } else if (mRadioApply2.getCheckedRadioButtonId() == R.id.radiobtn2_3) {
                changeLoad = ch3opt1String;
                totalLoad = ch3opt2String;
                changeCd = ch3opt3String;
                totalCd = ch3opt4String;
            }


            // Without a network only a toast is shown and the button stays enabled.
            if (Utils.isNetworkAvailable(LoadEnhancementActivity.this)) {
                try {
                    mLoadEnhanceController = new LoadEnhanceController(LoadEnhancementActivity.this);
                    // Submit is disabled before getData, which blocks a second send while this one
                    // is pending. processFailed, also called by getData when it cannot send, and
                    // onResume enable it again.
                    mSubmit.setEnabled(false);
                    mLoadEnhanceController.getData(name,f_name,correspondence,address,landmark,
                            tel,mob,ivrs, load,conDem,
                            apply1, apply2, changeLoad, changeCd,
                            totalLoad, totalCd, conType,
                            phase,  purpose, circle,
                            division, dc, fileuri1, fileuri2,fileuri3,fileuri4);
                } catch (Exception e) {
                    // An exception here is only logged; submit may then stay disabled until
                    // processFailed or onResume enables it.
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(getApplicationContext(), "No internet connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the shared progress dialog with the given title; hideProgressDialog closes it.
     */
    public void showProgressDialogue(String title) {
        Utils.showProgressDialog(LoadEnhancementActivity.this, title);
    }

    public void hideProgressDialog() {
        Utils.hideProgressDialog();
    }

    /**
     * Lets the user try again after a failed send by enabling submit, and says so with a toast.
     */
    public void processFailed() {
        mSubmit.setEnabled(true);
        Toast.makeText(getApplicationContext(), "Unable to process the form.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles a successful submission: opens the success page, records the application locally and
     * closes this form.
     */
    public void formSubmitted(LoadEnhanceModel mLoadEnhanceModel) {
        System.out.println("Result should come here  " + mLoadEnhanceModel);
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.submitted), Toast.LENGTH_SHORT).show();

        // The success page receives the application id and encrypted data from the response and is
        // told to show the payment option.
        Intent mIntent = new Intent(getApplicationContext(), SuccessPage.class);
        String appId = mLoadEnhanceModel.getAppid();
        String encdata = mLoadEnhanceModel.getEncdata();
        mIntent.putExtra("APP_ID", appId);
        mIntent.putExtra("ENCDATA", encdata);
        mIntent.putExtra("SHOW_PAY", "Yes");
        // Started before finish so the success page replaces this form on the back stack.
        startActivity(mIntent);

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // Records the submission date in day-month-name-year form, for example two-digit day,
        // three-letter month, four-digit year.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c.getTime());

        dbHandler2 = new DatabaseHandler2(this);
        // Stores the application id under the type tag "LE" with the formatted date and a status
        // of "0".
        dbHandler2.Add_Contact(new RecordModel(appId, "LE", formattedDate, "0"));
        Toast.makeText(getApplicationContext(), "Form Uploaded Successfully.", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Builds the message as no_circle1, the failure text, a full stop, then no_circle2, shown for
     * the long duration.
     */
    public void showError(String failed) {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_circle1) + " " + failed + ". " + getResources().getString(R.string.no_circle2), Toast.LENGTH_LONG).show();
    }

    /**
     * Example: item "circles" shows the loader with the text "Loading circles".
     */
    public void showDataLoad(String item) {
        mLoaderLayout.setVisibility(View.VISIBLE);
        loadingWhat.setText("Loading " + item);
    }

    public void hideDataLoad() {
        mLoaderLayout.setVisibility(View.GONE);
    }

    /**
     * Runs after onCreate, so mSubmit is bound; returning to the screen re-enables submit even if
     * a send is still pending.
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


    /**
     * Accepts only the attach request code; other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. Null data, as when the attach screen is left without a
        // result, keeps the files cleared by resetfiles and shows that none is attached.
        if (requestCode == NewServiceLTActivity.RequestCode) {

            // The four extras are read in slot order, and a missing extra reads as null.
            if (data != null) {
                fileuri1 = data.getStringExtra("FILEURIRTN1");
                fileuri2 = data.getStringExtra("FILEURIRTN2");
                fileuri3 = data.getStringExtra("FILEURIRTN3");
                fileuri4 = data.getStringExtra("FILEURIRTN4");

                // Example: FILEURIRTN1 and FILEURIRTN3 present gives totalFiles 2 and the status
                // "2 Document(s) got attached."
                if (fileuri1 != null) {
                    totalFiles = totalFiles + 1;
                }
                if (fileuri2 != null) {
                    totalFiles = totalFiles + 1;
                }
                if (fileuri3 != null) {
                    totalFiles = totalFiles + 1;
                }
                if (fileuri4 != null) {
                    totalFiles = totalFiles + 1;
                }

                // All four slots empty counts as nothing attached, the same as no data at all.
                if (fileuri1 == null && fileuri2 == null && fileuri3 == null && fileuri4 == null) {
                    mStatusDoc.setText("Document is not attached.");
                    mStatusDoc.setTextColor(getResources().getColor(R.color.red));
                } else {
                    mStatusDoc.setText(totalFiles + " Document(s) got attached.");
                    mStatusDoc.setTextColor(getResources().getColor(R.color.green));
                    // The button label changes only after at least one document came back.
                    mDocAttach.setText("Reattach Docs");
                }
            } else {
                mStatusDoc.setText("Document is not attached.");
                mStatusDoc.setTextColor(getResources().getColor(R.color.red));
            }

        }

    }

    /**
     * Stores the search result first, so formsubmit sees the latest model even when the IVRS was
     * not found.
     */
    public void consumerDetails(ConsumerDetailModel mConsumerDetailModel) {
        this.mConsumerDetailModel = mConsumerDetailModel;
        // A found consumer fills the display views and the load and demand fields, then reveals
        // both layouts; editing the IVRS afterwards hides them again.
        if (mConsumerDetailModel.getFoundflag()) {
            hideKeyBoard();
            // The layout is hidden while its views are filled and shown again at the end.
            mShowDetailLayout.setVisibility(View.GONE);
            mNameShow.setText(mConsumerDetailModel.getName());
            mIVRSShow.setText(mConsumerDetailModel.getIvrs());
            mAddressShow.setText(mConsumerDetailModel.getAddress());
            mCircleShow.setText(mConsumerDetailModel.getCircle());
            mDivisionShow.setText(mConsumerDetailModel.getDivision());
            mDCShow.setText(mConsumerDetailModel.getDcname());

            mLoadSancted.setText(mConsumerDetailModel.getLoad());
            mContractDemand.setText(mConsumerDetailModel.getContdemand());

            mMoreLayout.setVisibility(View.VISIBLE);
            mShowDetailLayout.setVisibility(View.VISIBLE);
        }
        else {
            mShowDetailLayout.setVisibility(View.GONE);
            mMoreLayout.setVisibility(View.GONE);
            mShowDetailLayout.setVisibility(View.GONE);
            Toast.makeText(this,"No record found for this ivrs.",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Closes the soft keyboard for the focused view; with no focused view the call throws and the
     * exception is swallowed, leaving the keyboard as it is.
     */
    private void hideKeyBoard(){
        try {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }catch (Exception e){

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its fonts to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
