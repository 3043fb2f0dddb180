package appres;

import com.welrorel.ancel.mobile.R;

/** The app's color resources under the names the code reads. */
public final class AppColors {
    public static final int data_stream_row_even = R.color.data_stream_row_even;
    public static final int data_stream_row_odd = R.color.data_stream_row_odd;

    private AppColors() {
    }
}
