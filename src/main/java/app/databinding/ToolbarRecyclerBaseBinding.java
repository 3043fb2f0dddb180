/*
 * Abstract binding base for a layout with a toolbar, a recycler list, an image and a
 * ConstraintLayout, each kept as a public final field set by the subclass constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarRecyclerBaseBinding extends ViewDataBinding {

    protected ToolbarRecyclerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout constraintlayout
        , android.widget.ImageView imageView3
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.welrorel.baselib.widget.AncelToolbar toolbar2
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The field named rootLayout takes whichever layout the subclass passes first; it need not
        // be the root view of the layout.
        this.rootLayout = constraintlayout;
        this.imageView3 = imageView3;
        this.recyclerView = recyclerView;
        this.toolbar2 = toolbar2;
    }
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.ImageView imageView3;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final com.welrorel.baselib.widget.AncelToolbar toolbar2;
}
