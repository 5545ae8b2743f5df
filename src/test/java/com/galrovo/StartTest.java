/*
 * Covers the app's start and its home screen against StandIn: SplashActivity's version check and
 * its hand-over to MainActivity, the home tiles and the side list, the default bill card driven
 * through DefaultIVRSActivity, and the sending of a payment confirmation saved in SharedPref.
 * startFromSplash waits for the splash to finish and builds MainActivity from the intent it
 * started. home builds MainActivity directly, and tests pass null where no intent is needed. Each
 * test resets StandIn and shares one SharedPref made on the application context, which the tests
 * write before a start and read after it.
 */
package com.galrovo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brivalix.view.DiscomEventsActivity;
import com.cydevex.view.MobileRegistrationFragment;
import com.dordetor.view.MonthlyReadingFragment;
import com.dramenia.view.FeedBackFragment;
import com.draviTec.view.ComplaintFragment;
import com.elvimex.view.SmartConsumptionFragment;
import com.garlario.view.NewServiceHTActivity;
import com.garnovio.agriculture.application.view.NSCAgricultureActivity;
import com.garreto.view.GarreToActivity;
import com.google.gson.JsonObject;
import com.misaRio.view.TraceApplicationFragment;
import com.obdaTro.model.TPSLModel;
import com.obdaTro.view.DefaultIVRSActivity;
import com.obdaTro.view.PaymentPagerAdapter;
import com.obdaTro.view.ViewBillDetailActivity;
import com.pelvolin.CallCenterFragment;
import com.ralrolin.view.MeterUploadFrontFragment;
import com.renladex.APIService;
import com.utils.AppConstant;
import com.utils.Encryption;
import com.utils.SharedPref;
import com.valnodex.view.SamadhaanYojnaActivity;
import com.valnodex.view.SaralBillYojnaActivity;
import com.zenlaVio.OnlineApplicationFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.StandIn;
import standin.StandInData;

