package com.misaRio.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galrovo.CheckoutActivity;
import com.galrovo.MainActivity;
import com.galrovo.R;
import com.obdaTro.view.OnlineBillPayFragment;
import com.obdaTro.view.PaymentOptionsActivity;
import com.obdaTro.view.PaymentOptionsActivityTest;
import com.utils.Photos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.StandIn;

import static com.misaRio.view.SeeRecordsActivityTest.tap;
import static com.misaRio.view.TraceApplicationFragmentTest.awaitStarted;
import static com.misaRio.view.TraceApplicationFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillRecordsActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
        // The bill portal's session cookie, which the pay tab waits for.
        CookieManager.getInstance().setCookie("http://www.mpwz.co.in/portal/Indore_home.portal?_nfpb=true&_pageLabel=custCentre_viewBill_ind",
                "JSESSIONID=portal-session");
    }

    @Test
    public void aPaidBillIsListedAndShowsItsStatus() {
        payByTechProcess("3520011001");
        BillRecordsActivity records = openBillRecords();
        RecyclerView list = records.findViewById(R.id.recycler_view_bill_records);
        StandIn.await(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, records.findViewById(R.id.text_no_records).getVisibility());
        assertEquals("TP100001", cell(list, R.id.bill_record_trans_id));
        assertEquals("1234.50", cell(list, R.id.bill_record_amount));
        assertEquals("3520011001", cell(list, R.id.bill_record_service_no));
        assertEquals("JUN-2025", cell(list, R.id.bill_record_month));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()), cell(list, R.id.bill_record_date));
        assertEquals("Success", cell(list, R.id.bill_record_status));

        tap(list, 0);
        Intent intent = awaitStarted(records, SeeStatusActivity.class);
        SeeStatusActivity status = Robolectric.buildActivity(SeeStatusActivity.class, intent).setup().get();
        assertEquals("TP100001", text(status, R.id.status_app_id));
        assertEquals("SUCCESS", text(status, R.id.status_text));
        assertEquals(View.GONE, status.findViewById(R.id.demand_note_layout).getVisibility());
    }

    @Test
    public void noPaymentsOrAPaymentTheDiscomDoesNotKnowAreTold() {
        assertEquals(View.VISIBLE, openBillRecords().findViewById(R.id.text_no_records).getVisibility());

        payByTechProcess("3520011001");
        StandIn.reset();
        BillRecordsActivity records = openBillRecords();
        RecyclerView list = records.findViewById(R.id.recycler_view_bill_records);
        StandIn.await(() -> list.getChildCount() == 1);
        tap(list, 0);
        StandIn.await(() -> records.getString(R.string.no_trace_data).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Photos.started(records, SeeStatusActivity.class));
    }

    /** Fetches the bill in the pay tab, pays it through TechProcess and waits for the discom's confirmation. */
    private static void payByTechProcess(String ivrs) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openPaymentFragment();
        OnlineBillPayFragment[] tab = new OnlineBillPayFragment[1];
        StandIn.await(() -> (tab[0] = payTab(main)) != null && tab[0].getView() != null);
        ((EditText) tab[0].getView().findViewById(R.id.ivrsAsk)).setText(ivrs);
        tab[0].getView().findViewById(R.id.fetch_submit).performClick();
        StandIn.await(() -> ReflectionHelpers.getField(tab[0], "mTPSLModel") != null);
        tab[0].getView().findViewById(R.id.pay_submit).performClick();

        PaymentOptionsActivity options = Robolectric.buildActivity(PaymentOptionsActivity.class,
                awaitStarted(main, PaymentOptionsActivity.class)).setup().get();
        options.findViewById(R.id.tech_process_option).performClick();
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class,
                awaitStarted(options, CheckoutActivity.class)).setup().get();
        Intent request = shadowOf(checkout).getNextStartedActivityForResult().intent;
        shadowOf(checkout).receiveResult(request, Activity.RESULT_OK, PaymentOptionsActivityTest.paidAnswer(request));
        StandIn.await(() -> checkout.findViewById(R.id.success_layout).getVisibility() == View.VISIBLE);
    }

    private static OnlineBillPayFragment payTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineBillPayFragment) {
                return (OnlineBillPayFragment) f;
            }
        }
        return null;
    }

    /** The bill records button of the trace screen and the screen it opens. */
    private static BillRecordsActivity openBillRecords() {
        TraceApplicationFragment trace = TraceApplicationFragmentTest.openTrace();
        trace.getView().findViewById(R.id.see_bill_records).performClick();
        Intent intent = awaitStarted(trace.getActivity(), BillRecordsActivity.class);
        return Robolectric.buildActivity(BillRecordsActivity.class, intent).setup().visible().get();
    }

    private static String cell(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
