/*
 * Image view that draws lines over the image on the sides chosen by the borderSides mask: 1 is
 * left, 2 right, 4 top and 8 bottom. The line positions use the size recorded in onSizeChanged.
 */
package com.jaltanex.diag.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

public class BorderImageView extends ImageView {
    private float borderWidth;
    private int borderColor;
    private int borderSides;
    private Paint strokePaint;
    private int viewWidth, viewHeight;

    protected BorderImageView() {
        super(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A zero mask draws only the image.
        if (borderSides == 0)
            return;

        // Width and color are set again on every draw. The right and bottom lines are moved in by
        // borderWidth.
        strokePaint.setStrokeWidth(borderWidth);
        strokePaint.setColor(borderColor);
        strokePaint.setStyle(Paint.Style.FILL);

        // Draw left border
        if ((borderSides & 1) != 0)
            canvas.drawLine(0, 0, 0, viewHeight, strokePaint);

        // Draw right border
        if ((borderSides & 2) != 0)
            canvas.drawLine(viewWidth - borderWidth, 0, viewWidth - borderWidth, viewHeight, strokePaint);

        // Draw top border
        if ((borderSides & 4) != 0)
            canvas.drawLine(0, 0, viewWidth, 0, strokePaint);

        // Draw bottom border
        if ((borderSides & 8) != 0)
            canvas.drawLine(0, viewHeight - borderWidth, viewWidth, viewHeight - borderWidth, strokePaint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw uses this cached size to place the right and bottom lines.
        viewWidth = w;
        viewHeight = h;
    }
}
