/*
 * Robolectric tests for the pay tab of MainActivity's payment pager. They cover fetching a bill by
 * consumer number, a bill already paid, the full bill as a PDF through the tab's hidden WebView or
 * as another activity's page, the download through DownloadManager, and error answers. setUp
 * builds MainActivity and opens the tab fresh for each test, and controller, main and view are
 * shared with the tests. load and portalSession let a test fetch pages itself over
 * HttpURLConnection where the app would use its WebView. openPayTab is static so the payment
 * option tests can reuse it.
 */
package com.obdaTro.view;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.galrovo.MainActivity;
import com.galrovo.R;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.StandIn;

import static com.utils.Screens.fetch;
import static com.utils.Screens.fragment;
import static com.utils.Screens.sent;
import static com.utils.Screens.text;
import static com.utils.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineBillPayFragmentTest {

    /**
     * portalSession stores the session cookie under this same address, so the WebView cookie store
     * holds it for this page.
     */
    static final String PORTAL = "https://www.mpwz.co.in/portal/Indore_home.portal?_nfpb=true&_pageLabel=custCentre_viewBill_ind";

    /**
     * Kept so that a test can drive MainActivity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Root view of the pay tab, where every id the tests look up is found.
     */
    private View view;

    @Before
    public void setUp() {
        StandIn.reset();
        // setup runs create, start and resume, so the activity is resumed before the tab is
        // opened.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        view = openPayTab(main).getView();
    }

    /**
     * Loads that address through the stand-in as the app's web view does (the test plays the web view's part);
     * the connection, answered.
     */
    static HttpURLConnection load(String address) {
        try {
            HttpURLConnection page = (HttpURLConnection) new URL(address).openConnection();
            // Asking for the response code sends the request, so headers and body are ready when
            // the caller reads them. IOException is rethrown unchecked so callers need no throws
            // clause.
            page.getResponseCode();
            return page;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Loads the portal page as the bill screens' web view does, keeping the session cookie it sets. */
    static void portalSession() {
        // Copies the Set-Cookie header into the WebView cookie store under the portal address, as
        // a real page load would.
        CookieManager.getInstance().setCookie(PORTAL, load(PORTAL).getHeaderField("Set-Cookie"));
    }

    /**
     * Opens the payment pager on its pay tab, the portal page (loaded in the tab's hidden WebView) having set its
     * session cookie; the tab once its view is there.
     */
    static OnlineBillPayFragment openPayTab(MainActivity main) {
        // The cookie is set before the pager is opened, so it is already in the store when the tab
        // is created.
        portalSession();
        main.openPaymentFragment();
        // The fragment can be missing, or present with a null view, for a while after
        // openPaymentFragment, so both are checked before the tab is returned.
        StandIn.await(() -> fragment(main, OnlineBillPayFragment.class) != null
                && fragment(main, OnlineBillPayFragment.class).getView() != null);
        return fragment(main, OnlineBillPayFragment.class);
    }

    @Test
    public void fetchShowsTheBillOrSaysNotFoundOrEmpty() {
        fetch(view, "3520011001");
        assertEquals("3520011-05-12-1001", text(view, R.id.pay2_serviceno));
        assertEquals("Ramesh Verma", text(view, R.id.pay3_name));
        assertEquals("9826000001", text(view, R.id.pay4_mobil));
        assertEquals("10-07-2025", text(view, R.id.pay5_cashduedate));
        assertEquals("07-07-2025", text(view, R.id.pay6_chequeduedate));
        assertEquals("1234.50", text(view, R.id.pay7_amountwithoutsurcharge));
        // The surcharge shown is 1253.02 minus 1234.50, which is 18.52, and the net bill to pay
        // equals the amount without surcharge.
        assertEquals("1253.02", text(view, R.id.pay8_amtaftersurcharge));
        assertEquals("18.52", text(view, R.id.pay9_surcharge));
        assertEquals("1234.50", text(view, R.id.pay10_netbilltopay));
        assertEquals("JUN-2025", text(view, R.id.pay12_bill_month));
        Button pay = view.findViewById(R.id.pay_submit);
        assertTrue(pay.isEnabled());
        assertEquals(main.getString(R.string.pay_now), pay.getText().toString());

        // An unknown number shows the no-record view and hides the details.
        fetch(view, "9999999999");
        assertEquals(View.VISIBLE, view.findViewById(R.id.no_record_found).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.detail_layout).getVisibility());

        EditText ivrs = view.findViewById(R.id.ivrsAsk);
        // Clearing the field and tapping fetch must set the empty-field error on it.
        ivrs.setText("");
        view.findViewById(R.id.fetch_submit).performClick();
        assertEquals(main.getString(R.string.field_empt), ivrs.getError().toString());
    }

    @Test
    public void aPaidBillCannotBePaidAgainAndSaysWhenItWasPaid() {
        fetch(view, "N3520022002");
        // A net bill of 0.00 disables pay and relabels the button as already paid.
        assertEquals("0.00", text(view, R.id.pay10_netbilltopay));
        Button pay = view.findViewById(R.id.pay_submit);
        assertFalse(pay.isEnabled());
        assertEquals(main.getString(R.string.alreay_paid), pay.getText().toString());
        // The paid line depends on the payment history request, which the last test refuses, so
        // the test waits until it shows.
        StandIn.await(() -> view.findViewById(R.id.bill_status).getVisibility() == View.VISIBLE);
        assertEquals("You paid the bill on 01-07-2025 of Rupees 640.00.", text(view, R.id.bill_status));
    }

    @Test
    public void fullBillIsTheRapdrpPdfInTheChosenLanguageElseTheBillingSystemsPage() throws IOException {
        fetch(view, "3520011001");
        StandIn.await(() -> view.findViewById(R.id.download_bill_layout).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.download_bill), text(view, R.id.download_bill));
        WebView page = view.findViewById(R.id.wv);
        // The download address carries the consumer number and bill id. The language is appended
        // as langOption, English by default and Hindi once that radio button is checked.
        String pdf = "https://www.mpwz.co.in/onlineBillPayment?do=onlineBillPaymentPdf&consumerNo=3520011001&billId=501100117";
        view.findViewById(R.id.download_bill).performClick();
        assertEquals(pdf + "&langOption=English", shadowOf(page).getLastLoadedUrl());
        ((RadioButton) view.findViewById(R.id.bill_lang_hindi)).setChecked(true);
        view.findViewById(R.id.download_bill).performClick();
        assertEquals(pdf + "&langOption=Hindi", shadowOf(page).getLastLoadedUrl());
        // The test loads the last address itself, as the WebView would, and uses PDFBox to read
        // the text of the returned attachment and check the bill's fields.
        HttpURLConnection download = load(shadowOf(page).getLastLoadedUrl());
        assertTrue(download.getHeaderField("Content-Disposition").startsWith("attachment"));
        String pdfText = new PDFTextStripper().getText(Loader.loadPDF(download.getInputStream().readAllBytes()));
        for (String line : new String[] {"Electricity bill (Hindi)", "Bill id: 501100117", "Consumer: Ramesh Verma",
                "IVRS: 3520011001", "Bill month: JUN-2025", "Cash due date: 10-07-2025", "Net bill to pay: 1234.50"}) {
            assertTrue(line, pdfText.contains(line));
        }
        // A bill id one above the real one is not found.
        assertEquals(404, load(pdf.replace("501100117", "501100118") + "&langOption=Hindi").getResponseCode());
        // The tap leaves the tab's downloading loader up, and the next test checks that it is
        // hidden once a download ends.
        assertEquals(View.VISIBLE, view.findViewById(R.id.loader_layout).getVisibility());
        assertEquals(main.getString(R.string.downloading_bill), text(view, R.id.loading_item));

        // Each pair is a consumer billed by another system and the BILL_TYPE its intent should
        // carry. For these consumers the button reads view full bill and starts a separate bill
        // activity, which loads a page built from the type and the number.
        String[][] others = {{"N3520022002", "NGB"}, {"N3620033003", "CYBAGE"}};
        for (String[] other : others) {
            fetch(view, other[0]);
            assertEquals(main.getString(R.string.view_full_bill), text(view, R.id.download_bill));
            view.findViewById(R.id.download_bill).performClick();
            // getNextStartedActivity removes the intent it returns, so each round sees only its
            // own start.
            Intent bill = shadowOf(main).getNextStartedActivity();
            assertEquals(CybageBillActivity.class.getName(), bill.getComponent().getClassName());
            assertEquals(other[0], bill.getStringExtra("IVTRS_BILL"));
            assertEquals(other[1], bill.getStringExtra("BILL_TYPE"));
            CybageBillActivity full = Robolectric.buildActivity(CybageBillActivity.class, bill).setup().get();
            assertEquals("https://bills-portal.example/viewBill?billType=" + other[1] + "&consumerNo=" + other[0],
                    shadowOf((WebView) full.findViewById(R.id.bill_view)).getLastLoadedUrl());
        }
        // Loads one of those pages directly to check that it names the bill type and the consumer.
        String cybage = new String(load("https://bills-portal.example/viewBill?billType=CYBAGE&consumerNo=N3620033003")
                .getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(cybage, cybage.contains("<p>CYBAGE electricity bill</p>"));
        assertTrue(cybage, cybage.contains("<p>IVRS: N3620033003</p>"));
    }

    @Test
    public void aBillDownloadIsEnqueuedAfterTheWebViewFollowsALinkAndReportedAsItEnded() {
        fetch(view, "3520011001");
        StandIn.await(() -> view.findViewById(R.id.download_bill_layout).getVisibility() == View.VISIBLE);
        view.findViewById(R.id.download_bill).performClick();
        WebView page = view.findViewById(R.id.wv);
        String pdf = shadowOf(page).getLastLoadedUrl();
        // The WebView client sees the download address as a followed link before the download
        // listener is called.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, pdf); // the portal page follows a link
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        // Once failed, then once successful: each download is enqueued, given its final status,
        // and after seven seconds of the main looper the tab reports the outcome. Only the
        // successful one starts an activity to open the bill, and the loader is hidden in both
        // cases.
        for (int status : new int[] {DownloadManager.STATUS_FAILED, DownloadManager.STATUS_SUCCESSFUL}) {
            shadowOf(page).getDownloadListener().onDownloadStart(pdf, "WebView", "attachment", "application/pdf", 0);
            shadowOf(downloads.getRequest(downloads.getRequestCount() - 1)).setStatus(status);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            boolean ok = status == DownloadManager.STATUS_SUCCESSFUL;
            assertEquals(main.getString(ok ? R.string.bill_download : R.string.bill_download_error), ShadowToast.getTextOfLatestToast());
            assertEquals(ok, shadowOf(main).getNextStartedActivity() != null); // the bill opened
            assertEquals(View.GONE, view.findViewById(R.id.loader_layout).getVisibility());
        }

        // The user leaves before the seven seconds are up.
        shadowOf(page).getDownloadListener().onDownloadStart(pdf, "WebView", "attachment", "application/pdf", 0);
        // The activity is destroyed before its seven seconds pass.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Three requests are the two rounds above plus this one, so nothing more is enqueued after
        // the activity is destroyed.
        assertEquals(3, downloads.getRequestCount());
    }

    @Test
    public void aBillOrHistoryAnsweredWithAnErrorStatusIsLeftOrAskedAgain() throws InterruptedException {
        // An error answer to the bill request leaves the details hidden once the dialog comes
        // down.
        StandIn.refuse("billfatch/getbill");
        type(view, R.id.ivrsAsk, "3520011001");
        view.findViewById(R.id.fetch_submit).performClick();
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, view.findViewById(R.id.detail_layout).getVisibility());

        StandIn.reset();
        // With the history request refused, the tab is expected to ask again.
        StandIn.refuse("urjasapp/allgatewayhistory");
        fetch(view, "N3520022002");
        StandIn.await(() -> sent("allgatewayhistory"));
        // The sleep lets the refused answer arrive before the reset, so the repeated request finds
        // the server restored and the paid line can finally show.
        Thread.sleep(500); // answered; the app asks again only once its main looper runs
        StandIn.reset();
        StandIn.await(() -> view.findViewById(R.id.bill_status).getVisibility() == View.VISIBLE);
    }
}
