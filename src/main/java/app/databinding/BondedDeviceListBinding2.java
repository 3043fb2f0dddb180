/*
 * Binds a bonded device to a list screen whose toolbar, RecyclerView, list frame, progress bar and
 * message text go to the superclass, while this class keeps the root, the content layout and the
 * embedded connected-device info binding. setDevice records the device, sets dirty bit 1 and
 * requests a rebind. executeBindings snapshots and clears the flags under the lock, passes the
 * device to the include when bit 1 or the full-rebind bit 2 is set, and always flushes the
 * include's own bindings. Lifecycle owner, invalidation and pending checks are each forwarded to
 * the include.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import res.Layouts;
import res.ViewIds;

import com.welrorel.ancel.mobile.model.BondedDevice;
import com.welrorel.baselib.widget.AncelToolbar;

public class BondedDeviceListBinding2 extends DeviceListActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final DeviceItemBinding deviceInfoInclude;

    static {
        // Eight slots from mapBindings: 0 the root, 1 the content layout that contains the
        // include, 2 the include's binding, and 3 to 7 the views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[]{"include_connected_device_info"}, new int[]{2}, new int[]{Layouts.include_connected_device_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar, 3);
        sViewsWithIds.put(ViewIds.recycler_view, 4);
        sViewsWithIds.put(ViewIds.list_frame, 5);
        sViewsWithIds.put(ViewIds.progress_bar, 6);
        sViewsWithIds.put(ViewIds.list_message_text, 7);
    }

    public BondedDeviceListBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.deviceInfoInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-rebind marker; together with setDevice's bit 1 it makes up the
            // mask 3 tested in executeBindings.
            mDirtyFlags = 2L;
        }
        this.deviceInfoInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.deviceInfoInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int n, @Nullable Object obj) {
        boolean bl = true;
        // Here the device variable has id 2, unlike the info binding's id 4; the same id is passed
        // to notifyPropertyChanged in setDevice.
        if (2 == n) {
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
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long l;
        synchronized (this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read after the lock is released; a setDevice arriving now sets a new dirty bit, so the
        // next pass picks the newer device up.
        BondedDevice bondedDevice = this.device;
        if ((l & 3L) != 0L) {
            this.deviceInfoInclude.setDevice(bondedDevice);
        }
        ViewDataBinding.executeBindingsOn(this.deviceInfoInclude);
    }

    private BondedDeviceListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objectArray) {
        super(bindingComponent, view, 0, (FrameLayout) objectArray[5], (ProgressBar) objectArray[6], (RecyclerView) objectArray[4], (AncelToolbar) objectArray[3], (TextView) objectArray[7]);
        this.rootLayout = (LinearLayout) objectArray[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) objectArray[1];
        this.contentLayout.setTag(null);
        this.deviceInfoInclude = (DeviceItemBinding) objectArray[2];
        // Registers the include as a child of this binding, so rebind requests from the include
        // are routed through this one.
        setContainedBinding(this.deviceInfoInclude);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
