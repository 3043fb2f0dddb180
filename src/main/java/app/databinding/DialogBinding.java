/*
 * Abstract data-binding base for a dialog layout that holds two buttons, an editable text field
 * and two text views as public final fields. It declares no bound variables, so a concrete
 * subclass only has to supply the views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBinding extends ViewDataBinding {

    @NonNull
    public final Button confirmButton;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final AppCompatEditText editText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;

    /**
     * Each argument is assigned once here and the fields are final, so the views cannot be swapped
     * later.
     */
    protected DialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button confirmButton
        , Button cancelButton
        , AppCompatEditText editText
        , TextView titleText
        , TextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.editText = editText;
        this.titleText = titleText;
        this.messageText = messageText;
    }
}
