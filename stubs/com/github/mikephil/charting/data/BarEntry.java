// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting.data.BarEntry), which no registry here serves:
// one bar's value and the x index it stands at.
package com.github.mikephil.charting.data;

public class BarEntry {

    private final float mVal;
    private final int mXIndex;

    public BarEntry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
