/*
 * Drawable resource ids in two groups: ten literal ids kept in non-final statics that any code may
 * reassign at runtime, and final constants copied from the generated R.drawable class so callers
 * can reach those drawables through this class.
 */
package res;

import com.welrorel.ancel.mobile.R;

public final class DrawableIds {
    public static int DRAWABLE_0 = 2131165403;
    public static int DRAWABLE_1 = 2131165414;
    public static int DRAWABLE_2 = 2131165417;
    public static int DRAWABLE_3 = 2131165429;
    public static int DRAWABLE_4 = 2131165464;
    public static int DRAWABLE_5 = 2131165465;
    public static int DRAWABLE_6 = 2131165498;
    public static int DRAWABLE_7 = 2131165508;
    public static int DRAWABLE_8 = 2131165520;
    public static int DRAWABLE_9 = 2131165542;
    public static final int ic_record = R.drawable.ic_record;
    public static final int ic_recording = R.drawable.ic_recording;
    public static final int review_playing = R.drawable.review_playing;
    public static final int review_stopped = R.drawable.review_stopped;
    public static final int row_bg_even = R.drawable.row_bg_even;
    public static final int row_bg_odd = R.drawable.row_bg_odd;
    public static final int save_ecu_data_off = R.drawable.save_ecu_data_off;
    public static final int save_ecu_data_on = R.drawable.save_ecu_data_on;
    /**
     * The field name differs from the resource it holds, which is ic_swipe_delete.
     */
    public static final int deleteIcon = R.drawable.ic_swipe_delete;
}
