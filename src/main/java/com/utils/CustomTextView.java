/*
 * A text view that applies a typeface loaded from the app's assets, named either by the first
 * attribute of the CustomTextFont styleable in XML or by calling setCustomFont directly. Only the
 * constructors that receive attributes apply a font.
 */
package com.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;

import com.galrovo.R;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context ctx, AttributeSet attrs) {
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.CustomTextFont);
        // Index 0 is the first attribute declared in CustomTextFont.
        String customFont = ta.getString(0);
        setCustomFont(ctx, customFont);
        ta.recycle();
    }

    private static final String TAG = "TextView";

    /**
     * Returns false and keeps the current typeface when the asset cannot be loaded; returns true
     * after applying it.
     */
    public boolean setCustomFont(Context ctx, String asset) {
        Typeface tf;
        try
        {
            tf = Typeface.createFromAsset(ctx.getAssets(), asset);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Could not get typeface: " + e.getMessage());
            return false;
        }
        setTypeface(tf);
        return true;
    }
}
