package com.garreto.view;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.galrovo.MainActivity;
import com.galrovo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.StandIn;

import static com.utils.Screens.awaitItems;
import static com.utils.Screens.pick;
import static com.utils.Screens.section;
import static com.utils.Screens.started;
import static com.utils.Screens.type;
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
        section(main, 15);
        opened = StandIn.data().store("requests").size();
        Intent intent = started(main, GarreToActivity.class);
        form = Robolectric.buildActivity(GarreToActivity.class, intent).setup().get();
        awaitItems(form, R.id.spinner_circle_nt, R.string.selectcircle);
    }

    @Test
    public void theFormChecksItsFieldsAndListsThenOnlyDisablesItsButton() {
        form.findViewById(R.id.nt_submit).performClick();
        assertEquals(form.getString(R.string.field_empt), ((EditText) form.findViewById(R.id.transfer_name)).getError());
        type(form, R.id.transfer_name, "Meena Joshi");
        type(form, R.id.transfer_current_name, "Meena Joshi");
        type(form, R.id.transfer_service, "3620044004");
        type(form, R.id.transfer_address, "5 Gandhi Marg, Nagda");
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
        // Its controller only builds a URL: nothing is sent but the lists.
        List<Map<String, String>> requests = StandIn.data().store("requests");
        for (Map<String, String> request : requests.subList(opened, requests.size())) {
            assertTrue(request.get("path"), request.get("path").contains("/getlist/"));
        }
    }
}
