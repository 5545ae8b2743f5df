/*
 * Robolectric tests for the meter replacement form: an IVRS lookup, then reason, bill month, year
 * and purpose, then submit to the SuccessPage. Its help code is "MR", but its ids start with MMT
 * and its local record type is "MT/MR". The second test refuses the save and then the account
 * lookup on the same form, and expects the form to stay open after each.
 */
package com.valvoza.meterreplacement.view;

import android.os.Looper;

import com.galrovo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandIn;

import static com.utils.Screens.awaitToast;
import static com.utils.Screens.pick;
import static com.utils.Screens.sent;
import static com.utils.Screens.type;
import static com.valvoza.FormSteps.lookUp;
import static com.valvoza.FormSteps.open;
import static com.valvoza.FormSteps.submitted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeterReplacementActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void lookupFillAndSubmitOpensTheSuccessPage() {
        MeterReplacementActivity form = open(MeterReplacementActivity.class, "MR");
        lookUp(form, "3620044004");
        type(form, R.id.mr_mobile, "9826000004");
        type(form, R.id.reason_mr, "Meter display blank");
        pick(form.findViewById(R.id.spinner_month_mr), "MAR");
        pick(form.findViewById(R.id.spinner_year_mr), "2018");
        form.findViewById(R.id.submit_mr).performClick();
        // Purpose was not picked, so submit shows the selectpurpose prompt at once; idling first
        // makes sure the missing save is not just a pending one.
        assertEquals(form.getString(R.string.selectpurpose), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sent("meterreplacement/savemt"));

        pick(form.findViewById(R.id.spinner_purpose_mr), "Domestic Connection");
        form.findViewById(R.id.submit_mr).performClick();
        // The local record type checked here is "MT/MR", unlike the "MR" help code.
        Map<String, String> stored = submitted(form, "Meter Replacement", "MT/MR");
        assertEquals("MMT100001", stored.get("appid"));
        assertEquals("3620044004", stored.get("ivrs"));
        assertEquals("MAR", stored.get("billmon"));
        assertEquals("2018", stored.get("year"));
        assertEquals("Domestic Connection", stored.get("typecon"));
        // Sanctioned load and division are never typed; they come from the record for IVRS
        // 3620044004.
        assertEquals("1.0", stored.get("senload"));
        assertEquals("Nagda", stored.get("div"));
        assertEquals("Meter display blank", stored.get("reason"));
    }

    @Test
    public void refusedAnswersLeaveTheFormUsable() {
        MeterReplacementActivity form = open(MeterReplacementActivity.class, "MR");
        lookUp(form, "3620044004");
        type(form, R.id.reason_mr, "Meter display blank");
        pick(form.findViewById(R.id.spinner_month_mr), "MAR");
        pick(form.findViewById(R.id.spinner_year_mr), "2018");
        pick(form.findViewById(R.id.spinner_purpose_mr), "Domestic Connection");
        StandIn.refuse("meterreplacement/savemt");
        form.findViewById(R.id.submit_mr).performClick();
        awaitToast("Unable to process the form.");
        assertTrue(form.findViewById(R.id.submit_mr).isEnabled());
        assertFalse(form.isFinishing());

        // The IVRS is still in its field from the earlier lookup, so a search click alone repeats
        // it against the refused lookup; ShadowDialog sees the latest dialog of any kind.
        StandIn.refuse("accountfindop/findacc");
        form.findViewById(R.id.ivrs_search).performClick();
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
    }
}
