/*
 * Shows the notifications for the consumer number passed in the launching intent. onCreate sets up
 * the toolbar and status bar, starts NotificationController.getData and labels the screen with the
 * number. The controller then calls back into showProgressDialogue, hideProgressDialogue and then
 * either notificationResponse or processFailed. notificationResponse chooses between a failure
 * toast, the list built by recyclerView and the no-records message, and tapping the menu icon
 * closes the screen.
 */
package com.elvimex.view;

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

import com.elvimex.controller.NotificationController;
import com.elvimex.model.Notification;
import com.elvimex.model.NotificationModel;
import com.galrovo.R;
import com.utils.Utils;

import java.util.List;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {


    private NotificationController mNotificationController;
    private RecyclerView recyclerView;
    private NotificationAdapter mAdapter;
    /**
     * The last notification list received; the adapter built in recyclerView reads from this same
     * list.
     */
    private List<Notification> mAllData;
    private TextView mNoRecords;
    private ImageView menuIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // setStatusBarColor exists only from API 21, so older devices keep the default bar; the
        // flag lets the window draw the bar's background in that color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
        }

        menuIcon = (ImageView) findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);

        mNoRecords = (TextView) findViewById(R.id.text_no_records);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The key must be spelled IVRS_SERACHED, as the launching screen uses it; if the extra is
        // absent, ivrsNo is null, still goes into the request, and the label reads ": null".
        String ivrsNo = getIntent().getStringExtra("IVRS_SERACHED");
        mNotificationController = new NotificationController(NotificationActivity.this);
        mNotificationController.getData(ivrsNo);

        TextView ivrsText = (TextView) findViewById(R.id.ivrsno);
        ivrsText.setText(getResources().getString(R.string.consumer_no) + ": " + ivrsNo);

    }

    /**
     * Each call builds a new adapter and a new layout manager rather than refreshing the existing
     * ones.
     */
    public void recyclerView(List<Notification> allData) {
        mAdapter = new NotificationAdapter(allData, NotificationActivity.this);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

    }

    public void processFailed() {
        Toast.makeText(this, getResources().getString(R.string.consumer_fetch_failed), Toast.LENGTH_LONG).show();
    }

    public void showProgressDialogue() {
        Utils.showProgressDialog(this, getResources().getString(R.string.consumer_fetching_notifications));
    }

    public void hideProgressDialogue() {
        Utils.hideProgressDialog();
    }

    public void notificationResponse(NotificationModel notificationModel) {
        // A null model, for example from a non-2xx status, or a null list is reported as a failure
        // rather than as an empty result.
        if (notificationModel == null || notificationModel.getNotifications() == null) {
            processFailed();
            return;
        }
        mAllData = notificationModel.getNotifications();
        // Example: three notifications fill the list and hide the no-records text, while an empty
        // list shows a "No Records" toast and makes that text visible.
        if (mAllData.size() > 0) {
            recyclerView(mAllData);
            mNoRecords.setVisibility(View.GONE);
        } else {
            Toast.makeText(this, "No Records", Toast.LENGTH_SHORT).show();
            mNoRecords.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The menu icon is the only view registered with this listener, so any other id matches no
        // case and does nothing.
        switch (v.getId()) {

            case R.id.menuIcon:
                finish();
                break;
        }
    }
}
