package extra;

import android.content.Context;
import android.widget.FrameLayout;

/** A panel the diagnosis host may show beside the current view; it is dropped on exit. */
public class ExtraPanel extends FrameLayout {

    public ExtraPanel(Context context) {
        super(context);
    }
}
