/*
 * Covers the bill-detail screen opened from an IVRS: it loads the bill, shows its fields and
 * offers paying, downloading the bill and the payment history. setUp resets StandIn and sets up
 * the portal session from OnlineBillPayFragmentTest before any screen starts. open waits for the
 * detail layout to show, while start returns at once so a test can watch a refused bill fetch.
 * Most checks read the intents the screen starts, or the WebView's last loaded address, instead of
 * running the next screen.
 */
package com.obdaTro.view;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.galrovo.R;
import com.obdaTro.model.TPSLModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.StandIn;

import static com.utils.Screens.sent;
import static com.utils.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewBillDetailActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
        // Shared with OnlineBillPayFragmentTest, so both start their screens from the same portal
        // session.
        OnlineBillPayFragmentTest.portalSession();
    }

    /** Opens the detail of that IVRS as the saved-accounts list and the home card do, and waits for the bill. */
    private static ViewBillDetailActivity open(String ivrs) {
        ViewBillDetailActivity detail = start(ivrs);
        // The detail layout turns visible only once the bill has loaded, so after this wait the
        // fields can be read.
        StandIn.await(() -> detail.findViewById(R.id.detail_layout).getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * Unlike open, returns without waiting, for a fetch that never shows the detail.
     */
    private static ViewBillDetailActivity start(String ivrs) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewBillDetailActivity.class);
        intent.putExtra("IVTRS_SEND", ivrs);
        return Robolectric.buildActivity(ViewBillDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsTheBillAndOffersPayDownloadAndHistory() {
        ViewBillDetailActivity detail = open("3520011001");
        assertEquals("Ramesh Verma", text(detail, R.id.header_events_detail));
        assertEquals("3520011001", text(detail, R.id.pay1_ivrs_text_detail));
        assertEquals("3520011-05-12-1001", text(detail, R.id.pay2_serviceno_detail));
        assertEquals("9826000001", text(detail, R.id.pay4_mobil_detail));
        assertEquals("10-07-2025", text(detail, R.id.pay5_cashduedate_detail));
        assertEquals("07-07-2025", text(detail, R.id.pay6_chequeduedate_detail));
        assertEquals("1253.02", text(detail, R.id.pay8_amtaftersurcharge_detail));
        assertEquals("1234.50", text(detail, R.id.pay10_netbilltopay_detail));
        assertEquals("JUN-2025", text(detail, R.id.pay12_bill_month_detail));
        assertTrue(detail.findViewById(R.id.pay_submit_detail).isEnabled());

        // The download row appears separately from the detail, so it gets its own wait.
        StandIn.await(() -> detail.findViewById(R.id.download_bill_layout).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.download_bill).performClick();
        // The download button loads the bill PDF into the screen's WebView; the address carries
        // the IVRS as consumerNo and the bill id of the fetched bill.
        assertEquals("https://www.mpwz.co.in/onlineBillPayment?do=onlineBillPaymentPdf&consumerNo=3520011001&billId=501100117"
                + "&langOption=English", shadowOf((WebView) detail.findViewById(R.id.wv)).getLastLoadedUrl());

        detail.findViewById(R.id.transaction_history_detail).performClick();
        // History receives the IVRS and both due dates under their own extras, the same ones
        // TransactionHistoryV2Test opens it with.
        Intent history = shadowOf(detail).getNextStartedActivity();
        assertEquals(TransactionHistoryV2.class.getName(), history.getComponent().getClassName());
        assertEquals("3520011001", history.getStringExtra("IVTRS_BILL"));
        assertEquals("07-07-2025", history.getStringExtra("CHEQUE_DATE"));
        assertEquals("10-07-2025", history.getStringExtra("CASH_DATE"));

        // The payment model is read by reflection from the mTPSLModel field, and the test waits
        // for it to be built before clicking pay.
        StandIn.await(() -> ReflectionHelpers.getField(detail, "mTPSLModel") != null);
        detail.findViewById(R.id.pay_submit_detail).performClick();
        Intent options = shadowOf(detail).getNextStartedActivity();
        assertEquals(PaymentOptionsActivity.class.getName(), options.getComponent().getClassName());
        assertEquals("OnlineBillPay", options.getStringExtra("APP_TYPE"));
        // PaymentOptionsActivity receives non-empty encoded data and the payment model as a
        // parcelable carrying the same IVRS.
        assertFalse(options.getStringExtra("ENCDATA").isEmpty());
        assertEquals("3520011001", options.<TPSLModel>getParcelableExtra("TPSL_OBJECT").getIvrs());
    }

    @Test
    public void aPaidNgbBillSaysWhenItWasPaidAndOpensTheNgbBill() throws InterruptedException {
        StandIn.refuse("urjasapp/allgatewayhistory"); // the history first answers with an error status: asked again
        ViewBillDetailActivity detail = open("N3520022002");
        // Waiting until the history request was sent shows the refused answer was given.
        StandIn.await(() -> sent("allgatewayhistory"));
        Thread.sleep(500); // answered; the app asks again only once its main looper runs
        // Reset lets the repeated history request succeed, after which the bill shows as paid.
        StandIn.reset();
        Button pay = detail.findViewById(R.id.pay_submit_detail);
        // A paid bill disables pay and relabels it, and the status line states the paid date and
        // amount taken from the history.
        assertFalse(pay.isEnabled());
        assertEquals(detail.getString(R.string.alreay_paid), pay.getText().toString());
        StandIn.await(() -> detail.findViewById(R.id.bill_status).getVisibility() == View.VISIBLE);
        assertEquals("You paid the bill on 01-07-2025 of Rupees 640.00.", text(detail, R.id.bill_status));

        // For an NGB bill the download button is relabelled and starts CybageBillActivity with the
        // IVRS and bill type instead of loading a PDF.
        assertEquals(detail.getString(R.string.view_full_bill), text(detail, R.id.download_bill));
        detail.findViewById(R.id.download_bill).performClick();
        Intent bill = shadowOf(detail).getNextStartedActivity();
        assertEquals(CybageBillActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("N3520022002", bill.getStringExtra("IVTRS_BILL"));
        assertEquals("NGB", bill.getStringExtra("BILL_TYPE"));
    }

    @Test
    public void aBillDownloadIsEnqueuedAfterALinkAndARefusedFetchEndsItsLoader() {
        ViewBillDetailActivity detail = open("3520011001");
        StandIn.await(() -> detail.findViewById(R.id.download_bill_layout).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.download_bill).performClick();
        WebView page = detail.findViewById(R.id.wv);
        String pdf = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, pdf); // the portal page follows a link
        // The download listener hands the file to DownloadManager, which records one request.
        shadowOf(page).getDownloadListener().onDownloadStart(pdf, "WebView", "attachment", "application/pdf", 0);
        assertEquals(1, shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)); // not yet downloaded: neither done nor failed
        // With neither completion nor failure seen, the latest toast is still the downloading
        // notice and no further screen was started.
        assertEquals(detail.getString(R.string.is_downloading), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // With the bill fetch refused, the loader dialog closes while the detail layout stays
        // gone.
        StandIn.refuse("billfatch/getbill");
        ViewBillDetailActivity refused = start("3520011001");
        StandIn.await(() -> sent("billfatch/getbill"));
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, refused.findViewById(R.id.detail_layout).getVisibility());
    }
}
