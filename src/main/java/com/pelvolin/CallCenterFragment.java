/*
 * Hosts the call-centre screen: two region tabs over a ViewPager whose pages come from
 * CallCentrePagerAdapter. onCreateView builds the tabs before the adapter, because the adapter's
 * page count is read from the tab count. Two listeners keep the tabs and the pager in step in both
 * directions, and DepthPageTransformer animates each page change.
 */
package com.pelvolin;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrovo.R;

public class CallCenterFragment extends Fragment implements View.OnClickListener, ActionBar.TabListener {
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.base_call_centre, container, false);
        initializeComponents(view);
        settingPageAdapter(view);
        return view;
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {


        }

    }


    private void settingPageAdapter(View view) {


        /*
         * Setting the pager adapter.
         */
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout_call_centre);
        // Tab order fixes page order: position 0 is the Indore tab, matching adapter position 0,
        // and position 1 is Ujjain.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.indore_region)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.ujjain_region)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (ViewPager) view.findViewById(R.id.pager_call_center);
        // Passing true reverses the drawing order, so the page leaving to the left is drawn over
        // the page shrinking in from the right.
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        // getTabCount is 2 here, so the adapter serves positions 0 and 1 only.
        CallCentrePagerAdapter adapter = new CallCentrePagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swipes update the selected tab; the listener below does the reverse, moving the pager
        // when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white_color));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    /**
     * Smoothly scrolls back to the first region. It needs onCreateView to have run, because
     * viewPager is null before that.
     */
    public void openFirstTab() {

        viewPager.setCurrentItem(0, true);

    }

    /**
     * Depth-style animation: the page on the left slides normally, while the page on the right
     * stays in place, fades and shrinks.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                // Worked example: at position 0.5, alpha is 0.5, translationX is minus half the
                // width, and scale is 0.75 + 0.25 × 0.5 = 0.875; at position 1, scale reaches 0.75
                // and alpha 0.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    private void initializeComponents(View view) {


    }

	public void closeActivity() {
		
	}


}
