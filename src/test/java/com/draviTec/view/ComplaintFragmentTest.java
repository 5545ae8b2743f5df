package com.draviTec.view;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovo.FirstFragment;
import com.galrovo.MainActivity;
import com.galrovo.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.pelvitix.HelpOnlineAppActivity;
import com.utils.SharedPref;
import com.valvoza.payment.view.SuccessPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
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
        assertEquals(HelpOnlineAppActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        form = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** Taps the item of that text in a spinner's drop-down list. */
    private void pick(int spinner, String item) {
        ListView list = ((MaterialSpinner) form.findViewById(spinner)).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    private void lookUp(String ivrs) {
        type(R.id.ivrsfordetail, ivrs);
        form.findViewById(R.id.ivrs_search).performClick();
    }

    @Test
    public void complaintIsRegisteredAndShownWithItsId() {
        lookUp("3520011001");
        StandIn.await(() -> form.findViewById(R.id.more_Layout).getVisibility() == View.VISIBLE);
        assertEquals("Ramesh Verma", text(R.id.name_detail));
        assertEquals("Vijay Nagar", text(R.id.dc_detail));

        type(R.id.name_foc, "Ramesh");
        type(R.id.mobile_foc, "9826000001");
        type(R.id.landmark_foc, "Near the water tank");
        pick(R.id.spinner_regarding_foc, "Transformer related Complaints");
        pick(R.id.spinner_subtype, "Transformer failed");
        type(R.id.brief_foc, "Transformer failed since morning");
        form.findViewById(R.id.nt_submit).performClick();

        StandIn.await(() -> "Data Inserted Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        Intent success = shadowOf(main).getNextStartedActivity();
        assertEquals(SuccessPage.class.getName(), success.getComponent().getClassName());
        assertEquals("FOC100001", success.getStringExtra("APP_ID"));
        assertEquals("No", success.getStringExtra("SHOW_PAY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof FirstFragment);

        Map<String, String> stored = StandIn.data().find("applications", "appid", "FOC100001");
        assertEquals("Transformer related Complaints$Transformer failed", stored.get("compreg"));
        assertEquals("9826012345", stored.get("userid"));
        assertEquals("14 Saket Nagar, Indore", stored.get("address1"));
        assertEquals("Near the water tank", stored.get("landmark"));
    }

    @Test
    public void unknownIvrsShowsNoRecordAndNoForm() {
        lookUp("9999999999");
        StandIn.await(() -> "No record found for this ivrs.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, form.findViewById(R.id.more_Layout).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.show_detail_layout).getVisibility());
    }

    @Test
    public void categoryIsRequiredAndOnlyItsOwnSubTypeIsSent() {
        lookUp("N3520022002");
        StandIn.await(() -> form.findViewById(R.id.more_Layout).getVisibility() == View.VISIBLE);
        type(R.id.name_foc, "Sunita");
        type(R.id.mobile_foc, "9826000002");
        type(R.id.landmark_foc, "Tilak Path");
        type(R.id.brief_foc, "Low voltage every evening");

        form.findViewById(R.id.nt_submit).performClick();
        assertEquals(main.getString(R.string.selectregarding), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandIn.data().store("applications").isEmpty());

        // A sub-type picked under another category is not sent with the category picked last.
        pick(R.id.spinner_regarding_foc, "Line Related Complaints");
        pick(R.id.spinner_subtype, "Line Bunched/twisted");
        pick(R.id.spinner_regarding_foc, "Voltage Related Complaints");
        form.findViewById(R.id.nt_submit).performClick();
        StandIn.await(() -> !StandIn.data().store("applications").isEmpty());
        assertEquals("Voltage Related Complaints$", StandIn.data().store("applications").get(0).get("compreg"));
    }
}
