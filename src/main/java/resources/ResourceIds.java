package resources;

import com.welrorel.ancel.mobile.R;

/**
 * Resource ids read by the VCI link layer.
 */
public final class ResourceIds {
    /** The VciInfo classes that the VCI identification tries, in order. */
    public static final int vciClassArrayId = R.array.vci_info_classes;

    private ResourceIds() {
    }
}
