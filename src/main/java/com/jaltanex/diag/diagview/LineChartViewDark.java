/*
 * Draws one scrolling value series under a header made of a number, a wrapped name and a wrapped
 * value string. setValStr stores the raw text at once, but only parses it into a sample once
 * enough time has passed since the last accepted one. An accepted sample is pushed onto the front
 * of values, the range and label precision are recomputed, and a redraw is requested. onDraw lays
 * out the header first, because its line count decides where the chart top goes. It then draws an
 * eight-row grid, trims old samples and plots the newest value at the left edge.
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
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import java.text.DecimalFormat;
import java.util.LinkedList;

public class LineChartViewDark extends LineChartViewAbs
{
    private final int grayColor, darkColor ;
    private final int topPadding ;
    private long lastUpdateTime = 0;

    DecimalFormat format = new DecimalFormat("0.00");
    LinkedList<Float> values;
    StaticLayout valueLayout;
    RectF chartRect;
    Rect drawingRect;
    Paint linePaint;
    TextPaint textPaint;
    float minValue, maxValue;
    float valueStep;
    private float strokeWidth;
    /**
     * Header strings; any that are null are not drawn.
     */
    String nameStr,valStr,numStr;
    /**
     * Total wrapped lines of the name and value text from the last draw; it pushes the value text
     * and the chart top downward.
     */
    private int lineCount;


    public LineChartViewDark(Context context)
    {
        super(context);
        topPadding = this.getResources().getDimensionPixelSize(AppR.DimenRes.chartTopPadding);
        grayColor = Color.parseColor("#FF949494");
        darkColor = Color.parseColor("#FF2F2F2F");
        initialize();
    }

    private void initialize()
    {
        linePaint = new Paint();
        linePaint.setStyle(Style.STROKE);
        strokeWidth = 2 * this.getResources().getDisplayMetrics().density;
        linePaint.setColor(darkColor);
        linePaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);

        chartRect = new RectF();
        drawingRect = new Rect();

        textPaint.setTextSize(this.getResources().getDimensionPixelSize(AppR.DimenRes.chartTextSize));
        chartRect.left = textPaint.measureText("00000000");
        // Initial top leaves room for two text lines plus padding; onDraw recomputes it from the
        // real header line count.
        chartRect.top = (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top)*2 + topPadding+5;

        values = new LinkedList<Float>();
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        this.getDrawingRect(drawingRect);

        int textSize = this.getResources().getDimensionPixelSize(AppR.DimenRes.chartTextSize);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Align.LEFT);
        textPaint.setColor(Color.WHITE);
        String up;
        lineCount = 0;
        if (numStr != null) {
            up = this.numStr;
            // The number is drawn at the far left, inside the label margin; subtracting the
            // negative ascent puts the text top just below the padding.
            canvas.drawText(up, 5, topPadding + 10 - textPaint.getFontMetrics().top, textPaint);
        }

        if (nameStr != null) {
            up = this.nameStr;
            // The name wraps to the width right of the label margin, less 40px, and starts at
            // chartRect.left.
            StaticLayout description = new StaticLayout(up, textPaint,
                    (int) (canvas.getWidth() - chartRect.left - 40), Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

            canvas.save();
            canvas.translate(chartRect.left, topPadding + textPaint.getFontMetrics().bottom);
            description.draw(canvas);
            canvas.restore();

            lineCount = description.getLineCount();
        }

        textPaint.setTextSize(this.getResources().getDimensionPixelSize(AppR.DimenRes.chartTextSize));
        if (valStr != null) {
            up = this.valStr;
            valueLayout = new StaticLayout(up, textPaint,
                    (int) (canvas.getWidth() - chartRect.left - 40), Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

            canvas.save();
            // The value text goes under the name, moving down by text size plus 5 for each name
            // line, plus 20.
            canvas.translate(chartRect.left,
                    topPadding + textPaint.getFontMetrics().bottom + (this.getResources().getDimensionPixelSize(AppR.DimenRes.chartTextSize)+5) * lineCount + 20);
            valueLayout.draw(canvas);
            canvas.restore();
            lineCount += valueLayout.getLineCount();
        }

        // The chart starts below all header lines, using the font line height; with no name or
        // value text lineCount is 0 and the chart sits just under the padding.
        chartRect.top = textPaint.getFontMetrics().bottom + topPadding
                +(textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top)*lineCount+10;

        linePaint.setStrokeWidth(strokeWidth/2);
        textPaint.setTextSize(this.getResources().getDimensionPixelSize(AppR.DimenRes.axisTextSize));
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setColor(grayColor);
        chartRect.bottom = drawingRect.bottom - textPaint.getFontMetrics().bottom
                + textPaint.getFontMetrics().top-topPadding;

        // Spacing is an eighth of the chart height, giving square cells and eight rows to match
        // the eight value steps from setValStr.
        float interval = (chartRect.bottom - chartRect.top) / 8;
        float sx = chartRect.left + interval;
        int columnCount;
        for (columnCount = 0; sx < drawingRect.right - interval * 2; sx += interval, columnCount++)
        {
            canvas.drawLine(sx, chartRect.top, sx, chartRect.bottom, linePaint);
            if ((columnCount + 1) % 2 == 0) {
                canvas.drawText(((columnCount + 1))+"S", sx, chartRect.bottom
                        - textPaint.getFontMetrics().top, textPaint);
            }
        }
        chartRect.right = sx;

        // Samples beyond maxCount + 2 are dropped from the oldest end; maxCount is how many
        // step-wide segments fit across the columns.
        int maxCount = (int) (columnCount * sampleRate);
        int excess = values.size() - maxCount - 2;
        for (int i = 0; i < excess; i++) {
            values.removeLast();
        }

        interval = (chartRect.bottom - chartRect.top) / 8;
        for (float y = chartRect.top + interval; y < chartRect.bottom; y += interval) {
            canvas.drawLine(chartRect.left, y, chartRect.right, y, linePaint);
        }


        canvas.drawRect(chartRect, linePaint);

        if (values.isEmpty()) {
            return;
        }

        textPaint.setTextAlign(Align.RIGHT);
        float value = maxValue;
        float y = chartRect.top - textPaint.getFontMetrics().top / 2;
        // Nine labels cover the eight rows, including the top and bottom edges.
        for (int row = 0; row < 9; row++) {
            canvas.drawText(format.format(value), chartRect.left - 2, y, textPaint);
            y += interval;
            value -= valueStep;
        }

        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(Color.RED);
        sx = chartRect.left;
        float step = interval / sampleRate;

        // Segment i joins sample i at sx to sample i + 1 one step to the right, with maxValue
        // mapped to the top and minValue to the bottom.
        for (int i = 0; i < values.size() - 1; sx += step, i++) {
            float startY = (maxValue - values.get(i)) / (maxValue - minValue)
                    * (chartRect.bottom - chartRect.top) + chartRect.top;
            float stopY = (maxValue - values.get(i + 1)) / (maxValue - minValue)
                    * (chartRect.bottom - chartRect.top) + chartRect.top;
            canvas.drawLine(sx, startY, sx + step, stopY, linePaint);
        }
        linePaint.setColor(darkColor);
    }


    public void setNameStr(String name){
        this.nameStr = name;
        invalidate();
    }

    public void setNumStr(String num){
        this.numStr = num;
        invalidate();
    }

    public void setValStr(String value){
        this.valStr = value;
        // The text is stored before the throttle, so the header shows the latest string even when
        // no sample is added.
        long currUpdateTime = System.currentTimeMillis();
        long timeInterval = currUpdateTime - lastUpdateTime;
        if (timeInterval < dataPeriod){
            return;
        }
        // The dataPeriod window restarts even when the value is rejected afterwards.
        lastUpdateTime = System.currentTimeMillis();

        // Must be non-blank, at most 25 chars, and start with a sign or digit; otherwise the text
        // is shown but not plotted.
        if (value == null || value.trim().length() > 25 || value.trim().length() == 0) {
            return;
        }
        value = value.trim();
        if (value.trim().charAt(0) != '+' &&
                value.trim().charAt(0) != '-' &&
                !Character.isDigit(value.trim().charAt(0)) ) {
            return;
        }
        // Keeps only digits, minus and dot, so "-3.2 kPa" parses as -3.2.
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

        values.addFirst(valueFloat);

        maxValue = values.getFirst();
        minValue = values.getFirst();
        for (Float item : values) {
            maxValue = Math.max(maxValue, item);
            minValue = Math.min(minValue, item);
        }
        // A flat range is widened by 4 each way, which makes each of the eight steps exactly 1.
        if (maxValue == minValue) {
            maxValue += 4;
            minValue -= 4;
        }
        valueStep = (maxValue - minValue) / 8;

        // Decimals of this value alone, and the minimum is set rather than raised, so labels
        // follow the latest sample: "7.125" gives 3 and "7" gives 0.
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
        format.setMinimumFractionDigits(decimalPos);

        invalidate();
    }


}
