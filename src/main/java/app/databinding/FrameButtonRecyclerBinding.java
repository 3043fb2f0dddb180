/*
 * Abstract data-binding base that exposes a FrameLayout, a Button and a RecyclerView as public
 * final fields. ButtonListBinding fills them from slots 2, 3 and 1 of its layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FrameButtonRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The local field count is forwarded to ViewDataBinding unchanged; ButtonListBinding passes 0.
     */
    protected FrameButtonRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
        , Button actionButton
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
    }
}
