/*
 * Abstract data-binding base that keeps a ConstraintLayout, a ProgressBar, a RecyclerView and a
 * text view as public final fields for a concrete layout binding to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;

    /**
     * ProgressListBinding3 passes its slots in the order 2, 3, 1, 4. Reordering the parameters
     * here requires the same change there.
     */
    protected ProgressRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout container
        , ProgressBar progressBar
        , RecyclerView recyclerView
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
}
