package com.brivalix.view;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovo.MainActivity;
import com.galrovo.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.utils.Photos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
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
        DiscomEventsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view_events);
        StandIn.await(() -> list.getChildCount() == events.size());
        for (int i = 0; i < events.size(); i++) {
            assertEquals(event(events, i, "newscontent"),
                    ((TextView) list.getChildAt(i).findViewById(R.id.content)).getText().toString());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.text_no_records).getVisibility());

        tap(list, 1);
        Intent intent = Photos.started(activity, PDFViewActivity.class);
        assertEquals(event(events, 1, "filename"), intent.getStringExtra("PDF_NAME"));
        PDFViewActivity pdf = Robolectric.buildActivity(PDFViewActivity.class, intent).setup().get();
        WebView viewer = pdf.findViewById(R.id.pdf_view);
        assertEquals("http://drive.google.com/viewerng/viewer?embedded=true&url=" + event(events, 1, "filename"),
                shadowOf(viewer).getLastLoadedUrl());
    }

    @Test
    public void noEventsShowNoRecords() {
        StandIn.data().file().add("events", new JsonArray());
        DiscomEventsActivity activity = open();
        StandIn.await(() -> activity.findViewById(R.id.text_no_records).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view_events)).getAdapter().getItemCount());
    }

    /** Picks the events section in MainActivity's section list and starts the screen it opens. */
    private static DiscomEventsActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView sections = main.findViewById(R.id.section_list);
        sections.performItemClick(null, 10, 10);
        Intent intent = Photos.started(main, DiscomEventsActivity.class);
        return Robolectric.buildActivity(DiscomEventsActivity.class, intent).setup().visible().get();
    }

    /** A finger down and up on the middle of that row. */
    private static void tap(RecyclerView list, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        View child = list.getChildAt(row);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String event(JsonArray events, int i, String key) {
        JsonObject event = events.get(i).getAsJsonObject();
        return event.get(key).getAsString();
    }
}
