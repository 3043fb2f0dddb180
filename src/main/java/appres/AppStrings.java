package appres;

import com.welrorel.ancel.mobile.R;

/** The app's string resources under the names the code reads. */
public final class AppStrings {
    public static final int save_data_stream = R.string.save_data_stream;

    private AppStrings() {
    }
}
