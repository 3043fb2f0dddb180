/*
 * Binds a layout whose root holds a framed container, an optional action row, a list and an
 * included device-info layout, and passes one BondedDevice down to that include. It follows the
 * same flag cycle as BondedDeviceDetailBinding: setDevice or invalidateAll marks mDirtyFlags and
 * requests a rebind, and executeBindings hands the device to the include and then flushes it. The
 * action row is wrapped with ItemActionBinding only when its view was found.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import res.ViewIds;
import com.welrorel.ancel.mobile.model.BondedDevice;

/**
 * Forwards its device to the included DeviceItemBinding, like BondedDeviceDetailBinding,
 * but uses variable id 2.
 */
public class BondedDeviceFragmentBinding extends BondedDeviceListBinding {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new IncludedLayouts(5);
    // The include lands in slot 3 of the five-slot array; slot 1 holds the container, which has no
    // id entry here.
    sIncludes.setIncludes(0, new String[] {"include_connected_device_info"}, new int[] {3}, new int[] {LayoutIds.include_connected_device_info});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.item_action, 2);
    sViewsWithIds.put(ViewIds.device_list, 4);
  }

  private final LinearLayout rootLayout;
  private final FrameLayout container;
  private final DeviceItemBinding connectedInfo;
  private long mDirtyFlags = -1L;

  public BondedDeviceFragmentBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
  }

  private BondedDeviceFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // If the action view was not found, itemAction is null; otherwise ItemActionBinding.bind
    // throws when any of its three child views is missing.
    super(bindingComponent, view, 0
        , bindings[2] != null ? ItemActionBinding.bind((View) bindings[2]) : null
        , (RecyclerView) bindings[4]
        );
    this.connectedInfo = (DeviceItemBinding) bindings[3];
    setContainedBinding(this.connectedInfo);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.container = (FrameLayout) bindings[1];
    // Both the root and the container carry binding tags, which are cleared once their views are
    // captured.
    this.container.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    BondedDevice device = this.device;
    // Either a new device (0x1) or a full invalidate (0x2) forwards the current device, which may
    // be null.
    if ((dirtyFlags & 0x3L) != 0) {


        connectedInfo.setDevice(device);
    }
    executeBindingsOn(connectedInfo);
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Invalidating the include as well makes the next pass rebind its views, not just hand it the
    // device.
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
    if (2 == variableId) {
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
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  @Override
    public void setLifecycleOwner(LifecycleOwner lifecycle_owner) {
        super.setLifecycleOwner(lifecycle_owner);
        // Forwards the owner so the include observes with the same lifecycle as this binding.
        connectedInfo.setLifecycleOwner(lifecycle_owner);
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
