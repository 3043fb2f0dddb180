/*
 * Binds a LinearLayout-rooted screen that holds a toolbar, a frame container and an included
 * device-info layout, and forwards one bonded-device variable into the included binding. Setting
 * the device or invalidating sets bits in dirtyFlags and requests a rebind. executeBindings then
 * copies and clears those bits under the instance lock. If the device bit or the full-refresh bit
 * is set, it passes the device to the include, and it then always applies the include's own
 * pending bindings. This binding counts as pending when either it or the include has work queued.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.res.Ids;
import app.res.Layouts;

public class ConnectedDeviceBinding extends BondedDeviceBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x4. Bit
     * 0x2 means the device changed, and bit 0x4 means refresh everything.
     */
    private long dirtyFlags = -1L;

    public ConnectedDeviceBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root, 1 the included device-info binding, 2 the toolbar and 3 the
        // frame container, matching the static tables below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (ConnectedDeviceBinding.this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (deviceInfoInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (ConnectedDeviceBinding.this) {
            dirtyFlags = 0x4L;
        }
        // Invalidates the include as well, so its views are redrawn too, not only the device
        // passed to it.
        deviceInfoInclude.invalidateAll();
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        deviceInfoInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id changes nothing and returns false. A value
        // of the wrong type fails the cast.
        if (3 == variableId) {
            setDevice((com.welrorel.ancel.mobile.model.BondedDevice) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDevice(com.welrorel.ancel.mobile.model.BondedDevice Device) {
        this.device = Device;
        synchronized (ConnectedDeviceBinding.this) {
            dirtyFlags |= 0x2L;
        }
        // The bit is set before notifying and requesting a rebind, so the scheduled
        // executeBindings sees the change.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (ConnectedDeviceBinding.this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.welrorel.ancel.mobile.model.BondedDevice Device = this.device;
        // 0x6 covers both the device bit and the full-refresh bit. For example, after setDevice
        // alone the flags are 0x2, and 0x2 & 0x6 = 0x2, so the device is pushed to the include.
        if ((dirtyFlags & 0x6L) != 0) {
            deviceInfoInclude.setDevice(Device);
        }
        // Runs outside the flag check, so the include's own pending changes are applied even when
        // nothing here changed.
        ViewDataBinding.executeBindingsOn(deviceInfoInclude);
    }

    private ConnectedDeviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            , (app.databinding.DeviceItemBinding) bindings[1]
            , (com.welrorel.baselib.widget.AncelToolbar) bindings[2]
            );
        // Registers the include as a child binding so that it follows this binding's rebinding and
        // lifecycle owner.
        this.setContainedBinding(deviceInfoInclude);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    static {
        includes = new ViewDataBinding.IncludedLayouts(4);
        // For the root (slot 0), the include with layout name include_connected_device_info is
        // placed in slot 1 of the bindings array.
        includes.setIncludes(0, new String[] {"include_connected_device_info"}, new int[] {1}, new int[] {Layouts.includeConnectedDeviceInfo});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(Ids.toolbar, 2);
        viewsWithIds.put(Ids.frameContainer, 3);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
