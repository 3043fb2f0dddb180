/*
 * Base type for the device list screen's binding: it holds the container, progress bar, list,
 * toolbar and title views, keeps the device given to a subclass setDevice and returns it from
 * getDevice, and inflates the device_list_activity layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import com.welrorel.ancel.mobile.model.BondedDevice;
import com.welrorel.baselib.widget.AncelToolbar;

public abstract class DeviceListActivityBinding extends ViewDataBinding {
  public final FrameLayout container;

  public final ProgressBar progressBar;

  public final RecyclerView list;

  public final AncelToolbar toolbar;

  public final TextView title;

  protected BondedDevice device;

  protected DeviceListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ProgressBar progressBar, RecyclerView list, AncelToolbar toolbar,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.progressBar = progressBar;
    this.list = list;
    this.toolbar = toolbar;
    this.title = title;
  }

  public abstract void setDevice(BondedDevice device);

  public BondedDevice getDevice() {
    return device;
  }

  public static DeviceListActivityBinding inflate(LayoutInflater inflater) {
    // Uses the app-wide default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceListActivityBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root to a hierarchy;
    // the cast assumes the layout's binding extends this class.
    return (DeviceListActivityBinding)inflateInternal(inflater, LayoutIds.device_list_activity, null, false, component);
  }
}
