package com.cydevex.view;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovo.MainActivity;
import com.galrovo.R;
import com.utils.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MobileRegistrationFragmentTest {

    private MainActivity main;
    private View form;

    @Before
    public void setUp() {
        StandIn.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new SharedPref(main).setStringData("USERNAME", "Asha Rao");
        ListView sections = (ListView) main.findViewById(R.id.section_list);
        assertEquals(main.getString(R.string.section_mobile_registration), sections.getAdapter().getItem(8));
        sections.performItemClick(null, 8, 8);
        shadowOf(Looper.getMainLooper()).idle();
        form = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private void fetch(String ivrs) {
        type(R.id.ivrsask_feedback, ivrs);
        form.findViewById(R.id.fetch_submit_feedback).performClick();
    }

    private boolean finalRequestSent() {
        for (Map<String, String> request : StandIn.data().store("requests")) {
            if (request.get("path").endsWith("mobileregistration/finalregistration")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void mobileIsRegisteredWithTheOtp() {
        fetch("3520011001");
        StandIn.await(() -> form.findViewById(R.id.feedback_card_view).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.name_of_consumer_show) + " Ramesh Verma", text(R.id.name_consumer));

        type(R.id.mobile_no, "9826099999");
        type(R.id.email_entry, "ramesh@example.com");
        form.findViewById(R.id.submit_feedback).performClick();
        StandIn.await(() -> form.findViewById(R.id.otp_verify_mode).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.feedback_layout).getVisibility());
        Map<String, String> started = StandIn.data().find("mobileregistrations", "ivrs", "3520011001");
        assertEquals("3520011", started.get("loccode"));

        String otp = started.get("otp");
        type(R.id.otp_entry, otp.equals("1000") ? "1001" : "1000");
        form.findViewById(R.id.submit_otp).performClick();
        assertEquals("Invalid OTP", ((EditText) form.findViewById(R.id.otp_entry)).getError());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!finalRequestSent());

        type(R.id.otp_entry, otp);
        form.findViewById(R.id.submit_otp).performClick();
        StandIn.await(() -> "Mobile 9826099999 registered for IVRS 3520011001.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9826099999", StandIn.data().consumer("3520011001").get("mobile").getAsString());
        assertEquals("Registered", started.get("status"));
    }

    @Test
    public void unknownOrChangedIvrsLeavesNothingToRegister() {
        fetch("9999999999");
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, form.findViewById(R.id.feedback_card_view).getVisibility());

        fetch("N3620033003");
        StandIn.await(() -> form.findViewById(R.id.feedback_card_view).getVisibility() == View.VISIBLE);
        type(R.id.ivrsask_feedback, "N362003300");
        assertEquals(View.GONE, form.findViewById(R.id.feedback_card_view).getVisibility());
    }
}
