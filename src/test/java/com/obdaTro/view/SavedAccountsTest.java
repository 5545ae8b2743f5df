/*
 * Exercises saving, listing, deleting and opening bill accounts through real screens under
 * Robolectric, checking both what the screens show and what lands in the StandIn data stores. Each
 * test signs a user in through SharedPref, seeds or reads StandIn stores, and drives
 * MainActivity's payment pager and AddAccountActivity by clicks. The controller and main fields
 * are set by open() and reused afterwards, so showAccounts() and the pause/resume steps only work
 * after open() has run in the same test. StandIn.await guards every read that depends on an
 * asynchronous answer, such as list children, toasts or a finishing screen.
 */
package com.obdaTro.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrovo.MainActivity;
import com.galrovo.R;
import com.utils.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

import static com.obdaTro.view.OnlineBillPayFragmentTest.openPayTab;
import static com.utils.Screens.awaitToast;
import static com.utils.Screens.fetch;
import static com.utils.Screens.fragment;
import static com.utils.Screens.text;
import static com.utils.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavedAccountsTest {

    /**
     * Used both as the signed-in id and as the userid every saved account must carry; setUp also
     * adds it to the users store.
     */
    private static final String USER = "9826011111";

    /**
     * Kept so a test can pause and resume the home screen, which makes it ask for the saved
     * accounts again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // Reset comes first so each test starts from StandIn's initial state before its own user
        // is added.
        StandIn.reset();
        // A registered user.
        new SharedPref(RuntimeEnvironment.getApplication()).setStringData("SIGNED_ID", USER);
        // The users record keys the id under uidmob; clearing this store later is what makes an
        // add answer "User Not Registered".
        StandIn.data().store("users").add(record("uidmob", USER, "uname", "Asha Rao"));
    }

    @Test
    public void aFetchedBillIsSavedAndListed() {
        View pay = open().getView();
        fetch(pay, "N3520022002");
        // The save button does not store anything itself: it starts AddAccountActivity, and
        // Robolectric only records that intent, so it is replayed below to build that screen by
        // hand.
        pay.findViewById(R.id.save_profile).performClick();

        Intent save = shadowOf(main).getNextStartedActivity();
        AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class, save).setup().get();
        assertEquals("N3520022002", text(add, R.id.add_ivrs));
        type(add, R.id.add_friendly_name, "Mother's house");
        add.findViewById(R.id.add_submit).performClick();
        // The submit answers asynchronously; the screen finishing marks that the add completed, so
        // the toast and store are read only after it.
        StandIn.await(add::isFinishing);
        assertEquals("Added To Account", ShadowToast.getTextOfLatestToast());
        // Besides the typed friendly name, the stored record carries the signed-in user plus the
        // customer name and location code of the fetched bill.
        Map<String, String> saved = StandIn.data().find("accounts", "ivrs", "N3520022002");
        assertEquals(USER, saved.get("userid"));
        assertEquals("Sunita Sharma", saved.get("custname"));
        assertEquals("3520022", saved.get("loccode"));

        controller.pause().resume(); // back from AddAccountActivity
        // The list fills from an asynchronous request after the tab switch, so its row count is
        // awaited before any child is read.
        RecyclerView list = showAccounts();
        StandIn.await(() -> list.getChildCount() == 1);
        assertEquals("Mother's house", text(list.getChildAt(0), R.id.friendly_name));
        assertEquals("N3520022002", text(list.getChildAt(0), R.id.ivrs_sr));

        // The same account again, or as a user the stand-in does not know: told, and the screen stays.
        AddAccountActivity again = Robolectric.buildActivity(AddAccountActivity.class, save).setup().get();
        // Built from the same intent, this screen submits the IVRS that is already stored.
        again.findViewById(R.id.add_submit).performClick();
        awaitToast("Account Already Added");
        assertFalse(again.isFinishing());
        // Emptying users makes the signed-in id unknown, so the same submit is refused with a
        // different message.
        StandIn.data().store("users").clear();
        again.findViewById(R.id.add_submit).performClick();
        awaitToast("User Not Registered");
        // Neither refused submit added a record: the store still holds only the first save.
        assertEquals(1, StandIn.data().store("accounts").size());
    }

    @Test
    public void savedAccountsAreListedDeletedAndOpened() {
        // Two accounts for the signed-in user and one for another user; only the first two may be
        // listed, in the order the assertions below expect.
        StandIn.data().store("accounts").add(record("userid", USER, "ivrs", "3520011001", "friendlyname", "Home", "custname", "Ramesh Verma"));
        StandIn.data().store("accounts").add(record("userid", USER, "ivrs", "3620044004", "friendlyname", "Shop", "custname", "Meena Joshi"));
        StandIn.data().store("accounts").add(record("userid", "9826099999", "ivrs", "N3620033003", "friendlyname", "Other user's"));
        open();
        RecyclerView list = showAccounts();
        StandIn.await(() -> list.getChildCount() == 2);
        assertEquals("Home", text(list.getChildAt(0), R.id.friendly_name));
        assertEquals("3620044004", text(list.getChildAt(1), R.id.ivrs_sr));

        // Delete asks first: the dialog is titled with the row's friendly name, and only its
        // positive button removes the account.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Home", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast and the shorter list are awaited together, since the removal is answered
        // asynchronously.
        StandIn.await(() -> "Account Removed".equals(ShadowToast.getTextOfLatestToast()) && list.getChildCount() == 1);
        assertEquals("Shop", text(list.getChildAt(0), R.id.friendly_name));
        assertEquals(null, StandIn.data().find("accounts", "ivrs", "3520011001"));
        // Two records remain: this user's other account and the other user's, which this deletion
        // did not touch.
        assertEquals(2, StandIn.data().store("accounts").size());

        // Listed again on return, answered with an error status: the accounts stay.
        StandIn.refuse("userbillaccount/listaddedbacc");
        // Resuming asks for the list again; once the progress dialog closes the refused answer has
        // arrived, and the adapter must still hold the one account.
        controller.pause().resume();
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, list.getAdapter().getItemCount());

        // View bill starts ViewBillDetailActivity with the row's IVRS under IVTRS_SEND, the same
        // extra ViewBillDetailActivityTest opens it with.
        list.getChildAt(0).findViewById(R.id.view_bill).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewBillDetailActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("3620044004", view.getStringExtra("IVTRS_SEND"));
    }

    /** The home screen with its payment pager open; its pay tab. */
    private OnlineBillPayFragment open() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main = controller.get();
        return openPayTab(main);
    }

    /** The user taps the saved-accounts tab. */
    private RecyclerView showAccounts() {
        ((ViewPager) main.findViewById(R.id.pager_payment)).setCurrentItem(1);
        // The accounts fragment is looked up by class only after the page change, and its list is
        // returned for the caller to await.
        return fragment(main, AccountBillFragment.class).getView().findViewById(R.id.recycler_view_saved);
    }

    /**
     * Builds a record from alternating keys and values, so record("a", "1", "b", "2") gives {a=1,
     * b=2}; an odd count throws ArrayIndexOutOfBoundsException on the last key, and a repeated key
     * keeps its later value.
     */
    private static Map<String, String> record(String... keysAndValues) {
        Map<String, String> record = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            record.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }
}
