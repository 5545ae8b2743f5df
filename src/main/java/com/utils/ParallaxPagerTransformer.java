/*
 * Page transformer that slides one child view, found by id, against the swipe direction and
 * shrinks pages slightly while they are off centre.
 */
package com.utils;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ParallaxPagerTransformer implements ViewPager.PageTransformer {

    private int id;

    private float speed = 0.5f;
    private int border = 1;

    public ParallaxPagerTransformer(int id) {
        this.id = id;
    }

    @Override
    public void transformPage(View view, float position) {
        View parallaxView = view.findViewById(id);
        if (parallaxView != null && Build.VERSION.SDK_INT > 11) {
            // Pages a full width or more away from centre keep whatever values they last had.
            if (position > -1 && position < 1) {

                // With a child width of 400, position 0.5 and speed 0.5, the child shifts by -100
                // pixels.
                parallaxView.setTranslationX(-(parallaxView.getWidth() * position * speed));

                // A border of 1 on a 400-wide page gives a scale of 0.9975; only the exactly
                // centred page, at position 0, is drawn at full size.
                float scale = ((float) view.getWidth() - border) / (float) view.getWidth();

                if (position == 0.0f) {
                    view.setScaleX(1);
                    view.setScaleY(1);
                } else {
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
            }
        }
    }

    public void setBorder(int border) {
        this.border = border;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
