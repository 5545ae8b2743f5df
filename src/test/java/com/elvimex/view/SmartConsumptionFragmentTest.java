/*
 * Drives the smart-consumption section of MainActivity, opened as entry 6 of the side list,
 * against StandIn meter data. search picks a duration in the MaterialSpinner and taps search.
 * assertChart waits for the chart layout to be visible, then compares the heading, the data-set
 * label, the x labels and the bar values. The other tests cover the checks that stop a search and
 * the bell that opens NotificationActivity.
 */
package com.elvimex.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galrovo.MainActivity;
import com.galrovo.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

import static com.utils.Screens.awaitToast;
import static com.utils.Screens.pick;
import static com.utils.Screens.section;
import static com.utils.Screens.sent;
import static com.utils.Screens.text;
import static com.utils.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmartConsumptionFragmentTest {

    private MainActivity main;
    private View view;

    @Before
    public void setUp() {
        StandIn.reset();
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Index 6 is the seventh side-list entry, which StartTest lists as
        // SmartConsumptionFragment.
        view = section(main, 6).getView();
    }

    @Test
    public void chartShowsEachDurationFromTheStandIn() {
        type(view, R.id.ivrsfordetail, "3520011001");
        // One IVRS is searched with four durations in turn; each search redraws the chart that the
        // following assertChart reads.
        search("Last 7 Days");
        assertChart("Last 7 Days", "Smart Meter Consumption In KWH In Last 7 Days",
                new String[]{"2025-06-24", "2025-06-25", "2025-06-26", "2025-06-27", "2025-06-28", "2025-06-29", "2025-06-30"},
                12.5f, 11.7f, 11.2f, 11.3f, 12.7f, 12.6f, 12.4f);
        search("Last 4 Weeks");
        assertChart("Last 4 Weeks", "Smart Meter Consumption In KWH In Last 4 Weeks",
                new String[]{"24", "25", "26", "27"}, 79.7f, 80.3f, 82.8f, 12.4f);
        search("Last 6 Months");
        // Titles are not cased alike across durations (this one uses lower-case in), so each
        // expected title is written out in full.
        assertChart("Last 6 Months", "Smart Meter Consumption In KWH in Last 6 Months",
                new String[]{"January 2025", "February 2025", "March 2025", "April 2025", "May 2025", "June 2025"},
                182.1f, 176.9f, 242.4f, 320.2f, 399.6f, 348.8f);
        search("Last 2 Years");
        assertChart("Last 2 Years", "Smart Meter Consumption In KWH In Last 2 Years",
                new String[]{"2024", "2025"}, 2992.7f, 1670.0f);
    }

    @Test
    public void searchNeedsIvrsAndDurationAndAReadingMeter() {
        EditText ivrs = view.findViewById(R.id.ivrsfordetail);
        view.findViewById(R.id.ivrs_search).performClick();
        // An empty IVRS puts an error on the field itself rather than showing a toast.
        assertEquals("This field is empty", ivrs.getError().toString());

        ivrs.setText("3620044004");
        // Clearing toasts makes the latest toast read next come from this click, the duration
        // prompt.
        ShadowToast.reset();
        view.findViewById(R.id.ivrs_search).performClick();
        assertEquals("Select Duration", ShadowToast.getTextOfLatestToast());
        // Neither stopped search sent anything to getconsumerconsumption.
        assertFalse(sent("getconsumerconsumption"));

        search("Last 7 Days");
        // This consumer has no reading meter: the reply gives the Invalid smart meter toast and
        // the chart layout stays gone.
        awaitToast("Invalid smart meter");
        assertEquals(View.GONE, view.findViewById(R.id.bar_chart_layout).getVisibility());

        // With the server stopped the failure gets its own toast, different from the invalid-meter
        // one.
        StandIn.stop();
        search("Last 6 Months");
        awaitToast("Could not load Smart Meter Consumption. Try again later.");
    }

    @Test
    public void bellOpensTheConsumersNotifications() {
        EditText ivrs = view.findViewById(R.id.ivrsfordetail);
        // Nine digits keep the bell gone; ten digits make it visible.
        ivrs.setText("352001100");
        assertEquals(View.GONE, view.findViewById(R.id.not_click).getVisibility());
        ivrs.setText("3520011001");
        assertEquals(View.VISIBLE, view.findViewById(R.id.not_click).getVisibility());
        view.findViewById(R.id.not_click).performClick();

        // The bell starts NotificationActivity with the typed IVRS under IVRS_SERACHED.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3520011001", next.getStringExtra("IVRS_SERACHED"));
    }

    /** Picks the duration in the spinner's list, as a tap in its drop-down does, then taps the search button. */
    private void search(String duration) {
        MaterialSpinner spinner = view.findViewById(R.id.duration_spinner);
        pick(spinner, duration);
        // Checks the pick took effect before searching, so a failed pick shows up here rather than
        // as a wrong chart.
        assertEquals(duration, spinner.getText().toString());
        view.findViewById(R.id.ivrs_search).performClick();
    }

    private void assertChart(String duration, String title, String[] labels, float... kwh) {
        View layout = view.findViewById(R.id.bar_chart_layout);
        // Waits until the chart layout is visible before reading the chart.
        StandIn.await(() -> layout.getVisibility() == View.VISIBLE);
        assertEquals("Consumption: " + duration, text(view, R.id.chart_head));
        BarData data = ((BarChart) view.findViewById(R.id.barchart)).getData();
        assertEquals(title, data.getDataSetByIndex(0).getLabel());
        assertArrayEquals(labels, data.getXVals().toArray(new String[0]));
        float[] bars = new float[data.getDataSetByIndex(0).getEntryCount()];
        for (int i = 0; i < bars.length; i++) {
            // Each entry's x index must equal its position; for example, the first bar, 12.5 in
            // the seven-day chart, must sit at index 0 under the first label.
            assertEquals(i, data.getDataSetByIndex(0).getYVals().get(i).getXIndex());
            bars[i] = data.getDataSetByIndex(0).getYVals().get(i).getVal();
        }
        // Bar values are compared to the expected kWh within 0.01.
        assertArrayEquals(kwh, bars, 0.01f);
    }
}
