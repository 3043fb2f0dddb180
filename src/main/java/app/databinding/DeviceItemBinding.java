/*
 * Abstract data-binding base for a device row. It exposes an action button, an icon and three text
 * views as public final fields, and it holds the bound BondedDevice for a concrete subclass to
 * apply through setDevice.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrorel.ancel.mobile.model.BondedDevice;

public abstract class DeviceItemBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView statusText;
    /**
     * Declared nullable, so any code that reads it must handle a row with no device.
     */
    @Nullable
    protected BondedDevice device;

    // Setters
    public abstract void setDevice(@Nullable BondedDevice device);

    /**
     * Stores the view references that a subclass found in the inflated layout, and passes the
     * local field count through to ViewDataBinding.
     */
    protected DeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , ImageView iconView
        , TextView nameText
        , TextView addressText
        , TextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.nameText = nameText;
        this.addressText = addressText;
        this.statusText = statusText;
    }
}
