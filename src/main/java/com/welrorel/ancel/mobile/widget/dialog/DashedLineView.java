/*
 * Draws one dashed stroke through the middle of the view, either horizontally or vertically. The
 * color, stroke width, dash length, gap length and orientation are read once from XML attributes
 * in the constructor and stored in a reused Paint that carries a DashPathEffect. onDraw rebuilds
 * the Path from the current width and height on every frame and strokes it with that Paint.
 */
package com.welrorel.ancel.mobile.widget.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import res.ColorIds;

import app.res2.AttrIds;

public class DashedLineView extends View {

    private int lineColor;
    private int lineWidth;
    private int dashOn;
    private int dashOff;
    /**
     * Any orientation value other than LinearLayout.HORIZONTAL takes the vertical branch in
     * onDraw.
     */
    private int orientation = LinearLayout.VERTICAL;

    private Paint paint;
    private Path path;

    public DashedLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashedLineView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.dashedLineView);
        // The reads sit in try so that recycle in finally runs even if a read throws.
        try {
            lineColor = typedArray.getColor(AttrIds.dashedLineViewColor, ContextCompat.getColor(context, ColorIds.dashedLine));
            // These fallbacks are raw pixel counts, not dp: a 2px stroke, 5px dashes and 2px gaps
            // when an attribute is absent.
            lineWidth = typedArray.getDimensionPixelSize(AttrIds.dashedLineViewLineWidth, 2);
            dashOn = typedArray.getDimensionPixelSize(AttrIds.dashedLineViewDashLength, 5);
            dashOff = typedArray.getDimensionPixelSize(AttrIds.dashedLineViewDashGap, 2);
            orientation = typedArray.getInt(AttrIds.dashedLineViewOrientation, LinearLayout.VERTICAL);
        } finally {
            typedArray.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        // The interval array alternates on and off lengths, and phase 0 makes the pattern start
        // with a dash at the start of the path.
        paint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));

        // The path is allocated once here and refilled in every onDraw call, so drawing does not
        // allocate.
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clearing first keeps the previous frame's segment from staying in the path after the
        // view is resized.
        path.reset();
        if (orientation == LinearLayout.HORIZONTAL) {
            // A horizontal line runs along half the height; for example, a 100x4 view strokes from
            // (0,2) to (100,2).
            path.moveTo(0, getHeight() * 0.5f);
            path.lineTo(getWidth(), getHeight() * 0.5f);
        } else {
            // A vertical line runs along half the width, from the top edge to the bottom edge.
            path.moveTo(getWidth() * 0.5f, 0);
            path.lineTo(getWidth() * 0.5f, getHeight());
        }
        canvas.drawPath(path, paint);
    }
}
