package resources;

import com.welrorel.ancel.mobile.R;

/** The DPF regeneration layouts under the names the code reads. */
public final class LayoutIds {
    public static final int DPF_CHECK = R.layout.dialog_fragment_dpf_regen_conditions;
    public static final int DPF_DATA = R.layout.fragment_dpf_regen_data_stream;
    public static final int DPF_CONDITION = R.layout.fragment_dpf_step;
    public static final int DPF_FAILURE = R.layout.dialog_fragment_dpf_regen_failed;

    private LayoutIds() {
    }
}
