package com.garreto.view;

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
public class GarreToActivityTest {

    private GarreToActivity form;

    /** Requests the home screen made before the form opened. */
    private int opened;

    @Before
    public void setUp() {
        StandIn.reset();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView sections = (ListView) main.findViewById(R.id.section_list);
        assertEquals(main.getString(R.string.section_nt_request), sections.getItemAtPosition(15));
        sections.performItemClick(null, 15, 15);
        opened = StandIn.data().store("requests").size();
        Intent intent = Photos.started(main, GarreToActivity.class);
        form = Robolectric.buildActivity(GarreToActivity.class, intent).setup().get();
        StandIn.await(() -> items(R.id.spinner_circle_nt) == 3);
    }

    @Test
    public void theFormChecksItsFieldsAndListsThenOnlyDisablesItsButton() {
        form.findViewById(R.id.nt_submit).performClick();
        assertEquals(form.getString(R.string.field_empt), ((EditText) form.findViewById(R.id.transfer_name)).getError());
        type(R.id.transfer_name, "Meena Joshi");
        type(R.id.transfer_current_name, "Meena Joshi");
        type(R.id.transfer_service, "3620044004");
        type(R.id.transfer_address, "5 Gandhi Marg, Nagda");
        type(R.id.nt_landmark, "Near Bus Stand");
        type(R.id.nt_mobileno, "9826000004");
        type(R.id.transfer_newname, "Ravi Joshi");
        form.findViewById(R.id.nt_submit).performClick();
        assertEquals(form.getString(R.string.selectcircle), ShadowToast.getTextOfLatestToast());

        Photos.pick(spinner(R.id.spinner_circle_nt), "Ujjain");
        StandIn.await(() -> items(R.id.spinner_division_nt) == 3);
        Photos.pick(spinner(R.id.spinner_division_nt), "Nagda");
        StandIn.await(() -> items(R.id.spinner_distribution_nt) == 2);
        form.findViewById(R.id.nt_submit).performClick();
        assertEquals(form.getString(R.string.selectdc), ShadowToast.getTextOfLatestToast());

        Photos.pick(spinner(R.id.spinner_distribution_nt), "Nagda Town");
        form.findViewById(R.id.nt_submit).performClick();
        assertFalse(form.findViewById(R.id.nt_submit).isEnabled());
        // Its controller only builds a URL: nothing is sent but the lists.
        List<Map<String, String>> requests = StandIn.data().store("requests");
        for (Map<String, String> request : requests.subList(opened, requests.size())) {
            assertTrue(request.get("path"), request.get("path").contains("/getlist/"));
        }
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private MaterialSpinner spinner(int id) {
        return (MaterialSpinner) form.findViewById(id);
    }

    private int items(int id) {
        return spinner(id).getItems() == null ? 0 : spinner(id).getItems().size();
    }
}
