/*
 * Abstract binding base for a dialog layout with a title, an icon, three picker views and two
 * buttons. Each view is exposed as a public final field that the subclass constructor sets once.
 * It declares no bindable variables; subclasses supply the views and the local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.welrorel.ancel.mobile.widget.dialog.DataPickerView;

public abstract class PickerDialogBaseBinding extends ViewDataBinding {

    /**
     * The argument order decides which view lands in which field, so subclasses must pass the
     * views in exactly this order.
     */
    protected PickerDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button button1
        , Button button2
        , DataPickerView picker1
        , ImageView icon
        , DataPickerView picker2
        , DataPickerView picker3
        , TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button1 = button1;
        this.button2 = button2;
        this.picker1 = picker1;
        this.icon = icon;
        this.picker2 = picker2;
        this.picker3 = picker3;
        this.title = title;
    }
    public final Button button1;
    public final Button button2;
    public final DataPickerView picker1;
    public final ImageView icon;
    public final DataPickerView picker2;
    public final DataPickerView picker3;
    public final TextView title;
}
