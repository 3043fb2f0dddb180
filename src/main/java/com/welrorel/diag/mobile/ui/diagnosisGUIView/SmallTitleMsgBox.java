/*
 * Message box whose title text size comes in pixels from a dimension resource. Any non-empty title
 * is shrunk further, to 80 percent, by a span.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.jaltanex.diag.diagview.GUIMsgBox;

import res.DimenRes;

public class SmallTitleMsgBox extends GUIMsgBox {

    private TextView titleView;


    public SmallTitleMsgBox(Context context) {
        super(context);
        titleView = (TextView) findViewById(android.R.id.title);
        // getDimensionPixelSize already returns pixels, so the size is set with COMPLEX_UNIT_PX to
        // keep it from being scaled a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(DimenRes.msgBoxTitleTextSize));
    }

    @Override
    public void setDialogTitle(String title) {
        SpannableString result = null;
        if (!TextUtils.isEmpty(title)) {
            result = new SpannableString(title);
            result.setSpan(new RelativeSizeSpan(0.8f), 0, title.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // A null title is shown as empty text. A non-empty title carries the 0.8 span over its
        // full length.
        setTitle(title == null ? "" : result);
    }
}
