/*
 * Binds the six id-mapped child views of its layout into the fields of RecyclerButtonsBinding. It
 * has no bound variables, so a rebind only clears the dirty flag. The public constructor maps the
 * view tree once, and the private one casts each slot and schedules the first bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.ViewIds;

public class ButtonsRecyclerImpl extends RecyclerButtonsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the bindings array; slot 0 is the root, so the ids
     * take slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout root;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit marks everything dirty, since executeBindings ignores which bits are
            // set.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.iconImage, 1);
        sViewsWithIds.put(ViewIds.listSubtitle, 2);
        sViewsWithIds.put(ViewIds.listTitle, 3);
        sViewsWithIds.put(ViewIds.itemList, 4);
        sViewsWithIds.put(ViewIds.firstButton, 5);
        sViewsWithIds.put(ViewIds.secondButton, 6);
    }

    public ButtonsRecyclerImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ButtonsRecyclerImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the static map; for example firstButton was put at 5, so bindings[5]
        // becomes buttonFirst.
        super(bindingComponent, root, 0, (Button) bindings[5], (Button) bindings[6], (ImageView) bindings[1], (RecyclerView) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
        this.mDirtyFlags = -1;
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (local field count 0), so there is no
        // change to react to.
        return false;
    }
}
