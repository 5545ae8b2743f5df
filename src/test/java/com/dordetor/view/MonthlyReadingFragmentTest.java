/*
 * Robolectric tests of the monthly meter reading flow in MainActivity's first section. The flow
 * covers the IVRS lookup, entering the reading, handing off to MonthlyImageUploadActivity for the
 * photo, and the upload. setUp resets StandIn and grants the location and phone-state permissions.
 * Tests call location() and Photos.camera() before open(), because the screen checks the location
 * as soon as it opens, as the second test shows. The tests check the stored record field by field,
 * the one-reading-per-month rule, refusals for an unknown IVRS, a missing location and an empty
 * reading, a late location grant, a failed photo or upload, and the write-to-us link.
 */
package com.dordetor.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import standin.StandIn;

import static com.utils.Screens.awaitToast;
import static com.utils.Screens.fetch;
import static com.utils.Screens.location;
import static com.utils.Screens.section;
import static com.utils.Screens.shown;
import static com.utils.Screens.text;
import static com.utils.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MonthlyReadingFragmentTest {

    /**
     * Kept so a test can pause and resume MainActivity, as when the user returns from the settings
     * screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View view;

    @Before
    public void setUp() {
        StandIn.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front; one test takes the location permission back to
        // check a late grant.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void readingWithPhotoIsUploaded() {
        location(22.7196, 75.8577);
        Photos.camera();
        open();
        fetch(view, "3520011001");
        assertEquals(View.VISIBLE, view.findViewById(R.id.detail_layout).getVisibility());
        assertEquals("Ramesh Verma", text(view, R.id.pay2_name));
        assertEquals("05", text(view, R.id.gr_number));
        assertEquals("JUN-2025", text(view, R.id.last_bill_month));
        assertEquals("1234.50", text(view, R.id.last_bill_amt));
        assertEquals("28-06-2025", text(view, R.id.last_reading_date));

        type(view, R.id.current_meter_reading, "18650");
        view.findViewById(R.id.submit_now).performClick();
        // Submitting the reading uploads nothing yet; it starts MonthlyImageUploadActivity, which
        // is built from this same intent so its extras carry the reading across.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MonthlyImageUploadActivity.class.getName(), next.getComponent().getClassName());

        MonthlyImageUploadActivity upload = Robolectric.buildActivity(MonthlyImageUploadActivity.class, next).setup().get();
        upload.findViewById(R.id.capture_upload).performClick();
        File photo = Photos.takePhoto(upload);
        // The upload activity finishes itself after a successful upload, so the test waits for
        // that before checking the results.
        StandIn.await(upload::isFinishing);

        assertEquals("Meter reading 18650 uploaded for IVRS 3520011001.", ShadowToast.getTextOfLatestToast());
        Map<String, String> stored = StandIn.data().store("readings").get(0);
        // All fields are joined into one string so a mismatch shows every field at once; lat and
        // lng are the values passed to location() at the start.
        assertEquals("3520011001|05|12|1001|3520011|18650|Ramesh Verma|East|N1001|RAPDRP|22.7196|75.8577",
                String.join("|", stored.get("ivrs"), stored.get("grno"), stored.get("rdno"), stored.get("consno"),
                        stored.get("loccode"), stored.get("readingval"), stored.get("consname"), stored.get("division"),
                        stored.get("oldconsno"), stored.get("custtype"), stored.get("lat"), stored.get("lng")));
        assertEquals("Valvoza 1001", stored.get("readingimage"));
        // The photo bytes are checked only for a non-zero size.
        assertTrue(Integer.parseInt(stored.get("readingimage.size")) > 0);
        // After the upload the captured photo file no longer exists.
        assertFalse(photo.exists());

        // A second reading in the same month is not taken.
        type(view, R.id.ivrsAsk, "");
        // The field was cleared first so fetch types the number into an empty field.
        fetch(view, "3520011001");
        assertEquals(View.GONE, view.findViewById(R.id.detail_layout).getVisibility());
        assertEquals("The reading of this month is already uploaded.", text(view, R.id.no_record_found));
    }

    @Test
    public void unknownIvrsNoLocationAndEmptyReadingAreRefused() {
        open();
        // No location() call precedes open(), so the screen reports the missing location as it
        // opens and shows an alert.
        assertEquals("No location detected.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        fetch(view, "999");
        // An unknown IVRS shows the no-record text instead of the details.
        assertEquals(View.VISIBLE, view.findViewById(R.id.no_record_found).getVisibility());
        assertEquals("No record found for this IVRS.", text(view, R.id.no_record_found));

        type(view, R.id.ivrsAsk, "");
        fetch(view, "3620044004");
        type(view, R.id.current_meter_reading, "5200");
        view.findViewById(R.id.submit_now).performClick();
        // Even with a known IVRS and a reading, a missing location gives only a toast and starts
        // no upload screen.
        assertEquals("Please enable GPS", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The user turns the location on in the settings the alert opened and comes back.
        location(23.18, 75.78);
        // Cycling the lifecycle lets the screen read the location again, as it would when the user
        // returns from the settings screen.
        controller.pause().stop().start().resume();
        // Runs the work queued by the lifecycle calls before the form is used again.
        shadowOf(Looper.getMainLooper()).idle();
        type(view, R.id.current_meter_reading, "");
        view.findViewById(R.id.submit_now).performClick();
        // With a location present, an empty reading is refused with a field error and still starts
        // nothing.
        assertEquals("This field is empty", ((EditText) view.findViewById(R.id.current_meter_reading)).getError().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theLocationIsReadOnceTheUserGrantsIt() {
        // The location permission is taken away before open(), so the screen has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        location(22.7196, 75.8577);
        open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Robolectric does not answer permission requests, so the test calls the callback itself
        // with a grant. The latitude extra below then shows the location was read after the grant.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        fetch(view, "3520011001");
        type(view, R.id.current_meter_reading, "18650");
        view.findViewById(R.id.submit_now).performClick();
        // The latitude reaches the upload screen as a string extra.
        assertEquals("22.7196", shadowOf(main).getNextStartedActivity().getStringExtra("METER_LAT"));
    }

    @Test
    public void aPhotoThatCannotBeReadOrARefusedUploadIsTold() {
        location(22.7196, 75.8577);
        Photos.camera();
        open();
        fetch(view, "3520011001");
        type(view, R.id.current_meter_reading, "18650");
        view.findViewById(R.id.submit_now).performClick();
        MonthlyImageUploadActivity upload = Robolectric.buildActivity(MonthlyImageUploadActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // The camera answers OK but saved no photo.
        upload.findViewById(R.id.capture_upload).performClick();
        IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
        // Deletes the file the camera was told to write before answering RESULT_OK, so the
        // activity gets a success result with no photo on disk.
        new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).delete();
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, null);
        awaitToast(upload.getString(R.string.consumer_upload_failed));
        // Cleared so the next awaitToast waits for a new toast instead of matching this one.
        ShadowToast.reset();

        // This time the photo is valid but the upload request is refused.
        StandIn.refuse("readingupload/uploadreading");
        upload.findViewById(R.id.capture_upload).performClick();
        Photos.takePhoto(upload);
        awaitToast(upload.getString(R.string.consumer_upload_failed));
        // On failure the upload screen stays open and no reading is stored.
        assertFalse(upload.isFinishing());
        assertTrue(StandIn.data().store("readings").isEmpty());
    }

    @Test
    public void writeToUsOpensTheFeedbackPage() {
        open();
        view.findViewById(R.id.write_us).performClick();
        // Tapping write_us leaves a FeedBackFragment as the fragment MainActivity shows.
        assertTrue(shown(main) instanceof FeedBackFragment);
    }

    /** Opens the first section of MainActivity's list, as the user does. */
    private void open() {
        // Builds a fresh MainActivity on each call and keeps its controller, so view always
        // belongs to the latest activity.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main = controller.get();
        view = section(main, 0).getView();
    }
}
