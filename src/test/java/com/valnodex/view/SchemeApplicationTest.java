/*
 * Robolectric tests of the two scheme application forms: SaralBillYojnaActivity, opened from
 * section 11 of the home screen, and SamadhaanYojnaActivity, opened from section 12. Each test
 * opens a form with openSection. lookUp ticks the declaration and fetches the consumer, and
 * takePhoto answers the photo button's camera request through Photos. fill adds month, year,
 * mobile, registration and Aadhaar for Samadhan. On success, success waits for the form to finish
 * and builds the SuccessPage it started, and the stored application is read back from
 * StandIn.data() by its appid. setUp resets StandIn and sets up the camera before every test.
 */
package com.valnodex.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galrovo.R;
import com.utils.Photos;
import com.valvoza.FormSteps;
import com.valvoza.payment.view.SuccessPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import standin.StandIn;

import static com.utils.Screens.awaitToast;
import static com.utils.Screens.pick;
import static com.utils.Screens.openSection;
import static com.utils.Screens.sent;
import static com.utils.Screens.started;
import static com.utils.Screens.text;
import static com.utils.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchemeApplicationTest {

    /**
     * Known consumer number; lookups assert it in the detail line and the stored application must
     * carry it, while 9999999999 stands for an unknown consumer.
     */
    private static final String IVRS = "3520011001";
    /**
     * Bytes that decode to no image; failsToUpload writes them over a photo file and later checks
     * that the file still holds exactly these bytes.
     */
    private static final byte[] NOT_A_PHOTO = "not a photo".getBytes();

    @Before
    public void setUp() {
        StandIn.reset();
        Photos.camera();
    }

    @Test
    public void saralApplicationReachesTheSuccessPage() {
        SaralBillYojnaActivity saral = openSection(11, SaralBillYojnaActivity.class);
        type(saral, R.id.ivrsfordetail, IVRS);
        saral.findViewById(R.id.ivrs_search).performClick();
        // With the declaration unticked the search is refused with this toast and the details
        // layout stays hidden.
        assertEquals("Enable Declaration To Continue!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, saral.findViewById(R.id.more_Layout).getVisibility());

        lookUp(saral);
        assertEquals("Ramesh Verma", text(saral, R.id.name_detail));
        assertEquals("LV1 Domestic", text(saral, R.id.consumer_cat));
        takePhoto(saral);
        type(saral, R.id.bt_mobile, "9826011111");
        type(saral, R.id.registration_no, "REG-4471");
        type(saral, R.id.adhar_no, "123412341234");
        saral.findViewById(R.id.bt_submit).performClick();

        SuccessPage success = success(saral);
        // Saral's first application is expected under appid SRLBY100001; Samadhan's first is
        // SMDHY100001.
        Map<String, String> stored = StandIn.data().find("applications", "appid", "SRLBY100001");
        assertEquals("Saral Bill Yojna", text(success, R.id.app_name));
        assertTrue(text(success, R.id.appID).endsWith("SRLBY100001"));
        assertEquals(IVRS, stored.get("ivrs"));
        assertEquals("9826011111", stored.get("mobno"));
        assertEquals("123412341234", stored.get("aadharno"));
        assertEquals("REG-4471", stored.get("labno"));
        // A positive certificate size shows the photo went out with the application.
        assertTrue(Integer.parseInt(stored.get("certificate.size")) > 0);
    }

    @Test
    public void samadhanApplicationSendsMonthYearAndBill() {
        SamadhaanYojnaActivity samadhan = openSection(12, SamadhaanYojnaActivity.class);
        fill(samadhan);
        // Bill amount is read from the screen before submitting and must come back unchanged as
        // amounttopay.
        String bill = text(samadhan, R.id.curr_bill_amount);
        assertEquals(View.VISIBLE, samadhan.findViewById(R.id.curr_bill_amount).getVisibility());
        samadhan.findViewById(R.id.bt_submit).performClick();

        SuccessPage success = success(samadhan);
        Map<String, String> stored = StandIn.data().find("applications", "appid", "SMDHY100001");
        assertEquals("Samadhan Yojna", text(success, R.id.app_name));
        assertTrue(text(success, R.id.appID).endsWith("SMDHY100001"));
        assertEquals("MAR", stored.get("mon"));
        assertEquals("2018", stored.get("year"));
        assertEquals(bill, stored.get("amounttopay"));
        assertEquals("432143214321", stored.get("aadharno"));
    }

    @Test
    public void unknownConsumerOrEmptyFieldSendsNothing() {
        SaralBillYojnaActivity saral = openSection(11, SaralBillYojnaActivity.class);
        // Ticking the declaration lets the search run, so the unknown consumer gets the no-record
        // toast rather than the declaration one.
        saral.findViewById(R.id.checkbox_saral).performClick();
        type(saral, R.id.ivrsfordetail, "9999999999");
        saral.findViewById(R.id.ivrs_search).performClick();
        awaitToast("No record found for this ivrs.");
        assertEquals(View.GONE, saral.findViewById(R.id.more_Layout).getVisibility());

        // The declaration is already ticked here; lookUp's isChecked guard keeps it from being
        // toggled off again.
        lookUp(saral);
        takePhoto(saral);
        String empty = saral.getString(R.string.field_empt);
        // Fields are checked in order, mobile, then registration, then Aadhaar, and each submit
        // stops at the first empty one with the field_empt error.
        saral.findViewById(R.id.bt_submit).performClick();
        assertEquals(empty, error(saral, R.id.bt_mobile));
        type(saral, R.id.bt_mobile, "9826011111");
        saral.findViewById(R.id.bt_submit).performClick();
        assertEquals(empty, error(saral, R.id.registration_no));
        type(saral, R.id.registration_no, "REG-4471");
        saral.findViewById(R.id.bt_submit).performClick();
        assertEquals(empty, error(saral, R.id.adhar_no));
        // Running queued main-thread work first means a send started by any of the submits would
        // be recorded before sent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sent("saralbill/applicationsubmit"));
        assertTrue(saral.findViewById(R.id.bt_submit).isEnabled());
    }

    @Test
    public void failedUploadTellsTheUser() {
        SamadhaanYojnaActivity samadhan = openSection(12, SamadhaanYojnaActivity.class);
        fill(samadhan);
        // With StandIn stopped the submit fails, and the form must report it and stay open.
        StandIn.stop();
        samadhan.findViewById(R.id.bt_submit).performClick();
        awaitToast("Unable to process the form.");
        assertFalse(samadhan.isFinishing());
    }

    @Test
    public void samadhanAsksForMonthAndYear() {
        SamadhaanYojnaActivity samadhan = openSection(12, SamadhaanYojnaActivity.class);
        fill(samadhan);
        // Picking the prompt item clears the month, and the submit then answers with that same
        // prompt as a toast; the year is checked the same way.
        pick(samadhan.findViewById(R.id.samadhan_spinner_month), samadhan.getString(R.string.selectmonth));
        samadhan.findViewById(R.id.bt_submit).performClick();
        assertEquals(samadhan.getString(R.string.selectmonth), ShadowToast.getTextOfLatestToast());
        pick(samadhan.findViewById(R.id.samadhan_spinner_month), "MAR");
        pick(samadhan.findViewById(R.id.samadhan_spinner_year), samadhan.getString(R.string.selectyear));
        samadhan.findViewById(R.id.bt_submit).performClick();
        assertEquals(samadhan.getString(R.string.selectyear), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sent("samadhan/applicationsubmit"));
    }

    @Test
    public void unreadablePhotoOrRefusedUploadTellsTheUser() throws IOException {
        // Robolectric then decodes only real image data, so a file holding NOT_A_PHOTO yields no
        // bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Both submit paths are refused, so once a good photo is taken the request goes out but
        // the form still reports failure.
        StandIn.refuse("saralbill/applicationsubmit");
        StandIn.refuse("samadhan/applicationsubmit");
        SaralBillYojnaActivity saral = openSection(11, SaralBillYojnaActivity.class);
        lookUp(saral);
        File photo = takePhoto(saral);
        type(saral, R.id.bt_mobile, "9826011111");
        type(saral, R.id.registration_no, "REG-4471");
        type(saral, R.id.adhar_no, "123412341234");
        failsToUpload(saral, photo);

        SamadhaanYojnaActivity samadhan = openSection(12, SamadhaanYojnaActivity.class);
        // fill returns the photo file it took, which failsToUpload then overwrites.
        failsToUpload(samadhan, fill(samadhan));
    }

    @Test
    public void noCameraAppTellsTheUser() {
        cannotTakePhoto(openSection(11, SaralBillYojnaActivity.class));
        cannotTakePhoto(openSection(12, SamadhaanYojnaActivity.class));
    }

    /** With no camera app to answer, the photo button tells the user. */
    private static void cannotTakePhoto(Activity form) {
        lookUp(form);
        // Toasts are cleared so the asserted toast can only come from this tap.
        ShadowToast.reset();
        // Activity checks are on only around the tap and are switched off in finally, so the
        // second form opened in the same test starts normally.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        try {
            form.findViewById(R.id.attach_doc_saral_samadhan).performClick();
        } finally {
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
        assertEquals("Sorry! Failed to capture image", ShadowToast.getTextOfLatestToast());
    }

    /** A photo that turned into no image is reported and kept; a new photo the server refuses is reported too. */
    private static void failsToUpload(Activity form, File photo) throws IOException {
        // Overwrites the taken photo so the form finds no image when it submits.
        Files.write(photo.toPath(), NOT_A_PHOTO);
        ShadowToast.reset();
        form.findViewById(R.id.bt_submit).performClick();
        assertEquals("Unable to process the form.", ShadowToast.getTextOfLatestToast());
        // The unreadable file is reported but left exactly as it was.
        assertArrayEquals(NOT_A_PHOTO, Files.readAllBytes(photo.toPath()));

        // A fresh photo gives a valid image, so this submit reaches the refused path instead.
        takePhoto(form);
        ShadowToast.reset();
        form.findViewById(R.id.bt_submit).performClick();
        awaitToast("Unable to process the form.");
        // The suffix applicationsubmit matches the submit path of either form.
        assertTrue(sent("applicationsubmit"));
        assertFalse(form.isFinishing());
    }

    /** Ticks the declaration and looks up the consumer; the form opens with the details. */
    private static void lookUp(Activity form) {
        CheckBox declaration = form.findViewById(R.id.checkbox_saral);
        // performClick toggles the box, so it is only clicked when unticked.
        if (!declaration.isChecked()) {
            declaration.performClick();
        }
        FormSteps.lookUp(form, IVRS);
        assertEquals(IVRS, text(form, R.id.ivrs_detail));
    }

    /** Taps the photo button; the camera writes its photo to EXTRA_OUTPUT and answers RESULT_OK; the photo's file. */
    private static File takePhoto(Activity form) {
        // Photos.takePhoto skips started Intents until it finds the image-capture one, answers it
        // with a photo and returns that photo's file.
        form.findViewById(R.id.attach_doc_saral_samadhan).performClick();
        File photo = Photos.takePhoto(form);
        // Both forms use this thumbnail id, and it shows only after a photo has arrived.
        assertEquals(View.VISIBLE, form.findViewById(R.id.samadhan_thumbmail).getVisibility());
        return photo;
    }

    /** Looks the consumer up, takes the photo and fills month, year, mobile, registration and Aadhaar numbers; the photo's file. */
    private static File fill(SamadhaanYojnaActivity samadhan) {
        lookUp(samadhan);
        File photo = takePhoto(samadhan);
        pick(samadhan.findViewById(R.id.samadhan_spinner_month), "MAR");
        pick(samadhan.findViewById(R.id.samadhan_spinner_year), "2018");
        type(samadhan, R.id.bt_mobile, "9826011111");
        type(samadhan, R.id.registration_no, "REG-88");
        type(samadhan, R.id.adhar_no, "432143214321");
        return photo;
    }

    private static SuccessPage success(Activity form) {
        // The form finishes after a successful submit; started then skips any other screens it
        // launched to find SuccessPage.
        StandIn.await(form::isFinishing);
        Intent intent = started(form, SuccessPage.class);
        // Scheme applications open the success page with SHOW_PAY set to No.
        assertEquals("No", intent.getStringExtra("SHOW_PAY"));
        return Robolectric.buildActivity(SuccessPage.class, intent).setup().get();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // Null when the field has no error, so assertEquals against field_empt then fails with a
        // clear message.
        return error == null ? null : error.toString();
    }
}
