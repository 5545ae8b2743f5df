/*
 * Lists the bill payments kept in the local database and, on a tap, asks BillStatusController for
 * that payment's status. The payment list is read once in onCreate and the same list object is
 * handed to the adapter, so rows and taps index into one list. The tapped transaction id is kept
 * in a field because setStatus receives only the status and needs the id to open
 * SeeStatusActivity.
 */
package com.misaRio.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.com.valvoza.db.AmountModel;
import com.com.valvoza.db.DatabaseHandler2;
import com.galrovo.R;
import com.misaRio.controller.BillStatusController;
import com.misaRio.model.BillStatusModel;
import com.utils.Utils;

import java.util.ArrayList;

/**
 * The bill payments made on this device, as stored after each successful payment. Tapping one
 * shows its status from the bill status service.
 */
public class BillRecordsActivity extends AppCompatActivity {

    private ArrayList<AmountModel> mAmounts;
    private String mSelectedTransId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_records);

        // Read directly on the main thread; with no stored payments the empty-list text is made
        // visible and the RecyclerView draws zero rows.
        mAmounts = new DatabaseHandler2(this).getAmounts();
        if (mAmounts.isEmpty()) {
            findViewById(R.id.text_no_records).setVisibility(View.VISIBLE);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_bill_records);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(new BillRecordsAdapter(mAmounts));
        recyclerView.addOnItemTouchListener(new SeeRecordsActivity.RecyclerTouchListener(getApplicationContext(), recyclerView, new SeeRecordsActivity.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Kept for setStatus; a second tap before a reply replaces it, so the status opens
                // under the id tapped last.
                mSelectedTransId = mAmounts.get(position).getTrans_id();
                new BillStatusController(BillRecordsActivity.this).getData(mSelectedTransId);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Any exception from showing the dialog is printed and swallowed so the caller carries on.
     */
    public void showProgressDialogue() {
        try {
            Utils.showProgressDialog(this, getResources().getString(R.string.consumer_fetching_status));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgressDialog() {
        try {
            Utils.hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty status gives a toast instead of a new screen.
     */
    public void setStatus(BillStatusModel model) {
        SeeStatusActivity.open(this, mSelectedTransId, model.getStatus());
    }
}
