package com.dordetor.view;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dramenia.view.FeedBackFragment;
import com.galrovo.MainActivity;
import com.galrovo.R;

import com.utils.Photos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MonthlyReadingFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View view;

    @Before
    public void setUp() {
        StandIn.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void readingWithPhotoIsUploaded() {
        setLocation(22.7196, 75.8577);
        Photos.camera();
        open();
        fetch("3520011001");
        assertEquals(View.VISIBLE, view.findViewById(R.id.detail_layout).getVisibility());
        assertEquals("Ramesh Verma", text(R.id.pay2_name));
        assertEquals("05", text(R.id.gr_number));
        assertEquals("JUN-2025", text(R.id.last_bill_month));
        assertEquals("1234.50", text(R.id.last_bill_amt));
        assertEquals("28-06-2025", text(R.id.last_reading_date));

        ((EditText) view.findViewById(R.id.current_meter_reading)).setText("18650");
        view.findViewById(R.id.submit_now).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MonthlyImageUploadActivity.class.getName(), next.getComponent().getClassName());

        MonthlyImageUploadActivity upload = Robolectric.buildActivity(MonthlyImageUploadActivity.class, next).setup().get();
        upload.findViewById(R.id.capture_upload).performClick();
        File photo = Photos.takePhoto(upload);
        StandIn.await(upload::isFinishing);

        assertEquals("Meter reading 18650 uploaded for IVRS 3520011001.", ShadowToast.getTextOfLatestToast());
        Map<String, String> stored = StandIn.data().store("readings").get(0);
        assertEquals("3520011001|05|12|1001|3520011|18650|Ramesh Verma|East|N1001|RAPDRP|22.7196|75.8577",
                String.join("|", stored.get("ivrs"), stored.get("grno"), stored.get("rdno"), stored.get("consno"),
                        stored.get("loccode"), stored.get("readingval"), stored.get("consname"), stored.get("division"),
                        stored.get("oldconsno"), stored.get("custtype"), stored.get("lat"), stored.get("lng")));
        assertEquals("Valvoza 1001", stored.get("readingimage"));
        assertTrue(Integer.parseInt(stored.get("readingimage.size")) > 0);
        assertFalse(photo.exists());

        // A second reading in the same month is not taken.
        ((EditText) view.findViewById(R.id.ivrsAsk)).setText("");
        fetch("3520011001");
        assertEquals(View.GONE, view.findViewById(R.id.detail_layout).getVisibility());
        assertEquals("The reading of this month is already uploaded.", text(R.id.no_record_found));
    }

    @Test
    public void unknownIvrsNoLocationAndEmptyReadingAreRefused() {
        open();
        assertEquals("No location detected.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        fetch("999");
        assertEquals(View.VISIBLE, view.findViewById(R.id.no_record_found).getVisibility());
        assertEquals("No record found for this IVRS.", text(R.id.no_record_found));

        ((EditText) view.findViewById(R.id.ivrsAsk)).setText("");
        fetch("3620044004");
        ((EditText) view.findViewById(R.id.current_meter_reading)).setText("5200");
        view.findViewById(R.id.submit_now).performClick();
        assertEquals("Please enable GPS", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The user turns the location on in the settings the alert opened and comes back.
        setLocation(23.18, 75.78);
        controller.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) view.findViewById(R.id.current_meter_reading)).setText("");
        view.findViewById(R.id.submit_now).performClick();
        assertEquals("This field is empty", ((EditText) view.findViewById(R.id.current_meter_reading)).getError().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void writeToUsOpensTheFeedbackPage() {
        open();
        view.findViewById(R.id.write_us).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(shown instanceof FeedBackFragment);
    }

    private void setLocation(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Opens the first section of MainActivity's list, as the user does. */
    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main = controller.get();
        ListView sections = main.findViewById(R.id.section_list);
        sections.performItemClick(null, 0, 0);
        main.getSupportFragmentManager().executePendingTransactions();
        view = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fetch(String ivrs) {
        ((EditText) view.findViewById(R.id.ivrsAsk)).setText(ivrs);
        view.findViewById(R.id.fetch_submit).performClick();
        StandIn.await(() -> view.findViewById(R.id.detail_layout).getVisibility() == View.VISIBLE
                || view.findViewById(R.id.no_record_found).getVisibility() == View.VISIBLE);
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
