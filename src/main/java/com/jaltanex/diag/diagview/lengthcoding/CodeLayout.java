/*
 * Lays out children left to right in rows and wraps to a new row when the next child would pass
 * the view's width. onMeasure estimates the size with the same wrap rule, and onLayout then places
 * each child at its measured size.
 */
package com.jaltanex.diag.diagview.lengthcoding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CodeLayout extends ViewGroup {
    public CodeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions are recomputed only when the bounds changed.
        if(changed){
            int width = getWidth();
            int x = 0;
            int y = 0;
            int maxItemHeight = 0;
            int count = getChildCount();
            for (int i=0;i<count;i++){
                View child = getChildAt(i);
                int cr = x+child.getMeasuredWidth();
                int cb = y+child.getMeasuredHeight();
                maxItemHeight = Math.max(maxItemHeight, child.getMeasuredHeight());
                // A child wraps only when it overflows and the row already holds something; the
                // x>0 test stops a child wider than the view from wrapping forever. i-- retries
                // the same child on the new row. maxItemHeight is never reset, so each wrap moves
                // down by the tallest child seen so far.
                if(cr>width && x>0){
                    // wrap to the next row and place this child again
                    x = 0;
                    y+= maxItemHeight;
                    i--;
                    continue;
                }
                child.layout(x,y,cr,cb);
                x+=child.getMeasuredWidth();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int count = getChildCount();
        // Without an exact width, the width is the sum of all children, which is one row, so the
        // height loop below never wraps.
        if(widthMode!=MeasureSpec.EXACTLY){
            widthSize = 0;
            for (int i=0;i<count;i++){
                widthSize+= getChildAt(i).getMeasuredWidth();
            }
        }
        if(heightMode!=MeasureSpec.EXACTLY){
            int childHeight = 0;
            int childWidth = 0;
            heightSize = 0;
            for (int i=0;i<count;i++){
                View view = getChildAt(i);
                childHeight = Math.max(childHeight,view.getMeasuredHeight());
                childWidth+=view.getMeasuredWidth();
                // Same wrap rule as onLayout. With width 100 and three children 40 wide and 20
                // tall, the rows are 40+40 and 40, giving a height of 40.
                if(childWidth>widthSize && childWidth>view.getMeasuredWidth()){
                    heightSize+=childHeight;
                    childHeight = 0;
                    childWidth = 0;
                    i--;
                }
            }
            heightSize+=childHeight;
        }
        setMeasuredDimension(widthSize, heightSize);
    }
}
