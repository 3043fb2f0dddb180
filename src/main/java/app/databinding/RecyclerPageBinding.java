/*
 * Binds a page whose ConstraintLayout root holds an image and a RecyclerView, using the
 * data-binding runtime. mapBindings fills a three-slot array, slot 0 being the root and slots 1
 * and 2 the views listed in sViewsWithIds, and the constructor passes the two views to
 * ImageListBinding. Dirty tracking uses one flag set at construction and cleared by
 * executeBindings, which sets no view values.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import res.Ids;

public class RecyclerPageBinding extends ImageListBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(Ids.pageImage, 1);
        // Slot numbers here fix the indices read in the private constructor; the array size 3
        // passed to mapBindings covers slots 0 to 2.
        sViewsWithIds.put(Ids.pageRecycler, 2);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout container;
    private long dirtyFlags = -1;

    public RecyclerPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds));
    }

    private RecyclerPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is the view with Ids.pageImage and bindings[2] the one with
        // Ids.pageRecycler, matching the slots put into sViewsWithIds.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (RecyclerView) bindings[2]);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind only after every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
          return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the pending flag; hasPendingBindings then reports false until the next
            // invalidateAll.
            dirtyFlags = 0;
        }
    }
}
