/*
 * Binds one BondedDevice to a row layout with three text views, an image and a button. setDevice
 * stores the device, sets dirty bit 1 and requests a rebind, while invalidateAll sets bit 2.
 * executeBindings takes and clears the flags under the lock. If either bit is set, it reads the
 * serial, name and connection status from the device, using the root view's Context, and writes
 * them to the three texts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res2.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welrorel.ancel.mobile.model.BondedDevice;

public class BondedDeviceItemBinding2 extends DeviceItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout mboundView0;
    /**
     * Bit 1 marks a device change and bit 2 a full rebind; the constructor's invalidateAll
     * replaces the initial -1.
     */
    private long mDirtyFlags = -1L;

    public BondedDeviceItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BondedDeviceItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six slots: 0 the root frame, 1 to 3 the three text views located through their binding
        // tags, 4 the image and 5 the button located by id.
        super(bindingComponent, root, 0, (Button) bindings[5], (ImageView) bindings[4], (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The layout's binding tags on the expression-bound views are cleared once the views are
        // captured.
        this.nameText.setTag(null);
        this.addressText.setTag(null);
        this.statusText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 4 is the device variable, the same id that setDevice sends through
        // notifyPropertyChanged.
        if (4 == variableId) {
            this.setDevice((BondedDevice) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setDevice(BondedDevice Device) {
        this.device = Device;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String devSerial = null;
        String devAddress = null;
        String devStatusStr = null;
        BondedDevice device = this.device;
        // Mask 3 covers both bits, so a device change and a full rebind each refresh the texts.
        long deviceDirty = dirtyFlags & 3L;
        // With a null device the three strings stay null, and the texts are set to null below
        // rather than left stale.
        if (deviceDirty != 0L && device != null) {
            devSerial = device.formatSerialNumber(this.getRoot().getContext());
            devAddress = device.getDeviceName();
            devStatusStr = device.getConnectStatusStr(this.getRoot().getContext());
        }

        if (deviceDirty != 0L) {
            TextViewBindingAdapter.setText(this.nameText, devSerial);
            TextViewBindingAdapter.setText(this.addressText, devAddress);
            TextViewBindingAdapter.setText(this.statusText, devStatusStr);
        }

    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.device_image, 4);
        sViewsWithIds.put(ViewIds.device_button, 5);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
