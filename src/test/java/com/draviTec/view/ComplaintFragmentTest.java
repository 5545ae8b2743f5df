/*
 * Exercises the complaint screen opened from MainActivity. setUp writes a signed-in id, opens the
 * page, checks that HelpOnlineAppActivity was started with it, and keeps the form view. The tests
 * fill the form with lookUp, type and pick. They judge the result by the toasts, by the next
 * started activity and by the records StandIn keeps under applications. StandIn.refuse is used to
 * make the lookup or the save fail, so the tests can check what the screen shows afterwards.
 */
package com.draviTec.view;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galrovo.FirstFragment;
import com.galrovo.MainActivity;
import com.galrovo.R;
import com.pelvitix.HelpOnlineAppActivity;
import com.utils.SharedPref;
import com.valvoza.payment.view.SuccessPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandIn;

import static com.utils.Screens.awaitToast;
import static com.utils.Screens.pick;
import static com.utils.Screens.shown;
import static com.utils.Screens.started;
import static com.utils.Screens.text;
import static com.utils.Screens.type;
import static com.valvoza.FormSteps.lookUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComplaintFragmentTest {

    private MainActivity main;
    private View form;

    @Before
    public void setUp() {
        StandIn.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new SharedPref(main).setStringData("SIGNED_ID", "9826012345");
        main.openComplaintFragment();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes this start off the queue, so a later call in a test finds
        // SuccessPage rather than the help activity.
        assertEquals(HelpOnlineAppActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        form = shown(main).getView();
    }

    @Test
    public void complaintIsRegisteredAndShownWithItsId() {
        // lookUp searches the IVRS; the name and DC fields then hold the consumer it found.
        lookUp(main, "3520011001");
        assertEquals("Ramesh Verma", text(form, R.id.name_detail));
        assertEquals("Vijay Nagar", text(form, R.id.dc_detail));

        type(form, R.id.name_foc, "Ramesh");
        type(form, R.id.mobile_foc, "9826000001");
        type(form, R.id.landmark_foc, "Near the water tank");
        // The sub-type is picked after its category; the last test shows that a sub-type is sent
        // only with the category it was picked under.
        pick(form.findViewById(R.id.spinner_regarding_foc), "Transformer related Complaints");
        pick(form.findViewById(R.id.spinner_subtype), "Transformer failed");
        type(form, R.id.brief_foc, "Transformer failed since morning");
        form.findViewById(R.id.nt_submit).performClick();

        // After the toast, SuccessPage is started with the new id and SHOW_PAY set to No, and once
        // the looper idles the home FirstFragment is back.
        awaitToast("Data Inserted Successfully.");
        Intent success = shadowOf(main).getNextStartedActivity();
        assertEquals(SuccessPage.class.getName(), success.getComponent().getClassName());
        assertEquals("FOC100001", success.getStringExtra("APP_ID"));
        assertEquals("No", success.getStringExtra("SHOW_PAY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof FirstFragment);

        Map<String, String> stored = StandIn.data().find("applications", "appid", "FOC100001");
        // compreg joins category and sub-type with a dollar sign; with no sub-type the last test
        // expects the category followed by an empty part.
        assertEquals("Transformer related Complaints$Transformer failed", stored.get("compreg"));
        assertEquals("9826012345", stored.get("userid"));
        // address1 is never typed on the form, so its value comes from the consumer found by
        // lookUp.
        assertEquals("14 Saket Nagar, Indore", stored.get("address1"));
        assertEquals("Near the water tank", stored.get("landmark"));
    }

    @Test
    public void unknownIvrsShowsNoRecordAndNoForm() {
        type(form, R.id.ivrsfordetail, "9999999999");
        form.findViewById(R.id.ivrs_search).performClick();
        // An unknown number ends with the no-record toast, and both the more and the detail
        // layouts stay hidden.
        awaitToast("No record found for this ivrs.");
        assertEquals(View.GONE, form.findViewById(R.id.more_Layout).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.show_detail_layout).getVisibility());
    }

    @Test
    public void refusedLookupOrComplaintLeavesTheScreenUsable() {
        lookUp(main, "3520011001");
        type(form, R.id.name_foc, "Ramesh");
        type(form, R.id.mobile_foc, "9826000001");
        type(form, R.id.landmark_foc, "Near the water tank");
        pick(form.findViewById(R.id.spinner_regarding_foc), "Transformer related Complaints");
        type(form, R.id.brief_foc, "Transformer failed since morning");
        // The lookup above has already succeeded; refusing the save path leaves the filled form in
        // place, and no SuccessPage is started.
        StandIn.refuse("foc/savefoc");
        form.findViewById(R.id.nt_submit).performClick();
        // The closed dialog marks the refused save as finished before the start check runs.
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(started(main, SuccessPage.class));

        // A refused lookup of another IVRS ends with more_Layout hidden, even though the earlier
        // lookup had shown it.
        StandIn.refuse("accountfindop/findacc");
        type(form, R.id.ivrsfordetail, "N3520022002");
        form.findViewById(R.id.ivrs_search).performClick();
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, form.findViewById(R.id.more_Layout).getVisibility());
    }

    @Test
    public void categoryIsRequiredAndOnlyItsOwnSubTypeIsSent() {
        lookUp(main, "N3520022002");
        type(form, R.id.name_foc, "Sunita");
        type(form, R.id.mobile_foc, "9826000002");
        type(form, R.id.landmark_foc, "Tilak Path");
        type(form, R.id.brief_foc, "Low voltage every evening");

        // With no category picked, the click stops at the selectregarding toast, which is read at
        // once without waiting.
        form.findViewById(R.id.nt_submit).performClick();
        assertEquals(main.getString(R.string.selectregarding), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets any request the click queued run, so the empty store shows that nothing was
        // saved.
        assertTrue(StandIn.data().store("applications").isEmpty());

        // A sub-type picked under another category is not sent with the category picked last.
        pick(form.findViewById(R.id.spinner_regarding_foc), "Line Related Complaints");
        pick(form.findViewById(R.id.spinner_subtype), "Line Bunched/twisted");
        pick(form.findViewById(R.id.spinner_regarding_foc), "Voltage Related Complaints");
        form.findViewById(R.id.nt_submit).performClick();
        // Waits for the first record, because the save finishes after the click returns.
        StandIn.await(() -> !StandIn.data().store("applications").isEmpty());
        // Only the category picked last is sent, with an empty sub-type part; the Line sub-type
        // was dropped when the category changed.
        assertEquals("Voltage Related Complaints$", StandIn.data().store("applications").get(0).get("compreg"));
    }
}
