/*
 * Declares the views and nullable device variable for the bonded-device screen, leaving rebinding
 * to a concrete subclass that implements setDevice. Callers get an instance through inflate, which
 * inflates the bonded_device layout without a parent and casts the result to this type, so that
 * layout's binding must be a subclass of this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import res.Layouts;

import com.welrorel.ancel.mobile.model.BondedDevice;
import com.welrorel.baselib.widget.AncelToolbar;

public abstract class BondedDeviceBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final DeviceItemBinding deviceInfoInclude;
    @NonNull
    public final AncelToolbar toolbar;
    @Nullable
    protected BondedDevice device;

    protected BondedDeviceBinding(Object object, View view, int n, FrameLayout frameLayout, DeviceItemBinding connectedDeviceInfoBinding, AncelToolbar ancelToolbar) {
        super(object, view, n);
        this.contentFrame = frameLayout;
        this.deviceInfoInclude = connectedDeviceInfoBinding;
        this.toolbar = ancelToolbar;
    }

    @NonNull
    public static BondedDeviceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses the app-wide default binding component, so binding adapters that need a component
        // receive the one set through DataBindingUtil.
        return BondedDeviceBinding.inflate(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BondedDeviceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object object) {
        return (BondedDeviceBinding) ViewDataBinding.inflateInternal(layoutInflater, Layouts.bonded_device, null, false, object);
    }

    public abstract void setDevice(@Nullable BondedDevice bondedDevice);
}
