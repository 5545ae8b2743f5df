// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting.data.BarData), which no registry here serves:
// the x labels (label k sits under the bar with x index k) and the data set drawn over them.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {

    private final List<String> mXVals;
    private final BarDataSet mDataSet;

    public BarData(List<String> xVals, BarDataSet dataSet) {
        mXVals = xVals;
        mDataSet = dataSet;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public BarDataSet getDataSetByIndex(int index) {
        return index == 0 ? mDataSet : null;
    }
}
