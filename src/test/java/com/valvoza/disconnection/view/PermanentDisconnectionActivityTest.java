/*
 * Robolectric tests for the permanent disconnection form: an IVRS lookup, then mobile, bill month,
 * year and reason, then submit to the SuccessPage. disconnection does the whole happy path for a
 * given user and returns what StandIn stored, and is public and static so it can be called from
 * outside this class. The error test refuses the account lookup, then the save, then stops
 * StandIn, and expects the form to stay open with submit enabled.
 */
package com.valvoza.disconnection.view;

import com.galrovo.R;
import com.utils.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandIn;

import static com.utils.Screens.awaitToast;
import static com.utils.Screens.pick;
import static com.utils.Screens.type;
import static com.valvoza.FormSteps.USER;
import static com.valvoza.FormSteps.lookUp;
import static com.valvoza.FormSteps.open;
import static com.valvoza.FormSteps.submitted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PermanentDisconnectionActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void lookupFillAndSubmitOpensTheSuccessPage() {
        // Called with USER, the same id open signs in with, so the stored userid can be checked
        // against it.
        Map<String, String> stored = disconnection(USER);
        assertEquals("PD100001", stored.get("appid"));
        assertEquals("N3620033003", stored.get("ivrs"));
        assertEquals("Abdul Rahman", stored.get("name"));
        assertEquals("AUG", stored.get("billmon"));
        assertEquals("2019", stored.get("year"));
        assertEquals("Shop", stored.get("typecon"));
        // Name, connection type, sanctioned load and DC are never typed; they come from the record
        // the lookup found for N3620033003.
        assertEquals("8.0", stored.get("senload"));
        assertEquals("Freeganj", stored.get("dc"));
        assertEquals("Shop closed", stored.get("reason"));
        assertEquals(USER, stored.get("userid"));
    }

    @Test
    public void serverErrorsAreShownAndTheFormStaysOpen() {
        PermanentDisconnectionActivity form = open(PermanentDisconnectionActivity.class, "PD");
        StandIn.refuse("accountfindop/findacc");
        type(form, R.id.ivrsfordetail, "N3620033003");
        form.findViewById(R.id.ivrs_search).performClick();
        // The refused lookup shows no details, so only the progress dialog closing is awaited.
        StandIn.await(() -> !ShadowProgressDialog.getLatestDialog().isShowing());

        StandIn.reset();
        lookUp(form, "N3620033003");
        type(form, R.id.pd_mobile, "9826000003");
        pick(form.findViewById(R.id.spinner_month_pd), "AUG");
        pick(form.findViewById(R.id.spinner_year_pd), "2019");
        type(form, R.id.pd_reason, "Shop closed");
        // Refused after a good lookup and fill, so only the save fails.
        StandIn.refuse("pdapp/savepd");
        form.findViewById(R.id.pd_submit).performClick();
        awaitToast(form.getString(R.string.unable_submit));
        assertTrue(form.findViewById(R.id.pd_submit).isEnabled());

        // Cleared so awaitToast below needs a new unable_submit toast, not the one from the
        // refused save.
        ShadowToast.reset();
        StandIn.stop();
        form.findViewById(R.id.pd_submit).performClick();
        awaitToast(form.getString(R.string.unable_submit));
        assertTrue(form.findViewById(R.id.pd_submit).isEnabled());
        assertFalse(form.isFinishing());
    }

    /** A permanent disconnection applied for by that user through its form: what the stand-in stored. */
    public static Map<String, String> disconnection(String user) {
        // Opens as the grid does, which signs in as USER and checks the "PD" help screen.
        PermanentDisconnectionActivity form = open(PermanentDisconnectionActivity.class, "PD");
        // Replaces the id open stored with the given user, once the form is already running.
        new SharedPref(form).setStringData("SIGNED_ID", user);
        lookUp(form, "N3620033003");
        type(form, R.id.pd_mobile, "9826000003");
        pick(form.findViewById(R.id.spinner_month_pd), "AUG");
        pick(form.findViewById(R.id.spinner_year_pd), "2019");
        type(form, R.id.pd_reason, "Shop closed");
        form.findViewById(R.id.pd_submit).performClick();
        // submitted waits for the SuccessPage, checks the local record has type "PD", and returns
        // StandIn's copy of the application.
        return submitted(form, "Permanent Disconnection", "PD");
    }
}
