package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.adiagservice.data.ReleaseSTLValueInfo;

/**
 * Base class for a release value row with an action button, an enable checkbox and name and value
 * texts.
 */
public abstract class ReleaseValueItemBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;
    @NonNull
    public final CheckBox enableCheckBox;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final TextView valueText;
    /**
     * Stays null until setInfo is called. Subclasses read it when binding.
     */
    @Nullable
    protected ReleaseSTLValueInfo releaseInfo;

    protected ReleaseValueItemBinding(Object object, View view, int n, Button button, CheckBox checkBox, TextView textView, ConstraintLayout constraintLayout, TextView textView2) {
        super(object, view, n);
        this.actionButton = button;
        this.enableCheckBox = checkBox;
        this.nameText = textView;
        this.containerLayout = constraintLayout;
        this.valueText = textView2;
    }

    /**
     * Implementations store the info and schedule a rebind. null is accepted.
     */
    public abstract void setInfo(@Nullable ReleaseSTLValueInfo releaseSTLValueInfo);
}
