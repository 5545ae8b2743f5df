/*
 * Robolectric tests for the trace screen that MainActivity shows in its list of sections. Each
 * test types an application id, taps trace and checks the status screen this starts, including
 * demand notes for a load change and a new connection that are first built through their own
 * forms. Failure cases cover an empty id, an unknown id, a refused or stopped server, and an
 * answer that comes back after the user has left. openTrace and openFromTrace are package-visible
 * so other tests can reuse them, while trace, loadChange and newConnection build the inputs these
 * tests need.
 */
package com.misaRio.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galrovo.MainActivity;
import com.galrovo.R;
import com.pelbenex.view.NewServiceLTActivity;
import com.pelbenex.view.NewServiceLTActivityTest;
import com.valvoza.FormSteps;
import com.valvoza.load.enhance.view.LoadEnhancementActivity;
import com.valvoza.load.enhance.view.LoadEnhancementActivityTest;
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

import static com.utils.Screens.awaitStarted;
import static com.utils.Screens.awaitToast;
import static com.utils.Screens.section;
import static com.utils.Screens.sent;
import static com.utils.Screens.shown;
import static com.utils.Screens.started;
import static com.utils.Screens.text;
import static com.utils.Screens.type;
import static com.valvoza.FormSteps.lookUp;
import static com.valvoza.disconnection.view.PermanentDisconnectionActivityTest.disconnection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TraceApplicationFragmentTest {

    @Before
    public void setUp() {
        // Runs before each test, since tests here call refuse and stop on StandIn and a later test
        // must not start in that state.
        StandIn.reset();
    }

    @Test
    public void tracingASubmittedApplicationShowsItsStatus() {
        // A submitted permanent disconnection gives an id the server knows, with status Received
        // and no demand note, so no dmdnote request may go out.
        String appId = disconnection(FormSteps.USER).get("appid");
        SeeStatusActivity status = trace(appId);
        assertEquals(appId, text(status, R.id.status_app_id));
        assertEquals("Received", text(status, R.id.status_text));
        assertEquals(View.GONE, status.findViewById(R.id.demand_note_layout).getVisibility());
        assertFalse(sent("dmdnote"));
    }

    @Test
    public void loadChangeAndNewConnectionShowTheirDemandNotes() {
        SeeStatusActivity load = trace(loadChange());
        // The demand note comes after the status screen is set up, so the test waits for its
        // layout to become visible before it reads the amount.
        StandIn.await(() -> load.findViewById(R.id.demand_note_layout).getVisibility() == View.VISIBLE);
        assertEquals("Received", text(load, R.id.status_text));
        // 5 kW minus 3.0 kW is 2.0 kW, and 2.0 kW at 600.00 per kW gives 1200.00.
        assertEquals("1200.00", text(load, R.id.demand_amount));
        assertEquals("Demand note of MLDCHNG100001 (Domestic Connection): load 3.0 kW to 5 kW, 2.0 kW added at 600.00 per kW",
                text(load, R.id.demand_msg));
        // The progress dialog shown while the note loads must be dismissed once the note is in.
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());

        SeeStatusActivity connection = trace(newConnection());
        StandIn.await(() -> connection.findViewById(R.id.demand_note_layout).getVisibility() == View.VISIBLE);
        // The service line at 4000.00 plus the security deposit at 1000.00 makes the 5000.00
        // shown.
        assertEquals("5000.00", text(connection, R.id.demand_amount));
        assertEquals("Demand note of NSCLT100001 (Three Phase Connection, Domestic Connection): service line 4000.00"
                + " + security deposit 1000.00", text(connection, R.id.demand_msg));
    }

    @Test
    public void emptyUnknownOrUnreachableIdIsTold() {
        TraceApplicationFragment trace = openTrace();
        EditText id = trace.getView().findViewById(R.id.trace_id);
        // With the field empty, the tap only sets an error on it and sends no GetStatus request.
        trace.getView().findViewById(R.id.trace_btn).performClick();
        assertEquals(trace.getString(R.string.field_empt), id.getError());
        assertFalse(sent("GetStatus"));

        // An id the server does not know gives a toast and starts no status screen.
        id.setText("PD999999");
        trace.getView().findViewById(R.id.trace_btn).performClick();
        awaitToast(trace.getString(R.string.no_trace_data));
        assertNull(started(trace.getActivity(), SeeStatusActivity.class));

        // The server answers with an error status: told as a failure, the dialog comes down.
        StandIn.refuse("GetStatus");
        trace.getView().findViewById(R.id.trace_btn).performClick();
        awaitToast("Response failed");
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        // Clears the recorded toasts, so the next awaitToast can only be met by the stopped-server
        // case.
        ShadowToast.reset();

        // With the server stopped, the request fails outright instead of getting an error status,
        // and the same toast and dismissed dialog are expected.
        StandIn.stop();
        trace.getView().findViewById(R.id.trace_btn).performClick();
        awaitToast("Response failed");
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());

        // The demand note of a load change cannot be had either: the dialog comes down.
        ShadowToast.reset();
        // The server is still stopped here, so a status screen opened straight for a load-change
        // id fails to get its note. The dialog is taken right after setup, before the toast, so
        // the test checks that exact dialog.
        Robolectric.buildActivity(SeeStatusActivity.class, new Intent(RuntimeEnvironment.getApplication(), SeeStatusActivity.class)
                .putExtra("APP_ID", "MLDCHNG100001").putExtra("STATUS", "Received")).setup();
        ProgressDialog dialog = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
        awaitToast("Response failed");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anAnswerThatArrivesAfterTheUserLeftIsDropped() {
        String appId = disconnection(FormSteps.USER).get("appid");
        // Runs once with a normal answer and once with an error status, and in both rounds the
        // user goes back before the answer is handled.
        for (boolean refused : new boolean[]{false, true}) {
            if (refused) {
                StandIn.refuse("GetStatus");
            }
            TraceApplicationFragment trace = openTrace();
            MainActivity main = (MainActivity) trace.getActivity();
            type(trace.getView(), R.id.trace_id, appId);
            trace.getView().findViewById(R.id.trace_btn).performClick();
            // Going back right after the tap means the answer reaches a screen that is no longer
            // shown, and it must not start a status screen.
            main.onBackPressed();
            shown(main);
            StandIn.await(() -> !ShadowProgressDialog.getLatestDialog().isShowing());
            assertNull(started(main, SeeStatusActivity.class));
        }
    }

    /** MainActivity's list of sections, position 2: the trace screen. */
    static TraceApplicationFragment openTrace() {
        return (TraceApplicationFragment) section(Robolectric.buildActivity(MainActivity.class).setup().get(), 2);
    }

    /** The trace screen's button that opens that screen (my applications, bill records), and the screen, shown. */
    static <T extends Activity> T openFromTrace(int button, Class<T> screen) {
        TraceApplicationFragment trace = openTrace();
        trace.getView().findViewById(button).performClick();
        // awaitStarted gives the intent that the trace activity started for this screen, and the
        // screen is built from it and made visible so callers can use it.
        return Robolectric.buildActivity(screen, awaitStarted(trace.getActivity(), screen)).setup().visible().get();
    }

    /** Types the id, taps trace and opens the status screen it starts with that id. */
    private static SeeStatusActivity trace(String appId) {
        TraceApplicationFragment trace = openTrace();
        type(trace.getView(), R.id.trace_id, appId);
        trace.getView().findViewById(R.id.trace_btn).performClick();
        // Checks that the typed id travels in the APP_ID extra before the status screen is built
        // from that same intent.
        Intent status = awaitStarted(trace.getActivity(), SeeStatusActivity.class);
        assertEquals(appId, status.getStringExtra("APP_ID"));
        return Robolectric.buildActivity(SeeStatusActivity.class, status).setup().get();
    }

    /** A load change from 3.0 to 5 kW, domestic, through its form; its id. */
    private static String loadChange() {
        LoadEnhancementActivity form = Robolectric.setupActivity(LoadEnhancementActivity.class);
        // lookUp fills the form from that consumer's record, and then the shared fill helper sets
        // the remaining fields.
        lookUp(form, "3520011001");
        LoadEnhancementActivityTest.fill(form);
        form.findViewById(R.id.submit_le).performClick();
        // The new application id is read from the success page that the submitted form starts.
        return awaitStarted(form, SuccessPage.class).getStringExtra("APP_ID");
    }

    /** A new three-phase domestic connection through its form; its id. */
    private static String newConnection() {
        NewServiceLTActivity form = Robolectric.setupActivity(NewServiceLTActivity.class);
        NewServiceLTActivityTest.fill(form);
        NewServiceLTActivityTest.chooseArea(form);
        form.findViewById(R.id.submit).performClick();
        return awaitStarted(form, SuccessPage.class).getStringExtra("APP_ID");
    }
}
