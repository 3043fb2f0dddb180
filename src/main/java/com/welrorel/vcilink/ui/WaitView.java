/*
 * A rotating wait spinner that draws twelve spokes around the view's centre. Each call to
 * setStartPos stores a new offset and invalidates the view, so a caller that steps the value
 * repeatedly animates the spinner.
 */
package com.welrorel.vcilink.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaitView extends View {

    private Paint paint;

    private int baseColor = Color.WHITE;
    private int colorStep = 0x000000;
    private int startPos;
    public WaitView(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public WaitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public int getStartPos() {
        return this.startPos;
    }

    public void setStartPos(int sp) {
        this.startPos = sp;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    // Draws twelve spokes around the centre, rotated by startPos steps of 30 degrees.
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The radius comes from the width alone and ignores the height. For a width of 160 the
        // radius is 80 - 20 = 60, so each spoke runs from 30 to 60. The stroke width is 60 / 7 = 8
        // with integer division.
        int radiusIn = (width / 2) - (width / 8);
        canvas.translate(width / 2, height / 2);
        paint.setStrokeWidth((float) (radiusIn / 7));
        // The offset is startPos steps of 30 degrees. A startPos of 13 turns 390 degrees, which
        // looks the same as a startPos of 1.
        canvas.rotate((float) (this.startPos * 30));
        for (int i = 0; i < 12; i++) {

            // Each spoke's colour is the packed ARGB value plus colorStep times i. With colorStep
            // at zero, all twelve spokes are white.
            paint.setColor(baseColor + (colorStep * i));
            canvas.drawLine(0.0f, (float) (radiusIn / 2), 0.0f, (float) radiusIn,paint);
            canvas.rotate(30.0f);
        }
    }
}
