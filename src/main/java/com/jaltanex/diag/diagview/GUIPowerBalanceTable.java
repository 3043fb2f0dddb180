/*
 * Draws a plot with a Y axis of six labels, a red zero line, and one gray gridline and one
 * tappable bar per x index, with the newest sample drawn as a blue polyline across those columns.
 * Samples older than 15 seconds are dropped only when a new one arrives. The sample before the
 * newest is stroked in light gray onto an off-screen bitmap that is never cleared between frames,
 * so a trail builds up until recreateBitmap or setYRange replaces it. onDraw draws the curves
 * before the grid, while the curves read the yPositions and xPositions that drawGrid writes, so
 * each frame's curves use the layout from the previous grid pass. Pressing and releasing on the
 * same bar reports that bar's index to the VatClickListener.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class GUIPowerBalanceTable extends View {
    /**
     * A sample's values together with the time it was added, which addSample uses for the
     * 15-second expiry.
     */
    private static class Sample {
        private float[] values;
        private long timestamp;
    }

    public interface VatClickListener {
        void onVatClick(int id);
    }

    private Path path;
    private Paint gridPaint;
    private Paint linePaint;
    /**
     * Six labels, from top to bottom, spaced equally between yMax and yMin; setYRange rewrites
     * them.
     */
    private String[] yLabels = new String[]{
            "50.00",
            "25.00",
            "0.00",
            "-25.00",
            "-50.00",
            "-75.00",
    };

    /**
     * Pixel y of each label's tick, written by drawGrid; valueToY maps the first entry to yMax and
     * the last entry to yMin.
     */
    private float[] yPositions = new float[yLabels.length];
    private Paint textPaint;
    /**
     * Pixel x of each column centre, written by drawGrid; setXIndexes sets the length of this
     * array and barRects.
     */
    private float[] xPositions;
    private RectF[] barRects;
    /**
     * The first colour is for a bar at rest, the second for the bar being pressed.
     */
    private int[] colors = {0xff4abf8e, 0xff17925e};
    /**
     * Index of the bar under the pressed finger, or -1 when no bar is pressed.
     */
    private int selectedIndex = -1;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private int textSize;
    private Paint barPaint;
    private int[] xIndexes;
    private VatClickListener vatClickListener;
    /**
     * Matches the default labels, 50 down to -75.
     */
    private float yMax = 50.00f, yMin = -75.00f;
    private List<Sample> samples;

    public GUIPowerBalanceTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GUIPowerBalanceTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        samples = new ArrayList<>();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLUE);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);
        gridPaint = new Paint();
        gridPaint.setStrokeWidth(2);
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        path = new Path();

        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setAntiAlias(true);
        barPaint.setColor(colors[0]);

        // Gives the layout preview four columns and sample data.
        if (this.isInEditMode()) {
            textSize = 38;
            setXIndexes(new int[]{1, 2, 3, 4});
            addSample(new float[]{25f, 0f, 10f, -10f});
            addSample(new float[]{15f, -20f, -10f, 10f});
            addSample(new float[]{10f, -25f, -15f, 15f});
            addSample(new float[]{-15f, -10f, 0f, 20f});
        }
    }

    public void addSample(float[] values) {
        Sample s = new Sample();
        // The caller's array is stored by reference, not copied.
        s.values = values;
        s.timestamp = System.currentTimeMillis();

        long now = System.currentTimeMillis();
        for (int i = 0; i < samples.size(); i++) {
            // Expiry is only checked here, so without new data, old samples stay in the list. The
            // i-- step re-reads the entry that shifted into the removed slot.
            if (now - samples.get(i).timestamp > 15_000) {
                samples.remove(i);
                i--;
            }
        }

        samples.add(s);
        invalidate();
    }

    public void recreateBitmap() {
        // Has no effect until onSizeChanged has created the first bitmap.
        if (bitmap == null) return;
        bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        invalidate();
    }

    public void setYRange(float max, float min) {
        Log.d("GUIPowerBalanceTable", "setYTexts: " + max + " " + min);
        yMax = max;
        yMin = min;
        // Five equal steps between the six labels; for example, 50 and -75 give 25, so the labels
        // are 50, 25, 0, -25, -50 and -75.
        float increase = (max - min) / 5f;
        yLabels[0] = String.format(Locale.getDefault(), "%.2f", max);
        yLabels[1] = String.format(Locale.getDefault(), "%.2f", max - increase);
        yLabels[2] = String.format(Locale.getDefault(), "%.2f", max - increase - increase);
        yLabels[3] = String.format(Locale.getDefault(), "%.2f", increase + (min + increase));
        yLabels[4] = String.format(Locale.getDefault(), "%.2f", min + increase);
        yLabels[5] = String.format(Locale.getDefault(), "%.2f", min);
        Log.d("GUIPowerBalanceTable", "setYTexts: " + Arrays.toString(yLabels));
        // The old trail was drawn in the old scale, so it is discarded.
        recreateBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCurves(canvas);
        drawGrid(canvas);
    }


    private void drawGrid(Canvas canvas) {
        path.reset();
        textPaint.setTextSize(textSize);
        // The width is measured on a sample string of the widest expected label and truncated to
        // whole pixels.
        float yLabelWidth = (int) textPaint.measureText("-00.00");
        // 3.2 text heights are kept free below the axis for the column labels; with zero padding,
        // a 600 px height and text size 25 give h = 520 and a step of 104.
        final float h = getHeight() - getPaddingTop() - getPaddingBottom()
                - 3.2f * textSize;
        final float step = h / (yLabels.length - 1);//每个text之间的距离大致相等
        gridPaint.setColor(Color.BLUE);
        textPaint.setColor(Color.BLUE);
        for (int i = 0; i < yLabels.length; i++) {
            float textX = getPaddingLeft() + yLabelWidth + textSize;
            float textY = textSize + getPaddingTop() + step * i;
            canvas.drawText(yLabels[i], textX, textY, textPaint);

            // The tick sits half a text size above the baseline, roughly level with the middle of
            // the label.
            float lineY = textY - textSize / 2;
            yPositions[i] = lineY;
            path.moveTo(textX + textSize, lineY);
            path.lineTo(textX + textSize + 20, lineY);
        }
        // The vertical axis starts where the ticks end.
        float lineX = getPaddingLeft() + yLabelWidth + textSize + textSize + 20;
        path.moveTo(lineX, textSize / 2 + getPaddingTop());
        path.lineTo(lineX, yPositions[yPositions.length - 1]);
        path.moveTo(lineX, yPositions[yPositions.length - 1]);
        path.lineTo(getWidth() - getPaddingRight() - textSize, yPositions[yPositions.length - 1]);
        canvas.drawPath(path, gridPaint);

        gridPaint.setColor(Color.RED);
        // A value of 0 outside the Y range puts this line outside the plot area.
        canvas.drawLine(lineX, valueToY(0), getWidth() - getPaddingRight() - textSize, valueToY(0), gridPaint);
        if (xIndexes == null) return;
        path.reset();
        // The width is split into n + 1 slots; for example, with lineX 100, width 725, text size
        // 25 and four indexes, w = 120, so the gridlines fall at 220, 340, 460 and 580, and the
        // column centres at 160, 280, 400 and 520.
        final float w = (getWidth() - lineX - textSize) / (xIndexes.length + 1);
        textPaint.setColor(Color.WHITE);
        for (int i = 0; i < xIndexes.length; i++) {
            float x = lineX + (i + 1) * w;
            path.moveTo(x, yPositions[0]);
            path.lineTo(x, yPositions[yPositions.length - 1]);//绘制竖线
            xPositions[i] = x - w / 2;
            String xtext = "" + xIndexes[i];
            float textWidth = textPaint.measureText(xtext);
            // Text is right-aligned, so shifting the x by half the text width centres the label on
            // the column.
            float textX = xPositions[i] + textWidth / 2;
            float textY = yPositions[yPositions.length - 1] + textSize + textSize;
            RectF rect = barRects[i];
            // Each bar is a 64 px wide hit box centred on the column and around the label; it is
            // also the area that findTouchedBar tests.
            rect.left = xPositions[i] - 32;
            rect.right = xPositions[i] + 32;
            rect.top = textY - textSize / 2 - 18;
            rect.bottom = rect.top + 36 + textSize / 6;

            barPaint.setColor(selectedIndex == i ? colors[1] : colors[0]);
            canvas.drawRect(barRects[i], barPaint);
            canvas.drawText(xtext, textX, textY, textPaint);
        }

        gridPaint.setColor(Color.GRAY);
        canvas.drawPath(path, gridPaint);
    }

    private void drawCurves(Canvas canvas) {
        if (samples.size() == 0) return;
        path.reset();

        linePaint.setStyle(Paint.Style.STROKE);
        if (samples.size() > 1) {
            // The same gray path is stamped onto the bitmap again on every frame, and gray lines
            // from earlier samples stay there.
            buildCurvePath(samples.get(samples.size() - 2).values, path);
            linePaint.setColor(Color.LTGRAY);
            bitmapCanvas.drawPath(path, linePaint);
            canvas.drawBitmap(bitmap, 0, 0, linePaint);
        }

        path.reset();
        linePaint.setColor(Color.BLUE);
        buildCurvePath(samples.get(samples.size() - 1).values, path);
        // The newest sample is drawn straight onto the canvas, so it is redrawn, not accumulated.
        canvas.drawPath(path, linePaint);
    }

    private void buildCurvePath(float[] values, Path path) {
        // The path starts and ends half a column beyond the outer columns, at the midpoint between
        // the first and last values' heights.
        float midY = (valueToY(values[0]) + valueToY(values[values.length - 1])) / 2;
        // Needs at least two column positions, and values must not have more entries than
        // xPositions.
        float halfWidth = (xPositions[1] - xPositions[0]) / 2;
        path.moveTo(xPositions[0] - halfWidth, midY);

        for (int i = 0; i < values.length; i++) {
            float x = xPositions[i];
            float y = valueToY(values[i]);
            path.lineTo(x, y);
        }

        path.lineTo(xPositions[values.length - 1] + halfWidth, midY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size would make bitmap creation fail, so such sizes are ignored.
        if (w == 0 || h == 0) return;
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
        } else {
            //处理w,h变化的情况
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
            bitmapCanvas = new Canvas(bitmap);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touchedIndex = findTouchedBar(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchedIndex != -1) {
                    selectedIndex = touchedIndex;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                // A tap counts only when it is released over the same bar on which it was pressed;
                // there is no break, so execution falls into the cancel case and the selection is
                // cleared.
                if (selectedIndex != -1 && selectedIndex == touchedIndex) {
                    if (vatClickListener != null) {
                        vatClickListener.onVatClick(selectedIndex);
                    }
                }
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                // moving off the bars clears the selection
                if (touchedIndex == -1 && touchedIndex != selectedIndex) {
                    selectedIndex = touchedIndex;
                    invalidate();
                }
                break;
        }

        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private int findTouchedBar(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // No bars exist before setXIndexes has been called with an array.
        if (barRects == null) return -1;
        for (int i = 0; i < barRects.length; i++) {
            if (barRects[i].contains(x, y)) return i;
        }

        return -1;
    }

    /**
     * Linear map from value to pixel, truncated to int; with yMax 50, yMin -75, top 40 and bottom
     * 540, a value of 0 gives (0-50)*500/(-125)+40 = 240.
     */
    private int valueToY(float value) {
        return (int) ((value - yMax) * (yPositions[yPositions.length - 1] - yPositions[0]) / (yMin - yMax)
                + yPositions[0]);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setVatClickListener(VatClickListener vatClickListener) {
        this.vatClickListener = vatClickListener;
    }

    public void setXIndexes(int[] indexes) {
        this.xIndexes = indexes;
        // With null, the old position and hit arrays are kept, but drawGrid skips the columns.
        if (indexes == null) return;
        this.xPositions = new float[indexes.length];
        barRects = new RectF[xPositions.length];
        for (int i = 0; i < barRects.length; i++) {
            barRects[i] = new RectF();
        }
        invalidate();
    }
}
