/*
 * Walks the home screen's section list into the new-service screen, then builds that screen from
 * the intent the home screen started and checks its five dropdowns. Each dropdown must hold 15
 * entries and have the same first and last entry as the others. Picking an entry in the circle
 * dropdown must then show that entry as its text.
 */
package com.garlario.view;

import android.content.Intent;
import android.widget.ListView;

import com.galrovo.MainActivity;
import com.galrovo.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandIn;

import static com.utils.Screens.pick;
import static com.utils.Screens.section;
import static com.utils.Screens.started;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewServiceHTActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void opensFromTheSectionListWithItsFiveLists() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView sections = (ListView) main.findViewById(R.id.section_list);
        // Position 13 is confirmed to be this entry before it is tapped, so a reordered list fails
        // here instead of opening another screen.
        assertEquals(main.getString(R.string.section_ht), sections.getItemAtPosition(13));
        section(main, 13);
        Intent intent = started(main, NewServiceHTActivity.class);
        NewServiceHTActivity ht = Robolectric.buildActivity(NewServiceHTActivity.class, intent).setup().get();

        for (int id : new int[]{R.id.spinner_circle, R.id.spinner_division, R.id.spinner_distribution,
                R.id.spinner_connection_type, R.id.spinner_purpose}) {
            List<Object> items = ((MaterialSpinner) ht.findViewById(id)).getItems();
            assertEquals(15, items.size());
            assertEquals("Jhabua", items.get(0));
            assertEquals("Dewas", items.get(14));
        }
        MaterialSpinner circle = (MaterialSpinner) ht.findViewById(R.id.spinner_circle);
        pick(circle, "Ujjain");
        assertEquals("Ujjain", circle.getText().toString());
    }
}
