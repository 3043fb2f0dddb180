/*
 * Draws a line chart over a grid of square cells whose side is one eighth of the plot height.
 * onDraw first lays out the grid. It then trims every series to what fits, derives one shared
 * value range from maxValues and minValues, and labels nine levels on the left. Finally it strokes
 * each series as a path. The Paint, Path and rectangles are reused on every frame.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.Log;

import com.jaltanex.diag.diagview.LineChartViewAbs;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;

public class MobileGUILineChartView extends LineChartViewAbs {
    RectF boundsF;
    Rect bounds;
    ArrayList<LinkedList<Float>> series;
    Paint paint;
    float[] maxValues;
    float[] minValues;
    float valuePerGrid;
    TextPaint textPaint;
    DecimalFormat valueFormat;
    RectF plotRect;
    Path path;

    protected MobileGUILineChartView() {
        super(null);
        boundsF = new RectF();
        bounds = new Rect();
        paint = new Paint();
        textPaint = new TextPaint();
        valueFormat = new DecimalFormat("0.00");
        plotRect = new RectF();
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;

        Log.d("LineChartView", "onDraw");

        // draw X line
        getDrawingRect(bounds);
        boundsF.set(bounds);
        paint.setStrokeWidth(density * 1);
        paint.setAntiAlias(false);
        paint.setColor(Color.DKGRAY);

        // draw time string
        textPaint.setTextSize(24 );
        textPaint.setTextAlign(Paint.Align.CENTER);

        // The font metric top is negative, so this raises the plot bottom by one text line height
        // and leaves a strip for the seconds labels.
        plotRect.bottom = bounds.bottom - textPaint.getFontMetrics().bottom+textPaint.getFontMetrics().top;

        // draw vertical lines
        float tick = (plotRect.bottom - plotRect.top) / 8.0f;

        float x = plotRect.left;
        int count = 0, s = 1;
        // Vertical lines are one tick apart and stop a tick short of the right edge, with every
        // second line labelled in seconds. Example with plotRect.left at 0, a plot height of 800
        // and bounds.right at 1000: tick is 100, lines fall at 100 through 800, count ends at 8,
        // the labels read 2S to 8S and plotRect.right becomes 900.
        for (x = x + tick; x < bounds.right - tick; x += tick, count++, s++) {
            canvas.drawLine(x, plotRect.top, x, plotRect.bottom, paint);
            if (s % 2 == 0)
                canvas.drawText(s + "S", x
                        , bounds.bottom - textPaint.getFontMetrics().bottom, textPaint);
        }
        plotRect.right = x;

        // draw horizontal lines
        for (float y = plotRect.top + tick; y < plotRect.bottom; y += tick)
            canvas.drawLine(plotRect.left, y, plotRect.right, y, paint);

        // remove data beyond view
        int maxCount = (int) (count * sampleRate);
        // Each series keeps at most count × sampleRate + 2 samples, dropping from the end; with
        // count 8 and sampleRate 2 that is 18 samples.
        for(LinkedList<Float> list : series) {
            int size = list.size() - maxCount - 2;
            for(int i = 0; i < size; i++) {
                list.removeLast();
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density * 2);
        canvas.drawRect(plotRect, paint);
        // calculate range
        float high = maxValues[0];
        float low = minValues[0];
        // Series 0 always seeds the range; other series count only when they hold samples.
        for (int ser = 1; ser < series.size(); ser++) {
            if (series.get(ser).size() > 0) {
                high = Math.max(high, maxValues[ser]);
                low = Math.min(low, minValues[ser]);
            }
        }
        // A flat range is widened by 0.4 each way, giving a range of 0.8 and 0.1 per grid step.
        if (high == low) {
            high += 0.4;
            low -= 0.4;
        }
        float range = high - low;
        valuePerGrid = range / 8;

        // draw left value label
        textPaint.setTextAlign(Paint.Align.RIGHT);
        float y = plotRect.top - textPaint.getFontMetrics().top / 2.0f;
        // Labels are squeezed when the integer part plus three characters exceeds 8, e.g. a high
        // of 1234567 gives length 10 and a scale of 0.8.
        int len = String.valueOf((int) high).length() + 3;
        textPaint.setTextScaleX(Math.min(1, 8.0f / len));
        float yValue = high;
        for (int ser = 0; ser < 8 + 1; ser++, y += tick, yValue -= valuePerGrid) {
            canvas.drawText(valueFormat.format(yValue), plotRect.left - 2, y, textPaint);
        }
        textPaint.setTextScaleX(1);

        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float xTick = tick / sampleRate;
        for (int ser = 0; ser < series.size(); ser++) {
            path.reset();
            float x1 = plotRect.left;
            for (int i = 0; i < series.get(ser).size(); i++, x1 += xTick) {
                // A sample equal to high lands on the top edge and one equal to low on the bottom
                // edge; xTick spaces sampleRate samples across each grid cell.
                float portion = (high - series.get(ser).get(i)) / range;
                float y1 = portion * (plotRect.bottom - plotRect.top) + plotRect.top;
                if (i == 0) {
                    path.moveTo(x1, y1);
                    continue;
                }
                path.lineTo(x1, y1);
            }
            // Series 0, 1 and 2 are white, red and green; any later series keeps the colour set
            // last.
            switch (ser) {
                case 0:
                    paint.setColor(Color.WHITE);
                    break;
                case 1:
                    paint.setColor(Color.RED);
                    break;
                case 2:
                    paint.setColor(Color.GREEN);
                    break;
            }


            canvas.drawPath(path, paint);
        }
    }
}
