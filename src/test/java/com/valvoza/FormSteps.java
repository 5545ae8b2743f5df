package com.valvoza;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.com.valvoza.db.DatabaseHandler2;
import com.com.valvoza.db.RecordModel;
import com.galrovo.R;
import com.pelvitix.HelpOnlineAppActivity;
import com.utils.SharedPref;
import com.valvoza.payment.view.SuccessPage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import standin.StandIn;

import static com.utils.Screens.text;
import static com.utils.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helper (not a test): drives an online-application form as its user does. */
public final class FormSteps {

    /** The signed-in user's id, which the forms send as userid. */
    public static final String USER = "9826012345";

    private FormSteps() {
    }

    /** Opens the form as the grid does and checks that it shows its help over itself. */
    public static <T extends Activity> T open(Class<T> form, String helpCode) {
        new SharedPref(RuntimeEnvironment.getApplication()).setStringData("SIGNED_ID", USER);
        T activity = Robolectric.buildActivity(form, new Intent(RuntimeEnvironment.getApplication(), form)).setup().get();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpOnlineAppActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(helpCode, help.getStringExtra("APP_TYPE_HELP"));
        return activity;
    }

    /** Types the IVRS, taps search and waits for the consumer's details. */
    public static void lookUp(Activity form, String ivrs) {
        type(form, R.id.ivrsfordetail, ivrs);
        form.findViewById(R.id.ivrs_search).performClick();
        StandIn.await(() -> form.findViewById(R.id.more_Layout).getVisibility() == View.VISIBLE);
    }

    /**
     * Waits for the submitted form to close on the SuccessPage it started, opens that page and checks its title, the
     * id shown, that no payment is offered, and the local record of that id; returns what the stand-in stored.
     */
    public static Map<String, String> submitted(Activity form, String title, String localType) {
        StandIn.await(form::isFinishing);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(SuccessPage.class.getName(), next.getComponent().getClassName());
        String appId = next.getStringExtra("APP_ID");
        SuccessPage page = Robolectric.buildActivity(SuccessPage.class, next).setup().get();
        assertEquals(title, text(page, R.id.app_name));
        assertEquals(page.getString(R.string.yourappid) + " " + appId, text(page, R.id.appID));
        assertEquals(View.GONE, page.findViewById(R.id.pay_now).getVisibility());

        List<RecordModel> local = new DatabaseHandler2(form).Get_Contacts();
        RecordModel record = local.get(local.size() - 1);
        assertEquals(appId, record.getAppID());
        assertEquals(localType, record.getAppType());
        assertEquals("0", record.get_status());

        Map<String, String> stored = StandIn.data().find("applications", "appid", appId);
        assertEquals(title, stored.get("apptype"));
        assertEquals("0", stored.get("currentstaus"));
        return stored;
    }
}
