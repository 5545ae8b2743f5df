/*
 * Shows a consumer's payment history grouped by payment gateway and highlights one matching
 * record. onCreate reads the IVRS, the amount and the cheque and cash dates from the launching
 * intent, then asks PaymentHistoryController for the history. Results come in through the public
 * methods historyResult and processFailed and the progress-dialog pair. historyResult either shows
 * the empty-state label or builds the sectioned list and the name and IVRS header.
 * initializeRecyclerView then highlights the record whose due date matches an intent date and
 * scrolls to it.
 */
package com.obdaTro.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdaTro.controller.PaymentHistoryController;
import com.obdaTro.model.PaymentHistoryModel;
import com.misaRio.view.DividerItemDecoration;
import com.misaRio.view.SeeRecordsActivity;
import com.galrovo.R;
import com.utils.SectionedRecyclerViewAdapter;
import com.utils.Sectionizer;
import com.utils.Utils;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TransactionHistoryV2 extends AppCompatActivity implements Sectionizer, View.OnClickListener {
    private RecyclerView recyclerView;
    PaymentHistoryController mPaymentHistoryController;
    private ImageView menuIcon;
    private HistoryAdapter mAdapter;
    private String mAmountToPay;
    private String mChequeCrossCheckDate, mCashCrossCheckDate;
    private TextView mNameHstry, mIVRSHstry, mNoHistory;
    SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
    /**
     * This is an index into the history list, or -1 when no record matches; recordfound records
     * whether any match was seen.
     */
    int movingPosition;
    boolean recordfound;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history_v2new);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarPaymentHistory);
        setSupportActionBar(toolbar);
        // Colouring the status bar needs API 21 or higher; older devices keep the theme's colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // An extra that is missing from the intent reads as null, and the IVRS is passed on to the
        // controller as it is.
        String mIvrsBill = getIntent().getStringExtra("IVTRS_BILL");
        mAmountToPay = getIntent().getStringExtra("AMOUNT_BILL");
        mChequeCrossCheckDate = getIntent().getStringExtra("CHEQUE_DATE");
        mCashCrossCheckDate = getIntent().getStringExtra("CASH_DATE");
        mPaymentHistoryController = new PaymentHistoryController(this);
        mPaymentHistoryController.getData(mIvrsBill);
        menuIcon = (ImageView) findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);
        mNameHstry = (TextView) findViewById(R.id.name_hstry);
        mIVRSHstry = (TextView) findViewById(R.id.ivrs_hstry);
        mNoHistory=(TextView)findViewById(R.id.no_history);
    }

    private void initializeRecyclerView(ArrayList<PaymentHistoryModel> paymentHistoryModelList) {
        recyclerView = findViewById(R.id.recycler_view_history);
        mAdapter = new HistoryAdapter(paymentHistoryModelList, TransactionHistoryV2.this);
        // This activity is passed as the Sectionizer, so getSectionTitle supplies each record's
        // heading.
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter(getApplicationContext(), R.layout.layout_list_section, R.id.textViewItemSection, mAdapter, this);
        sectionedRecyclerViewAdapter.setSections(paymentHistoryModelList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(TransactionHistoryV2.this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(sectionedRecyclerViewAdapter);
        // Both click handlers are empty, so touching a row does nothing.
        recyclerView.addOnItemTouchListener(new SeeRecordsActivity.RecyclerTouchListener(getApplicationContext(), recyclerView, new SeeRecordsActivity.ClickListener() {
            @Override
            public void onClick(View view, final int position) {


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Remember the last record whose due date matches the cheque or cash date passed in
        for (int i = 0;i<paymentHistoryModelList.size();i++){
            // equals is called on each record's due date, so it must be non-null. For example,
            // matches at indices 2 and 5 leave movingPosition at 5.
            if (paymentHistoryModelList.get(i).getChqduedate().equals(mChequeCrossCheckDate)||paymentHistoryModelList.get(i).getChqduedate().equals(mCashCrossCheckDate)) {
                movingPosition=i;
                recordfound=true;
            }
        }
        if (recordfound== false) {
            movingPosition = -1;
        }
        mAdapter.setHighlightPosition(movingPosition);
        // This turns the list index into an adapter position by adding the section count and one.
        // For example, 3 sections and movingPosition 4 give 8; with no match, -1 gives 3.
        int posAfterHeading = sectionedRecyclerViewAdapter.getSectionCount() + movingPosition + 1;
        recyclerView.smoothScrollToPosition(posAfterHeading);
        mAdapter.notifyDataSetChanged();

    }

    public void showProgressDialogue(String message) {

        // Errors from showing or hiding the dialog are printed and swallowed, so they never
        // propagate to the caller.
        try {
            Utils.showProgressDialog(this, message);
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    public void hideProgressDialog() {
        try {

            Utils.hideProgressDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void historyResult(ArrayList<PaymentHistoryModel> paymentHistoryModelList) {
        // An empty list only reveals the no-history label and builds no list.
        if(paymentHistoryModelList.size()==0)
        {
            mNoHistory.setVisibility(View.VISIBLE);
        }
        else{
        mNoHistory.setVisibility(View.GONE);
        initializeRecyclerView(paymentHistoryModelList);
        // The header comes from the first record; if its IVRS is null, both views read N/A and
        // keep their layout visibility.
        if (paymentHistoryModelList.get(0).getIvrs() != null) {
            mNameHstry.setVisibility(View.VISIBLE);
            mIVRSHstry.setVisibility(View.VISIBLE);
            mNameHstry.setText(getResources().getString(R.string.pay3_name_text) + " " + paymentHistoryModelList.get(0).getNameofcons());
            mIVRSHstry.setText(getResources().getString(R.string.ivrs_show) + " " + paymentHistoryModelList.get(0).getIvrs());
        } else {
            mNameHstry.setText("N/A");
            mIVRSHstry.setText("N/A");
        }
        }
    }

    public void processFailed() {
        Toast.makeText(this, "Fetching Error! Try again later.", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public String getSectionTitle(Object object) {

        // Records are grouped under their gateway name, and every object passed here must be a
        // PaymentHistoryModel or the cast throws.
        PaymentHistoryModel formatModel = (PaymentHistoryModel) object;
        return formatModel.getGatewayname();
    }

    @Override
    public String getSectionCount(Object object) {
        // No per-section count is supplied; null is returned for every object.
        return null;
    }

    @Override
    public void onClick(View view) {
        // Only the menu icon is handled, and it closes the screen.
        switch (view.getId()) {
            case R.id.menuIcon:
                finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its custom fonts apply to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
