/*
 * Abstract data-binding base for a device list that holds a nested DeviceItemBinding, a
 * RecyclerView and a text view, plus a nullable BondedDevice that subclasses set through
 * setDevice.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.ancel.mobile.model.BondedDevice;

public abstract class DeviceListBinding extends ViewDataBinding {

    @Nullable
    protected BondedDevice device;
    @NonNull
    public final DeviceItemBinding itemBinding;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView emptyText;

    // Setters
    public abstract void setDevice(@Nullable BondedDevice device);

    protected DeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , DeviceItemBinding itemBinding
        , RecyclerView recyclerView
        , TextView emptyText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemBinding = itemBinding;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }
}
