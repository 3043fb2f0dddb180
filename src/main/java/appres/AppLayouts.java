package appres;

import com.welrorel.ancel.mobile.R;

/** The app's layout resources under the names the code reads. */
public final class AppLayouts {
    public static final int data_stream_new_view = R.layout.data_stream_new_view;
    public static final int data_stream_text_item = R.layout.data_stream_text_item;

    private AppLayouts() {
    }
}
