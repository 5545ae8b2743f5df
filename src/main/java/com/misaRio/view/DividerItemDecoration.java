package com.misaRio.view;

import android.content.Context;

/**
 * Divider line between the rows of a list; the support library's decoration does the drawing.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
