package mobileres;

import com.welrorel.ancel.mobile.R;

/** The app's dimen resources under the names the code reads. */
public final class DimenRes {
    public static final int drop_text_size = R.dimen.drop_text_size;
    public static final int header_text_size = R.dimen.header_text_size;
    public static final int info_text_size = R.dimen.info_text_size;

    private DimenRes() {
    }
}
