/*
 * A card view with compatibility shadow padding turned on and corner-overlap padding off, whose
 * margins are reduced by that shadow padding so the visible card sits where its margins place it.
 */
package com.utils;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class NoPaddingCardView extends CardView {

    public NoPaddingCardView(Context context) {
        super(context);
        init();
    }

    public NoPaddingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoPaddingCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setPreventCornerOverlap(false);
        this.setUseCompatPadding(true);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            // Each margin loses padding minus content padding, the part the card adds for its
            // shadow; for example a bottom margin of 16 with padding 10 and content padding 2
            // becomes 8. The params object passed in is changed directly.
            marginParams.bottomMargin = marginParams.bottomMargin - (getPaddingBottom() - getContentPaddingBottom());
            marginParams.leftMargin = marginParams.leftMargin - (getPaddingLeft() - getContentPaddingLeft());
            marginParams.rightMargin = marginParams.rightMargin - (getPaddingRight() - getContentPaddingRight());
            marginParams.topMargin = marginParams.topMargin - (getPaddingTop() - getContentPaddingTop());
        }
        super.setLayoutParams(params);
    }

}
