/*
 * Robolectric tests of DiscomEventsActivity, opened through openSection with section 10. The list
 * must match StandIn's events data row by row, and tapping a row must start PDFViewActivity, which
 * loads that file into a WebView. An empty events array must show the no-records text, and a
 * refused list request must leave the list without an adapter once the loading dialog closes. Each
 * test calls StandIn.reset first and edits StandIn's data or refusals before the screen opens.
 */
package com.brivalix.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.galrovo.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

import static com.utils.Screens.openSection;
import static com.utils.Screens.started;
import static com.utils.Screens.text;
import static com.utils.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscomEventsActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void tappingAnEventOpensItsFile() {
        JsonArray events = StandIn.data().file().getAsJsonArray("events");
        DiscomEventsActivity activity = openSection(10, DiscomEventsActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view_events);
        // Rows are compared only once the list holds one child per event, so child i lines up with
        // event i below.
        StandIn.await(() -> list.getChildCount() == events.size());
        for (int i = 0; i < events.size(); i++) {
            assertEquals(event(events, i, "newscontent"), text(list.getChildAt(i), R.id.content));
        }
        assertEquals(View.GONE, activity.findViewById(R.id.text_no_records).getVisibility());

        // Touches row 1, so the intent extra and the loaded URL are checked against event 1's
        // filename.
        touch(list, 1, false);
        Intent intent = started(activity, PDFViewActivity.class);
        assertEquals(event(events, 1, "filename"), intent.getStringExtra("PDF_NAME"));
        PDFViewActivity pdf = Robolectric.buildActivity(PDFViewActivity.class, intent).setup().get();
        WebView viewer = pdf.findViewById(R.id.pdf_view);
        // The expected string shows the file name appended to the viewer address as is, without
        // URL encoding.
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=" + event(events, 1, "filename"),
                shadowOf(viewer).getLastLoadedUrl());
    }

    @Test
    public void noEventsShowNoRecords() {
        // Replaces the events array with an empty one before the screen loads it.
        StandIn.data().file().add("events", new JsonArray());
        DiscomEventsActivity activity = openSection(10, DiscomEventsActivity.class);
        StandIn.await(() -> activity.findViewById(R.id.text_no_records).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view_events)).getAdapter().getItemCount());
    }

    @Test
    public void refusedEventListClosesTheLoader() {
        StandIn.refuse("files/generatenewslist");
        DiscomEventsActivity activity = openSection(10, DiscomEventsActivity.class);
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // When the request is refused no adapter is set at all, so the check is for null rather
        // than for a count of zero.
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler_view_events)).getAdapter());
    }

    /**
     * Reads one field of event i as a string; a missing key makes get return null and getAsString
     * then throws NullPointerException.
     */
    private static String event(JsonArray events, int i, String key) {
        JsonObject event = events.get(i).getAsJsonObject();
        return event.get(key).getAsString();
    }
}
