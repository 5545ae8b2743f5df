/*
 * Drives the feedback page of MainActivity under Robolectric against the StandIn server. setUp
 * writes sign-in values through SharedPref, opens the page and keeps its view. submitted() then
 * runs the shared fetch-then-submit path and returns the record StandIn keeps for it. The tests
 * read that same map again after later clicks, and they expect its status entry to change as the
 * OTP and refusal steps run.
 */
package com.dramenia.view;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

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
import static com.utils.Screens.sent;
import static com.utils.Screens.shown;
import static com.utils.Screens.text;
import static com.utils.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackFragmentTest {

    private MainActivity main;
    private View form;

    @Before
    public void setUp() {
        // Called before the activity is built, so each test begins from the same StandIn data and
        // with no refusals left over.
        StandIn.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPref pref = new SharedPref(main);
        // Written before openFeedbackPage; the first test expects the stored record's mobno,
        // nameofapp and email to equal these three values.
        pref.setStringData("SIGNED_ID", "9826012345");
        pref.setStringData("USERNAME", "Asha Rao");
        pref.setStringData("EMAILD_ID", "asha@example.com");
        main.openFeedbackPage();
        // Idling the main looper lets pending main-thread work, such as the fragment transaction,
        // finish before shown(main) is read.
        shadowOf(Looper.getMainLooper()).idle();
        form = shown(main).getView();
    }

    /** Fetches 3520011001 and submits a feedback for it: its id is told; the stand-in's record of it. */
    private Map<String, String> submitted() {
        type(form, R.id.ivrsask_feedback, "3520011001");
        form.findViewById(R.id.fetch_submit_feedback).performClick();
        // The mobile field shows the resource text followed by the signed-in number; its
        // appearance marks the fetch as done, and a submit before it would meet the
        // unfetched-consumer check the second test covers.
        String mobile = main.getString(R.string.mobile) + " 9826012345";
        StandIn.await(() -> mobile.equals(text(form, R.id.mobile_no)));

        type(form, R.id.feedback_entry, "Please fix the street light pole");
        form.findViewById(R.id.submit_feedback).performClick();
        awaitToast("Submitted with ID FB100001");
        // The id FB100001 from the toast is the key looked up in the fedbackid column of the
        // feedbacks store.
        return StandIn.data().find("feedbacks", "fedbackid", "FB100001");
    }

    @Test
    public void feedbackIsSubmittedAndConfirmedWithItsOtp() {
        Map<String, String> stored = submitted();
        assertEquals("3520011001", stored.get("ivrs"));
        assertEquals("Ramesh Verma", stored.get("nameofconsumer"));
        assertEquals("Asha Rao", stored.get("nameofapp"));
        assertEquals("9826012345", stored.get("mobno"));
        assertEquals("asha@example.com", stored.get("email"));
        assertEquals("Please fix the street light pole", stored.get("feedback"));

        String otp = stored.get("otp");
        // Chooses a code sure to differ from the real OTP: 1001 when the OTP is 1000, otherwise
        // 1000.
        type(form, R.id.otp_entry, otp.equals("1000") ? "1001" : "1000");
        form.findViewById(R.id.submit_otp).performClick();
        awaitToast("OTP does not match. Feedback not saved.");
        // A mismatch leaves the record Pending; the matching OTP below moves it to Verified.
        assertEquals("Pending", stored.get("status"));

        type(form, R.id.otp_entry, otp);
        form.findViewById(R.id.submit_otp).performClick();
        awaitToast("Feedback FB100001 saved. Thank you.");
        assertEquals("Verified", stored.get("status"));
    }

    @Test
    public void feedbackNeedsTextAndAFetchedConsumer() {
        // With both fields empty, the click puts the field_empt error on the feedback text.
        form.findViewById(R.id.submit_feedback).performClick();
        assertEquals(main.getString(R.string.field_empt), ((EditText) form.findViewById(R.id.feedback_entry)).getError());

        // Written without fetching the IVRS first: no feedback of no consumer is sent.
        type(form, R.id.feedback_entry, "Bill too high");
        form.findViewById(R.id.submit_feedback).performClick();
        // With the feedback text present, the same error moves to the IVRS field, which was never
        // fetched.
        assertEquals(main.getString(R.string.field_empt), ((EditText) form.findViewById(R.id.ivrsask_feedback)).getError());
        // Idling first lets any queued request go out, so the sent check below covers everything
        // the click could have started.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sent("feedback/firsttime"));
    }

    @Test
    public void refusedRequestsSaveNothing() {
        Map<String, String> stored = submitted();

        // With the save path refused, even the correct OTP leaves the record Pending.
        StandIn.refuse("feedback/savefinaly");
        type(form, R.id.otp_entry, stored.get("otp"));
        form.findViewById(R.id.submit_otp).performClick();
        // Waits for the progress dialog to close, which marks the refused call as finished.
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Pending", stored.get("status"));

        // The form still holds the fetched consumer and submits again with firsttime refused; the
        // store keeps just the first feedback, so its size is 1.
        StandIn.refuse("feedback/firsttime");
        type(form, R.id.feedback_entry, "Bill too high");
        form.findViewById(R.id.submit_feedback).performClick();
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, StandIn.data().store("feedbacks").size());
    }
}
