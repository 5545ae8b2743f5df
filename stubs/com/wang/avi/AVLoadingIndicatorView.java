// Stand-in for AVLoadingIndicatorView (com.wang.avi), which no registry serves: a plain view that a
// layout can hold. The code only looks it up, so it draws nothing of its own.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
