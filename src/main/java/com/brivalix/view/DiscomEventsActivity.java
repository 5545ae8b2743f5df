/*
 * Screen that lists events fetched by EventListController and opens the tapped event's file in
 * PDFViewActivity. onCreate starts the request, and the controller later calls
 * showProgressDialogue, hideProgressDialog, and then either eventList with the data or
 * processFailed. eventList builds the RecyclerView around the received list and toggles the
 * empty-list message.
 */
package com.brivalix.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivalix.controller.EventListController;
import com.brivalix.model.EventListModel;
import com.misaRio.view.DividerItemDecoration;
import com.misaRio.view.SeeRecordsActivity;
import com.galrovo.R;
import com.utils.Utils;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DiscomEventsActivity extends AppCompatActivity implements View.OnClickListener{

    private RecyclerView recyclerView;
    private EventsAdapter mAdapter;
    EventListController mEventListController;
    ImageView menuIcon;
    /**
     * Holds the last list passed to eventList; the row click listener reads the parameter of
     * initializeRecyclerView, not this field.
     */
    ArrayList<EventListModel> record_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discom_events);

        // Setting the Status Bar colour for Lollipop and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        // The request starts before the views below are looked up. Retrofit delivers its callback
        // on the main thread, which stays busy until onCreate returns, so the views exist by the
        // time eventList runs.
        mEventListController = new EventListController ( DiscomEventsActivity.this );

        mEventListController.getData();

        menuIcon = (ImageView)findViewById ( R.id.menuIcon );
        menuIcon.setOnClickListener ( this );


        TextView header = (TextView) findViewById(R.id.header_events);

        header.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/seguiemj.ttf"));


    }


    private void initializeRecyclerView(ArrayList<EventListModel> record_data) {

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_events);

        mAdapter = new EventsAdapter(record_data,DiscomEventsActivity.this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(DiscomEventsActivity.this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);


        // Tapping row N opens PDFViewActivity with the filename of element N of the list given to
        // this method, under the extra key PDF_NAME that PDFViewActivity reads back; long presses
        // do nothing.
        recyclerView.addOnItemTouchListener(new SeeRecordsActivity.RecyclerTouchListener(getApplicationContext(), recyclerView, new SeeRecordsActivity.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Intent mIntent = new Intent(getApplicationContext(),PDFViewActivity.class);
                mIntent.putExtra("PDF_NAME",record_data.get(position).getFilename());
                startActivity(mIntent);
                // Slides the new screen in from the right and this one out to the left.
                overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    public void showProgressDialogue()
    {
        // Exceptions from the dialog helper are printed and swallowed, so a failed loader does not
        // stop getData from sending the request.
        try {
            Utils.showProgressDialog ( DiscomEventsActivity.this, "Fetching Events.." );

        } catch (Exception e) {
            e.printStackTrace ();
        }
    }
    public void hideProgressDialog()
    {
        try {
            Utils.hideProgressDialog();

        } catch (Exception e) {
            e.printStackTrace ();
        }
    }

    public void eventList(ArrayList<EventListModel> data) {

        // The adapter is built from data before the field is set. data must not be null, since
        // isEmpty is called on it. With an empty list the adapter has zero rows and the no-records
        // text becomes visible; otherwise that text is hidden.
        initializeRecyclerView(data);
        this.record_data =data;
        findViewById(R.id.text_no_records).setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only hides the loader; no message is shown and any list already on screen stays as it was.
     */
    public void processFailed() {
        try {
            Utils.hideProgressDialog();

        } catch (Exception e) {
            e.printStackTrace ();
        }
    }



    /**
     * OnClick Listener for all click events Handling
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The menu icon is the only view handled, and it closes this screen.
            case R.id.menuIcon:
                finish();
                break;
        }
    }
    /**
      * Base attached Context for Calligraphy
     *
     * @param newBase
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that its font settings apply to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
