/*
 * Tests the records screen opened from the trace screen. It lists the signed-in user's
 * applications, filters them by a from and to date, opens one application's status, and reports
 * the failures a status or list request can meet. Applications are made through helpers from the
 * disconnection and transformer-failure tests, then edited in the server's applications store to
 * change a date or type. pickDate drives the date fields through their picker dialog, and
 * assertRow reads one list row.
 */
package com.misaRio.view;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galrovo.R;
import com.valvoza.FormSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import standin.StandIn;

import static com.misaRio.view.TraceApplicationFragmentTest.openFromTrace;
import static com.utils.Screens.awaitStarted;
import static com.utils.Screens.awaitToast;
import static com.utils.Screens.sent;
import static com.utils.Screens.started;
import static com.utils.Screens.text;
import static com.utils.Screens.touch;
import static com.valvoza.disconnection.view.PermanentDisconnectionActivityTest.disconnection;
import static com.valvoza.transformerfailure.view.TransformerFailureActivityTest.transformerFailure;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeeRecordsActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void myApplicationsAllOrByDateAndTheStatusOfOne() {
        // This application belongs to another mobile and must not appear; the list below holds
        // only the signed-in user's two.
        disconnection("9826099999");
        String pd = disconnection(FormSteps.USER).get("appid");
        String tf = transformerFailure().get("appid");
        // The transformer failure was reported in June 2025.
        StandIn.data().find("applications", "appid", tf).put("dateofapp", "16-Jun-2025");
        // An application made during the test is dated today, in dd-MMM-yyyy form.
        String today = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());

        SeeRecordsActivity records = openFromTrace(R.id.check_records, SeeRecordsActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_view_records);
        StandIn.await(() -> list.getChildCount() == 2);
        assertRow(list, 0, pd, "Permanent Disconnection", today);
        assertRow(list, 1, tf, "Transformer Failure", "16-Jun-2025");

        // Months count from 0, so 5 is the month the transformer failure was dated in, and the to
        // field then shows day 30 of that month.
        pickDate(records, R.id.from_date, 2025, 5, 1);
        pickDate(records, R.id.to_date, 2025, 5, 30);
        assertEquals("30-Jun-2025", text(records, R.id.to_date));
        records.findViewById(R.id.search_by_date).performClick();
        // Both counts must fall to one, so the wait ends only once the filtered result is bound.
        StandIn.await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertRow(list, 0, tf, "Transformer Failure", "16-Jun-2025");

        Calendar now = Calendar.getInstance();
        // A range of only today leaves just the disconnection, which was made during the test.
        pickDate(records, R.id.from_date, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        pickDate(records, R.id.to_date, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        records.findViewById(R.id.search_by_date).performClick();
        // The app id is checked too, because the previous search also left exactly one row.
        StandIn.await(() -> list.getChildCount() == 1 && pd.equals(text(list.getChildAt(0), R.id.record_app_id)));

        touch(list, 0, false);
        Intent status = awaitStarted(records, SeeStatusActivity.class);
        assertEquals(pd, status.getStringExtra("APP_ID"));
        assertEquals("Received", status.getStringExtra("STATUS"));

        // The server answers the status of an application, then of a bill payment, with an error: told as a failure.
        StandIn.refuse("GetStatus");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a second tap, not a double tap
        touch(list, 0, false);
        awaitToast("Response failed");
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        // Clearing toasts makes the next wait need a new failure toast.
        ShadowToast.reset();
        // With its stored type changed to Bill Payment, a tap on the row uses the bill-status
        // lookup, which is now refused.
        StandIn.data().find("applications", "appid", pd).put("apptype", "Bill Payment");
        StandIn.refuse("getbillstatus");
        // Searching again reloads the row so that it shows the new type before it is tapped.
        records.findViewById(R.id.search_by_date).performClick();
        StandIn.await(() -> list.getChildCount() == 1 && "Bill Payment".equals(text(list.getChildAt(0), R.id.record_app_type)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(list, 0, false);
        awaitToast("Response failed");
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertNull(started(records, SeeStatusActivity.class));
    }

    @Test
    public void noRecordsBothDatesNeededAndAnUnreachableServerIsTold() {
        SeeRecordsActivity records = openFromTrace(R.id.check_records, SeeRecordsActivity.class);
        // With no applications, the no-records text appears once the first load completes.
        StandIn.await(() -> records.findViewById(R.id.text_no_records).getVisibility() == View.VISIBLE);

        records.findViewById(R.id.search_by_date).performClick();
        assertEquals(records.getString(R.string.field_empt), ((EditText) records.findViewById(R.id.from_date)).getError());
        pickDate(records, R.id.from_date, 2025, 5, 1);
        records.findViewById(R.id.search_by_date).performClick();
        assertEquals(records.getString(R.string.field_empt), ((EditText) records.findViewById(R.id.to_date)).getError());
        // Neither incomplete search reached the server.
        assertFalse(sent("getmyallappdatewise"));

        pickDate(records, R.id.to_date, 2025, 5, 30);
        // With the server stopped the search cannot connect, and this is reported with the same
        // failure toast as an error reply.
        StandIn.stop();
        records.findViewById(R.id.search_by_date).performClick();
        awaitToast("Response failed");
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    }

    /** Opens the date field's picker, sets that date (month from 0) and confirms it. */
    private static void pickDate(SeeRecordsActivity records, int field, int year, int month, int day) {
        records.findViewById(field).performClick();
        // The click opens a date picker, taken here as the latest dialog shown.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the picker's callback write the chosen date into the field
        // before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertRow(RecyclerView list, int row, String appId, String type, String date) {
        View cells = list.getChildAt(row);
        assertEquals(appId, text(cells, R.id.record_app_id));
        assertEquals(type, text(cells, R.id.record_app_type));
        assertEquals(date, text(cells, R.id.record_app_date));
        // Every application these tests make is still in the Received state.
        assertEquals("Received", text(cells, R.id.record_app_status));
    }
}
