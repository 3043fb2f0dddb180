/*
 * Lets a TextView scroll its text vertically by touch, with fling momentum and a bounce back into
 * range. Every touch cancels any running scroll animation and then passes through a
 * GestureDetector. Drags move the content directly, and flings animate to a clamped target. On
 * release, a position outside the range 0 to the maximum is animated back to the nearest bound.
 * Scrolling happens only when the text is taller than the content area.
 */
package com.jaltanex.diag.diagview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ScrollTextView extends TextView implements View.OnTouchListener {


    private ObjectAnimator animator;
    private GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            final int maxStep = getMaxScrollY();
            if (maxStep > 0) {
                final int fromY = getScrollY();
                // Moves a tenth of the fling velocity against its sign; velocityY -2000 from
                // scroll 100 gives 300, which is then clamped to 0..maxStep.
                int toY = (int) (fromY - velocityY / 10);
                if (toY < 0) {
                    toY = 0;
                } else if (toY > maxStep) {
                    toY = maxStep;
                }

                animateScrollTo(fromY, toY);
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (getMaxScrollY() > 0) {
                // A drag moves by the raw distance without clamping, so the content can go past
                // either end until release.
                scrollBy(0, (int) distanceY);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    });

    private void animateScrollTo(int fromY, int toY) {
        // Animates the ScrollY property over 500 ms; the animator is kept so the next touch can
        // cancel it.
        animator = ObjectAnimator.ofInt(this, "ScrollY", fromY, toY);
        animator.setDuration(500);
        animator.start();
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnTouchListener(this);
    }

    private int getMaxScrollY() {
        int viewHeight = getHeight();
        int textHeight = getTextHeight();
        // Text height minus the space inside the padding; zero or less means the text fits and no
        // scrolling is done.
        return textHeight - viewHeight + getPaddingTop()+getPaddingBottom();
    }

    private int getTextHeight() {
        // Bottom of the last laid-out line, which is the full text height.
        return getLayout().getLineBottom(getLineCount() - 1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        gestureDetector.onTouchEvent(event);

        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (getMaxScrollY() <= 0) {
                return true;
            }

            // A fling from this same event has already started an animation to a clamped target,
            // so no bounce-back is started over it.
            if (animator != null) {
                return true;
            }

            int scrollY = getScrollY();
            if (scrollY < 0) {
                animateScrollTo(scrollY, 0);
            } else if (scrollY > getMaxScrollY()) {
                animateScrollTo(scrollY, getMaxScrollY());
            }
        }

        // Always consumes the event, so the TextView's own touch handling does not run.
        return true;
    }
}
