/*
 * Checks the payment-history screen, which is opened with an IVRS, the current bill's amount and
 * its two due dates, and fills a sectioned list from a StandIn history request. One test lays the
 * list out by hand to read its header and payment rows and to see which row is marked as the
 * current bill. The other covers an empty history, a history request answered with an error status
 * and a fetch after StandIn stops, each awaited before it is checked.
 */
package com.obdaTro.view;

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

import static com.utils.Screens.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryV2Test {

    @Before
    public void setUp() {
        // Reset before each test so a refused path or a stopped StandIn from the other test does
        // not carry over.
        StandIn.reset();
    }

    /** The history of that IVRS for its current bill, as the bill screens open it. */
    private static TransactionHistoryV2 open(String ivrs) {
        // The extras mirror what the bill screens send; the amount matches the one the current
        // bill's row shows below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionHistoryV2.class);
        intent.putExtra("IVTRS_BILL", ivrs);
        intent.putExtra("AMOUNT_BILL", "640.00");
        intent.putExtra("CHEQUE_DATE", "07-07-2025");
        intent.putExtra("CASH_DATE", "10-07-2025");
        return Robolectric.buildActivity(TransactionHistoryV2.class, intent).setup().get();
    }

    @Test
    public void paymentsAreListedByGatewayWithTheCurrentBillsHighlighted() {
        TransactionHistoryV2 history = open("N3520022002");
        RecyclerView list = history.findViewById(R.id.recycler_view_history);
        // The adapter is set only once the history has arrived, so this wait must come before
        // measuring.
        StandIn.await(() -> list.getAdapter() != null);
        // Robolectric lays nothing out by itself; without this measure and layout the RecyclerView
        // has no children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        assertEquals(history.getString(R.string.pay3_name_text) + " Sunita Sharma", text(history, R.id.name_hstry));
        // Four items: children 0 and 2 are section headers and children 1 and 3 are payments, one
        // under each header.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("MPOnline", text(list.getChildAt(0), R.id.textViewItemSection));
        assertEquals("Paytm", text(list.getChildAt(2), R.id.textViewItemSection));
        View current = list.getChildAt(1);
        assertEquals(history.getString(R.string.bill_month_hstry) + " JUN-2025", text(current, R.id.billmonth));
        assertEquals(history.getString(R.string.amount_hstry) + " 640.00 " + history.getString(R.string.rupees), text(current, R.id.amount));
        // Only the row for the current bill shows the recent marker; the earlier month keeps it
        // gone.
        assertEquals(View.VISIBLE, current.findViewById(R.id.recent).getVisibility());
        View earlier = list.getChildAt(3);
        assertEquals(history.getString(R.string.bill_month_hstry) + " MAY-2025", text(earlier, R.id.billmonth));
        assertEquals(View.GONE, earlier.findViewById(R.id.recent).getVisibility());
    }

    @Test
    public void noPaymentsSaySoAndAFailedFetchClosesTheScreen() {
        TransactionHistoryV2 none = open("N3620033003");
        // An IVRS with no payments shows the no-history view and the screen stays open.
        StandIn.await(() -> none.findViewById(R.id.no_history).getVisibility() == View.VISIBLE);

        // A history answered with an error status closes the screen; so does a fetch after
        // StandIn.stop, which also leaves the fetching-error toast.
        StandIn.refuse("urjasapp/allgatewayhistory");
        TransactionHistoryV2 refused = open("N3520022002");
        StandIn.await(refused::isFinishing);

        StandIn.stop();
        TransactionHistoryV2 failed = open("N3520022002");
        StandIn.await(failed::isFinishing);
        assertEquals("Fetching Error! Try again later.", ShadowToast.getTextOfLatestToast());
    }
}
