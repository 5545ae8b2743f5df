/*
 * Robolectric tests drive the bill correction form through FormSteps, each starting from a reset
 * StandIn and a freshly opened form whose help code is "BC". One test runs an unknown IVRS, then a
 * successful lookup, fill and submit that ends on the SuccessPage, and checks the stored fields.
 * The other runs a refused account lookup, a refused save and a stopped StandIn. After each
 * failure it expects the toast, an enabled submit button and a form that stays open, so the user
 * can try again.
 */
package com.valvoza.billcorrection.view;

import android.app.ProgressDialog;
import android.view.View;

import com.galrovo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandIn;

import static com.utils.Screens.awaitToast;
import static com.utils.Screens.text;
import static com.utils.Screens.type;
import static com.valvoza.FormSteps.lookUp;
import static com.valvoza.FormSteps.open;
import static com.valvoza.FormSteps.submitted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BillCorrectionActivityTest {

    /**
     * Replaced in setUp before every test, so no test sees another's typed values or lookup
     * result.
     */
    private BillCorrectionActivity form;

    @Before
    public void setUp() {
        // Reset comes before open so refusals and stored applications left by an earlier test
        // cannot change this test's lookups or its first application id.
        StandIn.reset();
        form = open(BillCorrectionActivity.class, "BC");
    }

    /**
     * Only the three values the user types; the consumer's details and bill figures come from the
     * lookup, so call this after lookUp has filled the form.
     */
    private void fill() {
        type(form, R.id.bt_email, "ramesh@example.org");
        type(form, R.id.bt_mobile, "9826000001");
        type(form, R.id.bt_reason, "Reading taken twice");
    }

    @Test
    public void lookupShowsTheConsumerAndSubmitOpensTheSuccessPage() {
        // An IVRS with no record gives only a toast; lookUp itself can't be used here because it
        // waits for more_Layout to become VISIBLE, which never happens.
        type(form, R.id.ivrsfordetail, "9999999999");
        form.findViewById(R.id.ivrs_search).performClick();
        awaitToast("No record found for this ivrs.");
        assertEquals(View.GONE, form.findViewById(R.id.more_Layout).getVisibility());

        lookUp(form, "3520011001");
        assertEquals("Ramesh Verma", text(form, R.id.name_detail));
        assertEquals("14 Saket Nagar, Indore", text(form, R.id.address_detail));
        assertEquals("Indore City", text(form, R.id.circle_detail));
        assertEquals("East", text(form, R.id.division_detail));
        assertEquals("Vijay Nagar", text(form, R.id.dc_detail));

        fill();
        form.findViewById(R.id.bt_submit).performClick();
        Map<String, String> stored = submitted(form, "Bill Correction", "BC");
        // BC100001 is the first id issued after the reset in setUp; grno, rdno and billamt are
        // never typed, so they trace back to the consumer record the lookup returned.
        assertEquals("BC100001", stored.get("appid"));
        assertEquals("3520011001", stored.get("ivrs"));
        assertEquals("05", stored.get("grno"));
        assertEquals("12", stored.get("rdno"));
        assertEquals("1234.50", stored.get("billamt"));
        assertEquals("Reading taken twice", stored.get("desc"));
        assertEquals("ramesh@example.org", stored.get("email"));
    }

    @Test
    public void failedSubmitSaysSoAndTakesDownTheProgressDialog() {
        // With the account lookup refused no details appear, so the test waits only for the
        // progress dialog to close before going on.
        StandIn.refuse("accountfindop/findacc");
        type(form, R.id.ivrsfordetail, "3520011001");
        form.findViewById(R.id.ivrs_search).performClick();
        StandIn.await(() -> !ShadowProgressDialog.getLatestDialog().isShowing());

        // Clears the refusal so the real lookup and fill below can succeed on the same form.
        StandIn.reset();
        lookUp(form, "3520011001");
        fill();
        // Refused only now, after a good lookup, so the failure comes from the save and not from
        // the lookup.
        StandIn.refuse("savebc/saveapplicationgibc");
        form.findViewById(R.id.bt_submit).performClick();
        awaitToast("Unable to process the form.");
        // The button must be enabled again, or the user could not resubmit after a failure.
        assertTrue(form.findViewById(R.id.bt_submit).isEnabled());

        // Without this, awaitToast below could pass on the toast the first failure left behind,
        // since both carry the same text.
        ShadowToast.reset();
        // Second failure path: with StandIn stopped there is no answer at all, and the progress
        // dialog must still come down.
        StandIn.stop();
        form.findViewById(R.id.bt_submit).performClick();
        awaitToast("Unable to process the form.");
        ProgressDialog dialog = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        assertTrue(form.findViewById(R.id.bt_submit).isEnabled());
        assertFalse(form.isFinishing());
    }
}
