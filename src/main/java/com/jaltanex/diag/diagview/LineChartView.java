/*
 * Draws a scrolling line chart of one numeric reading. setValStr accepts at most one value per
 * sample period, extracts a number from the text and pushes it to the front of values, then
 * recomputes the min, the max and the step for eight grid rows. onDraw draws the number, name and
 * value strings, a square grid whose vertical lines are labeled every second column in seconds,
 * trims values to what fits, then draws nine Y labels and red segments with the newest value at
 * the left edge.
 */
package com.jaltanex.diag.diagview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import java.text.DecimalFormat;
import java.util.LinkedList;

public class LineChartView extends LineChartViewAbs {
    Paint linePaint;
    TextPaint textPaint;

    RectF chartRect;
    Rect drawingRect;

    DecimalFormat formatter;

    /**
     * Values are stored newest first; onDraw trims the oldest entries from the tail.
     */
    LinkedList<Float> values;
    /**
     * stepValue is one eighth of the range, which is one grid row.
     */
    float maxValue, minValue, stepValue;

    String numStr, nameStr, valStr;

    protected LineChartView() {
        super(null);
    }

    private long lastUpdateTime;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        getDrawingRect(drawingRect);

        int mTextSize;

        mTextSize = getResources().getDimensionPixelSize(ResourceIds.Dimen.chart_text_size);
        textPaint.setTextSize(mTextSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.BLACK);
        String str;
        if (numStr != null) {
            str = numStr;
            // fontMetrics.top is negative, so subtracting it moves the baseline down until the
            // text's top sits at chart_text_top.
            canvas.drawText(str, 5, -textPaint.getFontMetrics().top + getResources().getDimensionPixelSize(ResourceIds.Dimen.chart_text_top), textPaint);
        }

        if (nameStr != null) {
            // The name is shrunk one size at a time until it fits between the chart's left edge
            // and the right edge of the view, but not below size 10.
            while (textPaint.measureText(nameStr) > drawingRect.right - chartRect.left
                    && mTextSize > 10) {
                mTextSize--;
                textPaint.setTextSize(mTextSize);
            }
            canvas.drawText(nameStr, chartRect.left, -textPaint.getFontMetrics().top + getResources().getDimensionPixelSize(ResourceIds.Dimen.chart_text_top), textPaint);
        }

        mTextSize = getResources().getDimensionPixelSize(ResourceIds.Dimen.chart_text_size);
        textPaint.setTextSize(mTextSize);
        if (valStr != null) {
            str = valStr;
            canvas.drawText(str, chartRect.left, chartRect.top - textPaint.getFontMetrics().bottom, textPaint);
        }

