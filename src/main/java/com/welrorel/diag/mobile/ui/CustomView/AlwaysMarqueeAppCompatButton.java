/*
 * Button that always reports itself as focused. Behaviour that depends on focus, such as a marquee
 * ellipsize, keeps running without real focus.
 */
package com.welrorel.diag.mobile.ui.CustomView;

import android.content.Context;
import android.util.AttributeSet;

public class AlwaysMarqueeAppCompatButton extends androidx.appcompat.widget.AppCompatButton {
    public AlwaysMarqueeAppCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean isFocused() {
        return true;
    }

}
