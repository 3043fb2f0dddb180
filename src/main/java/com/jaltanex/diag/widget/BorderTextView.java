/*
 * Text view that draws border lines on the sides chosen by borderSides after the text is drawn.
 * borderColor, borderWidth and borderSides are read once from XML in the constructor. The size
 * that the right and bottom lines need is cached in onSizeChanged.
 */
package com.jaltanex.diag.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import res.R;

/**
 * A simple wrapper for {@link TextView} that draws border around it.
 */
public class BorderTextView extends TextView {

    private final Paint strokePaint = new Paint();
    private float borderWidth;
    private int borderColor;
    private int borderSides;
    private int viewWidth, viewHeight;

    public BorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BorderTextView, defStyle, 0);
        // The defaults are grey rgb(170,170,170), width 0 and no sides, so a view without these
        // attributes draws no border.
        borderColor = a.getColor(R.styleable.BorderTextView_borderColor, Color.rgb(170, 170, 170));
        borderWidth = a.getDimension(R.styleable.BorderTextView_borderWidth, 0);
        // Mask bits are 1 left, 2 right, 4 top and 8 bottom; 5 draws left and top, and 15 draws
        // all four sides.
        borderSides = a.getInt(R.styleable.BorderTextView_borderSides, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (borderSides == 0) {
            return;
        }

        // All sides share one Paint, which is set up again on each draw.
        strokePaint.setStrokeWidth(borderWidth);
        strokePaint.setColor(borderColor);
        strokePaint.setStyle(Paint.Style.FILL);

        // Draw left border
        if ((borderSides & 1) != 0) {
            canvas.drawLine(0, 0, 0, viewHeight, strokePaint);
        }

        // Draw right border
        if ((borderSides & 2) != 0) {
            // Moved in by borderWidth: with a width of 100 and a borderWidth of 2, the right line
            // is drawn at x 98.
            canvas.drawLine(viewWidth - borderWidth, 0, viewWidth - borderWidth, viewHeight, strokePaint);
        }

        // Draw top border
        if ((borderSides & 4) != 0) {
            canvas.drawLine(0, 0, viewWidth, 0, strokePaint);
        }

        // Draw bottom border
        if ((borderSides & 8) != 0) {
            canvas.drawLine(0, viewHeight - borderWidth, viewWidth, viewHeight - borderWidth, strokePaint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The cached size is what onDraw uses for the right and bottom edges.
        viewWidth = w;
        viewHeight = h;

    }

}
