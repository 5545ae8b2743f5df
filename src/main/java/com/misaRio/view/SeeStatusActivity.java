package com.misaRio.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovo.R;
import com.misaRio.controller.GetLDCHNGDMDNOTEController;
import com.misaRio.controller.GetNSCDMDController;
import com.misaRio.model.GetNSCDMDNOTEModel;
import com.utils.Utils;

/**
 * Shows the status of one application (or payment) found by its id. For a new LT connection or a
 * load change application it also fetches and shows the demand note.
 */
public class SeeStatusActivity extends AppCompatActivity {

    private LinearLayout mDemandNoteLayout;
    private TextView mDemandAmount, mDemandMsg;

    /**
     * Opens the status of appId from a list of records, or says that the service knows none.
     */
    static void open(Activity activity, String appId, String status) {
        if (status.isEmpty()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_trace_data), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(activity, SeeStatusActivity.class);
            intent.putExtra("APP_ID", appId);
            intent.putExtra("STATUS", status);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_status);

        String appId = getIntent().getStringExtra("APP_ID");
        ((TextView) findViewById(R.id.status_app_id)).setText(appId);
        ((TextView) findViewById(R.id.status_text)).setText(getIntent().getStringExtra("STATUS"));
        mDemandNoteLayout = (LinearLayout) findViewById(R.id.demand_note_layout);
        mDemandAmount = (TextView) findViewById(R.id.demand_amount);
        mDemandMsg = (TextView) findViewById(R.id.demand_msg);

        // Ids carry the application type: NSCLT/MNSCLT for a new LT connection, MLDCHNG for a load change
        if (appId.contains("NSCLT")) {
            new GetNSCDMDController(this).getData(appId);
        } else if (appId.contains("MLDCHNG")) {
            new GetLDCHNGDMDNOTEController(this).getData(appId);
        }
    }

    public void showProgressDialogue() {
        try {
            Utils.showProgressDialog(this, getResources().getString(R.string.consumer_fetching_demand_note));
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

    public void setDemandNote(GetNSCDMDNOTEModel model) {
        hideProgressDialog();
        mDemandAmount.setText(model.getAmount());
        mDemandMsg.setText(model.getMsg());
        mDemandNoteLayout.setVisibility(View.VISIBLE);
    }
}
