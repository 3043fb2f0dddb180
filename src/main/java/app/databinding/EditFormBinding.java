/*
 * Abstract data-binding base for a form layout with two buttons, an editable field, an icon, three
 * text views and a ConstraintLayout container, all kept as public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class EditFormBinding extends ViewDataBinding {

    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final AppCompatEditText editText;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    /**
     * In EditFormLayoutBinding this field receives the view with id formInputLayout.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView thirdText;

    /**
     * EditFormLayoutBinding calls this constructor with views taken from its slot array. Any
     * change to the parameter order here must be mirrored in the casts there, or the wrong views
     * end up in these fields.
     */
    protected EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button firstButton
        , Button secondButton
        , AppCompatEditText editText
        , ImageView iconView
        , TextView firstText
        , TextView secondText
        , ConstraintLayout container
        , TextView thirdText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.editText = editText;
        this.iconView = iconView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.container = container;
        this.thirdText = thirdText;
    }
}
