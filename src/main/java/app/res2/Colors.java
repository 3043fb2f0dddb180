package app.res2;

import com.welrorel.ancel.mobile.R;

/** The app's resources under the names the code reads. */
public final class Colors {
    public static final int connectedText = R.color.connected_text;
    public static final int normalText = R.color.normal_text;
    public static final int pickerTextNormal = R.color.picker_text_normal;

    private Colors() {
    }
}
