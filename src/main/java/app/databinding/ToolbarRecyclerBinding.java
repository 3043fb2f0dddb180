/*
 * Concrete binding for the toolbar-and-list layout. The constructor maps five slots through the
 * static id table, passes four of them to the base and keeps the root separately. With no
 * variables, the dirty flag only tracks requested rebinds, and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.res.Ids;

public class ToolbarRecyclerBinding extends ToolbarRecyclerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private final ConstraintLayout rootLayout4;
    private long dirtyFlags = -1L;

    public ToolbarRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root, then 1 to 4 come from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (ToolbarRecyclerBinding.this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (ToolbarRecyclerBinding.this) {
            dirtyFlags = 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Every id is reported as accepted, and no value is stored.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (ToolbarRecyclerBinding.this) {
            // There are no expressions, so clearing the flag is all that binding does.
            this.dirtyFlags = 0;
        }
    }

    private ToolbarRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, the footer layout id, goes to the base's rootLayout field, while the actual root
        // in slot 0 is kept in rootLayout4.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.welrorel.baselib.widget.AncelToolbar) bindings[1]
            );
        this.rootLayout4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout4.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 in place of the initial all-bits value and requests a rebind.
        invalidateAll();
    }
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(Ids.secondaryToolbar, 1);
        viewsWithIds.put(Ids.recyclerView, 2);
        viewsWithIds.put(Ids.footerLayout, 3);
        viewsWithIds.put(Ids.listIcon, 4);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
