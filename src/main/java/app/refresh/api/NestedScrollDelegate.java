/*
 * Contract with no implementation for an object that takes an enable flag and a
 * ScrollBoundaryDecider, attaches to a RefreshLayout and two views, receives raw MotionEvents and
 * scroll offsets, reports its nested and scrolling state, and builds an animator update listener
 * for a target offset.
 */
package app.refresh.api;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

public interface NestedScrollDelegate {
    void setScrollEnabled(boolean enabled);

    void setKernel(ScrollBoundaryDecider kernel);

    void attachViews(RefreshLayout refreshLayout, View child1, View child2);

    View getView();

    void handleTouch(MotionEvent event);

    boolean isNestedEnabled();

    boolean isScrolling();

    View getFixedView();

    void onScrollOffset(int offset, int dimension, int maxTranslation);

    ValueAnimator.AnimatorUpdateListener createScrollListener(int targetOffset);
}
