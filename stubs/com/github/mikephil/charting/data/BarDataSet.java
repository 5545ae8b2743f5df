// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting.data.BarDataSet), which no registry here serves:
// the bars of one data set, its legend label and its colours (cycled over the bars).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {

    private final List<BarEntry> mYVals;
    private final String mLabel;
    private final List<Integer> mColors = new ArrayList<>();

    public BarDataSet(List<BarEntry> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
        mColors.add(0xFF8CEAFF);
    }

    public void setColors(int[] colors) {
        mColors.clear();
        for (int color : colors) {
            mColors.add(color);
        }
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public List<BarEntry> getYVals() {
        return mYVals;
    }

    public int getEntryCount() {
        return mYVals.size();
    }

    public String getLabel() {
        return mLabel;
    }
}
