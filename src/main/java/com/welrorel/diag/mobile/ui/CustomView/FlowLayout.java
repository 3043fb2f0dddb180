/*
 * ViewGroup that places children left to right and wraps to a new row when the next child would
 * pass the width limit. onMeasure measures each child and splits the children into rows and row
 * heights. onLayout only reads those lists, so it depends on a measure pass having run first. Gaps
 * are fixed pixel values, 10 after each child and 15 after each row, and are not scaled by
 * density.
 */
package com.welrorel.diag.mobile.ui.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Rebuilt on every measure pass. It stays null until the first onMeasure.
     */
    private List<List<View>> rows;
    private List<Integer> rowHeights;

    private void initLists() {
        rows = new ArrayList<>();
        rowHeights = new ArrayList<>();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children declared in XML can carry margin attributes, but neither pass reads them when
        // placing children.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int origin_x = getPaddingLeft(); // 起始坐标 X
        int origin_y = getPaddingTop(); // 起始坐标 Y
        for (int i = 0; i < rows.size(); i++) {
            for (int j = 0; j < rows.get(i).size(); j++) {
                View subView = rows.get(i).get(j);
                int left = origin_x;
                int top = origin_y;
                int rigit = left + subView.getMeasuredWidth();
                int bottom = top + subView.getMeasuredHeight();
                subView.layout(left, top, rigit, bottom);
                origin_x = rigit;
                // This 10 px gap must match the 10 added to lineWidth in onMeasure, or the layout
                // would not match the measured wraps.
                origin_x += 10;
            }
            // Each row advances by its tallest child plus 15, as summed into the height in
            // onMeasure.
            origin_y += rowHeights.get(i);
            origin_y += 15;
            origin_x = getPaddingLeft();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Fresh lists on each pass keep rows from an earlier measure from piling up.
        initLists();

        int widthLimit = MeasureSpec.getSize(widthMeasureSpec);
        int widthModeLimit = MeasureSpec.getMode(widthMeasureSpec);

        int heightLimit = MeasureSpec.getSize(heightMeasureSpec);
        int heightModeLimit = MeasureSpec.getMode(heightMeasureSpec);

        int height = 0;
        int width = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        List<View> lineList = new ArrayList<>();

        for (int i = 0; i < getChildCount(); i++) {

            View view = getChildAt(i);

            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The child specs subtract only padding, not the width already used in the current
            // row.
            int widthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), params.width);
            int heightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height);
            view.measure(widthSpec, heightSpec);

            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();

            //判断是否需要换行
            if (lineWidth + childWidth + 10 > widthLimit) {

                // For example, with widthLimit 300 and lineWidth 220, a child 80 wide gives 310,
                // which is over 300. The row is stored and the new row starts with lineWidth 90.
                // If the first child alone passes the limit, the still-empty row is stored with
                // height 0.
                rows.add(lineList);
                rowHeights.add(lineHeight);

                width = Math.max(lineWidth, width);
                height += lineHeight;
                height += 15;

                lineWidth = childWidth;
                lineHeight = childHeight;

                lineWidth += 10;
                lineList = new ArrayList<>();

            } else {
                //不换行情况下，则取最大值
                lineHeight = Math.max(lineHeight, childHeight);
                lineWidth += childWidth;
                lineWidth += 10;
            }

            lineList.add(view);

            //最后一个要换行哦
            if (i == getChildCount() - 1) {
                // The last row is flushed here because no later child triggers a wrap. With no
                // children the loop never runs, so rows stay empty and the size is 0.
                rows.add(lineList);
                rowHeights.add(lineHeight);
                width = Math.max(width, lineWidth);
                height += lineHeight;
                height += 15;
            }
        }
        int widthResult = widthModeLimit == MeasureSpec.EXACTLY ? widthLimit : width;//这里还是重新计算宽高
        // Outside EXACTLY, the summed content size is used. It leaves out padding and is not
        // clamped to the limit.
        int heightResult = heightModeLimit == MeasureSpec.EXACTLY ? heightLimit : height;
        setMeasuredDimension(widthResult, heightResult);
    }

    /**
     * Passes a null Context to ViewGroup.
     */
    protected FlowLayout() {
        super(null);
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
