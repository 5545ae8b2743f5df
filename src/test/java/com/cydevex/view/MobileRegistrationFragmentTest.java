/*
 * Robolectric tests of the mobile registration form at index 8 of MainActivity's section list. An
 * IVRS lookup shows the consumer, submitting a mobile number and email moves to the OTP step, and
 * the OTP completes the registration. setUp stores a USERNAME in SharedPref and confirms that
 * index 8 is the mobile registration section before taking its view. The started helper runs the
 * flow up to the OTP step and returns StandIn's record of it. The tests read that record's status
 * again after the final step.
 */
package com.cydevex.view;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galrovo.MainActivity;
import com.galrovo.R;
import com.utils.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.StandIn;

import static com.utils.Screens.awaitToast;
import static com.utils.Screens.section;
import static com.utils.Screens.sent;
import static com.utils.Screens.text;
import static com.utils.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        // Guards the fixed index: if the section order changes, setUp fails here instead of
        // testing another form.
        assertEquals(main.getString(R.string.section_mobile_registration), sections.getAdapter().getItem(8));
        form = section(main, 8).getView();
    }

    private void fetch(String ivrs) {
        type(form, R.id.ivrsask_feedback, ivrs);
        form.findViewById(R.id.fetch_submit_feedback).performClick();
    }

    /** Looks up 3520011001 and asks to register 9826099999: the OTP step shows; the stand-in's record of it. */
    private Map<String, String> started() {
        fetch("3520011001");
        StandIn.await(() -> form.findViewById(R.id.feedback_card_view).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.name_of_consumer_show) + " Ramesh Verma", text(form, R.id.name_consumer));

        type(form, R.id.mobile_no, "9826099999");
        type(form, R.id.email_entry, "ramesh@example.com");
        form.findViewById(R.id.submit_feedback).performClick();
        StandIn.await(() -> form.findViewById(R.id.otp_verify_mode).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.feedback_layout).getVisibility());
        // The tests read status from this same map after submitting the OTP, so it must reflect
        // changes made after this point.
        return StandIn.data().find("mobileregistrations", "ivrs", "3520011001");
    }

    @Test
    public void mobileIsRegisteredWithTheOtp() {
        Map<String, String> started = started();
        assertEquals("3520011", started.get("loccode"));

        String otp = started.get("otp");
        // Picks a value certain to differ from the real OTP: 1001 when the OTP is 1000, otherwise
        // 1000.
        type(form, R.id.otp_entry, otp.equals("1000") ? "1001" : "1000");
        form.findViewById(R.id.submit_otp).performClick();
        // The error is already set when performClick returns, so a wrong OTP is caught in the form
        // itself.
        assertEquals("Invalid OTP", ((EditText) form.findViewById(R.id.otp_entry)).getError());
        // Runs the pending main-thread work first, so any request a wrong OTP had queued would
        // show up in sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sent("mobileregistration/finalregistration"));

        type(form, R.id.otp_entry, otp);
        form.findViewById(R.id.submit_otp).performClick();
        awaitToast("Mobile 9826099999 registered for IVRS 3520011001.");
        assertEquals("9826099999", StandIn.data().consumer("3520011001").get("mobile").getAsString());
        assertEquals("Registered", started.get("status"));
    }

    @Test
    public void refusedFinalRegistrationRegistersNothing() {
        Map<String, String> started = started();

        // Only the final call is refused; the lookup and the OTP step already succeeded inside
        // started.
        StandIn.refuse("mobileregistration/finalregistration");
        type(form, R.id.otp_entry, started.get("otp"));
        form.findViewById(R.id.submit_otp).performClick();
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A refused final call leaves the record's status at Pending.
        assertEquals("Pending", started.get("status"));
    }

    @Test
    public void unknownOrChangedIvrsLeavesNothingToRegister() {
        fetch("9999999999");
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // An unknown IVRS closes the loading dialog without showing the consumer card.
        assertEquals(View.GONE, form.findViewById(R.id.feedback_card_view).getVisibility());

        fetch("N3620033003");
        StandIn.await(() -> form.findViewById(R.id.feedback_card_view).getVisibility() == View.VISIBLE);
        // Editing the IVRS after a successful lookup hides the card at once, without another
        // fetch.
        type(form, R.id.ivrsask_feedback, "N362003300");
        assertEquals(View.GONE, form.findViewById(R.id.feedback_card_view).getVisibility());
    }
}
