package com.misaRio.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovo.MainActivity;
import com.galrovo.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.pelbenex.view.NewServiceLTActivity;
import com.utils.Photos;
import com.utils.SharedPref;
import com.valvoza.FormSteps;
import com.valvoza.disconnection.view.PermanentDisconnectionActivity;
import com.valvoza.load.enhance.view.LoadEnhancementActivity;
import com.valvoza.payment.view.SuccessPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

import static com.valvoza.FormSteps.pick;
import static com.valvoza.FormSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TraceApplicationFragmentTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void tracingASubmittedApplicationShowsItsStatus() {
        String appId = disconnection(FormSteps.USER);
        SeeStatusActivity status = trace(appId);
        assertEquals(appId, text(status, R.id.status_app_id));
        assertEquals("Received", text(status, R.id.status_text));
        assertEquals(View.GONE, status.findViewById(R.id.demand_note_layout).getVisibility());
        assertFalse(FormSteps.sent("dmdnote"));
    }

    @Test
    public void loadChangeAndNewConnectionShowTheirDemandNotes() {
        SeeStatusActivity load = trace(loadChange());
        StandIn.await(() -> load.findViewById(R.id.demand_note_layout).getVisibility() == View.VISIBLE);
        assertEquals("Received", text(load, R.id.status_text));
        assertEquals("1200.00", text(load, R.id.demand_amount));
        assertEquals("Demand note of MLDCHNG100001 (Domestic Connection): load 3.0 kW to 5 kW, 2.0 kW added at 600.00 per kW",
                text(load, R.id.demand_msg));
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());

        SeeStatusActivity connection = trace(newConnection());
        StandIn.await(() -> connection.findViewById(R.id.demand_note_layout).getVisibility() == View.VISIBLE);
        assertEquals("5000.00", text(connection, R.id.demand_amount));
        assertEquals("Demand note of NSCLT100001 (Three Phase Connection, Domestic Connection): service line 4000.00"
                + " + security deposit 1000.00", text(connection, R.id.demand_msg));
    }

    @Test
    public void emptyUnknownOrUnreachableIdIsTold() {
        TraceApplicationFragment trace = openTrace();
        EditText id = trace.getView().findViewById(R.id.trace_id);
        trace.getView().findViewById(R.id.trace_btn).performClick();
        assertEquals(trace.getString(R.string.field_empt), id.getError());
        assertFalse(FormSteps.sent("GetStatus"));

        id.setText("PD999999");
        trace.getView().findViewById(R.id.trace_btn).performClick();
        StandIn.await(() -> trace.getString(R.string.no_trace_data).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Photos.started(trace.getActivity(), SeeStatusActivity.class));

        StandIn.stop();
        trace.getView().findViewById(R.id.trace_btn).performClick();
        StandIn.await(() -> "Response failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());

        // The demand note of a load change cannot be had either: the dialog comes down.
        ShadowToast.reset();
        Robolectric.buildActivity(SeeStatusActivity.class, new Intent(RuntimeEnvironment.getApplication(), SeeStatusActivity.class)
                .putExtra("APP_ID", "MLDCHNG100001").putExtra("STATUS", "Received")).setup();
        ProgressDialog dialog = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
        StandIn.await(() -> "Response failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    /** MainActivity's list of sections, position 2: the trace screen. */
    static TraceApplicationFragment openTrace() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.section_list)).performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        return (TraceApplicationFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The screen that activity starts next of that class, once it has started it. */
    static Intent awaitStarted(Activity activity, Class<?> screen) {
        Intent[] started = new Intent[1];
        StandIn.await(() -> (started[0] = Photos.started(activity, screen)) != null);
        return started[0];
    }

    /** Types the id, taps trace and opens the status screen it starts with that id. */
    private static SeeStatusActivity trace(String appId) {
        TraceApplicationFragment trace = openTrace();
        ((EditText) trace.getView().findViewById(R.id.trace_id)).setText(appId);
        trace.getView().findViewById(R.id.trace_btn).performClick();
        Intent status = awaitStarted(trace.getActivity(), SeeStatusActivity.class);
        assertEquals(appId, status.getStringExtra("APP_ID"));
        return Robolectric.buildActivity(SeeStatusActivity.class, status).setup().get();
    }

    /** A permanent disconnection applied for by that user through its form; its id. */
    static String disconnection(String user) {
        PermanentDisconnectionActivity form = FormSteps.open(PermanentDisconnectionActivity.class, "PD");
        new SharedPref(form).setStringData("SIGNED_ID", user);
        FormSteps.lookUp(form, "N3620033003");
        type(form, R.id.pd_mobile, "9826000003");
        pick(form, R.id.spinner_month_pd, "AUG");
        pick(form, R.id.spinner_year_pd, "2019");
        type(form, R.id.pd_reason, "Shop closed");
        form.findViewById(R.id.pd_submit).performClick();
        return FormSteps.submitted(form, "Permanent Disconnection", "PD").get("appid");
    }

    /** A load change from 3.0 to 5 kW, domestic, through its form; its id. */
    private static String loadChange() {
        LoadEnhancementActivity form = Robolectric.setupActivity(LoadEnhancementActivity.class);
        FormSteps.lookUp(form, "3520011001");
        type(form, R.id.le_father_name, "Sharad Verma");
        type(form, R.id.le_correspondence, "14 Saket Nagar, Indore");
        type(form, R.id.le_land_mark, "Near Saket Club");
        type(form, R.id.le_telephone_no, "0731256000");
        type(form, R.id.mobile_number_le, "9826000001");
        type(form, R.id.ch1opt1, "5");
        type(form, R.id.ch1opt2, "4");
        Photos.pick((MaterialSpinner) form.findViewById(R.id.spinner_purpose_load), "Domestic Connection");
        form.findViewById(R.id.submit_le).performClick();
        return awaitStarted(form, SuccessPage.class).getStringExtra("APP_ID");
    }

    /** A new three-phase domestic connection through its form; its id. */
    private static String newConnection() {
        NewServiceLTActivity form = Robolectric.setupActivity(NewServiceLTActivity.class);
        type(form, R.id.name_applicants_text, "Kavita Rao");
        type(form, R.id.current_address_text, "9 Station Road, Nagda");
        type(form, R.id.address_premises, "Plot 4, Industrial Area, Nagda");
        type(form, R.id.location_premises, "Industrial Area");
        type(form, R.id.land_mark, "Near Grain Market");
        type(form, R.id.telephone_no, "07366240000");
        type(form, R.id.mobile_number, "9826000044");
        type(form, R.id.neighbout_connection, "3620044004");
        Photos.pick((MaterialSpinner) form.findViewById(R.id.spinner_connection_type), "Three Phase Connection");
        Photos.pick((MaterialSpinner) form.findViewById(R.id.spinner_purpose), "Domestic Connection");
        choose(form, R.id.spinner_circle, 3, "Ujjain");
        choose(form, R.id.spinner_division, 3, "Nagda");
        choose(form, R.id.spinner_distribution, 2, "Nagda Town");
        form.findViewById(R.id.submit).performClick();
        return awaitStarted(form, SuccessPage.class).getStringExtra("APP_ID");
    }

    /** Picks the item once the spinner's list (of that many items) has come from the stand-in. */
    private static void choose(NewServiceLTActivity form, int id, int items, String item) {
        MaterialSpinner spinner = form.findViewById(id);
        StandIn.await(() -> spinner.getItems() != null && spinner.getItems().size() == items);
        Photos.pick(spinner, item);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
