/*
 * Abstract data-binding base that holds references to two buttons, an image, a list and two text
 * views, set once by the constructor for a subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerButtonsBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonFirst;
    @NonNull
    public final Button buttonSecond;
    @NonNull
    public final ImageView image;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * Subclasses must pass the views in this parameter order, which differs from the field
     * declaration order; localFieldCount goes to ViewDataBinding, and ButtonsRecyclerImpl passes
     * 0.
     */
    protected RecyclerButtonsBinding(Object bindingComponent, View root, int localFieldCount, Button buttonFirst2, Button buttonSecond2, ImageView image2, RecyclerView recyclerView2, TextView subtitleText2, TextView titleText2) {
        super(bindingComponent, root, localFieldCount);
        this.buttonFirst = buttonFirst2;
        this.buttonSecond = buttonSecond2;
        this.image = image2;
        this.recyclerView = recyclerView2;
        this.subtitleText = subtitleText2;
        this.titleText = titleText2;
    }
}
