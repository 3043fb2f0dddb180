/*
 * Abstract data-binding base holding six text views and one icon image, assigned once by the
 * constructor for a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textSix;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textTwo;

    /**
     * Subclasses pass the six texts in order from textOne to textSix and the icon last, which is
     * not the field declaration order; the first three arguments go to ViewDataBinding.
     */
    protected TextsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView textOne, TextView textTwo, TextView textThree, TextView textFour,
            TextView textFive, TextView textSix, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.icon = icon;
    }
}
