/*
 * Binds a device-list layout that embeds an included device-item layout, and pushes one
 * BondedDevice down into it. The binding array built from sIncludes and sViewsWithIds supplies the
 * root frame, an inner linear layout, the included child binding, a recycler and a text view.
 * setDevice and invalidateAll mark bits in mDirtyFlags and request a rebind. executeBindings later
 * consumes those bits, hands the device to the child and runs the child's own pending bindings.
 * hasPendingBindings, invalidateAll and setLifecycleOwner are forwarded to the child as well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

import com.welrorel.ancel.mobile.model.BondedDevice;

public class BondedDeviceInfoBinding2 extends DeviceListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout mboundView0;
    private final LinearLayout mboundView1;
    /**
     * Dirty bits: 2 means the device changed and 4 means everything must be rebound; the initial
     * -1 is replaced by 4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public BondedDeviceInfoBinding2(DataBindingComponent bindingComponent, View root) {
        // Five slots, as laid out by the static block: 0 root, 1 inner layout, 2 included child
        // binding, 3 recycler, 4 text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BondedDeviceInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (DeviceItemBinding) bindings[2], (RecyclerView) bindings[3], (TextView) bindings[4]);
        // Registering the included child links it to this binding, so the child's rebind requests
        // go through this binding.
        this.setContainedBinding(this.itemBinding);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work inside the included child also counts, so a caller waiting on this binding
        // also waits for the child's changes.
        if (this.itemBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        // Invalidating the child as well keeps it fully rebound whenever this binding is.
        this.itemBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.itemBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            this.setDevice((BondedDevice)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setDevice(BondedDevice Device) {
        this.device = Device;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        BondedDevice device = this.device;
        // Pass the device on to the included layout
        if ((dirtyFlags & 6L) != 0L) {
            this.itemBinding.setDevice(device);
        }

        // Runs the child's bindings now, so the device handed down above shows in the same pass
        // instead of a later one.
        executeBindingsOn(this.itemBinding);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include sits inside the layout in slot 1, and its binding fills slot 2.
        sIncludes.setIncludes(1, new String[]{"include_connected_device_info"}, new int[]{2}, new int[]{LayoutIds.include_connected_device_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.device_recycler, 3);
        sViewsWithIds.put(ViewIds.device_list_text, 4);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
