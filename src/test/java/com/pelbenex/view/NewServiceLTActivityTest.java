/*
 * Tests the new LT connection form: applicant fields, three spinners loaded level by level
 * (circle, then division, then distribution centre), attached documents and a submit that stores
 * an application in StandIn and opens SuccessPage. setUp builds the form and waits for the circle
 * list, so every test starts with circles loaded. fill and chooseArea are public static so other
 * tests can reuse them, and chooseArea expects the circle list to be loaded. The failure tests
 * check that the applications store stays empty and the form stays open.
 */
package com.pelbenex.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.galrovo.R;
import com.utils.Photos;
import com.valvoza.payment.view.SuccessPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import standin.StandIn;

import static com.utils.Screens.awaitItems;
import static com.utils.Screens.awaitToast;
import static com.utils.Screens.pick;
import static com.utils.Screens.started;
import static com.utils.Screens.text;
import static com.utils.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewServiceLTActivityTest {

    /**
     * Kept so attach can pause and resume the form around the attach result.
     */
    private ActivityController<NewServiceLTActivity> screen;
    private NewServiceLTActivity form;

    @Before
    public void setUp() {
        StandIn.reset();
        screen = Robolectric.buildActivity(NewServiceLTActivity.class).setup();
        form = screen.get();
        // awaitItems waits until the spinner holds its entries with the prompt string, since the
        // circle list arrives asynchronously.
        awaitItems(form, R.id.spinner_circle, R.string.selectcircle);
    }

    @Test
    public void newConnectionWithDocumentsGetsItsId() {
        fill(form);
        chooseArea(form);
        form.findViewById(R.id.attach_doc).performClick();
        Intent attach = shadowOf(form).getNextStartedActivityForResult().intent;
        // The result carries document URIs under numbered keys; only the first and fourth slots
        // are filled, and the status line counts two.
        shadowOf(form).receiveResult(attach, NewServiceLTActivity.RequestCode,
                new Intent().putExtra("FILEURIRTN1", Photos.photo("aadhaar")).putExtra("FILEURIRTN4", Photos.photo("site")));
        assertEquals("2 Document(s) got attached.", text(form, R.id.status_doc));

        form.findViewById(R.id.submit).performClick();
        // Submit answers asynchronously; the form finishing marks the application as accepted.
        StandIn.await(form::isFinishing);

        Map<String, String> app = StandIn.data().store("applications").get(0);
        assertEquals("Kavita Rao", app.get("name"));
        assertEquals("Ujjain", app.get("circle"));
        assertEquals("Nagda", app.get("div"));
        assertEquals("Nagda Town", app.get("dc"));
        assertEquals("Permanent", app.get("contype"));
        assertEquals("Three Phase Connection", app.get("typecon"));
        assertEquals("Domestic Connection", app.get("purpose"));
        // fill enters no load, and the stored value reads N/A.
        assertEquals("N/A", app.get("loadapplied"));
        // Each document is stored under the slot it was attached to, by file name, with a positive
        // size recorded for the fourth.
        assertEquals("aadhaar.jpg", app.get("file1"));
        assertEquals("site.jpg", app.get("file4"));
        assertTrue(Integer.parseInt(app.get("file4.size")) > 0);

        Intent next = started(form, SuccessPage.class);
        assertEquals(app.get("appid"), next.getStringExtra("APP_ID"));
        // The id SuccessPage receives is the stored appid and begins with NSCLT; SHOW_PAY is set
        // to Yes.
        assertTrue(next.getStringExtra("APP_ID").startsWith("NSCLT"));
        assertEquals("Yes", next.getStringExtra("SHOW_PAY"));
        SuccessPage success = Robolectric.buildActivity(SuccessPage.class, next).setup().get();
        assertEquals("New LT Connection", text(success, R.id.app_name));
        assertEquals(success.getString(R.string.yourappid) + " " + app.get("appid"), text(success, R.id.appID));
    }

    @Test
    public void aMissingFieldOrChoiceIsToldAndNothingIsSent() {
        fill(form);
        // Clearing one required field is enough: submit marks it with the empty-field error and
        // sends nothing.
        type(form, R.id.neighbout_connection, "");
        form.findViewById(R.id.submit).performClick();
        assertEquals(form.getString(R.string.field_empt), ((EditText) form.findViewById(R.id.neighbout_connection)).getError());

        type(form, R.id.neighbout_connection, "3620044004");
        // The DC is left at its prompt, so submit is refused with the select-DC message instead.
        pick(form.findViewById(R.id.spinner_circle), "Ujjain");
        awaitItems(form, R.id.spinner_division, R.string.selectdivision);
        pick(form.findViewById(R.id.spinner_division), "Nagda");
        awaitItems(form, R.id.spinner_distribution, R.string.selectdc);
        form.findViewById(R.id.submit).performClick();
        assertEquals(form.getString(R.string.selectdc), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(StandIn.data().store("applications").isEmpty());
    }

    @Test
    public void aRefusedApplicationStaysOnTheForm() {
        fill(form);
        chooseArea(form);
        // The DC was closed after the list was loaded: the server refuses the application.
        StandIn.data().file().getAsJsonObject("circles").getAsJsonObject("Ujjain").remove("Nagda");
        // The DC is removed from StandIn's data after the list was loaded, so the refusal comes
        // from the answer to the submit, not from the form's checks.
        form.findViewById(R.id.submit).performClick();
        awaitToast(form.getString(R.string.unable_submit));
        assertFalse(form.isFinishing());
        assertTrue(StandIn.data().store("applications").isEmpty());
    }

    @Test
    public void aListTheServerRefusesIsToldAndSubmitAsksForItsChoice() {
        // A separate activity sees the refused circle list, toasted with the loader hidden, so the
        // form from setUp keeps its circles.
        StandIn.refuse("getlist/getcircle");
        NewServiceLTActivity other = Robolectric.setupActivity(NewServiceLTActivity.class);
        awaitToast(couldNotLoad("Circle"));
        assertEquals(View.GONE, other.findViewById(R.id.loader_layout).getVisibility());

        fill(form);
        // Here the DC list fails after the division is chosen; submit then asks for a DC, since
        // none was loaded.
        StandIn.refuse("getlist/getdc");
        pick(form.findViewById(R.id.spinner_circle), "Ujjain");
        awaitItems(form, R.id.spinner_division, R.string.selectdivision);
        pick(form.findViewById(R.id.spinner_division), "Nagda");
        awaitToast(couldNotLoad("DC"));
        form.findViewById(R.id.submit).performClick();
        assertEquals(form.getString(R.string.selectdc), ShadowToast.getTextOfLatestToast());

        // Another circle whose divisions fail: the division picked for Ujjain no longer counts.
        StandIn.refuse("getlist/getdivision");
        pick(form.findViewById(R.id.spinner_circle), "Indore City");
        awaitToast(couldNotLoad("Division"));
        form.findViewById(R.id.submit).performClick();
        assertEquals(form.getString(R.string.selectdivision), ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.data().store("applications").isEmpty());
    }

    /** Native graphics: a file that is no image decodes to no bitmap, as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSubmissionThatFailsIsToldAndTheFormStays() throws Exception {
        fill(form);
        chooseArea(form);
        // Under native graphics a text file given as the first document decodes to no bitmap, and
        // submit shows the failure toast at once, without a wait.
        File notes = new File(form.getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "not a photo".getBytes(StandardCharsets.UTF_8));
        attach(Uri.fromFile(notes).toString());
        form.findViewById(R.id.submit).performClick();
        assertEquals(form.getString(R.string.unable_submit), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        // The file is only read: its bytes are unchanged after the failed submit.
        assertEquals("not a photo", new String(Files.readAllBytes(notes.toPath()), StandardCharsets.UTF_8));

        // The server answers an error status.
        attach(Photos.photo("aadhaar"));
        // A real photo replaces the text file, so this time the request is sent and refused.
        StandIn.refuse("application/savensclt");
        // Clearing toasts keeps the earlier failure message from satisfying the wait below.
        ShadowToast.reset();
        form.findViewById(R.id.submit).performClick();
        awaitToast(form.getString(R.string.unable_submit));
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
        assertTrue(StandIn.data().store("applications").isEmpty());
    }

    /** Reattaches the documents: that file as the first, the form paused while the attach screen is shown. */
    private void attach(String file) {
        form.findViewById(R.id.attach_doc).performClick();
        Intent attach = shadowOf(form).getNextStartedActivityForResult().intent;
        // Pausing before the result and resuming after it follows the order in which an activity
        // result arrives on a device.
        screen.pause();
        shadowOf(form).receiveResult(attach, NewServiceLTActivity.RequestCode, new Intent().putExtra("FILEURIRTN1", file));
        screen.resume();
    }

    private String couldNotLoad(String what) {
        // Builds the load-failure toast from two string resources around the level name: the first
        // string, then " Circle. " for the circle level, then the second string.
        return form.getString(R.string.no_circle1) + " " + what + ". " + form.getString(R.string.no_circle2);
    }

    /** The applicant's fields and a three-phase domestic connection. */
    public static void fill(NewServiceLTActivity form) {
        type(form, R.id.name_applicants_text, "Kavita Rao");
        type(form, R.id.current_address_text, "9 Station Road, Nagda");
        type(form, R.id.address_premises, "Plot 4, Industrial Area, Nagda");
        type(form, R.id.location_premises, "Industrial Area");
        type(form, R.id.land_mark, "Near Grain Market");
        type(form, R.id.telephone_no, "07366240000");
        type(form, R.id.mobile_number, "9826000044");
        type(form, R.id.neighbout_connection, "3620044004");
        // Spinners are set by item text through pick, not by position.
        pick(form.findViewById(R.id.spinner_connection_type), "Three Phase Connection");
        pick(form.findViewById(R.id.spinner_purpose), "Domestic Connection");
    }

    /** Circle → division → DC, each list coming from the stand-in once the level above is picked. */
    public static void chooseArea(NewServiceLTActivity form) {
        // Each list holds its entries with the prompt last; a level's list is requested only after
        // the level above is picked, so each awaitItems comes right after a pick.
        assertEquals(Arrays.asList("Indore City", "Ujjain", form.getString(R.string.selectcircle)),
                awaitItems(form, R.id.spinner_circle, R.string.selectcircle));
        pick(form.findViewById(R.id.spinner_circle), "Ujjain");
        assertEquals(Arrays.asList("Ujjain City", "Nagda", form.getString(R.string.selectdivision)),
                awaitItems(form, R.id.spinner_division, R.string.selectdivision));
        pick(form.findViewById(R.id.spinner_division), "Nagda");
        awaitItems(form, R.id.spinner_distribution, R.string.selectdc);
        pick(form.findViewById(R.id.spinner_distribution), "Nagda Town");
    }
}
