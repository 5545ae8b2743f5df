/*
 * Starts NotificationActivity directly with an IVRS extra and checks its list, its empty-state
 * text and its error toast. Each test resets StandIn first. The second test then opens the screen
 * three times: for a consumer with no records, with the request refused, and with the server
 * stopped.
 */
package com.elvimex.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrovo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

import static com.utils.Screens.awaitToast;
import static com.utils.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void listsTheConsumersNotifications() {
        NotificationActivity activity = open("3520011001");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows appear only after the reply arrives, so the test waits for three children before
        // reading them; the expected order is Bill, Outage, Consumption.
        StandIn.await(() -> list.getChildCount() == 3);
        assertEquals("Consumer No: 3520011001", text(activity, R.id.ivrsno));
        assertEquals("Msg Type: Bill", text(list.getChildAt(0), R.id.msg_type));
        assertEquals("Msg: Your bill of JUN-2025 is ready; pay by 10-07-2025.", text(list.getChildAt(0), R.id.msg_not));
        assertEquals("Msg Type: Outage", text(list.getChildAt(1), R.id.msg_type));
        assertEquals("Msg Type: Consumption", text(list.getChildAt(2), R.id.msg_type));
        assertEquals(View.GONE, activity.findViewById(R.id.text_no_records).getVisibility());

        // The menu icon works as a back button: the activity finishes.
        activity.findViewById(R.id.menuIcon).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNotificationsOrNoServerTellTheUser() {
        NotificationActivity activity = open("3620044004");
        // This consumer has no notifications, so a No Records toast appears and text_no_records is
        // shown.
        awaitToast("No Records");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_no_records).getVisibility());

        StandIn.refuse("api/Info/getnotificationdetails");
        open("3520011001");
        awaitToast("Fetching error! Try again later.");
        // Clears the recorded toasts, so the last check depends on a toast from the stopped-server
        // case.
        ShadowToast.reset();

        // A stopped server gives the same fetching-error toast as a refused request.
        StandIn.stop();
        open("3520011001");
        awaitToast("Fetching error! Try again later.");
    }

    /** Starts the screen as the smart-consumption bell does. */
    private static NotificationActivity open(String ivrs) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class);
        // The key is spelled IVRS_SERACHED, the same key the bell puts in its intent in the
        // smart-consumption test.
        intent.putExtra("IVRS_SERACHED", ivrs);
        return Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
    }
}
