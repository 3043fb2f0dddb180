/*
 * Vertical wheel picker that draws a list of strings with the selected one centered and its
 * neighbours stacked above and below at a row pitch of 2.8 times smallTextSize. Text grows toward
 * largeTextSize near the center. Dragging adds to scrollOffset, and each time the offset passes
 * half a row, selectedIndex moves by one and the offset wraps by a full row. On release, a Timer
 * task posts a message every 10ms to a main-thread Handler, which steps the offset 10px toward
 * zero until it snaps to rest. Drawing waits for the first measure.
 */
package com.welrorel.ancel.mobile.widget.dialog;

import app.util.SizeUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.res2.AttrIds;
import app.res2.Colors;

public class DataPickerView extends View {

    private int smallTextSize;
    private int largeTextSize;
    private int viewWidth;
    private int viewHeight;
    private Paint selectedPaint;
    private Paint neighborPaint;

    private List<String> items;
    /**
     * Index into items. setSelectedIndex does not check its bounds, so an out-of-range value fails
     * on the next draw.
     */
    private int selectedIndex;

    private boolean canScroll = true;
    private Timer timer;
    private float lastTouchY;
    /**
     * onDraw skips drawing until onMeasure has recorded viewWidth and viewHeight.
     */
    private boolean measured = false;

    /**
     * Vertical pixel shift of the list from its resting position. A positive value means the
     * content is dragged down. During a normal drag it stays within about half a row of zero.
     */
    private float scrollOffset = 0f;
    private HandlerTask scrollTask;
    private Context context;

    /**
     * Runs on the main looper so the offset changes on the UI thread, not on the Timer thread.
     * Each message moves the offset 10px toward zero; for example, 27 becomes 17 and then 7, and 7
     * (below 10) snaps to 0, which cancels the task.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (Math.abs(scrollOffset) < 10) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    onScrollStopped();
                }
            } else {
                // Dividing the offset by its absolute value gives its sign, so this subtracts 10
                // times that sign.
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 10;
            }
            invalidate();
        }
    };

    public DataPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs, defStyleAttr);
    }

    private void drawItems(Canvas canvas) {
        // Draw center item
        float scale = calcScale(viewHeight / 4f, scrollOffset);
        // Text size is interpolated by scale; at offset 0 the scale is 1, so the centered item
        // uses largeTextSize.
        selectedPaint.setTextSize(smallTextSize + (largeTextSize - smallTextSize) * scale);

        float x = (float) (viewWidth / 2.0);

        // Subtracting the mean of the font's top and bottom centers the glyphs on the row; for
        // example, top -20 and bottom 5 give y = baseline + 7.5.
        float baseline = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = selectedPaint.getFontMetricsInt();
        float y = (float) (baseline - (fmi.bottom / 2.0 + fmi.top / 2.0));
        // Guards against an empty list, so the center text is skipped while the neighbour loops
        // run zero times.
        if (items.size() > 0) {

            canvas.drawText(items.get(selectedIndex), x, y, selectedPaint);
        }

        // Draw above items
        for (int pos = 1; selectedIndex - pos >= 0; pos++) {
            // Each item above the selection is drawn pos rows up, including items that fall
            // outside the canvas.
            drawNeighbor(canvas, pos, -1);
        }

        // Draw below items
        for (int pos = 1; selectedIndex + pos < items.size(); pos++) {
            drawNeighbor(canvas, pos, 1);
        }
    }

    private void drawNeighbor(Canvas canvas, int pos, int sign) {
        // Distance from the center is the row pitch times pos, shifted by the offset in this
        // side's direction. For example, with small=40 and offset 10, the row above is at distance
        // 102 and the row below at 122.
        float distance = smallTextSize * 2.8F * pos + sign * scrollOffset;
        float scale = calcScale(viewHeight / 4f, distance);
        neighborPaint.setTextSize(smallTextSize + (largeTextSize - smallTextSize) * scale);

        float x = (float) (viewWidth / 2.0);
        float baseline = (float) (viewHeight / 2.0 + sign * distance);
        Paint.FontMetricsInt fmi = neighborPaint.getFontMetricsInt();
        float y2 = (float) (baseline - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + sign * pos), x, y2, neighborPaint);
    }

    /**
     * Returns 1-(x/x0)^2 clamped at 0; squaring makes the sign of x irrelevant. With x0 equal to a
     * quarter of the view height, for example x0=100 and x=50, the result is 0.75; any distance of
     * x0 or more gives 0.
     */
    private float calcScale(float x0, float x) {
        float result = (float) (1 - Math.pow(x / x0, 2));
        if (result < 0) {
            result = 0;
        }
        return result;
    }

