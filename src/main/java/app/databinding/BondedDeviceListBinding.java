/*
 * Base type for the bonded-device list layout: it holds the action row and list views, stores the
 * device passed to a subclass setDevice, and inflates the layout through inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import com.welrorel.ancel.mobile.model.BondedDevice;

public abstract class BondedDeviceListBinding extends ViewDataBinding {
  /**
   * Null when the layout has no action row view, which is what BondedDeviceFragmentBinding passes
   * in that case.
   */
  public final ItemActionBinding itemAction;

  public final RecyclerView list;

  protected BondedDevice device;

  protected BondedDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemActionBinding itemAction, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemAction = itemAction;
    this.list = list;
  }

  public abstract void setDevice(BondedDevice device);

  public BondedDevice getDevice() {
    return device;
  }

  public static BondedDeviceListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BondedDeviceListBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates without a parent and unattached; the cast holds only if the binding created for
    // this layout extends this class.
    return (BondedDeviceListBinding)inflateInternal(inflater, LayoutIds.bonded_device_list, null, false, component);
  }
}
