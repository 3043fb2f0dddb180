/*
 * Base chart view that holds the data period in milliseconds and the matching samples-per-second
 * rate, which subclasses use to throttle and space points.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class LineChartViewAbs extends View {
    protected float sampleRate = 1000f / 1000;
    protected int dataPeriod = 1000;

    public LineChartViewAbs(Context context) {
        super(context);
    }

    public void setDataPeriod(int time /*毫秒*/) {
        // A non-positive period is ignored; 500 ms gives a rate of 2.
        if (time <= 0) return;
        dataPeriod = time;
        sampleRate = 1000f / dataPeriod;
    }

    public LineChartViewAbs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
