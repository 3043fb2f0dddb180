/*
 * Arranges child views in rows that wrap when the next child, margins included, would go past the
 * width left after horizontal padding. onMeasure measures each child, splits the children into
 * rows, and records each row's tallest height and the final width. onLayout then reads those rows
 * back and places children left to right, top to bottom. The two passes share the lines,
 * lineHeights and measuredWidth fields, so onLayout relies on an onMeasure having run before it.
 * Only the last row can be centered.
 */
package com.jaltanex.diag.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /** Align */
    public enum AlignEnum{alignCenter, alignLift}

    /**
     * Null until setAlign is called; any value other than alignCenter, null included, lays out the
     * last row from the left like the others.
     */
    private AlignEnum align;
    /**
     * Rows of children built by onMeasure; entry i here matches entry i of lineHeights.
     */
    private List<List<View>> lines = new ArrayList<>();     // 存放行
    private List<Integer> lineHeights = new ArrayList<>();  // 存放行高
    /**
     * Total measured width, padding included, saved by onMeasure for centering the last row.
     */
    private int measuredWidth;          // 测量宽

    /**
     * Both factories return MarginLayoutParams so that onMeasure and onLayout can cast each
     * child's params to read its margins.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public AlignEnum getAlign() {
        return align;
    }

    public void setAlign(AlignEnum align) {
        this.align = align;
    }

    protected FlowLayout() {
        super(null);
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        // Each row starts at the left padding and top grows by the row's recorded height, so a
        // child sits at the row top plus its own top margin and is not centered vertically within
        // the row.
        int countH = lines.size();
        for (int i = 0; i < countH; i++) {
            int lineHeight = lineHeights.get(i);
            List<View> list = lines.get(i);
            int countV = list.size();
            for (int j = 0; j < countV; j++) {
                View view = list.get(j);
                MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
                // Every row but the last is laid out from the left whatever align holds.
                if (i < countH - 1) {
                    int lc = left + lp.leftMargin;
                    int tc = top + lp.topMargin;
                    view.layout(lc, tc, lc + view.getMeasuredWidth(), tc + view.getMeasuredHeight());
                    left = left + view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                } else {
                    if (align != AlignEnum.alignCenter) {
                        int lc = left + lp.leftMargin;
                        int tc = top + lp.topMargin;
                        view.layout(lc, tc, lc + view.getMeasuredWidth(), tc + view.getMeasuredHeight());
                        left = left + view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    } else if (align == AlignEnum.alignCenter){
                        // Before the first child, the row's widths and margins are summed and left
                        // starts at half the space left over, e.g. measuredWidth 400 and a row
                        // totalling 100 give left 150; because measuredWidth includes padding, the
                        // row is centered across the whole view.
                        if (j == 0) {
                            // total width of the last line, used to center it
                            int totalWidth = 0;
                            for (int k = 0; k < countV; k++) {
                                View child = list.get(k);
                                MarginLayoutParams childLp = (MarginLayoutParams) child.getLayoutParams();
                                totalWidth = totalWidth + child.getMeasuredWidth() +  childLp.leftMargin + childLp.rightMargin;
                                if (k == countV - 1)
                                    left = (measuredWidth - totalWidth) / 2;
                            }
                        }
                        int lc = left + lp.leftMargin;
                        int tc = top + lp.topMargin;
                        view.layout(lc, tc, lc + view.getMeasuredWidth(), tc + view.getMeasuredHeight());
                        left = left + view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    }
                }
            }
            // Later rows start again from the left padding.
            left = getPaddingLeft();
            top = top + lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, and the row lists are cleared so each pass rebuilds them
        // from scratch.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        lines.clear();
        lineHeights.clear();
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        // The room for one row is the width spec size minus horizontal padding, whatever the width
        // mode is.
        int sizeW = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);
        width = width - getPaddingLeft() - getPaddingRight();
        height = height + getPaddingTop() + getPaddingBottom();
        List<View> list = new ArrayList<>();
        // With no children the loop is skipped and lines stays empty, so onLayout places nothing.
        int lastIndex = getChildCount() - 1;
        for (int i = 0; i <= lastIndex; i++) {
            View child = getChildAt(i);
            // Children get this view's own specs; measureChild takes off padding but not margins,
            // which are added into childWidth and childHeight below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int tempW = lineWidth + childWidth;
            // A child that would push the row past sizeW closes the current row and starts a new
            // one holding that child; a first child wider than sizeW closes an empty row of height
            // 0 in front of itself.
            if (tempW > sizeW) {
                width = Math.max(lineWidth, sizeW);
                height = height + lineHeight;
                lineHeights.add(lineHeight);
                lines.add(list);
                list = new ArrayList<>();
                lineWidth = childWidth;
                lineHeight = childHeight;
                list.add(child);
            } else {
                lineWidth = tempW;
                lineHeight = Math.max(lineHeight, childHeight);
                list.add(child);
            }
            // The last child always closes the final row and overwrites the width set at earlier
            // breaks, e.g. a 400 spec with 10 padding each side (sizeW 380) and rows of 300 and
            // 100 gives width max(380, 100) + 20 = 400.
            if (i == lastIndex) {
                lines.add(list);
                width = Math.max(sizeW, lineWidth) + getPaddingLeft() + getPaddingRight();
                height = height + lineHeight;
                lineHeights.add(lineHeight);
            }
        }
        // When both sizes are fixed by the parent, take them as given once the children are
        // measured.
        if (modeW == MeasureSpec.EXACTLY && modeH == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = sizeH;
        }
        // Kept for onLayout to center the last row.
        measuredWidth = width;
        setMeasuredDimension(width, height);
    }
}
