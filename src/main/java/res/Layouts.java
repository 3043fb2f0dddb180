/*
 * Several fields here are named differently from their R.layout entries. For example,
 * bonded_device resolves to R.layout.activity_dpf_regen and user_profile to
 * R.layout.activity_user_information, so look up the XML by the R name.
 */
package res;

import com.welrorel.ancel.mobile.R;

/** The app's layout resources under the names the code reads. */
public final class Layouts {
    public static final int bonded_device = R.layout.activity_dpf_regen;
    public static final int dialogCondition = R.layout.fragment_pre_check;
    /**
     * The field prefix does not match the kind of layout. dialogSpeedUnit points at a
     * dialog_fragment_ layout, while dialogCondition points at a fragment_ layout.
     */
    public static final int dialogSpeedUnit = R.layout.dialog_fragment_select_speed_unit;
    public static final int fragmentIdleSpeedEdit = R.layout.fragment_engine_speed_limit;
    public static final int fragmentIdleTime = R.layout.fragment_set_idle_time;
    public static final int fragmentMaxAcceleratorSpeed = R.layout.fragment_set_max_accelerator_speed;
    public static final int include_connected_device_info = R.layout.include_connected_device_info;
    public static final int loginForm = R.layout.login_form;
    public static final int recyclerList = R.layout.recycler_list;
    public static final int simple_text = R.layout.simple_text;
    public static final int thumbnailItem = R.layout.thumbnail_item;
    public static final int user_profile = R.layout.activity_user_information;

    private Layouts() {
    }
}
