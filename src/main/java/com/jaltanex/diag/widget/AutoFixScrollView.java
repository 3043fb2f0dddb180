/*
 * Scroll view whose height follows its first child plus extraHeight, capped at maxHeight so that
 * taller content scrolls. Both values can come from XML; when an attribute is absent, its field
 * keeps 10 or 150 pixels.
 */
package com.jaltanex.diag.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ScrollView;

import res.R;

public class AutoFixScrollView extends ScrollView {
    int extraHeight = 10;//测量高度的额外余量
    int maxHeight = 150;

    public AutoFixScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFixScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AutoFixScrollView, defStyleAttr, 0);
        // The loop visits only attributes that are set, so a field changes only when its attribute
        // appears in XML.
        for (int i = 0; i < a.getIndexCount(); i++) {
            if (a.getIndex(i) == R.styleable.AutoFixScrollView_maxHeight)
                maxHeight = a.getDimensionPixelSize(a.getIndex(i), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics()));
            if (a.getIndex(i) == R.styleable.AutoFixScrollView_extraHeight)
                extraHeight = a.getDimensionPixelSize(a.getIndex(i), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
        }

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Assumes there is at least one child; the child is measured with the parent's own specs.
        View view = (View) getChildAt(0);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        int currentHeight = view.getMeasuredHeight();
        // Example: a 100 px child with extraHeight 10 measures 110, under a 150 cap. A 300 px
        // child becomes 310 and is limited to 150. A child of height 0 gets no margin, so the view
        // collapses.
        if (currentHeight != 0)
            currentHeight += extraHeight;

        setMeasuredDimension(view.getMeasuredWidth(), Math.min(currentHeight, maxHeight));
    }
}
