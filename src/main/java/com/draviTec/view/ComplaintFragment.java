/*
 * Shows a complaint form. The user looks up a consumer record by IVRS number, picks a complaint
 * category and subtype, fills in mobile, landmark and a brief, and submits. onCreateView wires the
 * views, opens a help screen and sets up the IVRS search, whose button passes the typed number and
 * this fragment to CommonDataFetchController. consumerDetails stores and displays a
 * ConsumerDetailModel. validateAndSubmit later reads the record's IVRS, name, address, circle,
 * division and DC from that stored model, so a lookup must come before a submit. Submission goes
 * through SubmitFOCController, and formSubmitted opens the success page with the returned
 * application id.
 */
package com.draviTec.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.transition.TransitionManager;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.com.valvoza.db.DatabaseHandler2;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.pelvitix.HelpOnlineAppActivity;
import com.draviTec.controller.CommonDataFetchController;
import com.draviTec.controller.GetCircleController;
import com.draviTec.controller.GetDistributionCenterController;
import com.draviTec.controller.GetDivisionController;
import com.draviTec.controller.SubmitFOCController;
import com.draviTec.model.FOCModel;
import com.valvoza.nametransfer.model.ConsumerDetailModel;
import com.valvoza.payment.view.SuccessPage;
import com.galrovo.MainActivity;
import com.galrovo.R;
import com.utils.SharedPref;
import com.utils.Utils;

import java.util.ArrayList;

public class ComplaintFragment extends Fragment implements View.OnClickListener {

    /**
     * The root view inflated in onCreateView. setSubCategory looks up the subtype spinner through
     * it, so that method only works after onCreateView has run.
     */
    private View view;
    EditText mName, mMobile, mBrief;
    private EditText mLandMark;
    private EditText mAdharNoApplicant, mPANNoApplicant, mEmailAkn, mIVRSDetailAsk;
    Button mSubmit;
    private Button mIVRSSearchBtn;

    private SharedPref mSharedPref;

    private MaterialSpinner mSpinnerRegarding;
    private MaterialSpinner mSpinnerSubType;
    /**
     * mSelectedRegarding stays null until a category is picked. mSelectedSubtype is reset to empty
     * on every category change and set again by the subtype listener.
     */
    private String mSelectedSubtype, mSelectedRegarding;
    /**
     * Set by consumerDetails whether or not a record was found. validateAndSubmit takes most of
     * the submitted values from it.
     */
    private ConsumerDetailModel mConsumerDetailModel;
    private LinearLayout mLoaderLayout;
    private RelativeLayout mLayoutCard;

    //show layout element
    TextView mNameShow, mIVRSShow, mAddressShow, mCircleShow, mDivisionShow, mDCShow;
    /**
     * Both layouts are shown only for a found record and are hidden again on any edit of the IVRS
     * field.
     */
    private LinearLayout mMoreLayout, mShowDetailLayout;

    private GetCircleController mCircleController;
    private TextView loadingWhat;
    private DatabaseHandler2 dbHandler2;
    SubmitFOCController mSubmitFOCController;
    private GetDivisionController mGetDivisionController;
    private GetDistributionCenterController mGetDistributionCenterController;
    MaterialSpinner mSpinnerCircle, mSpinnerDivision, mSpinnerDistribution;
    String mSelectedCircle, mSelectedDivision, mSelectedDC;

