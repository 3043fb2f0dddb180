/*
 * Draws a live line chart of one data-stream value held in a StreamValueTracker: index text, name
 * and unit at the top, a grid with second labels, optional base and reference lines, y-axis value
 * labels and a red curve through the tracker's history. setData passes each new StreamItem to the
 * tracker and redraws only when the tracker reports a pending update, while setChartData swaps in
 * another tracker. Each onDraw also trims the tracker's history to the number of samples the
 * current width can show.
 */
package com.jaltanex.diag.diagview.datastream;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.jaltanex.diag.diagview.LineChartViewAbs;

public class LineChartView extends LineChartViewAbs {

    public LineChartView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Replaced by setChartData; onDraw reads it and trims its history.
     */
    private StreamValueTracker chartData = new StreamValueTracker();

    /**
     * Runs in each constructor body, after instance initializers, so _topY is already set.
     * Reserves a left margin as wide as seven zeros for the y-axis labels, and a top band of two
     * text lines plus _topY plus 5 px for the name and unit rows.
     */
    private void initPaints() {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        // Stroke width of 2 dp: grid lines use half of it, while the base line, reference line and
        // curve use the full width.
        strokeWidth = getResources().getDisplayMetrics().density * 2;
        linePaint.setStrokeWidth(strokeWidth / 2);
        linePaint.setColor(Color.DKGRAY);
        linePaint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        plotRect = new RectF();
        drawingRect = new Rect();
        textPaint.setTextSize(getResources().getDimensionPixelSize(AppR.DimenRes.chartTitleTextSize));
        plotRect.left = textPaint.measureText("0000000");
        plotRect.top = (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) * 2 + _topY + 5;
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Null is ignored and the current tracker is kept; returns this for chaining.
     */
    public LineChartView setChartData(StreamValueTracker data) {
        if (data != null) {
            this.chartData = data;
            invalidate();
        }
        return this;
    }

    /**
     * 网格颜色
     */
    private final int _girdColor = Color.parseColor("#FFAAAAAA");
    /**
     * 距离顶部的高度
     */
    private final int _topY = getResources().getDimensionPixelSize(AppR.DimenRes.chartTopOffset);
    /**
     * 线的粗细
     */
    private float strokeWidth;


    Paint linePaint;
    TextPaint textPaint;
    RectF plotRect;
    Rect drawingRect;

    /**
     * 绘制图表
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getDrawingRect(this.drawingRect);
        int textSize = getResources().getDimensionPixelSize(AppR.DimenRes.chartTitleTextSize);
        textPaint.setTextSize(textSize);

        // 绘制参数名称和单位
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.BLACK);
        // Index text is drawn at x 5 with its ascent just below _topY, on the same row as the
        // name.
        if (chartData.getIndexText() != null) {
            canvas.drawText(chartData.getIndexText(), 5, -textPaint.getFontMetrics().top + _topY, textPaint);
        }

        // 名称过长时缩小字号以适应可用宽度
        if (chartData.getName() != null) {
            // Shrinks the name one pixel at a time until it fits between plotRect.left and the
            // right edge, stopping at 10 px; the title size is restored right after drawing.
            while (textPaint.measureText(chartData.getName()) > drawingRect.right - plotRect.left && textSize > 10) {
                textPaint.setTextSize(--textSize);
            }
            canvas.drawText(chartData.getName(), plotRect.left, -textPaint.getFontMetrics().top + _topY, textPaint);
        }
        textPaint.setTextSize(getResources().getDimensionPixelSize(AppR.DimenRes.chartTitleTextSize));

        // The unit sits just above the plot's top edge, inside the band reserved in initPaints.
        if (chartData.getUnit() != null)
            canvas.drawText(chartData.getUnit(), plotRect.left, plotRect.top - textPaint.getFontMetrics().bottom - 5,
                    textPaint);


        // 设置画笔
        linePaint.setStrokeWidth(strokeWidth / 2);
        textPaint.setTextSize(getResources().getDimensionPixelSize(AppR.DimenRes.chartAxisTextSize));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);

        // 计算线条底部的Y
        plotRect.bottom = drawingRect.bottom - textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top;

        // 计算格子高度和宽度
        float gridHeight = (plotRect.bottom - plotRect.top) / chartData.getSegments();
        float gridWidth = (plotRect.bottom - plotRect.top) / chartData.getSegmentCount();

        int seconds = 0;
        // 绘制竖线
        int colCount;
        float cols = plotRect.left + gridWidth;
        linePaint.setColor(_girdColor);
        // Vertical lines start one column right of plotRect.left and stop once within two columns
        // of the right edge; every second line is labelled with the running column count, giving
        // 2S, 4S and so on below the plot.
        for (colCount = 0; cols < drawingRect.right - gridWidth * 2; cols += gridWidth, colCount++) {
            canvas.drawLine(cols, plotRect.top, cols, plotRect.bottom, linePaint);
            seconds++;
            // 绘制秒数
            if (seconds % 2 == 0) {
                canvas.drawText(seconds + "S", cols, plotRect.bottom - textPaint.getFontMetrics().top, textPaint);
            }
        }

        // n is the number of samples the drawn columns hold. History is cut from its end until at
        // most n + 2 entries remain, e.g. 10 columns at a sampleRate of 2 give n = 20, and 25
        // entries lose 3 to leave 22.
        int n = (int) (colCount * sampleRate);
        // The plot's right edge is the x of the first column line that was not drawn.
        plotRect.right = cols;
        for (int i = 0, c = chartData.getHistory().size() - n - 2; i < c; i++) {
            chartData.getHistory().removeLast();
        }

        // 绘制横线
        float rowsY = plotRect.top + gridHeight;
        for (; rowsY < plotRect.bottom; rowsY += gridHeight) {
            canvas.drawLine(plotRect.left, rowsY, plotRect.right, rowsY, linePaint);
        }

        // 绘制外边框
        canvas.drawRect(plotRect, linePaint);

        // 绘制基线
        linePaint.setStrokeWidth(strokeWidth);
        // The dashed base line needs a base value, the item's hidden flag set, and a value
        // strictly between min and max; a value that does not parse is caught and the line
        // skipped.
        if (chartData.getItem() != null && chartData.getItem().getBaseValue() != null
                && chartData.getItem().isHidden()) {
            try {
                float baseValue = Float.parseFloat(chartData.getItem().getBaseValue());
                if (baseValue > chartData.getMin() && baseValue < chartData.getMax()) {
                    linePaint.setColor(Color.DKGRAY);
                    // Maps a value to y by its fraction down from max, e.g. with min 0 and max 100
                    // a value of 25 lands three quarters of the plot height below the top.
                    baseValue = (chartData.getMax() - baseValue) / (chartData.getMax() - chartData.getMin());
                    baseValue = baseValue * (plotRect.bottom - plotRect.top) + plotRect.top;
                    float xx = plotRect.left;
                    // 绘制虚线
                    Path path = new Path();
                    path.moveTo(xx, baseValue);
                    // The first dash is 8 px and later dashes 9 px because of the extra step, with
                    // 5 px gaps; the lineTo after the loop carries the path to the right edge.
                    while (xx < plotRect.right) {
                        xx += 8;
                        if (xx > plotRect.right) {
                            break;
                        }
                        path.lineTo(xx, baseValue);
                        xx += 5;
                        if (xx > plotRect.right) {
                            break;
                        }
                        path.moveTo(xx, baseValue);
                        xx++;
                    }
                    path.lineTo(plotRect.right, baseValue);
                    canvas.drawPath(path, linePaint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 绘制第二条参考线
        if (chartData.getItem() != null
                && chartData.getItem().getDisplayName() != null
                && chartData.getItem().isReadOnly()) {
            try {
                // The blue reference line takes its value from the item's display name, only for
                // read-only items, and is clamped into the min to max range before mapping.
                float baseValue = Float.parseFloat(chartData.getItem().getDisplayName());
                if (baseValue > chartData.getMax()) {
                    baseValue = chartData.getMax();
                } else if (baseValue < chartData.getMin()) {
                    baseValue = chartData.getMin();
                }
                baseValue = (chartData.getMax() - baseValue) / (chartData.getMax() - chartData.getMin());
                baseValue = baseValue * (plotRect.bottom - plotRect.top) + plotRect.top;
                linePaint.setColor(Color.BLUE);
                canvas.drawLine(plotRect.left, baseValue, plotRect.right, baseValue, linePaint);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Without history, the y-axis labels and curve are skipped, though the grid and lines
        // above are still drawn.
        if (chartData.getHistory().isEmpty()) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.RIGHT);
        float maxVale = chartData.getMax();
        // Draws getSegments + 1 labels, one per horizontal grid line from top to bottom, starting
        // at max and decreasing by the tracker's step.
        float yuStart = plotRect.top - textPaint.getFontMetrics().top / 2;
        // 绘制左侧数值
        for (int i = 0, c = chartData.getSegments() + 1; i < c; i++) {
            canvas.drawText(chartData.getFormatter().format(maxVale), plotRect.left - 2, yuStart, textPaint);
            yuStart += gridHeight;
            maxVale -= chartData.getStep();
        }
        // 设置画笔
        linePaint.setColor(Color.RED);
        // 绘制曲线
        float xLeft = plotRect.left;
        // Each history sample gets gridWidth / sampleRate pixels, with history index 0 at the
        // plot's left edge.
        float xInterval = gridWidth / sampleRate;
        for (int pos = 0, c = chartData.getHistory().size(); pos < c - 1; pos++) {
            float hy = (chartData.getMax() - chartData.getHistory().get(pos)) / (chartData.getMax() - chartData.getMin());
            hy = hy * (plotRect.bottom - plotRect.top) + plotRect.top;
            float hy1 = (chartData.getMax() - chartData.getHistory().get(pos + 1)) / (chartData.getMax() - chartData.getMin());
            hy1 = hy1 * (plotRect.bottom - plotRect.top) + plotRect.top;
            // When isDirty is true each pair is drawn as a step, vertical at the old x and then
            // horizontal at the new value; otherwise as one straight segment.
            if (chartData.isDirty()) {
                // 绘制竖线
                canvas.drawLine(xLeft, hy, xLeft, hy1, linePaint);
                // 绘制横线
                canvas.drawLine(xLeft, hy1, xLeft + xInterval, hy1, linePaint);
            } else {
                canvas.drawLine(xLeft, hy, xLeft + xInterval, hy1, linePaint);
            }
            xLeft += xInterval;
        }

        // Leaves the paint in the grid colour for the next pass.
        linePaint.setColor(_girdColor);
    }

    /**
     * Feeds the item to the tracker and redraws only when consumePendingUpdate returns true after
     * the update.
     */
    public void setData(StreamItem item) {
        if (chartData.update(item).consumePendingUpdate()) {
            invalidate();
        }
    }

}
