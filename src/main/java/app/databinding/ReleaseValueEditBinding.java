/*
 * Declares the views of an editable release-value row, namely a button, a check box, an edit
 * field, an icon, a container and three text views, plus a nullable ReleaseSTLValueInfo that a
 * concrete subclass binds through setInfo. The class only stores what the subclass constructor
 * passes in. The info field is protected so that subclass can read it when rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.adiagservice.data.ReleaseSTLValueInfo;

public abstract class ReleaseValueEditBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;
    @NonNull
    public final CheckBox enableCheckBox;
    @NonNull
    public final AppCompatEditText inputEdit;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView hintText;
    @Nullable
    protected ReleaseSTLValueInfo releaseInfo;

    /**
     * Views are assigned strictly by position, so a subclass must pass them in this parameter
     * order or the fields will name the wrong views.
     */
    protected ReleaseValueEditBinding(Object object, View view, int n, Button button, CheckBox checkBox, AppCompatEditText editText, ImageView imageView, TextView textView, ConstraintLayout constraintLayout, TextView textView2, TextView textView3) {
        super(object, view, n);
        this.actionButton = button;
        this.enableCheckBox = checkBox;
        this.inputEdit = editText;
        this.iconImage = imageView;
        this.titleText = textView;
        this.containerLayout = constraintLayout;
        this.valueText = textView2;
        this.hintText = textView3;
    }

    public abstract void setInfo(@Nullable ReleaseSTLValueInfo releaseSTLValueInfo);
}
