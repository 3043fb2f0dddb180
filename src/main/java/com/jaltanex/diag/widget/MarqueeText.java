/*
 * A text view that scrolls its single line sideways with no end: both constructors lead to
 * initMarquee, which sets one line, marquee ellipsizing and an unlimited repeat count.
 */
package com.jaltanex.diag.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeText extends AppCompatTextView {
    public MarqueeText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeText(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initMarquee();
    }

    private void initMarquee() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        // A marquee only scrolls while the view is selected or focused.
        setSelected(true);
    }
}
