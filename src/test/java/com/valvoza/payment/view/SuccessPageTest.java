/*
 * Checks how SuccessPage acts on its three launch extras: APP_ID, ENCDATA and SHOW_PAY. open
 * builds the page through setup() from those extras. assertPayLinkOpensThePayment clicks pay_now
 * and expects WebViewPayment to start with the same APP_ID and ENCDATA. SHOW_PAY "Yes" and "YesNT"
 * both show the pay link, and "YesNT" also shows the name transfer pay message; "No" hides both
 * the link and the message.
 */
package com.valvoza.payment.view;

import android.content.Intent;
import android.view.View;

import com.galrovo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.utils.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuccessPageTest {

    private SuccessPage open(String appId, String encdata, String showPay) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuccessPage.class);
        intent.putExtra("APP_ID", appId);
        intent.putExtra("ENCDATA", encdata);
        intent.putExtra("SHOW_PAY", showPay);
        // setup() runs create, start and resume, so the page's views are bound before any check.
        return Robolectric.buildActivity(SuccessPage.class, intent).setup().get();
    }

    private void assertPayLinkOpensThePayment(SuccessPage page, String appId, String encdata) {
        assertEquals(View.VISIBLE, page.findViewById(R.id.pay_now).getVisibility());
        page.findViewById(R.id.pay_now).performClick();
        // This takes the intent the click just started, so each assertion below looks at the pay
        // link's own intent.
        Intent payment = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewPayment.class.getName(), payment.getComponent().getClassName());
        assertEquals(appId, payment.getStringExtra("APP_ID"));
        assertEquals(encdata, payment.getStringExtra("ENCDATA"));
    }

    @Test
    public void payLinkFollowsShowPay() {
        // The ENCDATA string is only compared: it must reach WebViewPayment unchanged.
        SuccessPage loadChange = open("MLDCHNG100001", "TUmQN4lTLgVyRAOvRVyJz2AkXREtFA8fDPbjSQS=", "Yes");
        assertEquals(loadChange.getString(R.string.app4), text(loadChange, R.id.app_name));
        assertPayLinkOpensThePayment(loadChange, "MLDCHNG100001", "TUmQN4lTLgVyRAOvRVyJz2AkXREtFA8fDPbjSQS=");

        SuccessPage nameTransfer = open("NT100001", "TlUcFWJlPEG2SwFwUFBYtrGbn7CnrfiaPVV=", "YesNT");
        assertEquals(nameTransfer.getString(R.string.pay_statement_nt), text(nameTransfer, R.id.pay_msg));
        assertPayLinkOpensThePayment(nameTransfer, "NT100001", "TlUcFWJlPEG2SwFwUFBYtrGbn7CnrfiaPVV=");

        // An empty ENCDATA is enough here, since with "No" the pay link is never shown.
        SuccessPage disconnection = open("PD100001", "", "No");
        assertEquals(View.GONE, disconnection.findViewById(R.id.pay_now).getVisibility());
        assertEquals(View.GONE, disconnection.findViewById(R.id.pay_msg).getVisibility());
    }
}
