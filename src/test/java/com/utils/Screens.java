package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovo.MainActivity;
import com.galrovo.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.StandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper (not a test): what a screen shows and what its user does on it (typing, picking, tapping), the screens
 * and fragments it opens, what the app sent to the stand-in, and the device's location.
 */
public final class Screens {

    private Screens() {
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps the item of that text in a spinner's drop-down list (the drop-down leaves out the item shown). */
    public static void pick(MaterialSpinner spinner, String item) {
        ListView list = spinner.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** The items of a spinner once they have arrived (its prompt selected, last). */
    public static List<Object> awaitItems(Activity screen, int spinner, int prompt) {
        MaterialSpinner view = (MaterialSpinner) screen.findViewById(spinner);
        StandIn.await(() -> view.getText().toString().equals(screen.getString(prompt)));
        return view.getItems();
    }

    /** A finger on the row of the list at that position: a tap, or held for a long press. */
    public static void touch(RecyclerView list, int position, boolean hold) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * On the screens that fetch a consumer by IVRS (the bill pay tab, the meter reading screens): types it, taps fetch
     * and waits until that consumer's details or the not-found line show.
     */
    public static void fetch(View screen, String ivrs) {
        type(screen, R.id.ivrsAsk, ivrs);
        screen.findViewById(R.id.fetch_submit).performClick();
        StandIn.await(() -> screen.findViewById(R.id.no_record_found).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.detail_layout).getVisibility() == View.VISIBLE
                && ivrs.equals(text(screen, R.id.pay1_ivrs_text)));
    }

    public static void awaitToast(String text) {
        StandIn.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen that activity started of that class, skipping others (the help screen); null if none. */
    public static Intent started(Activity activity, Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** The screen that activity starts next of that class, once it has started it. */
    public static Intent awaitStarted(Activity activity, Class<?> screen) {
        Intent[] started = new Intent[1];
        StandIn.await(() -> (started[0] = started(activity, screen)) != null);
        return started[0];
    }

    /** The fragment of that class the activity holds (a tab of a pager), or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The fragment MainActivity shows in its main container. */
    public static Fragment shown(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Taps that entry of MainActivity's list of sections; the fragment then shown in its main container. */
    public static Fragment section(MainActivity main, int position) {
        ((ListView) main.findViewById(R.id.section_list)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return shown(main);
    }

    /** A new home screen with that entry of its list of sections tapped, and the screen of that class it starts, shown. */
    public static <T extends Activity> T openSection(int position, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        section(main, position);
        return Robolectric.buildActivity(screen, started(main, screen)).setup().visible().get();
    }

    /** A GPS fix of the device at that place, now. */
    public static void location(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Whether the app sent anything to a path ending so. */
    public static boolean sent(String path) {
        for (Map<String, String> request : StandIn.data().store("requests")) {
            if (request.get("path").endsWith(path)) {
                return true;
            }
        }
        return false;
    }
}