    public ComplaintFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.complent_fragment_2, container, false);

        // Found first because showDataLoad and hideDataLoad depend on these two views.
        mLoaderLayout = (LinearLayout) view.findViewById(R.id.loader_layout);
        loadingWhat = (TextView) view.findViewById(R.id.loading_item);

        initializingFields(view);
        // Opens the help screen every time the view is created, on top of this fragment.
        giveSuggestion();
        // Assigns mIVRSDetailAsk, which onClick and resetFields use, so this call must stay in
        // onCreateView.
        initializeConsumerDetailLayout(view);
        return view;
    }

    private void giveSuggestion() {

        Intent in = new Intent(getActivity(), HelpOnlineAppActivity.class);
        // Passes FOC under the APP_TYPE_HELP extra to the help activity.
        in.putExtra("APP_TYPE_HELP", "FOC");
        startActivity(new Intent(in));
        // Applies the slide animation to the activity just started; it must follow startActivity
        // to take effect.
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);


    }

    /**
     * Initialize all the input fields
     */

    private void initializingFields(View view) {


        //Input fields

        mName = (EditText) view.findViewById(R.id.name_foc);
        mMobile = (EditText) view.findViewById(R.id.mobile_foc);
        mBrief = (EditText) view.findViewById(R.id.brief_foc);
        mLandMark = (EditText) view.findViewById(R.id.landmark_foc);
        mLayoutCard = (RelativeLayout) view.findViewById(R.id.layout_card);
        mSubmit = (Button) view.findViewById(R.id.nt_submit);
        // Submit stays enabled until a request is handed off. validateAndSubmit disables it, and
        // onResume enables it again.
        mSubmit.setOnClickListener(this);
        mSubmit.setEnabled(true);
        ArrayList<Object> listRegarding = new ArrayList<>();
        // These category texts double as keys. setSubCategory matches them with case-sensitive
        // equals, so any change here must be mirrored there.
        listRegarding.add("Accident/Mishap Reporting");
        listRegarding.add("Line Related Complaints");
        listRegarding.add("Pole Related Complaints");
        listRegarding.add("Supply Failure Related Complaints");
        listRegarding.add("Service cable/meter board related Complaints");
        listRegarding.add("Transformer related Complaints");
        listRegarding.add("Voltage Related Complaints");

        // The prompt goes last and is preselected below, for example index 7 of 8 entries.
        // validateAndSubmit rejects the form while the spinner still shows this prompt.
        listRegarding.add(getResources().getString(R.string.regarding_foc));
        mSpinnerRegarding = (MaterialSpinner) view.findViewById(R.id.spinner_regarding_foc);
        mSpinnerRegarding.setItems(listRegarding);
        mSpinnerRegarding.setSelectedIndex(listRegarding.size() - 1);
        mSpinnerRegarding.setArrowColor(getResources().getColor(R.color.colorPrimary));

        mSpinnerRegarding.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                // Picking a category rebuilds the subtype list, which also clears any earlier
                // subtype choice.
                mSelectedRegarding = item.toString();
                setSubCategory();
            }
        });

        mSharedPref = new SharedPref(getActivity());

    }


    /**
     * Rebuilds the subtype spinner for mSelectedRegarding. Each list ends with the subtype prompt,
     * which is preselected. Any unmatched text, including the category prompt, gets only the
     * prompt. mSelectedSubtype is cleared here, so no subtype of another category is sent, and set
     * by the listener below.
     */
    public void setSubCategory() {
        ArrayList<Object> listSubtype = new ArrayList<>();
        mSelectedSubtype = "";

        // An exact match against one of the category texts from initializingFields picks the
        // subtype list.
        if (mSelectedRegarding.equals("Accident/Mishap Reporting")) {
            listSubtype.add("Animal fatal");
            listSubtype.add("Animal non-fatal");
            listSubtype.add("Outsider fatal");
            listSubtype.add("Outsider non-fatal");
            listSubtype.add("Departmental fatal");
            listSubtype.add("Departmental non fatal");
            listSubtype.add(getResources().getString(R.string.complaint_sub_type));

        } else if (mSelectedRegarding.equals("Line Related Complaints")) {
            listSubtype.add("Line Cable burnt/damaged");
            listSubtype.add("Clearance between line and building less");
            listSubtype.add("Line Bunched/twisted");
            listSubtype.add("Line conductor snapped");
            listSubtype.add("Clearance from the ground level reduced");
            listSubtype.add("Guarding wire snapped/broken");
            listSubtype.add("LT line fault");
            listSubtype.add("Line tree branches touching");
            listSubtype.add(getResources().getString(R.string.complaint_sub_type));
        } else if (mSelectedRegarding.equals("Pole Related Complaints")) {
            listSubtype.add("Pole- current leakage in pole");
            listSubtype.add("Pole-Fell down");
            listSubtype.add("Pole-Leaning");
            listSubtype.add("Pole-Rusted/Damaged");
            listSubtype.add("Current leakage in stay");
            listSubtype.add("Sparking on pole");
            listSubtype.add("Stay wire brocken");
            listSubtype.add(getResources().getString(R.string.complaint_sub_type));
        } else if (mSelectedRegarding.equals("Supply Failure Related Complaints")) {
            listSubtype.add("Supply failed in one/two phase of individual (FOC)");
            listSubtype.add("Supply failed individual (No power)(FOC)");
            listSubtype.add("Supply failed in total area");
            listSubtype.add(getResources().getString(R.string.complaint_sub_type));
        } else if (mSelectedRegarding.equals("Service cable/meter board related Complaints")) {
            listSubtype.add("Sparking in service cable");
            listSubtype.add("Other with description");
            listSubtype.add("Service cable burnt/Broken/Damaged");
            listSubtype.add("Sparking in meter board/terminal");
            listSubtype.add(getResources().getString(R.string.complaint_sub_type));

        } else if (mSelectedRegarding.equals("Transformer related Complaints")) {
            listSubtype.add("Transformer cable burnt");
            listSubtype.add("Transformer oil leakage");
            listSubtype.add("Transformer smoke/Flames");
            listSubtype.add("Transformer sparking");
            listSubtype.add("Transformer LT fuse blown");
            listSubtype.add("Transformer HT fuse (DO) blown");
            listSubtype.add("Transformer distribution box kept open");
            listSubtype.add("Transformer failed");
            listSubtype.add(getResources().getString(R.string.complaint_sub_type));
        } else if (mSelectedRegarding.equals("Voltage Related Complaints")) {
            listSubtype.add("Voltage fluctuation");
            listSubtype.add("Voltage High");
            listSubtype.add("Voltage Low");
            listSubtype.add(getResources().getString(R.string.complaint_sub_type));
        } else {
            listSubtype.add(getResources().getString(R.string.complaint_sub_type));
        }


        // The subtype spinner is looked up through the root view on each call, so view must
        // already be inflated.
        mSpinnerSubType = (MaterialSpinner) view.findViewById(R.id.spinner_subtype);
        mSpinnerSubType.setItems(listSubtype);
        // For Voltage Related Complaints the list has 4 entries, so index 3, the prompt, is shown.
        mSpinnerSubType.setSelectedIndex(listSubtype.size() - 1);
        mSpinnerSubType.setArrowColor(getResources().getColor(R.color.colorPrimary));

        mSpinnerSubType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                // Stores the picked text as it stands. validateAndSubmit joins it after the $
                // separator.
                mSelectedSubtype = item.toString();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both the submit and the IVRS search buttons share this handler and are told apart by
        // view id.
        switch (view.getId()) {
            case R.id.nt_submit:
                validateAndSubmit();
                break;
            case R.id.ivrs_search:
                // Whitespace-only text passes. Only a completely empty field shows the error.
                if (!mIVRSDetailAsk.getText().toString().isEmpty() || !mIVRSDetailAsk.getText().toString().equalsIgnoreCase("")) {

                    // Builds a new controller for each search, with this fragment and the raw IVRS
                    // text.
                    new CommonDataFetchController(this).getData(mIVRSDetailAsk.getText().toString());
                } else {
                    mIVRSDetailAsk.setError(getResources().getString(R.string.field_empt));
                }

                break;

        }

    }


    /**
     * Checks name, mobile, landmark, category and brief in that order. The first failure marks the
     * field or shows a toast and stops, so each tap reports at most one problem.
     */
    private void validateAndSubmit() {
        if (!mName.getText().toString().isEmpty() || !mName.getText().toString().equalsIgnoreCase("")) {
            if (!mMobile.getText().toString().isEmpty() || !mMobile.getText().toString().equalsIgnoreCase("")) {

                if (!mLandMark.getText().toString().isEmpty() || !mLandMark.getText().toString().equalsIgnoreCase("")) {

                    // The category is judged by the spinner's shown text, not by
                    // mSelectedRegarding, so the preselected prompt fails this test.
                    if (!mSpinnerRegarding.getText().toString().equals(getResources().getString(R.string.regarding_foc))) {

                        if (!mBrief.getText().toString().isEmpty() || !mBrief.getText().toString().equalsIgnoreCase("")) {

                            // IVRS, name, address, circle, division and DC name come from the
                            // looked-up record, not the form. The typed name is only checked for
                            // presence.
                            String ivrs = mConsumerDetailModel.getIvrs();
                            String name = mConsumerDetailModel.getName();
                            String mobile = mMobile.getText().toString();
                            String address = mConsumerDetailModel.getAddress();
                            String landmark = mLandMark.getText().toString();
                            // Category and subtype travel as one string joined by $. For example,
                            // "Voltage Related Complaints$Voltage Low", or "Voltage Related
                            // Complaints$" when no subtype was picked after the category.
                            String regarding = mSelectedRegarding + "$" + mSelectedSubtype;
                            String brief = mBrief.getText().toString();
                            String circleCode = mConsumerDetailModel.getCircle();
                            String division = mConsumerDetailModel.getDivision();
                            String distributionCenter = mConsumerDetailModel.getDcname();

                            // Without a network, nothing is sent and the button stays enabled.
                            if (Utils.isNetworkAvailable(getActivity())) {
                                // Each submission gets a new controller, carrying the signed-in id
                                // read from shared preferences.
                                mSubmitFOCController = new SubmitFOCController(ComplaintFragment.this, mSharedPref.getStringData("SIGNED_ID"));
                                mSubmitFOCController.getData(ivrs, name, mobile, address, landmark, regarding, brief, circleCode, division, distributionCenter);
                                try {
                                    // Disabled right after the request is handed off so a second
                                    // tap cannot send it again.
                                    mSubmit.setEnabled(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                Toast.makeText(getActivity(), "No internet connection.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            mBrief.setError(getResources().getString(R.string.field_empt));
                        }
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.selectregarding), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mLandMark.setError(getResources().getString(R.string.field_empt));

                }

            } else {
                mMobile.setError(getResources().getString(R.string.field_empt));
            }
        } else {
            mName.setError(getResources().getString(R.string.field_empt));
        }
    }


    //Fetching Circle list

    private void fetchingCircleListApi() {
        mCircleController = new GetCircleController(ComplaintFragment.this);
        mCircleController.getData();
    }

    private void fetchingDivisionListApi(String circleCode) {
        mGetDivisionController = new GetDivisionController(ComplaintFragment.this);
        mGetDivisionController.getData(circleCode);
    }

    private void fetchingDistributionListApi(String circleCode, String divisionCode) {
        mGetDistributionCenterController = new GetDistributionCenterController(ComplaintFragment.this);
        mGetDistributionCenterController.getData(circleCode, divisionCode);
    }


    /**
     * Clears name, mobile, brief and IVRS text. Landmark and both spinners keep their values.
     */
    private void resetFields() {
        mName.setText("");
        mMobile.setText("");
        mBrief.setText("");
        mIVRSDetailAsk.setText("");


    }

    /**
     * Progress dialogue
     */

    public void showProgressDialogue() {
        try {
            // The no-argument form always shows the fixed "Submitting.." text.
            Utils.showProgressDialog(getActivity(), "Submitting..");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressDialogue(String text) {
        try {
            Utils.showProgressDialog(getActivity(), text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress dialogue hide
     */

    public void hideProgressDialogue() {
        // Errors from the dialog helpers are printed and ignored, so a failure to hide the dialog
        // never reaches the caller.
        try {
            Utils.hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Show success page and return to the first screen
     */

    public void formSubmitted(FOCModel focModel) {

        Toast.makeText(getActivity(), getResources().getString(R.string.submitted), Toast.LENGTH_SHORT).show();

        Intent successIntent = new Intent(getActivity(), SuccessPage.class);
        // Passes on the application id from the reply, with an empty ENCDATA and SHOW_PAY set to
        // No.
        successIntent.putExtra("APP_ID", focModel.getAppid());
        successIntent.putExtra("ENCDATA", "");
        successIntent.putExtra("SHOW_PAY", "No");
        startActivity(successIntent);
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        // The cast on the next line requires the host activity to be MainActivity; any other host
        // would throw ClassCastException before the final toast.
        mMoreLayout.setVisibility(View.GONE);
        ((MainActivity) getActivity()).openFirstFragment();

        Toast.makeText(getActivity(), "Data Inserted Successfully.", Toast.LENGTH_SHORT).show();

    }


    @Override
    public void onResume() {

        try {
            // Clears the form and re-enables submit every time the fragment resumes, including on
            // return from the help or success screen.
            resetFields();
            mSubmit.setEnabled(true);
        } catch (Exception e) {

            e.printStackTrace();

        }

        super.onResume();
    }

    public void showError(String message) {
        // Places message between two string resources, as first + " " + message + ". " + second.
        Toast.makeText(getActivity(), getResources().getString(R.string.no_circle1) + " " + message + ". " + getResources().getString(R.string.no_circle2), Toast.LENGTH_LONG).show();
    }

    public void showDataLoad(String loadingItem) {
        mLoaderLayout.setVisibility(View.VISIBLE);
        // For example, showDataLoad("Circle") shows "Loading Circle" until hideDataLoad hides the
        // loader.
        loadingWhat.setText("Loading " + loadingItem);
    }

    public void hideDataLoad() {
        mLoaderLayout.setVisibility(View.GONE);
    }

    /**
     * IVRS detail
     */

    private void initializeConsumerDetailLayout(View view) {
        mIVRSDetailAsk = (EditText) view.findViewById(R.id.ivrsfordetail);
        //show Layout element
        mNameShow = (TextView) view.findViewById(R.id.name_detail);
        mIVRSShow = (TextView) view.findViewById(R.id.ivrs_detail);
        mAddressShow = (TextView) view.findViewById(R.id.address_detail);
        mCircleShow = (TextView) view.findViewById(R.id.circle_detail);
        mDivisionShow = (TextView) view.findViewById(R.id.division_detail);
        mDCShow = (TextView) view.findViewById(R.id.dc_detail);
        mIVRSSearchBtn = (Button) view.findViewById(R.id.ivrs_search);
        // The search button goes through the same onClick as submit.
        mIVRSSearchBtn.setOnClickListener(this);

        mShowDetailLayout = (LinearLayout) view.findViewById(R.id.show_detail_layout);
        mMoreLayout = (LinearLayout) view.findViewById(R.id.more_Layout);
        mIVRSDetailAsk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any edit hides the shown record, so details from an earlier number stay hidden
                // until the next lookup fills them again.
                mShowDetailLayout.setVisibility(View.GONE);
                mMoreLayout.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    public void consumerDetails(ConsumerDetailModel mConsumerDetailModel) {
        // Stored before the found flag is checked, so a not-found result also replaces the
        // previous record.
        this.mConsumerDetailModel = mConsumerDetailModel;
        if (mConsumerDetailModel.getFoundflag()) {
            hideKeyBoard();
            //Animate the layout change
            TransitionManager.beginDelayedTransition(mLayoutCard);
            // Hidden here and shown again below in the same pass, so only the final VISIBLE state
            // takes effect.
            mShowDetailLayout.setVisibility(View.GONE);
            mNameShow.setText(mConsumerDetailModel.getName());
            mIVRSShow.setText(mConsumerDetailModel.getIvrs());
            mAddressShow.setText(mConsumerDetailModel.getAddress());
            mCircleShow.setText(mConsumerDetailModel.getCircle());
            mDivisionShow.setText(mConsumerDetailModel.getDivision());
            mDCShow.setText(mConsumerDetailModel.getDcname());
            mMoreLayout.setVisibility(View.VISIBLE);

            mShowDetailLayout.setVisibility(View.VISIBLE);
        } else {
            // A not-found result hides both layouts and tells the user by toast.
            mShowDetailLayout.setVisibility(View.GONE);
            mMoreLayout.setVisibility(View.GONE);
            mShowDetailLayout.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "No record found for this ivrs.", Toast.LENGTH_SHORT).show();
        }
    }

    private void hideKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus. The resulting exception is
            // swallowed and the keyboard is left as it is.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

}