import static com.utils.Screens.awaitToast;
import static com.utils.Screens.section;
import static com.utils.Screens.sent;
import static com.utils.Screens.shown;
import static com.utils.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private SharedPref pref;

    @Before
    public void setUp() {
        StandIn.reset();
        // Made on the application context, so values can be written before any activity exists and
        // read back after activities save them.
        pref = new SharedPref(RuntimeEnvironment.getApplication());
    }

    @Test
    public void splashChecksTheVersionAndOpensHome() {
        // Sign-in values written before the splash; home shows them, and AppConstant.USER_ID is
        // built from the signed id.
        pref.setStringData("SIGNED_ID", "9826011111");
        pref.setStringData("USERNAME", "Asha Rao");
        pref.setStringData("EMAILD_ID", "asha@example.org");
        MainActivity main = startFromSplash();
        // USER_ID is the signed id behind the &userid= prefix: 9826011111 gives
        // &userid=9826011111.
        assertEquals("&userid=9826011111", AppConstant.USER_ID);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof FirstFragment);
        assertEquals("Asha Rao", text(main, R.id.name_user));
        // email_user shows email and mobile on two lines, joined by a newline.
        assertEquals("asha@example.org\n9826011111", text(main, R.id.email_user));
        assertEquals("Welcome Asha Rao", text(main, R.id.welcome_user));
        // isShown also needs every parent visible, so each of the four tiles is really on screen.
        for (int tile : new int[]{R.id.pay_bill_now, R.id.foc_layout, R.id.valvoza_services_layout, R.id.view_pager_layout}) {
            assertTrue(main.findViewById(tile).isShown());
        }
    }

    @Test
    public void aNewerVersionIsToldAndAFailedCheckStillOpensHome() {
        // Raising the version in the data file to 2.0 makes the splash announce a newer version in
        // a toast.
        StandIn.data().file().getAsJsonObject("version").addProperty("version", "2.0");
        startFromSplash();
        assertEquals("A new version 2.0 (launched 01-06-2025) is available.", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // With the server stopped, the check fails without a toast, home still opens, and with
        // nothing signed in USER_ID and name_user stay empty.
        StandIn.stop();
        MainActivity main = startFromSplash();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("", AppConstant.USER_ID);
        assertEquals("", text(main, R.id.name_user));
    }

    @Test
    public void homeTilesAndSectionsOpenTheirScreens() {
        MainActivity main = home(null).get();
        main.findViewById(R.id.pay_bill_now).performClick();
        // Pay bill hides the fragment container and shows the payment pager; back returns to
        // FirstFragment.
        assertEquals(View.VISIBLE, main.findViewById(R.id.payment_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_container).getVisibility());
        assertTrue(((ViewPager) main.findViewById(R.id.pager_payment)).getAdapter() instanceof PaymentPagerAdapter);
        main.onBackPressed();
        assertTrue(shown(main) instanceof FirstFragment);
        main.findViewById(R.id.foc_layout).performClick();
        assertTrue(shown(main) instanceof ComplaintFragment);
        main.onBackPressed();
        // Running the pending back transaction now brings the home tiles back before the next tile
        // is clicked.
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.valvoza_services_layout).performClick();
        assertTrue(shown(main) instanceof OnlineApplicationFragment);
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.view_pager_layout).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Fifty frames of 20 ms give one second of looper time; computeScroll moves the drawer on
        // each frame until it is fully open.
        for (int frame = 0; frame < 50; frame++) { // the drawer slides in as frames are drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Order matters: side-list entry i must open screens[i]. Activity classes are checked
        // through the started intent, and PaymentPagerAdapter through the payment layout.
        Class<?>[] screens = {MonthlyReadingFragment.class, OnlineApplicationFragment.class, TraceApplicationFragment.class,
                PaymentPagerAdapter.class, ComplaintFragment.class, MeterUploadFrontFragment.class,
                SmartConsumptionFragment.class, CallCenterFragment.class, MobileRegistrationFragment.class,
                FeedBackFragment.class, DiscomEventsActivity.class, SaralBillYojnaActivity.class,
                SamadhaanYojnaActivity.class, NewServiceHTActivity.class, NSCAgricultureActivity.class, GarreToActivity.class};
        // The list must hold exactly sixteen entries, one per class in screens.
        assertEquals(screens.length, ((ListView) main.findViewById(R.id.section_list)).getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            Fragment screen = section(main, i);
            if (Activity.class.isAssignableFrom(screens[i])) {
                // Reading the started activity also takes it off the queue, so the next activity
                // entry sees its own start.
                assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            } else if (screens[i] == PaymentPagerAdapter.class) {
                assertEquals(View.VISIBLE, main.findViewById(R.id.payment_layout).getVisibility());
            } else {
                assertEquals(screens[i], screen.getClass());
            }
        }
    }

    @Test
    public void defaultBillCardIsSetShownRefreshedViewedAndDeleted() {
        ActivityController<MainActivity> controller = home(null);
        MainActivity main = controller.get();
        // With no default IVRS saved, the first card page, holding the add button, is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.default_page1).getVisibility());
        main.findViewById(R.id.add_default_btn).performClick();
        // The add button starts DefaultIVRSActivity for a result; the popup is built from that
        // intent, and its result is handed back later.
        Intent setDefault = shadowOf(main).getNextStartedActivityForResult().intent;
        DefaultIVRSActivity popup = Robolectric.buildActivity(DefaultIVRSActivity.class, setDefault).setup().get();
        EditText input = popup.findViewById(R.id.default_ivrs_input);
        // The first try has getbill refused; the test waits only for the loader to hide, and the
        // reset that follows lets the next fetches go through.
        StandIn.refuse("billfatch/getbill");
        input.setText("3520011001");
        popup.findViewById(R.id.add_submit).performClick();
        StandIn.await(() -> popup.findViewById(R.id.loader_layout).getVisibility() == View.GONE);
        StandIn.reset();
        input.setText("9999999999");
        popup.findViewById(R.id.add_submit).performClick();
        awaitToast("Wrong IVRS");
        // An unknown IVRS gives the Wrong IVRS toast and an error on the input.
        assertEquals("Enter valid IVRS number.", input.getError().toString());

        input.setText("3520011001");
        popup.findViewById(R.id.add_submit).performClick();
        awaitToast("Bill Fetched");
        assertEquals("Ramesh Verma", text(popup, R.id.name_default));
        // A second click after a fetched bill saves DEFAULT_IVRS and finishes the popup.
        popup.findViewById(R.id.add_submit).performClick();
        assertTrue(popup.isFinishing());
        assertEquals("3520011001", pref.getStringData("DEFAULT_IVRS"));
        // Passes the popup's result code and intent back to main, as happens when the popup
        // returns.
        shadowOf(main).receiveResult(setDefault, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());

        // The card's net bill for this consumer is 1234.50; page two then shows its number, name
        // and bill month.
        StandIn.await(() -> "1234.50".equals(text(main, R.id.netbill_default)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.default_page2).getVisibility());
        assertEquals("3520011001", text(main, R.id.ivrs_default));
        assertEquals("Ramesh Verma", text(main, R.id.name_default));
        assertEquals("JUN-2025", text(main, R.id.billmonth_default));

        // A payment made elsewhere meanwhile: refresh fetches the bill again.
        JsonObject payment = new JsonObject();
        payment.addProperty("amountpaid", "1000.00");
        payment.addProperty("chqduedate", "07-07-2025");
        // A payment of 1000.00 added to the consumer's data makes the refreshed net bill 1234.50 −
        // 1000.00 = 234.50.
        StandIn.data().consumer("3520011001").getAsJsonArray("payments").add(payment);
        main.findViewById(R.id.refresh_btn).performClick();
        // Refresh shows the loading text first, then the new amount once the fetch returns.
        assertEquals(main.getString(R.string.loading), text(main, R.id.netbill_default));
        StandIn.await(() -> "234.50".equals(text(main, R.id.netbill_default)));
        StandIn.refuse("billfatch/getbill");
        main.findViewById(R.id.refresh_btn).performClick();
        // A refused refresh puts not_available in place of the amount.
        StandIn.await(() -> main.getString(R.string.not_available).equals(text(main, R.id.netbill_default)));

        main.findViewById(R.id.pay_view_btn).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewBillDetailActivity.class.getName(), view.getComponent().getClassName());
        // View starts ViewBillDetailActivity with the IVRS under the IVTRS_SEND key.
        assertEquals("3520011001", view.getStringExtra("IVTRS_SEND"));

        // Delete returns the card to page one; a fresh MainActivity built after this one is
        // destroyed also shows page one, so the deletion is kept.
        main.findViewById(R.id.delete_default_btn).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.default_page1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.default_page2).getVisibility());
        controller.pause().stop().destroy();
        assertEquals(View.VISIBLE, home(null).get().findViewById(R.id.default_page1).getVisibility());
    }

    @Test
    public void aSavedPaymentConfirmationIsSentAtStartAndClearedOnceAccepted() throws Exception {
        // Not sent (stand-in down) or refused (a transaction it never issued): kept for the next start.
        String unsent = confirmation("3620044004", "TP100001", "455.00");
        // The encrypted confirmation is saved under TPSL_OFFLINE before home starts.
        pref.setStringData(AppConstant.TPSL_OFFLINE, unsent);
        StandIn.stop();
        home(null);
        String failed = RuntimeEnvironment.getApplication().getString(R.string.bill_upload_fail);
        // bill_upload_fail is shown in both the stopped and the refused case, and the saved value
        // is left as it was.
        awaitToast(failed);
        assertEquals(unsent, pref.getStringData(AppConstant.TPSL_OFFLINE));
        StandIn.refuse("urapptpsl/successresp"); // answered with an error status: told the same way
        ShadowToast.reset();
        home(null);
        awaitToast(failed);
        assertEquals(unsent, pref.getStringData(AppConstant.TPSL_OFFLINE));

        StandIn.reset();
        // With a working server the same confirmation is sent, but TP100001 was not issued, so
        // TPSL_OFFLINE keeps it.
        pref.setStringData(AppConstant.TPSL_OFFLINE, unsent);
        home(null);
        StandIn.await(() -> sent("successresp"));
        // Waits 500 ms after the request is seen, so that a late clearing of TPSL_OFFLINE would
        // show before the assertion.
        long settled = System.currentTimeMillis() + 500;
        StandIn.await(() -> System.currentTimeMillis() > settled);
        assertEquals(unsent, pref.getStringData(AppConstant.TPSL_OFFLINE));

        // Fetches this consumer's bill through APIService, so the confirmation carries a paytrnid
        // and an amount the server issued.
        TPSLModel bill = new Retrofit.Builder().baseUrl("https://billing.example/")
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(APIService.class).techProcessBillFetch("3620044004").execute().body();
        pref.setStringData(AppConstant.TPSL_OFFLINE, confirmation(bill.getIvrs(), bill.getPaytrnid(), bill.getNetbilltopay()));
        home(null);
        // Once the confirmation is accepted, TPSL_OFFLINE becomes empty and the consumer's net
        // bill drops to 0.00, paid in full.
        StandIn.await(() -> pref.getStringData(AppConstant.TPSL_OFFLINE).isEmpty());
        assertEquals("0.00", StandInData.money(StandInData.netBill(StandIn.data().consumer("3620044004"))));
    }

    /**
     * Joins the fields with @, putting ivrs, amount and paytrnid in their places, then encrypts
     * the whole string with Encryption.
     */
    private static String confirmation(String ivrs, String paytrnid, String amount) {
        return new Encryption().encryptData("YOUR_TPSL_USER@YOUR_TPSL_PASSWORD@" + ivrs + "@" + amount + "@1128734561@"
                + paytrnid + "@08-07-2025@10:15:00@470@NA@0300");
    }

    private MainActivity startFromSplash() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash finishes after its version check; the intent it started is what MainActivity
        // is built from.
        StandIn.await(() -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return home(next).get();
    }

    /**
     * Returns the controller rather than the activity, so a test can pause, stop and destroy it.
     */
    private static ActivityController<MainActivity> home(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }
}
