package com.valvoza.cablereplacement.view;

import android.os.Looper;
import android.widget.EditText;

import com.galrovo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import standin.StandIn;

import static com.utils.Screens.awaitItems;
import static com.utils.Screens.pick;
import static com.utils.Screens.sent;
import static com.utils.Screens.type;
import static com.valvoza.FormSteps.USER;
import static com.valvoza.FormSteps.open;
import static com.valvoza.FormSteps.submitted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CableReplacementActivityTest {

    private CableReplacementActivity form;

    @Before
    public void setUp() {
        StandIn.reset();
        form = open(CableReplacementActivity.class, "CR");
    }

    @Test
    public void spinnersLoadInTurnAndSubmitOpensTheSuccessPage() {
        assertEquals(Arrays.asList("Indore City", "Ujjain", form.getString(R.string.selectcircle)),
                awaitItems(form, R.id.spinner_circle_cable, R.string.selectcircle));
        pick(form.findViewById(R.id.spinner_circle_cable), "Ujjain");
        assertEquals(Arrays.asList("Ujjain City", "Nagda", form.getString(R.string.selectdivision)),
                awaitItems(form, R.id.spinner_division_cable, R.string.selectdivision));
        pick(form.findViewById(R.id.spinner_division_cable), "Nagda");
        assertEquals(Arrays.asList("Nagda Town", form.getString(R.string.selectdc)),
                awaitItems(form, R.id.spinner_distribution_cable, R.string.selectdc));
        pick(form.findViewById(R.id.spinner_distribution_cable), "Nagda Town");

        type(form, R.id.cable_name, "Meena Joshi");
        type(form, R.id.cable_mobile, "9826000004");
        type(form, R.id.cable_address, "5 Gandhi Marg, Nagda");
        type(form, R.id.cable_location, "Pole 14, Gandhi Marg");
        form.findViewById(R.id.submit_cable).performClick();
        EditText landmark = (EditText) form.findViewById(R.id.cable_landmark);
        assertEquals(form.getString(R.string.field_empt), landmark.getError().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sent("cablereplacement/sacecr"));

        landmark.setText("Near the post office");
        form.findViewById(R.id.submit_cable).performClick();
        Map<String, String> stored = submitted(form, "Cable Replacement", "CR");
        assertEquals("CR100001", stored.get("appid"));
        assertEquals("Ujjain", stored.get("cir"));
        assertEquals("Nagda", stored.get("div"));
        assertEquals("Nagda Town", stored.get("dc"));
        assertEquals("Pole 14, Gandhi Marg", stored.get("loccablerep"));
        assertEquals("Near the post office", stored.get("lm"));
        assertEquals(USER, stored.get("userid"));
    }
}
