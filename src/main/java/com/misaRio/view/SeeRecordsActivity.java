/*
 * Lists application records, loading all of them at start through AppRecordsController and a date
 * range through AppRecordsByDateController. setFetchRecords and setFetchRecordsByDate both refill
 * the one list that RecordsAdapter holds. A row tap stores the row's appid in mSelectedId and asks
 * either the bill status controller or the general one; setStatusBill and setStatus then open
 * SeeStatusActivity for that stored id with the status given.
 */
package com.misaRio.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.galrovo.R;
import com.misaRio.controller.AppRecordsByDateController;
import com.misaRio.controller.AppRecordsController;
import com.misaRio.controller.BillStatusControllerMerged;
import com.misaRio.controller.GetStatusController;
import com.misaRio.model.AppRecordsModel;
import com.misaRio.model.BillStatusModel;
import com.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The signed-in user's applications, all of them or those between two dates. Tapping one shows its
 * status; a bill payment record's status comes from the bill status service.
 */
public class SeeRecordsActivity extends AppCompatActivity implements View.OnClickListener {

    /** apptype of a bill payment record; its appid is the payment's transaction id */
    private static final String PAYMENT_TYPE = "Bill Payment";

    private RecyclerView mRecyclerView;
    private TextView mNoRecords;
    private EditText mFromDate, mToDate;
    /**
     * Created once and never replaced: the adapter keeps this exact list, so updates must clear
     * and refill it.
     */
    private ArrayList<AppRecordsModel> mRecords = new ArrayList<>();
    /**
     * appid of the row tapped last; setStatus pairs any status it is given with this id.
     */
    private String mSelectedId;

    /**
     * Row tap listener for the lists of the app; one implementation in com.utils serves both names.
     */
    public static class RecyclerTouchListener extends com.utils.RecyclerTouchListener {
        /**
         * Passes everything to the com.utils listener; being static, BillRecordsActivity can
         * create it without a SeeRecordsActivity instance.
         */
        public RecyclerTouchListener(Context context, RecyclerView recyclerView, SeeRecordsActivity.ClickListener clickListener) {
            super(context, recyclerView, clickListener);
        }
    }

    /**
     * Adds nothing to the com.utils interface; the nested listener's constructor accepts only this
     * subtype.
     */
    public interface ClickListener extends com.utils.RecyclerTouchListener.ClickListener {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_records);

        mNoRecords = (TextView) findViewById(R.id.text_no_records);
        mFromDate = (EditText) findViewById(R.id.from_date);
        mFromDate.setOnClickListener(this);
        mToDate = (EditText) findViewById(R.id.to_date);
        mToDate.setOnClickListener(this);
        findViewById(R.id.search_by_date).setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_records);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(new RecordsAdapter(mRecords));
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), mRecyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                AppRecordsModel record = mRecords.get(position);
                mSelectedId = record.getAppid();
                // Constant first, so a record with a null apptype falls to the general status
                // controller instead of throwing.
                if (PAYMENT_TYPE.equals(record.getApptype())) {
                    new BillStatusControllerMerged(SeeRecordsActivity.this).getData(mSelectedId);
                } else {
                    new GetStatusController(SeeRecordsActivity.this).getData(mSelectedId);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // mNoRecords changes only in showRecords, so until records arrive it keeps its layout
        // visibility.
        new AppRecordsController(this).getData();
    }

    @Override
    public void onClick(View v) {
        // A tap on either date field opens the picker for that field; the search button validates
        // both before querying.
        switch (v.getId()) {
            case R.id.from_date:
            case R.id.to_date:
                pickDate((EditText) v);
                break;
            case R.id.search_by_date:
                // From is checked first, so when both are empty only the From field shows the
                // error.
                if (mFromDate.getText().toString().isEmpty()) {
                    mFromDate.setError(getResources().getString(R.string.field_empt));
                } else if (mToDate.getText().toString().isEmpty()) {
                    mToDate.setError(getResources().getString(R.string.field_empt));
                } else {
                    // Both dates go out as the text the picker wrote, in the dd-MMM-yyyy English
                    // form.
                    new AppRecordsByDateController(this).getData(mFromDate.getText().toString(), mToDate.getText().toString());
                }
                break;
        }
    }

    /**
     * The picker opens on today's date and writes the choice back into the field it was opened
     * for.
     */
    private void pickDate(final EditText field) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // DatePicker's month is zero-based like Calendar's, so it goes in unchanged.
                picked.set(year, month, dayOfMonth);
                // Locale.ENGLISH keeps the month abbreviation English on any device language, e.g.
                // day 4 of month index 0 prints as 04-Jan- followed by the four-digit year.
                field.setText(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(picked.getTime()));
                field.setError(null);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void showProgressDialogue() {
        try {
            Utils.showProgressDialog(this, getResources().getString(R.string.consumer_fetching_records));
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

    public void setFetchRecords(ArrayList<AppRecordsModel> records) throws ParseException {
        showRecords(records);
    }

    public void setFetchRecordsByDate(ArrayList<AppRecordsModel> records) throws ParseException {
        showRecords(records);
    }

    /**
     * Clear and addAll keep the adapter's list object; the empty text shows only when the new list
     * has no records.
     */
    private void showRecords(ArrayList<AppRecordsModel> records) {
        mRecords.clear();
        mRecords.addAll(records);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mNoRecords.setVisibility(mRecords.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty status gives a toast instead of opening the status screen.
     */
    public void setStatus(String status) {
        SeeStatusActivity.open(this, mSelectedId, status);
    }

    public void setStatusBill(BillStatusModel model) {
        setStatus(model.getStatus());
    }
}
