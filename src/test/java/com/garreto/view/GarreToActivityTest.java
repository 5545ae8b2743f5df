/*
 * Tests the name-transfer form opened from the home screen's section list: its field and dropdown
 * checks, a request the server accepts, requests the server refuses, and list requests it refuses.
 * setUp saves FormSteps.USER as the signed-in id before the home screen is created. It then opens
 * the form from the intent the home screen started and waits for the circle list. The accepted
 * case follows the request into the server's applications store, the SuccessPage intent, that
 * page's text and the local record database. The refused cases check that none of these is reached
 * and that submit is enabled again.
 */
package com.garreto.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.com.valvoza.db.DatabaseHandler2;
import com.com.valvoza.db.RecordModel;
import com.galrovo.MainActivity;
import com.galrovo.R;
import com.utils.SharedPref;
import com.valvoza.FormSteps;
import com.valvoza.payment.view.SuccessPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandIn;

import static com.utils.Screens.awaitItems;
import static com.utils.Screens.awaitToast;
import static com.utils.Screens.pick;
import static com.utils.Screens.section;
import static com.utils.Screens.started;
import static com.utils.Screens.text;
import static com.utils.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GarreToActivityTest {

    private GarreToActivity form;

    @Before
    public void setUp() {
        StandIn.reset();
        // The id is saved before MainActivity starts so that the request carries it as userid,
        // which the first test compares with the stored application.
        new SharedPref(RuntimeEnvironment.getApplication()).setStringData("SIGNED_ID", FormSteps.USER);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView sections = (ListView) main.findViewById(R.id.section_list);
        // Position 15 is confirmed to be this entry before it is tapped.
        assertEquals(main.getString(R.string.section_nt_request), sections.getItemAtPosition(15));
        section(main, 15);
        Intent intent = started(main, GarreToActivity.class);
        form = Robolectric.buildActivity(GarreToActivity.class, intent).setup().get();
        awaitItems(form, R.id.spinner_circle_nt, R.string.selectcircle);
    }

    @Test
    public void theFormChecksItsFieldsAndListsThenSendsTheRequest() {
        form.findViewById(R.id.nt_submit).performClick();
        assertEquals(form.getString(R.string.field_empt), ((EditText) form.findViewById(R.id.transfer_name)).getError());
        type(form, R.id.transfer_name, "Meena Joshi");
        type(form, R.id.transfer_current_name, "Meena Joshi");
        type(form, R.id.transfer_service, "3620044004");
        type(form, R.id.transfer_address, "#5 Gandhi Marg, Nagda");
        type(form, R.id.nt_landmark, "Near Bus Stand");
        type(form, R.id.nt_mobileno, "9826000004");
        type(form, R.id.transfer_newname, "Ravi Joshi");
        form.findViewById(R.id.nt_submit).performClick();
        assertEquals(form.getString(R.string.selectcircle), ShadowToast.getTextOfLatestToast());

        pick(form.findViewById(R.id.spinner_circle_nt), "Ujjain");
        awaitItems(form, R.id.spinner_division_nt, R.string.selectdivision);
        pick(form.findViewById(R.id.spinner_division_nt), "Nagda");
        awaitItems(form, R.id.spinner_distribution_nt, R.string.selectdc);
        form.findViewById(R.id.nt_submit).performClick();
        assertEquals(form.getString(R.string.selectdc), ShadowToast.getTextOfLatestToast());

        pick(form.findViewById(R.id.spinner_distribution_nt), "Nagda Town");
        form.findViewById(R.id.nt_submit).performClick();
        assertFalse(form.findViewById(R.id.nt_submit).isEnabled());
        // The server's store is read only once the form has finished, after its request was
        // answered.
        StandIn.await(form::isFinishing);

        // The application is found by its service number. Each typed field and the signed-in id
        // from setUp are then checked against the stored copy.
        Map<String, String> app = StandIn.data().find("applications", "ivrs", "3620044004");
        assertEquals("Meena Joshi", app.get("appname"));
        assertEquals("Ravi Joshi", app.get("newname"));
        assertEquals("#5 Gandhi Marg, Nagda", app.get("address"));
        assertEquals("Nagda Town", app.get("dc"));
        assertEquals(FormSteps.USER, app.get("userid"));
        Intent next = started(form, SuccessPage.class);
        // The success screen receives the application id and encdata that the server stored, so
        // both are compared with the server's copy.
        assertEquals(app.get("appid"), next.getStringExtra("APP_ID"));
        assertEquals(app.get("encdata"), next.getStringExtra("ENCDATA"));
        SuccessPage success = Robolectric.buildActivity(SuccessPage.class, next).setup().get();
        assertEquals("Name Transfer", text(success, R.id.app_name));
        assertEquals(success.getString(R.string.yourappid) + " " + app.get("appid"), text(success, R.id.appID));
        // The first saved local record is this application, with type NT. The refused test below
        // checks that this list stays empty.
        RecordModel record = new DatabaseHandler2(form).Get_Contacts().get(0);
        assertEquals(app.get("appid"), record.getAppID());
        assertEquals("NT", record.getAppType());
    }

    @Test
    public void aRequestTheServerRefusesIsToldAndNothingIsRecorded() {
        for (int id : new int[]{R.id.transfer_name, R.id.transfer_current_name, R.id.transfer_address, R.id.nt_landmark,
                R.id.transfer_newname}) {
            type(form, id, "Joshi");
        }
        // All other fields are valid and all three dropdowns are picked below, so this service
        // number is the only thing the server can object to.
        type(form, R.id.transfer_service, "3620099999");
        type(form, R.id.nt_mobileno, "9826000004");
        pick(form.findViewById(R.id.spinner_circle_nt), "Ujjain");
        awaitItems(form, R.id.spinner_division_nt, R.string.selectdivision);
        pick(form.findViewById(R.id.spinner_division_nt), "Nagda");
        awaitItems(form, R.id.spinner_distribution_nt, R.string.selectdc);
        pick(form.findViewById(R.id.spinner_distribution_nt), "Nagda Town");
        // No consumer has this IVRS: the server refuses the request.
        form.findViewById(R.id.nt_submit).performClick();
        awaitToast(form.getString(R.string.unable_submit));
        assertFalse(form.isFinishing());
        assertNull(started(form, SuccessPage.class));
        assertTrue(new DatabaseHandler2(form).Get_Contacts().isEmpty());
        assertTrue(form.findViewById(R.id.nt_submit).isEnabled()); // to try again

        // The server answers an error status.
        type(form, R.id.transfer_service, "3620044004");
        // The service number now exists, so the second failure can come only from the refused
        // path.
        StandIn.refuse("ntapp");
        // Clearing toasts makes the wait below need a new toast; the toast from the first attempt
        // would otherwise satisfy it at once.
        ShadowToast.reset();
        form.findViewById(R.id.nt_submit).performClick();
        awaitToast(form.getString(R.string.unable_submit));
        assertFalse(form.isFinishing());
        // Neither attempt added an application to the server's store.
        assertTrue(StandIn.data().store("applications").isEmpty());
        assertTrue(form.findViewById(R.id.nt_submit).isEnabled());
    }

    @Test
    public void aListTheServerRefusesIsToldAndSubmitAsksForItsChoice() {
        StandIn.refuse("getlist/getcircle");
        // A separate form, built without an intent, meets the refused circle list, while the form
        // from setUp already has its circles.
        GarreToActivity other = Robolectric.buildActivity(GarreToActivity.class).setup().get();
        awaitToast(couldNotLoad("Circle"));
        // The loading view is hidden after the failure rather than left covering the screen.
        assertEquals(View.GONE, other.findViewById(R.id.loader_layout).getVisibility());

        StandIn.refuse("getlist/getdc");
        pick(form.findViewById(R.id.spinner_circle_nt), "Ujjain");
        awaitItems(form, R.id.spinner_division_nt, R.string.selectdivision);
        pick(form.findViewById(R.id.spinner_division_nt), "Nagda");
        // Only the distribution list is refused, so the toast names DC while the division list
        // loads normally.
        awaitToast(couldNotLoad("DC"));

        // Another circle whose divisions fail: the division picked for Ujjain no longer counts.
        StandIn.refuse("getlist/getdivision");
        pick(form.findViewById(R.id.spinner_circle_nt), "Indore City");
        awaitToast(couldNotLoad("Division"));
        for (int id : new int[]{R.id.transfer_name, R.id.transfer_current_name, R.id.transfer_service,
                R.id.transfer_address, R.id.nt_landmark, R.id.nt_mobileno, R.id.transfer_newname}) {
            type(form, id, "1");
        }
        // Every text field now holds 1, so submit passes them and stops at the first unmet list,
        // the division.
        form.findViewById(R.id.nt_submit).performClick();
        assertEquals(form.getString(R.string.selectdivision), ShadowToast.getTextOfLatestToast());
    }

    private String couldNotLoad(String what) {
        // Builds the text shown for a failed list. For DC it is no_circle1, a space, DC, a full
        // stop and a space, then no_circle2.
        return form.getString(R.string.no_circle1) + " " + what + ". " + form.getString(R.string.no_circle2);
    }
}
