package com.garnovio.agriculture.application.view;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.galrovo.MainActivity;
import com.galrovo.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.utils.Photos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NSCAgricultureActivityTest {

    private static final int[] FIELDS = {R.id.agri_name_ed, R.id.agri_id, R.id.agri_address1_et, R.id.agri_address2_et,
            R.id.agri_address3_et, R.id.agri_address4_et, R.id.agri_pincode, R.id.agri_mobile, R.id.agri_from3_village,
            R.id.khasara_agri, R.id.agri_landmark, R.id.agri_district, R.id.agri_load_applied};

    private NSCAgricultureActivity form;

    /** Requests the home screen made before the form opened. */
    private int opened;

    @Before
    public void setUp() {
        StandIn.reset();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView sections = (ListView) main.findViewById(R.id.section_list);
        assertEquals(main.getString(R.string.section_agri), sections.getItemAtPosition(14));
        sections.performItemClick(null, 14, 14);
        opened = StandIn.data().store("requests").size();
        Intent intent = Photos.started(main, NSCAgricultureActivity.class);
        form = Robolectric.buildActivity(NSCAgricultureActivity.class, intent).setup().get();
        StandIn.await(() -> items(R.id.spinner_circle_agri) == 3);
    }

    @Test
    public void theFormChecksEachFieldAndChoiceInTurn() {
        form.findViewById(R.id.submit_agri).performClick();
        assertEquals(form.getString(R.string.field_empt), ((EditText) form.findViewById(R.id.agri_name_ed)).getError());
        for (int id : FIELDS) {
            ((EditText) form.findViewById(id)).setText(id == R.id.agri_load_applied ? "" : "1");
        }
        form.findViewById(R.id.submit_agri).performClick();
        assertEquals(form.getString(R.string.field_empt), ((EditText) form.findViewById(R.id.agri_load_applied)).getError());
        ((EditText) form.findViewById(R.id.agri_load_applied)).setText("7.5");

        form.findViewById(R.id.submit_agri).performClick();
        assertEquals(form.getString(R.string.selectpurpose), ShadowToast.getTextOfLatestToast());
        Photos.pick(spinner(R.id.spinner_pupose_agri), "Permanent Agriculture Connection");
        form.findViewById(R.id.submit_agri).performClick();
        assertEquals(form.getString(R.string.selectcircle), ShadowToast.getTextOfLatestToast());

        Photos.pick(spinner(R.id.spinner_circle_agri), "Indore City");
        StandIn.await(() -> items(R.id.spinner_division_agri) == 3);
        Photos.pick(spinner(R.id.spinner_division_agri), "West");
        StandIn.await(() -> items(R.id.spinner_distribution_agri) == 3);
        form.findViewById(R.id.submit_agri).performClick();
        assertEquals(form.getString(R.string.selectdc), ShadowToast.getTextOfLatestToast());
        Photos.pick(spinner(R.id.spinner_distribution_agri), "Malharganj");

        // A complete form only disables its button: this screen has no submission to send.
        assertTrue(form.findViewById(R.id.submit_agri).isEnabled());
        form.findViewById(R.id.submit_agri).performClick();
        assertFalse(form.findViewById(R.id.submit_agri).isEnabled());
        List<Map<String, String>> requests = StandIn.data().store("requests");
        for (Map<String, String> request : requests.subList(opened, requests.size())) {
            assertTrue(request.get("path"), request.get("path").contains("/getlist/"));
        }
    }

    private MaterialSpinner spinner(int id) {
        return (MaterialSpinner) form.findViewById(id);
    }

    private int items(int id) {
        return spinner(id).getItems() == null ? 0 : spinner(id).getItems().size();
    }
}
