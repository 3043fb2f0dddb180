/*
 * Abstract binding base for a release value item. It holds eight views as public final fields and
 * a protected value-info model whose setter each subclass implements. Constructor parameter names
 * differ from the field names, so views are matched to fields by position.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jaltanex.adiagservice.data.ReleaseSTLValueInfo;

public abstract class ReleaseStlBaseBinding extends ViewDataBinding {

    /**
     * Protected so subclasses can store and read the current model; it starts out null.
     */
    protected ReleaseSTLValueInfo valueInfo;

    protected ReleaseStlBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button button
        , android.widget.CheckBox checkBox
        , androidx.appcompat.widget.AppCompatEditText editText
        , android.widget.ImageView imageView9
        , android.widget.TextView textView
        , androidx.constraintlayout.widget.ConstraintLayout constraintlayout
        , android.widget.TextView textView11
        , android.widget.TextView textView9
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Views are mapped by position: button becomes confirmButton, imageView9 becomes iconView,
        // textView becomes titleText, textView11 becomes nameText and textView9 becomes stateText.
        this.confirmButton = button;
        this.enableCheckBox = checkBox;
        this.valueEdit = editText;
        this.iconView = imageView9;
        this.titleText = textView;
        this.contentLayout = constraintlayout;
        this.nameText = textView11;
        this.stateText = textView9;
    }
    public final android.widget.Button confirmButton;
    public final android.widget.CheckBox enableCheckBox;
    public final androidx.appcompat.widget.AppCompatEditText valueEdit;
    public final android.widget.ImageView iconView;
    public final android.widget.TextView titleText;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final android.widget.TextView nameText;
    public final android.widget.TextView stateText;
    /**
     * Abstract, so each concrete binding decides how a new model reaches its views and flags.
     */
    public abstract void setValueInfo(com.jaltanex.adiagservice.data.ReleaseSTLValueInfo Info);
}
