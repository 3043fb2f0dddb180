/*
 * Draws a half-circle gauge from state that its setters store. Each setter calls invalidate, so
 * onDraw rebuilds the whole picture from the fields. angleOf turns a value into an arc angle
 * clamped to 180 to 360 degrees, and both needles use it. setValue either sets the value at once
 * or runs a ValueAnimator that writes value and redraws on each frame, and a new call cancels the
 * running animation.
 */
package com.jaltanex.diag.diagview.datastream;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A half-circle gauge: coloured stripes on the arc from 180 to 360 degrees, a needle for the
 * value between min and max, an optional second needle for a compared value, and a title.
 */
public class DashboardView extends View {

    /** A coloured part of the arc, in degrees (180 is the left end, 360 the right end). */
    public static class DashboardStripe {
        /**
         * Angles follow Canvas.drawArc: degrees clockwise from the 3 o'clock direction, so 270 is
         * the top of the gauge. A sweep of 60 from 180 colours the left third.
         */
        public final int startAngle;
        public final int sweepAngle;
        public final int color;

        public DashboardStripe(int startAngle, int sweepAngle, int color) {
            this.startAngle = startAngle;
            this.sweepAngle = sweepAngle;
            this.color = color;
        }
    }

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * Stripes are drawn in list order, so a later stripe paints over an earlier one where they
     * overlap. The list is held as passed and must not be null, because onDraw iterates it.
     */
    private List<DashboardStripe> stripes = new ArrayList<>();
    private String headerTitle = "";
    private int maxValue = 100;
    private int minValue = 0;
    private float value;
    /**
     * -1 means there is no compared value. The second needle shows only when cmpVisible is set and
     * this value is 0 or more.
     */
    private float mCmpValue = -1;
    private boolean cmpVisible;
    private ValueAnimator animator;

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setHeaderTitle(String title) {
        headerTitle = title;
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public void setStripeHighlightColorAndRange(List<DashboardStripe> stripes) {
        this.stripes = stripes;
        invalidate();
    }

    public void setmCmpValue(float cmpValue) {
        this.mCmpValue = cmpValue;
        invalidate();
    }

    public void setCmpVisible(boolean visible) {
        this.cmpVisible = visible;
        invalidate();
    }

    /** Moves the needle to the value, in duration ms when animated. */
    public void setValue(float newValue, boolean animate, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            value = newValue;
            invalidate();
            return;
        }
        // Starts from the current value, which may be part way through a cancelled run, so the
        // needle moves on without jumping.
        animator = ValueAnimator.ofFloat(value, newValue);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                value = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public float getValue() {
        return value;
    }

    private float angleOf(float v) {
        float range = maxValue - minValue;
        // A zero range puts the needle at the left end instead of dividing by zero. With min 0 and
        // max 100, v 25 gives ratio 0.25 and angle 225, while v 150 clamps to ratio 1 and angle
        // 360.
        float ratio = range == 0 ? 0 : (v - minValue) / range;
        ratio = Math.max(0, Math.min(1, ratio));
        return 180 + 180 * ratio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(4, getWidth() / 20f);
        // In a 400 x 300 view, stroke is max(4, 20) = 20 and radius is min(200, 240) - 20 = 180,
        // which keeps the stroke inside the view.
        float radius = Math.min(getWidth() / 2f, getHeight() * 0.8f) - stroke;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() * 0.85f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        arcPaint.setStrokeWidth(stroke);
        for (DashboardStripe stripe : stripes) {
            arcPaint.setColor(stripe.color);
            canvas.drawArc(arcRect, stripe.startAngle, stripe.sweepAngle, false, arcPaint);
        }
        textPaint.setTextSize(stroke * 1.5f);
        canvas.drawText(headerTitle, cx, cy - radius / 2, textPaint);
        if (cmpVisible && mCmpValue >= 0) {
            // Drawn first, and shorter and thinner, so the value needle drawn next lies on top of
            // it.
            drawNeedle(canvas, cx, cy, radius * 0.8f, angleOf(mCmpValue), Color.GRAY, stroke / 3);
        }
        drawNeedle(canvas, cx, cy, radius * 0.9f, angleOf(value), Color.RED, stroke / 2);
    }

    private void drawNeedle(Canvas canvas, float cx, float cy, float length, float angle, int color, float width) {
        double rad = Math.toRadians(angle);
        needlePaint.setColor(color);
        needlePaint.setStrokeWidth(width);
        // Canvas y grows downward, so sines of 180 to 360 degrees are negative and the needle
        // points up; at 270 it ends at (cx, cy - length).
        canvas.drawLine(cx, cy, cx + (float) (length * Math.cos(rad)), cy + (float) (length * Math.sin(rad)), needlePaint);
    }
}
