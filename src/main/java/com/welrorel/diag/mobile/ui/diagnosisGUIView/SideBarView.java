/*
 * Draws a vertical strip of the 26 letters plus "#" and turns touches on it into letter
 * selections. Each cell is one twenty-seventh of the view height, and the width is forced to one
 * cell. A touch picks the cell under its Y position, draws that letter in white on a filled circle
 * and notifies the listener. Lifting the finger clears the selection and reports the release.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import res.ColorRes;
import res.DimenRes;

/**
 * 侧边栏 自定义 View。
 * 以26个A-Z字母和#共27个字符为列表，在侧边栏显示。点击其中的某一项，发起 SideBarListener 事件
 */
public class SideBarView extends View {

    private String[] letters = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z", "#"
    };

    private int selectedIndex = -1; //被选中的字符在列表中的索引
    private int itemWidth, itemHeight; //每一项字符的宽度和高度
    private Paint paint;
    private TextPaint textPaint;

    private SideBarListener listener;

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLUE);

        textPaint = new TextPaint(paint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float textSize = context.getResources().getDimensionPixelSize(DimenRes.sideBarTextSize);
        textPaint.setTextSize(textSize);
    }

    public SideBarView setListener(SideBarListener listener) {
        this.listener = listener;

        return this;
    }

    public  interface SideBarListener{
        void onTouchReleased();
        void onLetterSelected(String letter);
    };
    public SideBarListener getiSideBarListener() {
        return this.listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.WHITE);

        for (int i = 0; i < letters.length; i++) {
            if (i == selectedIndex) {
                paint.setColor(getResources().getColor(ColorRes.sideBarLetter));
                textPaint.setColor(Color.WHITE);
                canvas.drawCircle(itemWidth / 2, itemHeight / 2 + i * itemHeight, itemHeight / 2, paint);
            }else {
                textPaint.setColor(getResources().getColor(ColorRes.sideBarLetter));
            }
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // The i terms cancel, so baseline is itemHeight - fm.bottom. posY centres the glyph in
            // cell i. For example, itemHeight 30, top -22 and bottom 6 give (30 - 6 - 22) / 2 + 22
            // = 23, so posY = 30i + 23.
            float baseline = itemHeight + itemHeight * i - itemHeight * i - fm.bottom;
            int posY = (int) (itemHeight * i + (baseline + fm.top) / 2.0F - fm.top);
            canvas.drawText(letters[i], itemWidth / 2, posY, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is forced to one cell while the parent's width mode is kept. For example, a
        // height of 810 gives itemHeight 30 and a width of 30.
        itemHeight = MeasureSpec.getSize(heightMeasureSpec) / letters.length;

        int widthMeasure = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.getMode(widthMeasureSpec));
        super.onMeasure(widthMeasure, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The cell size is recalculated from the final height, and itemWidth is only set here.
        itemHeight = h / letters.length;
        itemWidth = itemHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) { //滑动结束
            selectedIndex = -1;
            if (listener != null) {
                listener.onTouchReleased();
            }
            invalidate();
        } else {
            // Each movement picks the cell under the finger. For example, y = 95 with 30 px cells
            // gives index 3, "D". Touches above or below the strip give an out-of-range index, and
            // the exception from that lookup is caught here.
            selectedIndex = (int) (event.getY() / itemHeight);
            if (listener != null) {
                try {
                    listener.onLetterSelected(letters[selectedIndex]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        invalidate();

        return true;
    }
}
