/*
 * Draws two scrolling value series on one shared grid and feeds them from a list of diagnostic
 * items. setData parses the raw text of the first two items and pushes each number onto the front
 * of its series. It then recomputes one min/max range across both series and requests a redraw.
 * onDraw lays out the grid from the view size, trims each series to what fits, labels the Y axis
 * and plots each series as connected segments, with the newest sample at the left edge. The series
 * lists, the range and the label format are written by setData and read by onDraw.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.jaltanex.adiagservice.data.DiagItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LineChartViewCompareDark extends LineChartViewAbs
{
    private final int grayColor, darkColor ,redColor,greenColor;
    private float strokeWidth;
    private final int topPadding ;
    /**
     * Time of the last accepted setData call in milliseconds; starting at 0 lets the first call
     * pass the dataPeriod check.
     */
    private long lastUpdateTime = 0;

    DecimalFormat format = new DecimalFormat("0.00");
    /**
     * One list per series, newest value first; setData adds to every list in the same pass, so the
     * lists stay equal in length.
     */
    List<LinkedList<Float>> dataSeries;
    RectF chartRect;
    Rect drawingRect;
    Paint linePaint;
    TextPaint textPaint;
    /**
     * Shared vertical range for both series, computed in setData over every stored value.
     */
    float minValue, maxValue;
    float valueStep;

    public LineChartViewCompareDark(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        topPadding = this.getResources().getDimensionPixelSize(AppR.DimenRes.chartTopPadding);
        grayColor = Color.parseColor("#FF949494");
        darkColor = Color.parseColor("#FF2F2F2F");
        redColor = Color.parseColor("#FFF80000");
        greenColor = Color.parseColor("#FF5DB448");
        initialize();
    }

    public void initialize() {
        linePaint = new Paint();
        linePaint.setStyle(Style.STROKE);
        // Full stroke is 2dp in pixels; grid lines use half of it and data lines the full width,
        // and onDraw switches between the two.
        strokeWidth = 2 * this.getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(strokeWidth/2);
        linePaint.setColor(darkColor);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);

        chartRect = new RectF();
        drawingRect = new Rect();

        textPaint.setTextSize(this.getResources().getDimensionPixelSize(AppR.DimenRes.chartTextSize));
        // The left margin is the width of seven digits at chart text size, leaving room for the Y
        // labels drawn right-aligned just left of it.
        chartRect.left = textPaint.measureText("0000000");
        chartRect.top = topPadding+5;

        dataSeries = new ArrayList<LinkedList<Float>>();
        dataSeries.add(new LinkedList<Float>()); //滚动的数据1
        dataSeries.add(new LinkedList<Float>()); //滚动的数据2
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.getDrawingRect(drawingRect);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth/2);
        textPaint.setTextSize(this.getResources().getDimensionPixelSize(AppR.DimenRes.axisTextSize));
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setColor(grayColor);
        // Leaves room below the grid for one line of axis text plus the top padding;
        // getFontMetrics().top is negative, so adding it subtracts the text height.
        chartRect.bottom = drawingRect.bottom - textPaint.getFontMetrics().bottom
                + textPaint.getFontMetrics().top-topPadding;

        // Column spacing is a tenth of the chart height, so cells are square; a 300px tall chart
        // gives 30px columns.
        float intervalX = (chartRect.bottom - chartRect.top) / 10;

        float x = chartRect.left + intervalX;
        int columnCount;
        // Columns are added until fewer than two spacings remain before the right edge; every
        // second column is labelled with its index plus one and an S.
        for (columnCount = 0; x < drawingRect.right - intervalX * 2; x += intervalX, columnCount++)
        {
            canvas.drawLine(x, chartRect.top, x, chartRect.bottom, linePaint);
            if ((columnCount + 1) % 2 == 0) {
                canvas.drawText(((columnCount + 1))+"S", x, chartRect.bottom
                        - textPaint.getFontMetrics().top, textPaint);
            }
        }
        // The right edge snaps to the last column position, so the plot width is a whole number of
        // columns.
        chartRect.right = x;

        // With step = interval / sampleRate below, one column spans sampleRate steps. Each series
        // keeps at most maxCount + 2 values, and the oldest are dropped from the tail; 12 columns
        // at a sampleRate of 2 keep 26.
        int maxCount = (int) (columnCount * sampleRate);
        for (int i = 0; i < dataSeries.size(); i++) {
            int excess = dataSeries.get(i).size() - maxCount - 2;
            for (int j = 0; j < excess; j++) {
                dataSeries.get(i).removeLast();
            }
        }

        float interval = (chartRect.bottom - chartRect.top) / 10;
        for (float y = chartRect.top + interval; y < chartRect.bottom; y += interval) {
            canvas.drawLine(chartRect.left, y, chartRect.right, y, linePaint);
        }
        canvas.drawRect(chartRect, linePaint);

        if (dataSeries.isEmpty()) {
            return;
        }

        // Labels and lines wait until every series holds a value; the empty grid above is still
        // drawn.
        for (int i = 0; i < dataSeries.size(); i++) {
            if (dataSeries.get(i).isEmpty()) {
                return;
            }
        }

        textPaint.setTextAlign(Align.RIGHT);
        float value = maxValue;
        // Eleven labels run from maxValue down by valueStep, one per horizontal line including
        // both edges. Subtracting half the negative ascent lowers each baseline to centre the text
        // on its line.
        float y = chartRect.top - textPaint.getFontMetrics().top / 2;
        for (int row = 0; row <= 10; row++) {
            canvas.drawText(format.format(value), chartRect.left - 2, y, textPaint);
            y += interval;
            value -= valueStep;
        }

        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(Color.RED);
        linePaint.setAntiAlias(true);

        float sx;
        float step = interval / sampleRate;

        // Series 0 uses redColor and series 1 greenColor.
        for(int k=0;k<dataSeries.size();k++) {
            if (k == 0) {
                linePaint.setColor(redColor);
            }
            if(k == 1){
                linePaint.setColor(greenColor);
            }
            sx = chartRect.left;
            for (int i = 0; i < dataSeries.get(k).size() - 1; sx += step, i++) {
                // Maps linearly, so maxValue lands on chartRect.top and minValue on
                // chartRect.bottom; setData keeps max and min apart, so the divisor is not zero.
                float startY = (maxValue - dataSeries.get(k).get(i)) / (maxValue - minValue)
                        * (chartRect.bottom - chartRect.top) + chartRect.top;
                float stopY = (maxValue - dataSeries.get(k).get(i + 1)) / (maxValue - minValue)
                        * (chartRect.bottom - chartRect.top) + chartRect.top;
                canvas.drawLine(sx, startY, sx + step, stopY, linePaint);
            }
        }

        linePaint.setColor(darkColor);

    }

    public void setData(List<DiagItem> dataList) {
        // Needs two items because one value is read by index for each series.
        if (dataList == null || dataList.size() < 2) {
            return;
        }

        long currUpdateTime = System.currentTimeMillis();
        long timeInterval = currUpdateTime - lastUpdateTime;
        // Calls that arrive within dataPeriod ms of the last accepted one are dropped.
        if (timeInterval < dataPeriod){
            return;
        }
        // The dataPeriod window restarts here even if the values below are then rejected.
        lastUpdateTime = System.currentTimeMillis();

        // Both values are parsed before either is stored, so a bad value for one series leaves
        // both series unchanged and equal in length.
        float[] parsed = new float[dataSeries.size()];
        for(int k=0;k<dataSeries.size();k++){
            String value = dataList.get(k).getRawText();
            // Text must be non-blank, at most 25 chars after trimming, and start with a sign or a
            // digit; otherwise the whole update is dropped.
            if (value == null || value.trim().length() > 25 || value.trim().isEmpty()) {
                return;
            }
            value = value.trim();
            if (value.charAt(0) != '+' && value.charAt(0) != '-' && !Character.isDigit(value.charAt(0))) {
                return;
            }
            // Strips everything except digits, minus and dot, so "12.5 V" becomes "12.5". A
            // leading '+' is removed too, and a leftover such as "1.2.3" is rejected by
            // parseFloat.
            value = value.replaceAll("[^-.0-9]", "");
            if (value.isEmpty()) {
                return;
            }
            float valueFloat = 0;
            try {
                valueFloat = Float.parseFloat(value);
            } catch (NumberFormatException ex) {
                return;
            }
            // Counts digits after the last dot: in "12.345" the dot is at index 2, so 6 - 1 - 2 =
            // 3. A dot at index 0 is never reached by the loop and counts as none.
            int decimalPos = 0;
            for (int i = value.length() - 1; i > 0; i--) {
                if (value.charAt(i) == '.') {
                    decimalPos = i;
                    break;
                }
            }
            if (decimalPos != 0) {
                decimalPos = value.length() - 1 - decimalPos;
            }
            // Precision only grows, so labels keep as many decimals as any accepted value has had;
            // the pattern gives at least two.
            if (format.getMinimumFractionDigits() < decimalPos) {
                format.setMinimumFractionDigits(decimalPos);
            }

            parsed[k] = valueFloat;

        }
        for (int k = 0; k < dataSeries.size(); k++) {
            dataSeries.get(k).addFirst(parsed[k]);
        }

        // The range covers every stored value in both series, including samples that onDraw has
        // not yet trimmed.
        maxValue = dataSeries.get(0).getFirst();
        minValue = dataSeries.get(0).getFirst();
        for (LinkedList<Float> data : dataSeries) {
            for (Float value : data) {
                maxValue = Math.max(maxValue, value);
                minValue = Math.min(minValue, value);
            }
        }
        // A flat range is widened by 5 each way; all values 3 gives 8 down to -2, a step of 1.
        if (maxValue == minValue) {
            maxValue += 5;
            minValue -= 5;
        }
        // Ten steps match the ten grid rows and the eleven labels.
        valueStep = (maxValue - minValue) / 10;

        invalidate();
    }
}
