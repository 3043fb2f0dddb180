/*
 * Concrete binding for the picker dialog layout. The constructor maps the inflated views into an
 * eight-slot array through the static id table and passes them to the base fields. The layout has
 * no variables or expressions, so the dirty flag only records that a rebind was requested, and
 * executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.res.Ids;

public class PickerDialogBinding extends PickerDialogBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public PickerDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: 0 is the root and 1 to 7 are the ids in the static table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (PickerDialogBinding.this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (PickerDialogBinding.this) {
            dirtyFlags = 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist here, yet every id is reported as set and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (PickerDialogBinding.this) {
            // There is nothing to apply; clearing the flag is what makes hasPendingBindings return
            // false afterwards.
            this.dirtyFlags = 0;
        }
    }

    private PickerDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in base-argument order, not slot order. For example, button1 takes slot
        // 6 (the cancel button) and picker1 takes slot 3 (the first picker).
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (com.welrorel.ancel.mobile.widget.dialog.DataPickerView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.welrorel.ancel.mobile.widget.dialog.DataPickerView) bindings[4]
            , (com.welrorel.ancel.mobile.widget.dialog.DataPickerView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 in place of the initial all-bits value and requests a rebind.
        invalidateAll();
    }
    static {
        // There are no included layouts, so mapping relies only on the id table.
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(Ids.dialogTitle, 1);
        viewsWithIds.put(Ids.dialogIcon, 2);
        viewsWithIds.put(Ids.firstPicker, 3);
        viewsWithIds.put(Ids.secondPicker, 4);
        viewsWithIds.put(Ids.thirdPicker, 5);
        viewsWithIds.put(Ids.cancelButton, 6);
        viewsWithIds.put(Ids.secondButton, 7);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
