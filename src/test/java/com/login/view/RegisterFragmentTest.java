/*
 * Tests the registration page, reached by tapping the home screen's bill-payment button and moving
 * its pager to the third page. setUp waits until RegisterFragment is attached with a view, and
 * fill types the four fields and taps register. One test follows a successful registration into
 * the saved preferences, AppConstant.USER_ID, the server's users store and the home screen header.
 * The other checks that an empty field, or a mobile already stored, leaves all of these unset.
 */
package com.login.view;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.galrovo.MainActivity;
import com.galrovo.R;
import com.utils.AppConstant;
import com.utils.SharedPref;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

import static com.utils.Screens.awaitToast;
import static com.utils.Screens.fragment;
import static com.utils.Screens.sent;
import static com.utils.Screens.text;
import static com.utils.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    private MainActivity main;
    private View form;
    private SharedPref pref;

    @Before
    public void setUp() {
        StandIn.reset();
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        pref = new SharedPref(main);
        main.findViewById(R.id.pay_bill_now).performClick();
        ((ViewPager) main.findViewById(R.id.pager_payment)).setCurrentItem(2);
        // The pager creates the fragment and its view later, so the test waits for both before
        // reading the view.
        StandIn.await(() -> fragment(main, RegisterFragment.class) != null && fragment(main, RegisterFragment.class).getView() != null);
        form = fragment(main, RegisterFragment.class).getView();
    }

    @Test
    public void registeringSavesTheUserAndHomeShowsIt() {
        fill("Asha Rao", "asha@example.org", "9826011111", "secret");
        awaitToast("Registered");
        assertEquals("9826011111", pref.getStringData("SIGNED_ID"));
        // The signed-in id is also kept as a query-string piece: &userid= followed by the mobile.
        assertEquals("&userid=9826011111", AppConstant.USER_ID);
        assertEquals("Asha Rao", StandIn.data().find("users", "uidmob", "9826011111").get("uname"));

        main.onBackPressed();
        // Running pending fragment transactions completes the back press before the home screen's
        // header is read.
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Asha Rao", text(main, R.id.name_user));
        // The second header line is the email and the mobile joined by a line break.
        assertEquals("asha@example.org\n9826011111", text(main, R.id.email_user));
    }

    @Test
    public void anEmptyFieldOrARegisteredMobileSavesNothing() {
        fill("Asha Rao", "", "9826011111", "secret");
        assertEquals("This field is empty", ((EditText) form.findViewById(R.id.reg_email)).getError().toString());
        assertFalse(sent("register"));

        // A stored user that holds only this mobile is enough for the number to count as taken.
        StandIn.data().store("users").add(new HashMap<>(Collections.singletonMap("uidmob", "9826011111")));
        fill("Asha Rao", "asha@example.org", "9826011111", "secret");
        awaitToast("Mobile number already registered");
        assertEquals("", pref.getStringData("SIGNED_ID"));
        assertEquals("", pref.getStringData("USERNAME"));
        assertNull(StandIn.data().find("users", "uname", "Asha Rao"));
    }

    private void fill(String name, String email, String mobile, String password) {
        type(form, R.id.reg_name, name);
        type(form, R.id.reg_email, email);
        type(form, R.id.reg_mobile, mobile);
        type(form, R.id.reg_password, password);
        form.findViewById(R.id.register_submit).performClick();
    }
}
