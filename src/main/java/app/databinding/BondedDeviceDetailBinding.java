/*
 * Binds a layout that nests an included device-info layout next to an icon, container, list and
 * title, and passes one BondedDevice down to that include. The constructor maps the inflated views
 * into a six-slot array, gives four of them to BondedDeviceItemBinding, links the include as a
 * contained binding and forces a first bind. setDevice and invalidateAll set bits in mDirtyFlags
 * and schedule a rebind. executeBindings clears those bits under the lock, hands the device to the
 * include if either bit is set, then flushes the include's own pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import res.ViewIds;
import com.welrorel.ancel.mobile.model.BondedDevice;

/**
 * Forwards its device to the included DeviceItemBinding.
 */
public class BondedDeviceDetailBinding extends BondedDeviceItemBinding  {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new IncludedLayouts(6);
    // The include sits inside the root view (slot 0) and is placed in slot 1 of the mapped array.
    sIncludes.setIncludes(0, new String[] {"include_connected_device_info"}, new int[] {1}, new int[] {LayoutIds.include_connected_device_info});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.device_list, 2);
    sViewsWithIds.put(ViewIds.device_container, 3);
    sViewsWithIds.put(ViewIds.device_icon, 4);
    sViewsWithIds.put(ViewIds.device_title, 5);
  }

  private final LinearLayout rootLayout;
  private final DeviceItemBinding connectedInfo;
  /**
   * Bit 0x1 marks a new device and 0x2 a full invalidate; starting at -1 keeps hasPendingBindings
   * true until the first bind.
   */
  private long mDirtyFlags = -1L;

  public BondedDeviceDetailBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
  }

  private BondedDeviceDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0
        , (ImageView) bindings[4]
        , (ConstraintLayout) bindings[3]
        , (RecyclerView) bindings[2]
        , (TextView) bindings[5]
        );
    this.connectedInfo = (DeviceItemBinding) bindings[1];
    setContainedBinding(this.connectedInfo);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags in one locked step means a setDevice arriving mid-bind sets a
    // fresh bit for the next pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    BondedDevice device = this.device;
    // After the constructor the flags are 0x2, and 0x2 & 0x3 is nonzero, so the include gets the
    // device even when it is still null.
    if ((dirtyFlags & 0x3L) != 0) {


        connectedInfo.setDevice(device);
    }
    // Runs even when nothing here is dirty, so the include's own pending changes are applied in
    // the same pass.
    executeBindingsOn(connectedInfo);
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    connectedInfo.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
      if (connectedInfo.hasPendingBindings()) {
          return true;
      }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (4 == variableId) {
        setDevice((BondedDevice) variable);
        variableSet = true;
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDevice(BondedDevice device) {
    this.device = device;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
    public void setLifecycleOwner(LifecycleOwner lifecycle_owner) {
        super.setLifecycleOwner(lifecycle_owner);
        connectedInfo.setLifecycleOwner(lifecycle_owner);
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
