/*
 * Base type for the device-item bindings: it stores the four views handed over by a subclass
 * constructor and the device last given to setDevice, which getDevice returns; the constructor
 * keeps the references without checking them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.ancel.mobile.model.BondedDevice;

public abstract class BondedDeviceItemBinding extends ViewDataBinding {
  public final ImageView icon;

  public final ConstraintLayout container;

  public final RecyclerView list;

  public final TextView title;

  /**
   * Set by the subclass setDevice; null until then.
   */
  protected BondedDevice device;

  protected BondedDeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ConstraintLayout container, RecyclerView list, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.list = list;
    this.title = title;
  }

  public abstract void setDevice(BondedDevice device);

  public BondedDevice getDevice() {
    return device;
  }
}
