/*
 * Shows the search screen for tracing an application by its ID, with buttons that open the records
 * and bill records screens. A search passes the entered ID to the status controller, which is
 * built with this fragment. A non-empty status handed to setStatus opens the status screen with
 * the ID and status as extras. setRefreshedData reloads locally stored records from the database
 * into record_data.
 */
package com.misaRio.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.com.valvoza.db.DatabaseHandler;
import com.com.valvoza.db.DatabaseHandler2;
import com.com.valvoza.db.Record;
import com.misaRio.controller.GetStatusSearchController;
import com.galrovo.R;
import com.utils.Utils;

import java.util.ArrayList;

public class TraceApplicationFragment extends Fragment implements View.OnClickListener {

    public GetStatusSearchController mGetStatusSearchController;
    private Button mCheckRecords;
    private Button mTraceBtn;
    private Button mBillRecords;
    private TextView mTraceHeader;
    private  TextView mTraceID;
    DatabaseHandler db;
    DatabaseHandler2 dbHandler2;
    private Button mHTButton;
    Button mLTButton;

    /**
     * Rebuilt from the database by setRefreshedData, which clears it first so repeated calls do
     * not duplicate rows.
     */
    ArrayList<Record> record_data = new ArrayList<Record>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trace_fragment, container, false);
        // Built once per view creation and reused for every search.
        mGetStatusSearchController = new GetStatusSearchController(this);
        initialize(view);
        settingFonts(view);
        return view;
    }

    private void initialize(View view) {
        mCheckRecords = (Button) view.findViewById(R.id.check_records);
        mCheckRecords.setOnClickListener(this);
        mTraceBtn = (Button) view.findViewById(R.id.trace_btn);
        mTraceBtn.setOnClickListener(this);
        mBillRecords = (Button) view.findViewById(R.id.see_bill_records);
        mBillRecords.setOnClickListener(this);
        mTraceID = (TextView) view.findViewById(R.id.trace_id);
    }

    public void settingFonts(View view) {
        mTraceHeader = (TextView) view.findViewById(R.id.trace_header);
        // The typeface is loaded from the app's assets each time the view is created.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/seguiemj.ttf");
        mTraceHeader.setTypeface(font);
    }

    public void setRefreshedData()
    {
        record_data.clear();
        // A fresh handler is opened on each refresh and closed below.
        db = new DatabaseHandler(getActivity());
        ArrayList<Record> storedRecords = db.getAllRecords();
        for(int i=0;i<storedRecords.size();i++) {
            String appId = storedRecords.get(i).getAppid();
            String appType = storedRecords.get(i).getApptype();
            String dateOfApp = storedRecords.get(i).getDateofapp();
            String formattedStatus = storedRecords.get(i).getFormattedstatus();
            // Each stored row is copied field by field into a new Record, so record_data holds
            // only the ID, type, date and formatted status.
            Record record = new Record();
            record.setAppid(appId);
            record.setApptype(appType);
            record.setDateofapp(dateOfApp);
            record.setFormattedstatus(formattedStatus);
            record_data.add(record);
        }
        // The handler is closed after the loop because every row is already held in storedRecords.
        db.close();
        System.out.println("Display details "+ record_data);
    }

    @Override
    public void onClick(View view) {

        // Both record buttons open another screen with the same slide-in transition; the trace
        // button validates first.
        switch (view.getId()) {
            case R.id.check_records:
                startActivity(new Intent(getActivity(), SeeRecordsActivity.class));
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                break;

            case R.id.trace_btn:
                validateAndSearch();
                break;

            case R.id.see_bill_records:
                startActivity(new Intent(getActivity(), BillRecordsActivity.class));
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                break;
        }
    }

    private void validateAndSearch() {
        // An empty ID marks the field with an error and sends no request; otherwise the text is
        // passed as it stands, without trimming.
        if (mTraceID.getText().toString().isEmpty() && mTraceID.getText().toString().equalsIgnoreCase(""))
        {
            mTraceID.setError(getResources().getString(R.string.field_empt));
        }
        else {
            mGetStatusSearchController.getData(mTraceID.getText().toString());
        }
    }

    public void showProgressDialogue() {
        // Shows the shared progress dialog with a fixed message; hideProgressDialog closes it
        // through the same helper.
        Utils.showProgressDialog(getActivity(),"Fetching Records..");
    }

    public void hideProgressDialog() {
        Utils.hideProgressDialog();
    }

    /**
     * Receives the search result. An empty status shows a toast and keeps the user on this screen; a result
     * that arrives after the user left this screen is dropped.
     */
    public void setStatus(String status)
    {
        if (!isAdded()) {
            return;
        }
        if(status.isEmpty() && status.equalsIgnoreCase("")) {
            Toast.makeText(getActivity(),getResources().getString(R.string.no_trace_data),Toast.LENGTH_SHORT).show();
        }
        else {
            Intent mIntent = new Intent(getActivity(), SeeStatusActivity.class);
            // The ID is read from the field when the result arrives, not when the search started,
            // so any edits made in the meantime are what get passed on.
            mIntent.putExtra("APP_ID", mTraceID.getText().toString());
            mIntent.putExtra("STATUS", status);
            startActivity(mIntent);
            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }
    }

    public void change(String newsletterURL, String newsletterData) {

    }

}
