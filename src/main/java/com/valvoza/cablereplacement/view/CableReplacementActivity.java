/*
 * Runs the cable replacement request screen: five text fields plus three cascading spinners for
 * circle, division and distribution center, each filled from the server by its own controller.
 * onCreate starts the circle request. Picking a circle requests its divisions, and picking a
 * division requests its distribution centers; the controllers call back setCircleData,
 * setDivisionData and setDistributionCenterData. The spinner fields and the mSelected values are
 * shared state, and a parent pick clears the child spinner fields. Submit validates everything,
 * then CableReplaceController posts the form and answers with formSubmitted or processFailed.
 */
package com.valvoza.cablereplacement.view;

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
import com.valvoza.cablereplacement.controller.CableReplaceController;
import com.valvoza.cablereplacement.controller.GetCircleController;
import com.valvoza.cablereplacement.controller.GetDistributionCenterController;
import com.valvoza.cablereplacement.controller.GetDivisionController;
import com.valvoza.cablereplacement.model.CableReplaceModel;
import com.valvoza.payment.view.SuccessPage;
import com.galrovo.R;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CableReplacementActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView menuIcon;
    /**
     * Each is assigned only in its set...Data method and set back to null by a parent pick, so
     * validation can treat null as "no usable list".
     */
    private MaterialSpinner mSpinnerCircle, mSpinnerDivision, mSpinnerDistribution;

    private Button mSubmit;
    EditText mName, mMobile, mAddress, mLocation, mLandmark;

    private CableReplaceController mCableReplaceController;

    private LinearLayout mLoaderLayout;
    private TextView loadingWhat;

    /**
     * The spinner listeners write these, and they are sent as the request values on submit; the
     * division listener also reads mSelectedCircle for the next request.
     */
    String mSelectedCircle, mSelectedDivision, mSelectedDC;

    public GetDivisionController mGetDivisionController;
    public GetCircleController mCircleController;
    public GetDistributionCenterController mGetDistributionCenterController;

    private DatabaseHandler2 dbHandler2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cable_replacement);

        menuIcon = (ImageView) findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);

        // setStatusBarColor exists from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        // These must be bound before fetchingCircleListApi, because GetCircleController.getData
        // calls showDataLoad right away, and that writes to both views.
        mLoaderLayout = (LinearLayout) findViewById(R.id.loader_layout);
        loadingWhat = (TextView) findViewById(R.id.loading_item);

        //loading the circle list for the first spinner.
        fetchingCircleListApi();

        initializeVariables();

        // The help screen opens on top with type CR while this form stays beneath it; onResume
        // re-enables submit when the user comes back.
        Intent i = new Intent(this, HelpOnlineAppActivity.class);
        i.putExtra("APP_TYPE_HELP", "CR");
        startActivity(new Intent(i));
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }


    /**
     * Fetches the circle list
     * from the server.
     */
    private void fetchingCircleListApi() {

        mCircleController = new GetCircleController(this);
        mCircleController.getData();

    }

    private void fetchingDivisionListApi(String circle) {

        // Each circle pick makes a new controller and request, and every response that comes back
        // rebuilds the division spinner.
        mGetDivisionController = new GetDivisionController(this);
        mGetDivisionController.getData(circle);

    }

    private void fetchingDistributionListApi(String circle,
                                             String div) {

        mGetDistributionCenterController = new GetDistributionCenterController(this);
        mGetDistributionCenterController.getData(circle, div);

    }


    private void initializeVariables() {
        mName = (EditText) findViewById(R.id.cable_name);
        mMobile = (EditText) findViewById(R.id.cable_mobile);
        mAddress = (EditText) findViewById(R.id.cable_address);
        mLocation = (EditText) findViewById(R.id.cable_location);
        mLandmark = (EditText) findViewById(R.id.cable_landmark);
        mSubmit = (Button) findViewById(R.id.submit_cable);
        mSubmit.setOnClickListener(this);
        mSubmit.setEnabled(true);
    }


    @Override
    public void onClick(View view) {
        // The menu icon acts as back and closes the form; submit goes through validation.
        switch (view.getId()) {
            case R.id.menuIcon:
                finish();
                break;

            case R.id.submit_cable:
                //validate the form and submit it
                validateAndSubmit();
                break;
        }
    }


    /**
     * Validation of the data
     * on basis of user input
     * and the Spinner value
     * data.
     */
    private void validateAndSubmit() {

        // The text fields are checked in order: name, mobile, address, location, landmark. Only
        // the first empty one gets the error, and nothing after it is checked. A field holding
        // only spaces counts as filled, since isEmpty tests for zero length.
        if (mName.getText().
                toString().
                isEmpty()
                &&
                mName.getText().
                        toString().
                        equalsIgnoreCase("")) {
            mName.setError(getResources().
                    getString(R.string.field_empt));
        } else if (mMobile.getText().
                toString().
                isEmpty()
                &&
                mMobile.getText().
                        toString().
                        equalsIgnoreCase("")) {
            mMobile.setError(getResources().
                    getString(R.string.field_empt));
        } else if (mAddress.getText().
                toString().
                isEmpty()
                &&
                mAddress.getText().
                        toString().
                        equalsIgnoreCase("")) {
            mAddress.setError(getResources().
                    getString(R.string.field_empt));
        } else if (mLocation.getText().
                toString().
                isEmpty()
                &&
                mLocation.getText().
                        toString().
                        equalsIgnoreCase("")) {
            mLocation.setError(getResources().
                    getString(R.string.field_empt));
        } else if (mLandmark.getText().
                toString().
                isEmpty()
                &&
                mLandmark.getText().
                        toString().
                        equalsIgnoreCase("")) {
            mLandmark.setError(getResources().
                    getString(R.string.field_empt));
        } else {
            // Each spinner stays null until its list has arrived.
            if (mSpinnerCircle == null) {
                Toast.makeText(getApplicationContext()
                        , getResources().getString(R.string.selectcircle),
                        Toast.LENGTH_SHORT).show();
            } else if (mSpinnerCircle.getText().toString().equals(getResources().
                    getString(R.string.selectcircle))) {
                // The list has loaded but still shows its appended prompt, so no circle was
                // picked.
                Toast.makeText(getApplicationContext()
                        , getResources().getString(R.string.selectcircle),
                        Toast.LENGTH_SHORT).show();
            } else if (mSpinnerDivision == null || mSpinnerDivision.getText().toString().equals(getResources().
                    getString(R.string.selectdivision))) {
                // Also reached after a new circle pick, which clears this field until that
                // circle's divisions arrive.
                Toast.makeText(getApplicationContext()
                        , getResources().getString(R.string.selectdivision),
                        Toast.LENGTH_SHORT).show();
            } else if (mSpinnerDistribution == null || mSpinnerDistribution.getText().toString().equals(getResources().
                    getString(R.string.selectdc))) {
                // Likewise, a division pick clears this field until its distribution list arrives.
                Toast.makeText(getApplicationContext()
                        , getResources().getString(R.string.selectdc),
                        Toast.LENGTH_SHORT).show();
            } else {

                // The text is read again at send time; circle, division and distribution center
                // come from the fields the listeners set, not from the spinner text.
                String name = mName.getText().
                        toString();
                String mobile = mMobile.getText().
                        toString();
                String address = mAddress.getText().
                        toString();
                String location = mLocation.getText().
                        toString();
                String landmark = mLandmark.getText().
                        toString();
                String circle = mSelectedCircle;
                String division = mSelectedDivision;
                String distribution = mSelectedDC;

                // Without a connection nothing is sent, and submit stays enabled for another try.
                if (Utils.isNetworkAvailable(CableReplacementActivity.this)) {

                    // A new controller is made for each submission; its callbacks come back to
                    // formSubmitted, processFailed and hideProgressDialogue here.
                    mCableReplaceController = new CableReplaceController(CableReplacementActivity.this);
                    mCableReplaceController.getData(name, mobile, address, location, landmark, circle, division, distribution);

                    try {
                        // Disabling submit blocks a second request while one is running. onResume
                        // or a failed request (processFailed) enables it again.
                        mSubmit.setEnabled(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            "No internet connection.",
                            Toast.LENGTH_SHORT).show();
                }

            }
        }
    }


    //callbacks of the circle, division & distribution center controllers
    public void setCircleData(List<String> items) {
        // The prompt string goes at the end of the server's list and is selected by index size -
        // 1, so the spinner shows it until the user picks. With 3 circles the list becomes 4
        // items, and index 3 is the prompt. Validation detects "no pick" by comparing the spinner
        // text with this same string.
        items.add(getResources().
                getString(R.string.selectcircle));

        mSpinnerCircle = (MaterialSpinner) findViewById(R.id.spinner_circle_cable);
        mSpinnerCircle.setItems(items);
        mSpinnerCircle.setSelectedIndex(items.size() - 1);
        mSpinnerCircle.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerCircle.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                // Each pick starts a new division request for the chosen circle name, and the
                // previous circle's division and distribution center no longer count.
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

    public void setDivisionData(List<String> items) {
        // Same pattern as the circle list: the prompt is appended and preselected, and validation
        // compares against it.
        items.add(getResources().
                getString(R.string.selectdivision));
        mSpinnerDivision = (MaterialSpinner) findViewById(R.id.spinner_division_cable);
        mSpinnerDivision.setItems(items);
        mSpinnerDivision.setSelectedIndex(items.size() - 1);
        mSpinnerDivision.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerDivision.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                // The division is stored before the request because fetchingDistributionListApi is
                // given this field. The distribution spinner is cleared so that an older list
                // fails validation until the new one arrives.
                mSelectedDivision = item;
                mSpinnerDistribution = null;

                fetchingDistributionListApi(mSelectedCircle, mSelectedDivision);

            }
        });
    }


    public void setDistributionCenterData(List<String> items) {
        // The prompt is appended and preselected as for the other two lists; this is the last
        // level, so a pick only records the value.
        items.add(getResources().
                getString(R.string.selectdc));
        mSpinnerDistribution = (MaterialSpinner) findViewById(R.id.spinner_distribution_cable);
        mSpinnerDistribution.setItems(items);
        mSpinnerDistribution.setSelectedIndex(items.size() - 1);
        mSpinnerDistribution.setArrowColor(getResources().getColor(R.color.colorPrimary));
        mSpinnerDistribution.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                mSelectedDC = item;

            }
        });
    }

    /**
     * Called by CableReplaceController on a successful response. It opens the success page with
     * the app id, stores a local record of the submission, and finishes this form so it is not
     * left under the success page. If the reply had no appid, the extra and the record carry a
     * null id.
     */
    public void formSubmitted(CableReplaceModel mCableReplaceModel) {
        Toast.makeText(getApplicationContext(), getResources().
                getString(R.string.submitted), Toast.LENGTH_SHORT).show();

        Intent i = new Intent(getApplicationContext(), SuccessPage.class);
        String appID = mCableReplaceModel.getAppid();
        i.putExtra("APP_ID", appID);
        i.putExtra("ENCDATA", "");
        i.putExtra("SHOW_PAY", "No");
        startActivity(i);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

        //current date stored with the submitted record.
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // A SimpleDateFormat built with only a pattern uses the device's default locale, so the
        // month abbreviation follows that locale.
        SimpleDateFormat form = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = form.format(c.getTime());

        //storing the submission in the local database
        dbHandler2 = new DatabaseHandler2(this);
        // The record uses the same CR type code that is sent to the help screen.
        dbHandler2.Add_Contact(new RecordModel(appID,"CR", formattedDate, "0"));
        Toast.makeText(getApplicationContext(), "Data Inserted Successfully.", Toast.LENGTH_SHORT).show();

        finish();
    }

    public void showProgressDialogue() {
    }

    public void hideProgressDialogue() {
        // Any exception from hiding the dialog is printed, so a response callback cannot crash on
        // it.
        try {
            Utils.hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called for an unsuccessful response, a null body or a failed call; re-enabling submit lets
     * the user try again.
     */
    public void processFailed() {
        Toast.makeText(getApplicationContext(), getResources().
                getString(R.string.unable_submit), Toast.LENGTH_SHORT).show();
        mSubmit.setEnabled(true);
    }

    @Override
    protected void onResume() {
        try {
            // mSubmit is bound in onCreate before the first onResume. Each return to this screen,
            // for example from the help screen, enables submit again.
            mSubmit.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    public void showError(String item) {
        // The message is no_circle1, then the item name (Circle, Division or DC from the
        // controllers), then no_circle2.
        Toast.makeText(getApplicationContext(), getResources().
                getString(R.string.no_circle1) + " " + item + ". " +
                getResources().
                        getString(R.string.no_circle2), Toast.LENGTH_LONG).show();
    }

    public void showDataLoad(String item) {
        // One loader serves all three lists, and its label becomes, for example, "Loading
        // Division"; whichever response arrives first hides it.
        mLoaderLayout.setVisibility(View.VISIBLE);
        loadingWhat.setText("Loading " + item);
    }

    public void hideDataLoad() {
        mLoaderLayout.setVisibility(View.GONE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its custom fonts apply to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
