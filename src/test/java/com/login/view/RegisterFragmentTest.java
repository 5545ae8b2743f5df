package com.login.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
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
        StandIn.await(() -> registerTab() != null && registerTab().getView() != null);
        form = registerTab().getView();
    }

    private Fragment registerTab() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RegisterFragment) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void registeringSavesTheUserAndHomeShowsIt() {
        fill("Asha Rao", "asha@example.org", "9826011111", "secret");
        StandIn.await(() -> "Registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9826011111", pref.getStringData("SIGNED_ID"));
        assertEquals("&userid=9826011111", AppConstant.USER_ID);
        assertEquals("Asha Rao", StandIn.data().find("users", "uidmob", "9826011111").get("uname"));

        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Asha Rao", ((TextView) main.findViewById(R.id.name_user)).getText().toString());
        assertEquals("asha@example.org\n9826011111", ((TextView) main.findViewById(R.id.email_user)).getText().toString());
    }

    @Test
    public void anEmptyFieldOrARegisteredMobileSavesNothing() {
        fill("Asha Rao", "", "9826011111", "secret");
        assertEquals("This field is empty", ((EditText) form.findViewById(R.id.reg_email)).getError().toString());
        assertEquals(0, StandIn.data().store("requests").stream().filter(r -> r.get("path").endsWith("register")).count());

        StandIn.data().store("users").add(new HashMap<>(Collections.singletonMap("uidmob", "9826011111")));
        fill("Asha Rao", "asha@example.org", "9826011111", "secret");
        StandIn.await(() -> "Mobile number already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", pref.getStringData("SIGNED_ID"));
        assertEquals("", pref.getStringData("USERNAME"));
        assertNull(StandIn.data().find("users", "uname", "Asha Rao"));
    }

    private void fill(String name, String email, String mobile, String password) {
        ((EditText) form.findViewById(R.id.reg_name)).setText(name);
        ((EditText) form.findViewById(R.id.reg_email)).setText(email);
        ((EditText) form.findViewById(R.id.reg_mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.reg_password)).setText(password);
        form.findViewById(R.id.register_submit).performClick();
    }
}
