package com.pelbenex.view;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galrovo.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.utils.Photos;
import com.valvoza.payment.view.SuccessPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewServiceLTActivityTest {

    private NewServiceLTActivity form;

    @Before
    public void setUp() {
        StandIn.reset();
        form = Robolectric.setupActivity(NewServiceLTActivity.class);
        StandIn.await(() -> items(R.id.spinner_circle) == 3);
    }

    @Test
    public void newConnectionWithDocumentsGetsItsId() {
        fill();
        chooseArea();
        form.findViewById(R.id.attach_doc).performClick();
        Intent attach = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(attach, NewServiceLTActivity.RequestCode,
                new Intent().putExtra("FILEURIRTN1", Photos.photo("aadhaar")).putExtra("FILEURIRTN4", Photos.photo("site")));
        assertEquals("2 Document(s) got attached.", ((TextView) form.findViewById(R.id.status_doc)).getText().toString());

        form.findViewById(R.id.submit).performClick();
        StandIn.await(form::isFinishing);

        Map<String, String> app = StandIn.data().store("applications").get(0);
        assertEquals("Kavita Rao", app.get("name"));
        assertEquals("Ujjain", app.get("circle"));
        assertEquals("Nagda", app.get("div"));
        assertEquals("Nagda Town", app.get("dc"));
        assertEquals("Permanent", app.get("contype"));
        assertEquals("Three Phase Connection", app.get("typecon"));
        assertEquals("Domestic Connection", app.get("purpose"));
        assertEquals("N/A", app.get("loadapplied"));
        assertEquals("aadhaar.jpg", app.get("file1"));
        assertEquals("site.jpg", app.get("file4"));
        assertTrue(Integer.parseInt(app.get("file4.size")) > 0);

        Intent next = Photos.started(form, SuccessPage.class);
        assertEquals(app.get("appid"), next.getStringExtra("APP_ID"));
        assertTrue(next.getStringExtra("APP_ID").startsWith("NSCLT"));
        assertEquals("Yes", next.getStringExtra("SHOW_PAY"));
        SuccessPage success = Robolectric.buildActivity(SuccessPage.class, next).setup().get();
        assertEquals("New LT Connection", ((TextView) success.findViewById(R.id.app_name)).getText().toString());
        assertEquals(success.getString(R.string.yourappid) + " " + app.get("appid"),
                ((TextView) success.findViewById(R.id.appID)).getText().toString());
    }

    @Test
    public void aMissingFieldOrChoiceIsToldAndNothingIsSent() {
        fill();
        type(R.id.neighbout_connection, "");
        form.findViewById(R.id.submit).performClick();
        assertEquals(form.getString(R.string.field_empt), ((EditText) form.findViewById(R.id.neighbout_connection)).getError());

        type(R.id.neighbout_connection, "3620044004");
        Photos.pick(spinner(R.id.spinner_circle), "Ujjain");
        StandIn.await(() -> items(R.id.spinner_division) == 3);
        Photos.pick(spinner(R.id.spinner_division), "Nagda");
        StandIn.await(() -> items(R.id.spinner_distribution) == 2);
        form.findViewById(R.id.submit).performClick();
        assertEquals(form.getString(R.string.selectdc), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(StandIn.data().store("applications").isEmpty());
    }

    @Test
    public void aRefusedApplicationStaysOnTheForm() {
        fill();
        chooseArea();
        // The DC was closed after the list was loaded: the server refuses the application.
        StandIn.data().file().getAsJsonObject("circles").getAsJsonObject("Ujjain").remove("Nagda");
        form.findViewById(R.id.submit).performClick();
        StandIn.await(() -> form.getString(R.string.unable_submit).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertTrue(StandIn.data().store("applications").isEmpty());
    }

    private void fill() {
        type(R.id.name_applicants_text, "Kavita Rao");
        type(R.id.current_address_text, "9 Station Road, Nagda");
        type(R.id.address_premises, "Plot 4, Industrial Area, Nagda");
        type(R.id.location_premises, "Industrial Area");
        type(R.id.land_mark, "Near Grain Market");
        type(R.id.telephone_no, "07366240000");
        type(R.id.mobile_number, "9826000044");
        type(R.id.neighbout_connection, "3620044004");
        Photos.pick(spinner(R.id.spinner_connection_type), "Three Phase Connection");
        Photos.pick(spinner(R.id.spinner_purpose), "Domestic Connection");
    }

    /** Circle → division → DC, each list coming from the stand-in once the level above is picked. */
    private void chooseArea() {
        assertEquals(Arrays.asList("Indore City", "Ujjain", form.getString(R.string.selectcircle)), spinner(R.id.spinner_circle).getItems());
        Photos.pick(spinner(R.id.spinner_circle), "Ujjain");
        StandIn.await(() -> items(R.id.spinner_division) == 3);
        assertEquals(Arrays.asList("Ujjain City", "Nagda", form.getString(R.string.selectdivision)), spinner(R.id.spinner_division).getItems());
        Photos.pick(spinner(R.id.spinner_division), "Nagda");
        StandIn.await(() -> items(R.id.spinner_distribution) == 2);
        Photos.pick(spinner(R.id.spinner_distribution), "Nagda Town");
    }

    private MaterialSpinner spinner(int id) {
        return (MaterialSpinner) form.findViewById(id);
    }

    /** How many items the spinner holds (0 before its list arrived). */
    private int items(int id) {
        return spinner(id).getItems() == null ? 0 : spinner(id).getItems().size();
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }
}
