/*
 * Checks the call-centre section of MainActivity: a TabLayout of two regions over a ViewPager
 * whose pages each show that region's PDF list in a WebView through an embedded viewer address.
 * The section is opened by index with section, and shownUrl reads the address the current page's
 * WebView last loaded. The second test checks that going back removes the PDF page fragment and
 * that reopening the section shows the first region again.
 */
package com.pelvolin;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.galrovo.MainActivity;
import com.galrovo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

import static com.utils.Screens.fragment;
import static com.utils.Screens.section;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallCenterFragmentTest {

    /**
     * Prefix the page puts before the list's own http address; assertShows checks this prefix and
     * the file name at the end, not the host between them.
     */
    private static final String VIEWER = "https://drive.google.com/viewerng/viewer?embedded=true&url=";

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void eachRegionTabShowsItsList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertTrue(section(main, 7) instanceof CallCenterFragment);

        TabLayout tabs = main.findViewById(R.id.tab_layout_call_centre);
        ViewPager pager = main.findViewById(R.id.pager_call_center);
        assertEquals(2, tabs.getTabCount());
        assertEquals(main.getString(R.string.indore_region), tabs.getTabAt(0).getText().toString());
        assertEquals(main.getString(R.string.ujjain_region), tabs.getTabAt(1).getText().toString());
        // The first tab is selected on opening, so the Indore list is shown without any click.
        assertShows("/CCC_IR.pdf", shownUrl(main, pager));

        tabs.getTabAt(1).select();
        // Selecting a tab moves the pager through work posted to the main looper, so it is idled
        // before the current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertShows("/CCC_UR.pdf", shownUrl(main, pager));
    }

    @Test
    public void leavingTheCallCentreLeavesNoPageBehind() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        section(main, 7);
        main.onBackPressed();
        // Idling runs the pending fragment work, after which no PDF page fragment may remain.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragment(main, PDFCallCenterFragment.class));

        section(main, 7);
        assertShows("/CCC_IR.pdf", shownUrl(main, main.findViewById(R.id.pager_call_center)));
    }

    private static void assertShows(String list, String url) {
        // The URL itself is the failure message, so a mismatch shows what was loaded.
        assertTrue(url, url.startsWith(VIEWER + "http") && url.endsWith(list));
    }

    /** The address the WebView of the pager's current page was asked to load. */
    private static String shownUrl(MainActivity main, ViewPager pager) {
        // Asks the adapter for the fragment at the current position to reach that page's WebView.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        WebView viewer = page.getView().findViewById(R.id.pdf_view_cc);
        return shadowOf(viewer).getLastLoadedUrl();
    }
}
