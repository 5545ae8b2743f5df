/*
 * Tests the agriculture connection form, opened from the home screen's section list. It covers the
 * form's submit checks and what the form does when the server refuses its list requests. setUp
 * opens the form from the intent the home screen started and waits for the circle list. Each test
 * then fills FIELDS, picks from the dropdowns and taps submit, reading each check's result from a
 * field error or the latest toast. answered and sent tie an action to the list request it causes,
 * so a test goes on only once that request has come back.
 */
package com.garnovio.agriculture.application.view;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.galrovo.MainActivity;
import com.galrovo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.StandIn;

import static com.utils.Screens.awaitItems;
import static com.utils.Screens.pick;
import static com.utils.Screens.section;
import static com.utils.Screens.started;
import static com.utils.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NSCAgricultureActivityTest {

    /**
     * These are the thirteen text fields the form requires. The first test leaves only the load
     * field empty, which shows that the load field is checked after all the others.
     */
    private static final int[] FIELDS = {R.id.agri_name_ed, R.id.agri_id, R.id.agri_address1_et, R.id.agri_address2_et,
            R.id.agri_address3_et, R.id.agri_address4_et, R.id.agri_pincode, R.id.agri_mobile, R.id.agri_from3_village,
            R.id.khasara_agri, R.id.agri_landmark, R.id.agri_district, R.id.agri_load_applied};

    private NSCAgricultureActivity form;

    /** Requests the home screen made before the form opened. */
    private int opened;

    @Before
    public void setUp() {
        StandIn.reset();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView sections = (ListView) main.findViewById(R.id.section_list);
        assertEquals(main.getString(R.string.section_agri), sections.getItemAtPosition(14));
        section(main, 14);
        opened = StandIn.data().store("requests").size();
        Intent intent = started(main, NSCAgricultureActivity.class);
        form = Robolectric.buildActivity(NSCAgricultureActivity.class, intent).setup().get();
        // The picks below need the circle list filled, so setup waits for it to load.
        awaitItems(form, R.id.spinner_circle_agri, R.string.selectcircle);
    }

    @Test
    public void theFormChecksEachFieldAndChoiceInTurn() {
        form.findViewById(R.id.submit_agri).performClick();
        assertEquals(form.getString(R.string.field_empt), ((EditText) form.findViewById(R.id.agri_name_ed)).getError());
        for (int id : FIELDS) {
            type(form, id, id == R.id.agri_load_applied ? "" : "1");
        }
        form.findViewById(R.id.submit_agri).performClick();
        assertEquals(form.getString(R.string.field_empt), ((EditText) form.findViewById(R.id.agri_load_applied)).getError());
        type(form, R.id.agri_load_applied, "7.5");

        form.findViewById(R.id.submit_agri).performClick();
        // The checks run in a fixed order: text fields, then purpose, then circle, then the
        // division and distribution lists. Each tap here meets the next unmet check.
        assertEquals(form.getString(R.string.selectpurpose), ShadowToast.getTextOfLatestToast());
        pick(form.findViewById(R.id.spinner_pupose_agri), "Permanent Agriculture Connection");
        form.findViewById(R.id.submit_agri).performClick();
        assertEquals(form.getString(R.string.selectcircle), ShadowToast.getTextOfLatestToast());

        pick(form.findViewById(R.id.spinner_circle_agri), "Indore City");
        // Each pick fills the next dropdown from the server: the circle fills the divisions and
        // the division fills the distribution list. Each list is therefore awaited before anything
        // is picked from it.
        awaitItems(form, R.id.spinner_division_agri, R.string.selectdivision);
        pick(form.findViewById(R.id.spinner_division_agri), "West");
        awaitItems(form, R.id.spinner_distribution_agri, R.string.selectdc);
        form.findViewById(R.id.submit_agri).performClick();
        assertEquals(form.getString(R.string.selectdc), ShadowToast.getTextOfLatestToast());
        pick(form.findViewById(R.id.spinner_distribution_agri), "Malharganj");

        // A complete form only disables its button: this screen has no submission to send.
        assertTrue(form.findViewById(R.id.submit_agri).isEnabled());
        form.findViewById(R.id.submit_agri).performClick();
        assertFalse(form.findViewById(R.id.submit_agri).isEnabled());
        List<Map<String, String>> requests = StandIn.data().store("requests");
        // Only requests made after the form opened are checked. Each one must be a list fetch,
        // which shows that the complete form sent nothing else.
        for (Map<String, String> request : requests.subList(opened, requests.size())) {
            assertTrue(request.get("path"), request.get("path").contains("/getlist/"));
        }
    }

    @Test
    public void aListTheServerRefusesLeavesSubmitAskingForItsChoice() {
        StandIn.refuse("getlist/getcircle");
        // A second form, built without an intent, meets the refused circle list. The form from
        // setUp keeps its loaded circles for the rest of the test.
        answered("getlist/getcircle", () -> Robolectric.buildActivity(NSCAgricultureActivity.class).setup());

        for (int id : FIELDS) {
            type(form, id, "1");
        }
        pick(form.findViewById(R.id.spinner_pupose_agri), "Permanent Agriculture Connection");
        StandIn.refuse("getlist/getdc");
        pick(form.findViewById(R.id.spinner_circle_agri), "Indore City");
        awaitItems(form, R.id.spinner_division_agri, R.string.selectdivision);
        // With the distribution list refused, a division can be picked but no distribution can, so
        // submit asks for that choice.
        answered("getlist/getdc", () -> pick(form.findViewById(R.id.spinner_division_agri), "West"));
        form.findViewById(R.id.submit_agri).performClick();
        assertEquals(form.getString(R.string.selectdc), ShadowToast.getTextOfLatestToast());

        // Another circle whose divisions fail: the division picked for Indore City no longer counts.
        StandIn.refuse("getlist/getdivision");
        // answered holds off the submit until the refused division reply has come back and had a
        // second to reach the form.
        answered("getlist/getdivision", () -> pick(form.findViewById(R.id.spinner_circle_agri), "Ujjain"));
        form.findViewById(R.id.submit_agri).performClick();
        assertEquals(form.getString(R.string.selectdivision), ShadowToast.getTextOfLatestToast());
    }

    /** Does that, then runs the main looper until the request it sent to a path ending so has been answered (a second on). */
    private static void answered(String path, Runnable action) {
        // The count is taken before the action, so only a request the action sends can raise it.
        // For example, with two earlier matching requests the wait ends at the third.
        long before = sent(path);
        action.run();
        StandIn.await(() -> sent(path) > before);
        // The extra second of looper time lets the reply reach the form, refused or not, before
        // the caller goes on.
        long until = System.currentTimeMillis() + 1000;
        StandIn.await(() -> System.currentTimeMillis() > until);
    }

    private static long sent(String path) {
        // Counts every recorded request whose path ends with the given text over the whole run so
        // far, not only the current form's requests.
        return StandIn.data().store("requests").stream().filter(r -> r.get("path").endsWith(path)).count();
    }
}