    private void onScrollStopped() {
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        // Only the two colors come from attributes; the array is recycled as soon as both have
        // been read.
        final TypedArray a = context.obtainStyledAttributes(
                attrs, AttrIds.dataPickerView, defStyleAttr, 0);

        final int neighborPaintColor = a.getColor(AttrIds.dataPickerViewTextColor,
                ContextCompat.getColor(context, Colors.pickerTextNormal));
        final int selectedPaintColor = a.getColor(AttrIds.dataPickerViewSelectedTextColor,
                ContextCompat.getColor(context, android.R.color.white));

        a.recycle();

        SizeUtils.Companion companion = SizeUtils.Companion;
        // Both text sizes are fixed values converted from sp to pixels; they are not taken from
        // attributes.
        smallTextSize = companion.getLazyInstance().sp2px(15.0F);
        largeTextSize = companion.getLazyInstance().sp2px(16.0F);

        timer = new Timer();

        items = new ArrayList<>();

        neighborPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        neighborPaint.setStyle(Paint.Style.FILL);
        neighborPaint.setTextAlign(Paint.Align.CENTER);
        neighborPaint.setColor(neighborPaintColor);

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(selectedPaintColor);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When scrolling is disabled, this returns false, so touch events are neither handled nor
        // consumed.
        return canScroll && super.dispatchTouchEvent(ev);
    }

    /**
     * Get selected data item
     */
    public String getSelectedItem() {
        // Throws if items is empty or selectedIndex is out of range.
        return items.get(selectedIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured)
            drawItems(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        measured = true;
        // Invalidating after the first measure makes the first frame draw once sizes are known.
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancelled Timer cannot schedule again, so a new one is created when the view is
        // reattached after a detach.
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling the Timer stops the repeating task, and clearing the handler drops steps
        // already posted. Resetting the offset makes a reattached view start at rest.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (scrollTask != null) {
            scrollTask = null;
            scrollOffset = 0;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any settle animation so the drag continues from the current
                // offset.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                }
                lastTouchY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Adds the finger movement since the last event.
                scrollOffset += event.getY() - lastTouchY;

                // Half a row is the switch point. For example, with small=40 the row is 112 and
                // the threshold is 56; an offset of 60 moves the index up one and becomes
                // 60-112=-52. At index 0 the index stays put and the offset keeps growing.
                if (scrollOffset > smallTextSize * 2.8F / 2.0F) {
                    if (selectedIndex == 0) {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    selectedIndex--;
                    scrollOffset = scrollOffset - smallTextSize * 2.8F;
                } else if (scrollOffset < -smallTextSize * 2.8F / 2.0F) {
                    // Same rule at the last item: the offset keeps growing but the index stays at
                    // the end.
                    if (selectedIndex >= items.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    selectedIndex++;
                    scrollOffset = scrollOffset + smallTextSize * 2.8F;
                }
                lastTouchY = event.getY();
                invalidate();
                break;

            case MotionEvent.ACTION_UP:

                // Already at rest, so no settle animation is started.
                if (Math.abs(scrollOffset) < 0.0001) {
                    scrollOffset = 0;
                    return true;
                }

                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                }
                // Any previous task is replaced, and the new one fires immediately and then every
                // 10ms until the handler cancels it.
                scrollTask = new HandlerTask(handler);
                timer.schedule(scrollTask, 0, 10);
                break;
        }

        // Every touch event is consumed.
        return true;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * Set data to display
     */
    public void setData(List<String> items) {
        // Keeps the caller's list reference and resets the selection to the first item.
        this.items = items;
        selectedIndex = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    /**
     * Set item to be selected
     */
    public void setSelectedItem(String item) {
        // Selects the first entry equal to item and leaves the selection unchanged if none
        // matches. Entries must be non-null because equals is called on them.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(item)) {
                setSelectedIndex(i);
                return;
            }
        }
    }

    public interface OnItemSelectedListener {
    }

    /**
     * TimerTask that runs on the Timer's own thread and only posts an empty message, so all view
     * state changes happen in the main-thread handler.
     */
    static class HandlerTask extends TimerTask {

        Handler handler;

        public HandlerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
