/*
 * Tests the meter-reading section of MainActivity: the user fetches an IVRS, enters a reading and
 * a remark, and submit starts MeterReadingActivity, which uploads the reading with a photo to
 * StandIn. setUp grants location and phone-state permissions and sets a device id and a location,
 * which the uploaded reading carries. When the SIM has a line number it becomes the mobile number;
 * otherwise the section shows a mobile field the user must fill with ten digits. open builds a
 * fresh MainActivity and sets main and view, which the tests then read.
 */
package com.ralrolin.view;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.galrovo.MainActivity;
import com.galrovo.R;
import com.meter_reading.view.MeterReadingActivity;
import com.utils.Photos;
import com.utils.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandIn;

import static com.utils.Screens.fetch;
import static com.utils.Screens.location;
import static com.utils.Screens.section;
import static com.utils.Screens.text;
import static com.utils.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeterUploadFrontFragmentTest {

    private Application app;
    private MainActivity main;
    private View view;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front; one test denies location again to cover the
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        location(22.7196, 75.8577);
    }

    @Test
    public void readingWithRemarksAndPhotoIsUploaded() {
        // A SIM line number hides the mobile field and becomes the stored mobno; the signed-in id
        // becomes userid.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("9826000001");
        new SharedPref(app).setStringData("SIGNED_ID", "9826000001");
        // Set up before the screens open, for the photo taken after capture_upload is clicked.
        Photos.camera();
        open();
        fetch(view, "3520011001");
        assertEquals("3520011-05-12-1001", text(view, R.id.pay2_serviceno));
        // The service number 3520011-05-12-1001 is split at its dashes into location code, GR, RD
        // and consumer number fields, joined here with bars for one comparison.
        assertEquals("3520011|05|12|1001", String.join("|", text(view, R.id.location_code), text(view, R.id.gr_number),
                text(view, R.id.rd_number), text(view, R.id.conusumer_number)));
        assertEquals(View.GONE, view.findViewById(R.id.mobile_layout).getVisibility());

        type(view, R.id.current_meter_reading, "18650");
        type(view, R.id.meter_remarks, "Meter in the porch");
        view.findViewById(R.id.submit_now).performClick();
        // Submit only starts MeterReadingActivity; the upload itself happens there once the photo
        // is taken.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MeterReadingActivity.class.getName(), next.getComponent().getClassName());

        MeterReadingActivity upload = Robolectric.buildActivity(MeterReadingActivity.class, next).setup().get();
        upload.findViewById(R.id.capture_upload).performClick();
        Photos.takePhoto(upload);
        StandIn.await(upload::isFinishing);

        assertEquals("Meter reading 18650 uploaded for IVRS 3520011001.", ShadowToast.getTextOfLatestToast());
        Map<String, String> stored = StandIn.data().store("readings").get(0);
        // The stored record joins the fetched name and codes, the typed reading and remark, the
        // SIM number, the device id and location from setUp, and the signed-in id.
        assertEquals("3520011|3520011001|Ramesh Verma|05|12|18650|Meter in the porch|9826000001|356938035643809|22.7196|75.8577|9826000001",
                String.join("|", stored.get("loccode"), stored.get("ivrs"), stored.get("name"), stored.get("grno"),
                        stored.get("rdno"), stored.get("curreading"), stored.get("desc"), stored.get("mobno"),
                        stored.get("emeino"), stored.get("lat"), stored.get("lng"), stored.get("userid")));
        assertTrue(Integer.parseInt(stored.get("readingimage.size")) > 0);
    }

    @Test
    public void unknownIvrsEmptyRemarkAndShortMobileAreRefused() {
        open();
        fetch(view, "999");
        // An unknown IVRS shows the no-record view and keeps the detail hidden.
        assertEquals(View.VISIBLE, view.findViewById(R.id.no_record_found).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.detail_layout).getVisibility());

        // The IVRS field is cleared before the second fetch.
        type(view, R.id.ivrsAsk, "");
        fetch(view, "N3620033003");
        EditText remarks = view.findViewById(R.id.meter_remarks);
        type(view, R.id.current_meter_reading, "40500");
        view.findViewById(R.id.submit_now).performClick();
        // An empty remark is refused with a field error, and nothing is started.
        assertEquals("This field is empty", remarks.getError().toString());

        // No number on the SIM: the user types one, and it must have ten digits.
        remarks.setText("Shop meter");
        // No line number is set in this test, so the mobile field is shown.
        assertEquals(View.VISIBLE, view.findViewById(R.id.mobile_layout).getVisibility());
        EditText mobile = view.findViewById(R.id.mobile_no_mu);
        mobile.setText("98260");
        view.findViewById(R.id.submit_now).performClick();
        assertEquals("Enter a valid mobile number", mobile.getError().toString());
        // Five digits are refused and nothing is started; ten digits pass and reach
        // MeterReadingActivity as METER_MOBILE_NO.
        assertNull(shadowOf(main).getNextStartedActivity());

        mobile.setText("9826000003");
        view.findViewById(R.id.submit_now).performClick();
        assertEquals("9826000003", shadowOf(main).getNextStartedActivity().getStringExtra("METER_MOBILE_NO"));
    }

    @Test
    public void theLocationIsReadOnceTheUserGrantsIt() {
        // Location is denied at start so the section asks for it; the grant is then replayed by
        // calling onRequestPermissionsResult with that request's code.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("9826000001");
        open();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        fetch(view, "3520011001");
        type(view, R.id.current_meter_reading, "18650");
        type(view, R.id.meter_remarks, "Meter in the porch");
        view.findViewById(R.id.submit_now).performClick();
        // The latitude from setUp reaches the started screen, so the location was read after the
        // grant.
        assertEquals("22.7196", shadowOf(main).getNextStartedActivity().getStringExtra("METER_LAT"));
    }

    /** Opens the "upload reading" section of MainActivity's list, as the user does. */
    private void open() {
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Section 5 of MainActivity's list is the reading upload, opened by index.
        view = section(main, 5).getView();
    }
}
