/*
 * Replaces a run of text with a rounded outlined box that has the text centered inside it. getSize
 * measures the text at the span's own size and stores the box width, which draw then uses for the
 * outline and for centering. This means draw depends on getSize having run first for the same
 * text.
 */
package ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedTagSpan extends ReplacementSpan {
    private int color;
    private int width;
    private float strokeWidth;
    private int cornerRadius;
    private int textColor;
    private int textSize;
    private int padding;

    public RoundedTagSpan(int color, float strokeWidth, int cornerRadius, int textColor, int textSize, int padding) {
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.cornerRadius = cornerRadius;
        this.textColor = textColor;
        this.textSize = textSize;
        this.padding = padding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setAntiAlias(true);
        paint.setColor(this.color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.strokeWidth);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // The box runs from 10 px below the ascent line to 30 px below the descent line. For
        // example, with baseline 100, ascent -40 and descent 10, the top is 70 and the bottom is
        // 140.
        RectF rectF = new RectF(x, y + fontMetricsInt.ascent + 10.0f, this.width + x, fontMetricsInt.descent + y + 30.0f);
        int radius = this.cornerRadius;
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setTextSize(this.textSize);
        paint.setColor(this.textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        // With CENTER alignment, x is the middle of the box, and the text baseline sits 12 px
        // below the line baseline.
        canvas.drawText(text, start, end, x + (this.width / 2), y + 12, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        paint.setTextSize(this.textSize);
        int measureText = (int) paint.measureText(text, start, end);
        // The width is the text width plus padding on both sides plus a fixed 20. For example,
        // text 60 and padding 8 give 96.
        this.width = measureText + (this.padding * 2) + 20;
        return this.width;
    }
}
