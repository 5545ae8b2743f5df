/*
 * Robolectric tests for the cable replacement form, which has no IVRS lookup: circle, division and
 * DC come from three spinners that load one after another, each list fetched for the choice made
 * above it. awaitItems returns a spinner's items with its prompt string last, which the assertions
 * rely on. The tests cover the chain in order, checks that stop a submit (an empty landmark, a
 * missing or cleared choice), failures of each list request and of the save, and a stopped
 * StandIn. After every failure the form must show the error, hide its loader, keep submit enabled
 * and stay open.
 */
package com.valvoza.cablereplacement.view;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.galrovo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import standin.StandIn;

import static com.utils.Screens.awaitItems;
import static com.utils.Screens.awaitToast;
import static com.utils.Screens.pick;
import static com.utils.Screens.sent;
import static com.utils.Screens.type;
import static com.valvoza.FormSteps.USER;
import static com.valvoza.FormSteps.open;
import static com.valvoza.FormSteps.submitted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CableReplacementActivityTest {

    /**
     * Opened fresh in setUp with help code "CR"; the error test also opens a second form of its
     * own.
     */
    private CableReplacementActivity form;

    @Before
    public void setUp() {
        StandIn.reset();
        form = open(CableReplacementActivity.class, "CR");
    }

    @Test
    public void spinnersLoadInTurnAndSubmitOpensTheSuccessPage() {
        // For example, two circles then the selectcircle prompt; only after a circle is picked
        // does the division list for that circle arrive, so each pick must wait for the next
        // awaitItems.
        assertEquals(Arrays.asList("Indore City", "Ujjain", form.getString(R.string.selectcircle)),
                awaitItems(form, R.id.spinner_circle_cable, R.string.selectcircle));
        pick(form.findViewById(R.id.spinner_circle_cable), "Ujjain");
        assertEquals(Arrays.asList("Ujjain City", "Nagda", form.getString(R.string.selectdivision)),
                awaitItems(form, R.id.spinner_division_cable, R.string.selectdivision));
        pick(form.findViewById(R.id.spinner_division_cable), "Nagda");
        assertEquals(Arrays.asList("Nagda Town", form.getString(R.string.selectdc)),
                awaitItems(form, R.id.spinner_distribution_cable, R.string.selectdc));
        pick(form.findViewById(R.id.spinner_distribution_cable), "Nagda Town");

        type(form, R.id.cable_name, "Meena Joshi");
        type(form, R.id.cable_mobile, "9826000004");
        type(form, R.id.cable_address, "5 Gandhi Marg, Nagda");
        type(form, R.id.cable_location, "Pole 14, Gandhi Marg");
        form.findViewById(R.id.submit_cable).performClick();
        // The landmark is left empty on purpose: the click must set field_empt on that field
        // rather than send anything.
        EditText landmark = (EditText) form.findViewById(R.id.cable_landmark);
        assertEquals(form.getString(R.string.field_empt), landmark.getError().toString());
        // Idling the main looper first lets any request the click queued run, so the sent check
        // below can't pass only because a send hadn't happened yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sent("cablereplacement/sacecr"));

        landmark.setText("Near the post office");
        form.findViewById(R.id.submit_cable).performClick();
        Map<String, String> stored = submitted(form, "Cable Replacement", "CR");
        assertEquals("CR100001", stored.get("appid"));
        assertEquals("Ujjain", stored.get("cir"));
        assertEquals("Nagda", stored.get("div"));
        assertEquals("Nagda Town", stored.get("dc"));
        assertEquals("Pole 14, Gandhi Marg", stored.get("loccablerep"));
        assertEquals("Near the post office", stored.get("lm"));
        assertEquals(USER, stored.get("userid"));
    }

    private void fill() {
        type(form, R.id.cable_name, "Meena Joshi");
        type(form, R.id.cable_mobile, "9826000004");
        type(form, R.id.cable_address, "5 Gandhi Marg, Nagda");
        type(form, R.id.cable_location, "Pole 14, Gandhi Marg");
        type(form, R.id.cable_landmark, "Near the post office");
    }

    /**
     * Clears toasts, clicks submit and checks the prompt at once, without waiting, so the prompt
     * must come from the form's own checks before any request goes out.
     */
    private void submitAsks(int prompt) {
        ShadowToast.reset();
        form.findViewById(R.id.submit_cable).performClick();
        assertEquals(form.getString(prompt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitBeforeAListArrivesOrAfterANewCircleAsksForTheMissingChoice() {
        // Every text field is filled first, so each prompt below can only be about a missing
        // spinner choice.
        fill();
        awaitItems(form, R.id.spinner_circle_cable, R.string.selectcircle);
        pick(form.findViewById(R.id.spinner_circle_cable), "Ujjain");
        // A division list has not been picked from yet, so submit asks for a division even though
        // a circle is chosen.
        submitAsks(R.string.selectdivision);
        awaitItems(form, R.id.spinner_division_cable, R.string.selectdivision);
        pick(form.findViewById(R.id.spinner_division_cable), "Nagda");
        submitAsks(R.string.selectdc);
        awaitItems(form, R.id.spinner_distribution_cable, R.string.selectdc);
        pick(form.findViewById(R.id.spinner_distribution_cable), "Nagda Town");

        // Choosing a different division after DC was picked must drop the DC choice, so submit
        // asks for DC again; picking a new circle likewise drops the division.
        pick(form.findViewById(R.id.spinner_division_cable), "Ujjain City");
        submitAsks(R.string.selectdc);
        awaitItems(form, R.id.spinner_distribution_cable, R.string.selectdc);
        pick(form.findViewById(R.id.spinner_circle_cable), "Indore City");
        submitAsks(R.string.selectdivision);
        // Idle, then confirm that none of the blocked submits reached the save.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sent("cablereplacement/sacecr"));
    }

    @Test
    public void serverErrorsAreShownAndTheFormStaysOpen() {
        awaitItems(form, R.id.spinner_circle_cable, R.string.selectcircle);
        // Refused before the chain reaches DC, so picking Nagda fails on the DC list; the toast
        // joins no_circle1, the list's name and no_circle2.
        StandIn.refuse("getlist/getdc");
        pick(form.findViewById(R.id.spinner_circle_cable), "Ujjain");
        awaitItems(form, R.id.spinner_division_cable, R.string.selectdivision);
        pick(form.findViewById(R.id.spinner_division_cable), "Nagda");
        awaitToast(form.getString(R.string.no_circle1) + " DC. " + form.getString(R.string.no_circle2));
        StandIn.refuse("getlist/getdivision");
        pick(form.findViewById(R.id.spinner_circle_cable), "Indore City");
        awaitToast(form.getString(R.string.no_circle1) + " Division. " + form.getString(R.string.no_circle2));
        // The loader shown while a list loads must be hidden again after the failure.
        assertEquals(View.GONE, form.findViewById(R.id.loader_layout).getVisibility());

        // The circle list loads as the form starts, so its failure can only be tested by opening a
        // second form after refusing it.
        StandIn.refuse("getlist/getcircle");
        CableReplacementActivity second = open(CableReplacementActivity.class, "CR");
        awaitToast(form.getString(R.string.no_circle1) + " Circle. " + form.getString(R.string.no_circle2));
        assertEquals(View.GONE, second.findViewById(R.id.loader_layout).getVisibility());

        // Reset clears the list refusals; then only the save is refused, and the first form is
        // driven through the full chain again.
        StandIn.reset();
        StandIn.refuse("cablereplacement/sacecr");
        fill();
        pick(form.findViewById(R.id.spinner_circle_cable), "Ujjain");
        awaitItems(form, R.id.spinner_division_cable, R.string.selectdivision);
        pick(form.findViewById(R.id.spinner_division_cable), "Nagda");
        awaitItems(form, R.id.spinner_distribution_cable, R.string.selectdc);
        pick(form.findViewById(R.id.spinner_distribution_cable), "Nagda Town");
        form.findViewById(R.id.submit_cable).performClick();
        awaitToast(form.getString(R.string.unable_submit));
        assertTrue(form.findViewById(R.id.submit_cable).isEnabled());

        // Toasts are cleared so the same unable_submit text must appear anew for the stopped
        // StandIn.
        ShadowToast.reset();
        StandIn.stop();
        form.findViewById(R.id.submit_cable).performClick();
        awaitToast(form.getString(R.string.unable_submit));
        assertTrue(form.findViewById(R.id.submit_cable).isEnabled());
        assertFalse(form.isFinishing());
    }
}
