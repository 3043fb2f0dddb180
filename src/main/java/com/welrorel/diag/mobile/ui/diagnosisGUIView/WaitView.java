/*
 * Draws a spinner of 12 spokes spaced 30 degrees around the view centre, with each spoke's colour
 * stepped from the one before. setStartPos rotates the whole pattern by 30 degrees per step and
 * redraws, so calling it with increasing values animates the spinner.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class WaitView extends View {
    public WaitView(Context context) {
        super(context);
    }

    public int getStartPos() {
        return startPos;
    }

    private Paint paint = new Paint();
    private int startPos;
    private int color;
    private int colorStep;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int radius;
        // The radius is 3/8 of the width. For example, a width of 160 gives 60, so spokes run from
        // 30 to 60 px out, with a stroke of 60 / 7 = 8 px.
        radius = getWidth() / 2 - getWidth() / 8;
        canvas.translate(getWidth() / 2, getHeight() / 2);
        paint.setStrokeWidth(radius / 7);
        // Positions differing by 12 give the same picture, since 12 × 30 is a full turn.
        canvas.rotate(startPos * 30);
        for (int i = 0; i < 12; i++) {
            // The step is added to the packed ARGB int, so it can carry between colour channels.
            paint.setColor(color + colorStep * i);
            canvas.drawLine(0, radius / 2, 0, radius, paint);
            canvas.rotate(30);
        }
    }

    public void setStartPos(int position) {
        startPos = position;
        invalidate();
    }
}
