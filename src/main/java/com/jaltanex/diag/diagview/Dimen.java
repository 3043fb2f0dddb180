package com.jaltanex.diag.diagview;

import com.welrorel.ancel.mobile.R;

/** The app's dimen resources under the names the code reads. */
public final class Dimen {
    public static final int action_bar_height = R.dimen.action_bar_height;
    public static final int buttonTextSize = R.dimen.buttonTextSize;
    public static final int contentTextSize = R.dimen.contentTextSize;
    public static final int dialogTextSize = R.dimen.dialogTextSize;
    public static final int dialogWidth = R.dimen.dialogWidth;

    private Dimen() {
    }
}
