package com.zenlaVio;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.galrovo.MainActivity;
import com.galrovo.R;
import com.pelbenex.view.NewServiceLTActivity;
import com.pelvitix.HelpOnlineAppActivity;
import com.valvoza.billcorrection.view.BillCorrectionActivity;
import com.valvoza.cablereplacement.view.CableReplacementActivity;
import com.valvoza.disconnection.view.PermanentDisconnectionActivity;
import com.valvoza.load.enhance.view.LoadEnhancementActivity;
import com.valvoza.meterreplacement.view.MeterReplacementActivity;
import com.valvoza.nametransfer.view.NameTransferActivity;
import com.valvoza.transformerfailure.view.TransformerFailureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class OnlineApplicationFragmentTest {

    private MainActivity main;
    private RecyclerView grid;

    @Before
    public void setUp() {
        StandIn.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openValvozaServices();
        shadowOf(Looper.getMainLooper()).idle();
        grid = (RecyclerView) main.findViewById(R.id.recycler_view_apps);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the home screen started
        }
    }

    /** A finger on the tile at that position: a tap, or held for a long press. */
    private void touch(int position, boolean hold) {
        View tile = grid.getLayoutManager().findViewByPosition(position);
        float x = tile.getX() + tile.getWidth() / 2f;
        float y = tile.getY() + tile.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tilesOpenTheirFormsOnlineAndLongPressOpensHelp() {
        Class<?>[] forms = {NewServiceLTActivity.class, LoadEnhancementActivity.class, NameTransferActivity.class,
                PermanentDisconnectionActivity.class, BillCorrectionActivity.class, MeterReplacementActivity.class,
                CableReplacementActivity.class, TransformerFailureActivity.class};
        int[] names = {R.string.app1, R.string.app4, R.string.app5, R.string.app6, R.string.app7, R.string.app8,
                R.string.app9, R.string.app10};
        assertEquals(8, grid.getChildCount());
        for (int i = 0; i < forms.length; i++) {
            View tile = grid.getLayoutManager().findViewByPosition(i);
            assertEquals(main.getString(names[i]), ((TextView) tile.findViewById(R.id.app_name)).getText().toString());
            touch(i, false);
            assertEquals(forms[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        touch(4, true);
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpOnlineAppActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("BC", help.getStringExtra("APP_TYPE_HELP"));
        assertNull(shadowOf(main).getNextStartedActivity());
        HelpOnlineAppActivity screen = Robolectric.buildActivity(HelpOnlineAppActivity.class, help).setup().get();
        assertEquals(screen.getString(R.string.help_bc),
                ((TextView) screen.findViewById(R.id.help_text)).getText().toString());
        screen.findViewById(R.id.help_close).performClick();
        assertTrue(screen.isFinishing());

        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        touch(4, false);
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
