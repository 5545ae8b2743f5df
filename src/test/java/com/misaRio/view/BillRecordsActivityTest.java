/*
 * Tests the bill-records screen opened from the trace screen, using payments made through the
 * checkout screen with helpers from the payment tests. A paid bill must appear as one row showing
 * its transaction, amount, service number, month, today's date and status, and tapping the row
 * opens the status screen. The second test covers an empty list, a row whose status the server no
 * longer knows, and a status lookup the server refuses.
 */
package com.misaRio.view;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrovo.CheckoutActivity;
import com.galrovo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProgressDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import standin.StandIn;

import static com.misaRio.view.TraceApplicationFragmentTest.openFromTrace;
import static com.obdaTro.view.PaymentOptionsActivityTest.choose;
import static com.obdaTro.view.PaymentOptionsActivityTest.choosePayment;
import static com.obdaTro.view.PaymentOptionsActivityTest.pay;
import static com.utils.Screens.awaitStarted;
import static com.utils.Screens.awaitToast;
import static com.utils.Screens.started;
import static com.utils.Screens.text;
import static com.utils.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillRecordsActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void aPaidBillIsListedAndShowsItsStatus() {
        payByTechProcess("3520011001");
        BillRecordsActivity records = openFromTrace(R.id.see_bill_records, BillRecordsActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_view_bill_records);
        // Rows are bound after the records load, so the test waits for exactly one child before
        // reading it.
        StandIn.await(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, records.findViewById(R.id.text_no_records).getVisibility());
        View row = list.getChildAt(0);
        assertEquals("TP100001", text(row, R.id.bill_record_trans_id));
        assertEquals("1234.50", text(row, R.id.bill_record_amount));
        assertEquals("3520011001", text(row, R.id.bill_record_service_no));
        assertEquals("JUN-2025", text(row, R.id.bill_record_month));
        // The row's date is the day the test runs, in dd-MM-yyyy form.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()), text(row, R.id.bill_record_date));
        assertEquals("Success", text(row, R.id.bill_record_status));

        touch(list, 0, false);
        Intent intent = awaitStarted(records, SeeStatusActivity.class);
        SeeStatusActivity status = Robolectric.buildActivity(SeeStatusActivity.class, intent).setup().get();
        assertEquals("TP100001", text(status, R.id.status_app_id));
        assertEquals("SUCCESS", text(status, R.id.status_text));
        // The status screen for a bill payment hides the demand-note section.
        assertEquals(View.GONE, status.findViewById(R.id.demand_note_layout).getVisibility());
    }

    @Test
    public void noPaymentsOrAPaymentTheDiscomDoesNotKnowAreTold() {
        // Opened before any payment, the screen shows its no-records text.
        assertEquals(View.VISIBLE, openFromTrace(R.id.see_bill_records, BillRecordsActivity.class)
                .findViewById(R.id.text_no_records).getVisibility());

        payByTechProcess("3520011001");
        // Clearing the server's data after the payment leaves the row listed but gives the status
        // lookup nothing to find.
        StandIn.reset();
        BillRecordsActivity records = openFromTrace(R.id.see_bill_records, BillRecordsActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_view_bill_records);
        StandIn.await(() -> list.getChildCount() == 1);
        touch(list, 0, false);
        awaitToast(records.getString(R.string.no_trace_data));
        assertNull(started(records, SeeStatusActivity.class));

        // The server answers with an error status: told as a failure, the dialog comes down.
        StandIn.refuse("getbillstatus");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a second tap, not a double tap
        touch(list, 0, false);
        // Unlike the empty answer above, an error reply gives this generic failure toast.
        awaitToast("Response failed");
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertNull(started(records, SeeStatusActivity.class));
    }

    /** Fetches the bill in the pay tab, pays it through TechProcess and waits for the discom's confirmation. */
    private static void payByTechProcess(String ivrs) {
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class,
                choose(choosePayment(ivrs), R.id.tech_process_option, CheckoutActivity.class)).setup().get();
        pay(checkout, true);
        // Waiting for the success layout means the payment is confirmed before any caller opens
        // the records screen.
        StandIn.await(() -> checkout.findViewById(R.id.success_layout).getVisibility() == View.VISIBLE);
    }
}
