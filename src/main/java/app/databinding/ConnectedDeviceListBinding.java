package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.ancel.mobile.model.BondedDevice;

/**
 * Pairs an included DeviceItemBinding with a list. setDevice is left to subclasses, and
 * no getter exists.
 */
public abstract class ConnectedDeviceListBinding extends ViewDataBinding {
  public final DeviceItemBinding connectedInfo;

  public final RecyclerView list;

  protected BondedDevice device;

  protected ConnectedDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DeviceItemBinding connectedInfo, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectedInfo = connectedInfo;
    this.list = list;
  }

  public abstract void setDevice(BondedDevice device);
}
