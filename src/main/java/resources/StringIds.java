package resources;

import com.welrorel.ancel.mobile.R;

/** The DPF regeneration strings under the names the code reads. */
public final class StringIds {
    public static final int CONFIRM = R.string.confirm;
    public static final int REGEN_NOT_ALLOWED = R.string.dpf_regen_not_allowed;
    public static final int DATA_LOADING = R.string.dpf_data_loading;
    public static final int DATA_UPDATED = R.string.dpf_data_updated;

    private StringIds() {
    }
}
