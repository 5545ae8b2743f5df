/*
 * Robolectric tests for the chooser where a fetched bill is paid, each following one option into
 * the screen it starts. choosePayment reuses OnlineBillPayFragmentTest.openPayTab, fetches a bill
 * and taps pay. choose taps one option and returns the intent it starts. pay and paidAnswer answer
 * CheckoutActivity's request to the payment library, with either the library activity's own result
 * or a successful answer built by the test. The tests cover a posted encoded bill, a second web
 * option, a confirmed payment, failures at each step of confirming it, a recreated checkout and a
 * missing payment record.
 */
package com.obdaTro.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.galrovo.CheckoutActivity;
import com.galrovo.MainActivity;
import com.galrovo.R;
import com.paynimo.android.payment.PaymentModesActivity;
import com.paynimo.android.payment.model.Checkout;
import com.utils.SharedPref;
import com.valvoza.payment.view.WebViewPayment;
import com.valvoza.payment.view.WebViewPaytmPayment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.StandIn;
import standin.StandInData;

import static com.utils.Screens.awaitToast;
import static com.utils.Screens.fetch;
import static com.utils.Screens.sent;
import static com.utils.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentOptionsActivityTest {

    /** Robolectric's WebView keeps no posted page: this one keeps the last postUrl. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Address and body of the last postUrl call, read by the test after the payment screen is
         * set up. Both stay null until a post happens.
         */
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    @Before
    public void setUp() {
        // Runs before each test, since tests here call refuse and stop on StandIn.
        StandIn.reset();
    }

    /** Fetches the bill in the pay tab and taps pay once its TechProcess record is in: the chooser the app opens. */
    public static PaymentOptionsActivity choosePayment(String ivrs) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OnlineBillPayFragment tab = OnlineBillPayFragmentTest.openPayTab(main);
        fetch(tab.getView(), ivrs);
        // Pay is tapped only once the tab's mTPSLModel field is filled by its own request. The
        // last test shows that without this record the checkout option ends on its failed layout.
        StandIn.await(() -> ReflectionHelpers.getField(tab, "mTPSLModel") != null);
        tab.getView().findViewById(R.id.pay_submit).performClick();
        Intent options = shadowOf(main).getNextStartedActivity();
        assertEquals(PaymentOptionsActivity.class.getName(), options.getComponent().getClassName());
        return Robolectric.buildActivity(PaymentOptionsActivity.class, options).setup().get();
    }

    public static Intent choose(PaymentOptionsActivity options, int option, Class<?> next) {
        options.findViewById(option).performClick();
        // Each choice finishes the chooser and starts exactly one activity of the expected class.
        assertTrue(options.isFinishing());
        Intent intent = shadowOf(options).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Hands the Checkout to the billing stand-in, which answers unpaid, and gives its answer back to
     * CheckoutActivity; a paid answer is the test's own (paidAnswer).
     */
    public static Checkout pay(CheckoutActivity checkout, boolean paid) {
        // CheckoutActivity starts the library activity for a result. That activity is built from
        // the request and only created, and its own result code and intent are handed back unless
        // a paid answer is asked for.
        Intent request = shadowOf(checkout).getNextStartedActivityForResult().intent;
        assertEquals(PaymentModesActivity.class.getName(), request.getComponent().getClassName());
        PaymentModesActivity billing = Robolectric.buildActivity(PaymentModesActivity.class, request).create().get();
        shadowOf(checkout).receiveResult(request, shadowOf(billing).getResultCode(),
                paid ? paidAnswer(request) : shadowOf(billing).getResultIntent());
        // The Checkout inside the request is returned so that tests can check what was sent.
        return (Checkout) request.getSerializableExtra("checkoutData");
    }

    /** Test-only: the gateway's answer for a sale it took (status 0300), for the Checkout of that request. */
    private static Intent paidAnswer(Intent request) {
        Checkout checkout = (Checkout) request.getSerializableExtra("checkoutData");
        Checkout.Transaction sale = checkout.getMerchantRequestPayload().getTransaction();
        // The current time in milliseconds gives a new gateway id, and BR followed by that id is
        // the bank reference.
        String gatewayId = String.valueOf(System.currentTimeMillis());
        String dateTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date());
        // The answer reuses the request's identifier and amount, so it matches the sale the app
        // sent.
        checkout.setMerchantResponsePayload(new Checkout.MerchantResponsePayload(sale.getIdentifier(), new Checkout.PaymentMethod(
                "NA", new Checkout.PaymentTransaction("0300", "SUCCESS", sale.getAmount(), dateTime, gatewayId, "BR" + gatewayId))));
        return new Intent().putExtra("checkoutData", checkout);
    }

    @Test
    @Config(shadows = PostRecordingWebView.class)
    public void mpOnlinePostsTheEncodedBillAndPaytmOpensItsPage() throws Exception {
        PaymentOptionsActivity options = choosePayment("3520011001");
        // The ENCDATA extra carried to the chooser must not be empty, because the web payment page
        // posts it as param1, URL-encoded in UTF-8.
        String encdata = options.getIntent().getStringExtra("ENCDATA");
        assertFalse(encdata.isEmpty());
        WebViewPayment mpOnline = Robolectric.buildActivity(WebViewPayment.class,
                choose(options, R.id.mponline_option, WebViewPayment.class)).setup().get();
        // Shadow.extract gives the PostRecordingWebView that this test's Config installs.
        PostRecordingWebView page = Shadow.extract(mpOnline.findViewById(R.id.webView1));
        assertEquals("https://mponline.gov.in/Portal/Services/MPEB/Citizen/MPWZ/BillPayPG.aspx", page.postedUrl);
        assertEquals("param1=" + URLEncoder.encode(encdata, "UTF-8"), new String(page.postedData, StandardCharsets.UTF_8));

        // The first chooser finished on its choice, so a new one is built from the same intent for
        // the second option.
        PaymentOptionsActivity again = Robolectric.buildActivity(PaymentOptionsActivity.class, options.getIntent()).setup().get();
        WebViewPaytmPayment paytm = Robolectric.buildActivity(WebViewPaytmPayment.class,
                choose(again, R.id.paytm_option, WebViewPaytmPayment.class)).setup().get();
        assertEquals("https://paytm.com", shadowOf((WebView) paytm.findViewById(R.id.webViewPaytm)).getLastLoadedUrl());
    }

    @Test
    public void techProcessPaymentIsConfirmedToTheDiscom() {
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class,
                choose(choosePayment("3520011001"), R.id.tech_process_option, CheckoutActivity.class)).setup().get();
        // Each label is its string resource, a line break and the value from the fetched bill.
        assertEquals(checkout.getString(R.string.name_of_consumer_show) + "\nRamesh Verma", text(checkout, R.id.name_tpsl));
        assertEquals(checkout.getString(R.string.bill_month_hstry) + "\nJUN-2025", text(checkout, R.id.billmonth_tpsl));
        assertEquals(checkout.getString(R.string.pay10_netbilltopay_text) + "\n1234.50", text(checkout, R.id.netbillpay_tpsl));

        // The identifier sent is the record number from the server, and the amount is the net
        // bill.
        Checkout sent = pay(checkout, true);
        assertEquals("TP100001", sent.getMerchantRequestPayload().getTransaction().getIdentifier());
        assertEquals("1234.50", sent.getMerchantRequestPayload().getTransaction().getAmount());
        StandIn.await(() -> checkout.findViewById(R.id.success_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, checkout.findViewById(R.id.failed_layout).getVisibility());
        // The gateway id is digits only, because paidAnswer builds it from the clock.
        assertTrue(text(checkout, R.id.trnsaction_id_tech_process).matches(checkout.getString(R.string.trans_id_techprocess) + " \\d+"));
        assertEquals(checkout.getString(R.string.trans_id_discom) + " TP100001", text(checkout, R.id.trnsaction_id_discom));
        assertEquals(checkout.getString(R.string.paid_to) + " Ramesh Verma", text(checkout, R.id.paid_to));
        assertEquals(checkout.getString(R.string.amount_paid) + " 1234.50", text(checkout, R.id.amount_paid));
        // After the confirmation, the server's record of that consumer shows nothing left to pay.
        assertEquals("0.00", StandInData.money(StandInData.netBill(StandIn.data().consumer("3520011001"))));
    }

    @Test
    public void unpaidRefusedAndUnsentPaymentsEndOnTheFailedLayout() {
        Intent checkoutIntent = choose(choosePayment("3520011001"), R.id.tech_process_option, CheckoutActivity.class);
        CheckoutActivity unpaid = Robolectric.buildActivity(CheckoutActivity.class, checkoutIntent).setup().get();
        // The library activity's own unpaid answer gives a failure toast and the failed layout,
        // and no confirmation is sent.
        pay(unpaid, false);
        assertEquals("Transaction Status - Failure", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.failed_layout).getVisibility());
        assertEquals(unpaid.getString(R.string.pay_fail_info), text(unpaid, R.id.reason_payment_fail));
        assertFalse(sent("successresp"));

        // Paid, but the discom does not know the transaction (it forgot what it issued).
        CheckoutActivity refused = Robolectric.buildActivity(CheckoutActivity.class, checkoutIntent).setup().get();
        // The reset comes after the screen is built and before paying, so the confirmation names a
        // transaction the server no longer holds.
        StandIn.reset();
        pay(refused, true);
        StandIn.await(() -> refused.getString(R.string.discom_upload_failed).equals(text(refused, R.id.disocom_status)));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.failed_layout).getVisibility());
        assertEquals(View.GONE, refused.findViewById(R.id.success_layout).getVisibility());

        // Paid, but the discom cannot be reached: the confirmation is kept to be sent at the next start.
        CheckoutActivity unsent = Robolectric.buildActivity(CheckoutActivity.class, checkoutIntent).setup().get();
        // With the server stopped the confirmation cannot be sent, and the test checks that it is
        // stored under TPSL_OFFLINE.
        StandIn.stop();
        pay(unsent, true);
        awaitToast(unsent.getString(R.string.bill_upload_fail));
        assertEquals(unsent.getString(R.string.discom_upload_failed), text(unsent, R.id.disocom_status));
        assertFalse(new SharedPref(unsent).getStringData("TPSL_OFFLINE").isEmpty());

        // Paid, but the discom answers with an error status: told the same way.
        CheckoutActivity errored = Robolectric.buildActivity(CheckoutActivity.class, checkoutIntent).setup().get();
        StandIn.refuse("urapptpsl/successresp");
        // Clears the earlier toast so that awaitToast is met only by this payment's toast.
        ShadowToast.reset();
        pay(errored, true);
        awaitToast(errored.getString(R.string.bill_upload_fail));
        assertEquals(errored.getString(R.string.discom_upload_failed), text(errored, R.id.disocom_status));
    }

    @Test
    public void aPaymentWithoutBankReferenceOrTimeIsConfirmedAndARecreatedCheckoutDoesNotPayAgain() {
        ActivityController<CheckoutActivity> screen = Robolectric.buildActivity(CheckoutActivity.class,
                choose(choosePayment("3520011001"), R.id.tech_process_option, CheckoutActivity.class)).setup();
        // The request to the library is captured and then cleared, so the check after recreation
        // sees only what the new instance starts.
        Intent request = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        shadowOf(screen.get()).clearNextStartedActivities();
        screen.recreate(); // e.g. turned while the payment screen is open
        CheckoutActivity checkout = screen.get();
        // The recreated instance must not start the library a second time.
        assertNull(shadowOf(checkout).getNextStartedActivityForResult());

        Intent answer = paidAnswer(request);
        Object sale = ((Checkout) answer.getSerializableExtra("checkoutData")).getMerchantResponsePayload()
                .getPaymentMethod().getPaymentTransaction();
        // The bank reference is removed and the time cut to a date alone, and the confirmation
        // must still succeed.
        ReflectionHelpers.setField(sale, "bankReferenceIdentifier", null);
        ReflectionHelpers.setField(sale, "dateTime", "08-07-2025");
        shadowOf(checkout).receiveResult(request, Activity.RESULT_OK, answer);
        StandIn.await(() -> checkout.findViewById(R.id.success_layout).getVisibility() == View.VISIBLE);

        // Pay tapped without a TechProcess record (the stand-in refuses it): no payment screen, no crash.
        StandIn.refuse("urjasapp/tpslgetbill");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = OnlineBillPayFragmentTest.openPayTab(main).getView();
        fetch(tab, "3520011001");
        // Pay is tapped without waiting for the record, unlike choosePayment.
        tab.findViewById(R.id.pay_submit).performClick();
        PaymentOptionsActivity options = Robolectric.buildActivity(PaymentOptionsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Intent techProcess = choose(options, R.id.tech_process_option, CheckoutActivity.class);
        shadowOf(options).clearNextStartedActivities();
        CheckoutActivity unrecorded = Robolectric.buildActivity(CheckoutActivity.class, techProcess).setup().get();
        // The checkout ends on its failed layout and never starts the library.
        assertEquals(View.VISIBLE, unrecorded.findViewById(R.id.failed_layout).getVisibility());
        assertNull(shadowOf(unrecorded).getNextStartedActivityForResult());
    }
}
