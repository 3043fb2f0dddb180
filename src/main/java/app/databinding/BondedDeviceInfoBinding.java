/*
 * Binds a bonded device to a layout that embeds the connected-device info include and a
 * RecyclerView, passing the device on to the included binding. setDevice stores the value, marks a
 * dirty bit and schedules a rebind. executeBindings then reads and clears the flags under the
 * lock, forwards the device to the include only when a relevant bit is set, and always runs the
 * include's own pending bindings. The include is registered as a contained binding, so lifecycle,
 * invalidation and pending-state checks cascade into it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import res.Layouts;
import res.ViewIds;

import com.welrorel.ancel.mobile.model.BondedDevice;

public class BondedDeviceInfoBinding extends ConnectedDeviceListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Three slots in all: the root at 0, the include found inside the root at 1, and the
        // RecyclerView at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"include_connected_device_info"}, new int[]{1}, new int[]{Layouts.include_connected_device_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.recycler_view, 2);
    }

    public BondedDeviceInfoBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.connectedInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 forces a full rebind: executeBindings tests mask 6, so either this bit or the
            // setDevice bit 2 pushes the device to the include.
            mDirtyFlags = 4L;
        }
        this.connectedInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.connectedInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int n, @Nullable Object obj) {
        boolean bl = true;
        // Only variable id 4 is accepted; any other id returns false to report it as unhandled.
        if (4 == n) {
            setDevice((BondedDevice) obj);
        } else {
            bl = false;
        }
        return bl;
    }

    @Override
    public void setDevice(@Nullable BondedDevice bondedDevice) {
        this.device = bondedDevice;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long l;
        synchronized (this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BondedDevice bondedDevice = this.device;
        if ((l & 6L) != 0L) {
            this.connectedInfo.setDevice(bondedDevice);
        }
        ViewDataBinding.executeBindingsOn(this.connectedInfo);
    }

    private BondedDeviceInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objectArray) {
        super(bindingComponent, view, 1, (DeviceItemBinding) objectArray[1], (RecyclerView) objectArray[2]);
        setContainedBinding(this.connectedInfo);
        this.rootLayout = (LinearLayout) objectArray[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Runs after the field initializer has set mDirtyFlags to -1, replacing it with the
        // full-rebind bit and scheduling the first bind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
