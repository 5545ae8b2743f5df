/*
 * Tests the grid of online application tiles on the home screen. setUp builds MainActivity, opens
 * the services screen, idles the main looper and throws away every intent the home screen started.
 * The test then expects eight tiles, with each tap starting its form and a long press on tile 4
 * opening the BC help screen. A tap made while there is no network must give a toast and start
 * nothing.
 */
package com.zenlaVio;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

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

import standin.StandIn;

import static com.utils.Screens.text;
import static com.utils.Screens.touch;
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
        // Idling runs the posted fragment and layout work, so the grid exists before findViewById.
        shadowOf(Looper.getMainLooper()).idle();
        grid = (RecyclerView) main.findViewById(R.id.recycler_view_apps);
        // getNextStartedActivity removes one intent per call, so after this loop only intents
        // started by the test's own taps remain.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the home screen started
        }
    }

    @Test
    public void tilesOpenTheirFormsOnlineAndLongPressOpensHelp() {
        Class<?>[] forms = {NewServiceLTActivity.class, LoadEnhancementActivity.class, NameTransferActivity.class,
                PermanentDisconnectionActivity.class, BillCorrectionActivity.class, MeterReplacementActivity.class,
                CableReplacementActivity.class, TransformerFailureActivity.class};
        // names[i] is the title expected on tile i, and forms[i] is the screen that tile starts.
        int[] names = {R.string.app1, R.string.app4, R.string.app5, R.string.app6, R.string.app7, R.string.app8,
                R.string.app9, R.string.app10};
        assertEquals(8, grid.getChildCount());
        for (int i = 0; i < forms.length; i++) {
            assertEquals(main.getString(names[i]), text(grid.getLayoutManager().findViewByPosition(i), R.id.app_name));
            touch(grid, i, false);
            assertEquals(forms[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // Position 4 is the bill correction tile, so its help screen is asked for with type "BC".
        touch(grid, 4, true);
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpOnlineAppActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("BC", help.getStringExtra("APP_TYPE_HELP"));
        // The long press must start only the help screen, not the form as well.
        assertNull(shadowOf(main).getNextStartedActivity());
        HelpOnlineAppActivity screen = Robolectric.buildActivity(HelpOnlineAppActivity.class, help).setup().get();
        assertEquals(screen.getString(R.string.help_bc), text(screen, R.id.help_text));
        screen.findViewById(R.id.help_close).performClick();
        assertTrue(screen.isFinishing());

        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a tap must stop at the toast below.
        shadowOf(manager).setActiveNetworkInfo(null);
        touch(grid, 4, false);
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