        //get chartRect
        mTextSize = getResources().getDimensionPixelSize(ResourceIds.Dimen.chart_axis_text_size);
        textPaint.setTextSize(mTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
        // Adding the negative top metric takes one line of axis text off the bottom for the
        // seconds labels.
        chartRect.bottom = drawingRect.bottom - textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top;
        // Eight rows, and the columns use the same size, so the cells are square.
        float rectSize = (chartRect.bottom - chartRect.top) / 8;
        float linePosition;
        int linePtr, count;
        count = 0;
        linePtr = 1;
        // Each column is one second, and columns stop two cells short of the right edge; only even
        // ones are labeled, as 2S, 4S and so on.
        for (linePosition = chartRect.left + rectSize; linePosition < drawingRect.right - 2 * rectSize; linePosition += rectSize) {
            canvas.drawLine(linePosition, chartRect.top, linePosition, chartRect.bottom, linePaint);
            if (linePtr % 2 == 0) {
                canvas.drawText(linePtr + "S", linePosition, drawingRect.bottom - textPaint.getFontMetrics().bottom, textPaint);
            }
            ++count;
            ++linePtr;
        }
        // The right edge is set to the first line position that failed the loop test.
        chartRect.right = linePosition;
        //remove useless values
        count = (int) (count * sampleRate);
        // The number of samples that fit, plus two, are kept; for example, 10 columns at 2 samples
        // per second keep 22, so 25 values lose their 3 oldest.
        count = values.size() - count - 2;
        for (int i = 0; i < count; ++i) {
            values.removeLast();
        }

        for (linePosition = chartRect.top + rectSize; linePosition < chartRect.bottom; linePosition += rectSize) {
            canvas.drawLine(chartRect.left, linePosition, chartRect.right, linePosition, linePaint);
        }
        canvas.drawRect(chartRect, linePaint);

        if (values.isEmpty()) {
            return;
        }

        textPaint.setTextAlign(Paint.Align.RIGHT);
        float textPosition = maxValue;
        // Shifting by half the ascent centres each label on its grid line.
        linePosition = chartRect.top - textPaint.getFontMetrics().top / 2;
        // Nine labels, from maxValue down to minValue in eight steps.
        for (int i = 0; i < 9; ++i) {
            canvas.drawText(formatter.format(textPosition), chartRect.left - 2, linePosition, textPaint);
            linePosition += rectSize;
            textPosition -= stepValue;
        }

        linePaint.setColor(Color.RED);
        linePaint.setAntiAlias(true);
        float prePos = chartRect.left;
        float value = 0f;
        // Pixels per sample; at 2 samples per second each sample gets half a column, so a column
        // is still one second.
        float stepY = (rectSize / sampleRate);

        for (int i = 0; i < values.size() - 1; ++i) {
            value = values.get(i);
            // Normalised so that maxValue maps to 0, the top, and minValue maps to 1, the bottom.
            value = maxValue - value;
            value /= (maxValue - minValue);
            canvas.drawLine(prePos, chartRect.top + value * (chartRect.bottom - chartRect.top), prePos + stepY,
                    chartRect.top + (maxValue - values.get(i + 1))
                            / (maxValue - minValue)
                            * (chartRect.bottom - chartRect.top),
                    linePaint);
            prePos += stepY;
        }

        // Restores the grid colour and plain lines for the next frame.
        linePaint.setAntiAlias(false);
        linePaint.setColor(Color.DKGRAY);
    }

    public void setNameStr(String str) {
        nameStr = str;
        this.invalidate();
    }

    public void setNumStr(String str) {
        numStr = str;
        this.invalidate();
    }

    /**
     * The text is always stored for display, but at most one value per sample period is parsed into
     * the chart.
     */
    public void setValStr(String str) {
        valStr = str;

        // The time stamp is updated before the text is validated, so text that is rejected still
        // uses up the period; at the default rate the period is 1000 ms.
        if (System.currentTimeMillis() - lastUpdateTime < 1000 / sampleRate) {
            return;
        }
        lastUpdateTime = System.currentTimeMillis();

        // Blank text, or text longer than 25 characters after trimming, is not charted.
        if (str == null || str.trim().length() > 25 || str.trim().length() == 0) {
            return;
        }

        if (str.trim().charAt(0) != '+' && str.trim().charAt(0) != '-' && !Character.isDigit(str.trim().charAt(0)))
            return;

        // Everything except digits, '-' and '.' is dropped, so "+12.5 V" becomes "12.5".
        str = str.replaceAll("[^-.0-9]", "");

        if (str.isEmpty()) {
            return;
        }
        Float val;
        try {
            // Text left with stray signs, such as "1-2", fails to parse and is skipped.
            val = Float.parseFloat(str);
        } catch (NumberFormatException e) {
            return;
        }

        float curValue = val.floatValue();
        values.addFirst(curValue);
        // Min and max are recomputed over all kept values, not just the new one.
        maxValue = values.getFirst().floatValue();
        minValue = values.getFirst().floatValue();

        for (Float v : values) {
            maxValue = Math.max(maxValue, v.floatValue());
            minValue = Math.min(minValue, v.floatValue());
        }

        // Flat data is widened by 4 on each side to avoid dividing by zero; all values at 12 give
        // a range of 8 to 16 with a step of 1.
        if (maxValue == minValue) {
            maxValue += 4f;
            minValue -= 4f;
        }
        stepValue = (maxValue - minValue) / 8;
        int decimals = 0;
        // Counts the digits after the last '.', so "12.50" gives 2; a '.' at index 0 is not
        // checked, so ".5" gives 0.
        for (int i = str.length() - 1; i > 0; --i) {
            if (str.charAt(i) == '.') {
                decimals = i;
                break;
            }
        }
        if (decimals != 0) decimals = str.length() - 1 - decimals;
        // Y labels then show at least as many decimals as the latest reading.
        formatter.setMinimumFractionDigits(decimals);
        this.invalidate();
    }
}
