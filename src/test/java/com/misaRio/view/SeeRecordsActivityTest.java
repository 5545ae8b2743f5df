package com.misaRio.view;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galrovo.R;
import com.valvoza.FormSteps;
import com.valvoza.transformerfailure.view.TransformerFailureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import standin.StandIn;

import static com.misaRio.view.TraceApplicationFragmentTest.awaitStarted;
import static com.misaRio.view.TraceApplicationFragmentTest.disconnection;
import static com.valvoza.FormSteps.awaitItems;
import static com.valvoza.FormSteps.pick;
import static com.valvoza.FormSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeeRecordsActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void myApplicationsAllOrByDateAndTheStatusOfOne() {
        disconnection("9826099999");
        String pd = disconnection(FormSteps.USER);
        String tf = transformerFailure();
        // The transformer failure was reported in June 2025.
        StandIn.data().find("applications", "appid", tf).put("dateofapp", "16-Jun-2025");
        String today = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());

        SeeRecordsActivity records = openRecords();
        RecyclerView list = records.findViewById(R.id.recycler_view_records);
        StandIn.await(() -> list.getChildCount() == 2);
        assertRow(list, 0, pd, "Permanent Disconnection", today);
        assertRow(list, 1, tf, "Transformer Failure", "16-Jun-2025");

        pickDate(records, R.id.from_date, 2025, 5, 1);
        pickDate(records, R.id.to_date, 2025, 5, 30);
        assertEquals("30-Jun-2025", ((EditText) records.findViewById(R.id.to_date)).getText().toString());
        records.findViewById(R.id.search_by_date).performClick();
        StandIn.await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertRow(list, 0, tf, "Transformer Failure", "16-Jun-2025");

        Calendar now = Calendar.getInstance();
        pickDate(records, R.id.from_date, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        pickDate(records, R.id.to_date, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        records.findViewById(R.id.search_by_date).performClick();
        StandIn.await(() -> list.getChildCount() == 1 && pd.equals(cell(list, 0, R.id.record_app_id)));

        tap(list, 0);
        Intent status = awaitStarted(records, SeeStatusActivity.class);
        assertEquals(pd, status.getStringExtra("APP_ID"));
        assertEquals("Received", status.getStringExtra("STATUS"));
    }

    @Test
    public void noRecordsBothDatesNeededAndAnUnreachableServerIsTold() {
        SeeRecordsActivity records = openRecords();
        StandIn.await(() -> records.findViewById(R.id.text_no_records).getVisibility() == View.VISIBLE);

        records.findViewById(R.id.search_by_date).performClick();
        assertEquals(records.getString(R.string.field_empt), ((EditText) records.findViewById(R.id.from_date)).getError());
        pickDate(records, R.id.from_date, 2025, 5, 1);
        records.findViewById(R.id.search_by_date).performClick();
        assertEquals(records.getString(R.string.field_empt), ((EditText) records.findViewById(R.id.to_date)).getError());
        assertFalse(FormSteps.sent("getmyallappdatewise"));

        pickDate(records, R.id.to_date, 2025, 5, 30);
        StandIn.stop();
        records.findViewById(R.id.search_by_date).performClick();
        StandIn.await(() -> "Response failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    }

    /** The records button of the trace screen and the screen it opens. */
    private static SeeRecordsActivity openRecords() {
        TraceApplicationFragment trace = TraceApplicationFragmentTest.openTrace();
        trace.getView().findViewById(R.id.check_records).performClick();
        Intent intent = awaitStarted(trace.getActivity(), SeeRecordsActivity.class);
        return Robolectric.buildActivity(SeeRecordsActivity.class, intent).setup().visible().get();
    }

    private static String transformerFailure() {
        TransformerFailureActivity form = FormSteps.open(TransformerFailureActivity.class, "TF");
        awaitItems(form, R.id.spinner_circle_transfail, R.string.selectcircle);
        pick(form, R.id.spinner_circle_transfail, "Indore City");
        awaitItems(form, R.id.spinner_division_transfail, R.string.selectdivision);
        pick(form, R.id.spinner_division_transfail, "West");
        awaitItems(form, R.id.spinner_distribution_transfail, R.string.selectdc);
        pick(form, R.id.spinner_distribution_transfail, "Malharganj");
        type(form, R.id.transfail_name, "Sunita Sharma");
        type(form, R.id.transfail_mobile, "9826000002");
        type(form, R.id.transfail_add, "7 Tilak Path, Rajendra Nagar");
        type(form, R.id.transfail_location, "Corner of Tilak Path");
        type(form, R.id.transfail_landmark, "Opposite the temple");
        type(form, R.id.transfail_code, "DTR-2207");
        form.findViewById(R.id.submit_transfail).performClick();
        return FormSteps.submitted(form, "Transformer Failure", "TF").get("appid");
    }

    /** Opens the date field's picker, sets that date (month from 0) and confirms it. */
    private static void pickDate(SeeRecordsActivity records, int field, int year, int month, int day) {
        records.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertRow(RecyclerView list, int row, String appId, String type, String date) {
        assertEquals(appId, cell(list, row, R.id.record_app_id));
        assertEquals(type, cell(list, row, R.id.record_app_type));
        assertEquals(date, cell(list, row, R.id.record_app_date));
        assertEquals("Received", cell(list, row, R.id.record_app_status));
    }

    private static String cell(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** A finger down and up on the middle of that row. */
    static void tap(RecyclerView list, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        View child = list.getChildAt(row);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
