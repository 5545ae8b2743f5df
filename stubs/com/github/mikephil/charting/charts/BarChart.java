// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting.charts.BarChart), which no registry here serves:
// a plain chart view that keeps the data it is given and draws one bar per entry, its x label under it and the
// data set's label as a legend; animateY grows the bars from the base line.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {

    private BarData mData;
    private float mPhaseY = 1f;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This stub draws nothing when there is no data, where MPAndroidChart draws its no-data
        // text instead. It also draws only the first data set, while MPAndroidChart draws every
        // data set its BarData holds.
        if (mData == null || mData.getDataSetByIndex(0) == null) {
            return;
        }
        BarDataSet set = mData.getDataSetByIndex(0);
        int count = Math.max(set.getEntryCount(), mData.getXVals().size());
        if (count == 0) {
            return;
        }
        float text = mTextPaint.getTextSize();
        float top = text * 2;
        float base = getHeight() - text * 2;
        float slot = (float) getWidth() / count;
        float max = 0;
        for (BarEntry e : set.getYVals()) {
            max = Math.max(max, e.getVal());
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getYVals().get(i);
            float h = max > 0 ? (base - top) * e.getVal() / max * mPhaseY : 0;
            float left = e.getXIndex() * slot + slot * 0.15f;
            mBarPaint.setColor(set.getColor(i));
            canvas.drawRect(left, base - h, left + slot * 0.7f, base, mBarPaint);
            canvas.drawText(String.valueOf(e.getVal()), left + slot * 0.35f, base - h - text / 3, mTextPaint);
        }
        for (int i = 0; i < mData.getXVals().size(); i++) {
            canvas.drawText(mData.getXVals().get(i), i * slot + slot / 2, base + text * 1.2f, mTextPaint);
        }
        canvas.drawText(set.getLabel(), getWidth() / 2f, text, mTextPaint);
    }
}
