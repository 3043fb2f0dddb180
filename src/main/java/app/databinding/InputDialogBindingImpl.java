/*
 * Data-binding form of a dialog layout with a title, an input field, a message and two buttons,
 * and no bound variables. The constructor captures the views from the binding array and requests
 * one rebind. executeBindings then only clears the dirty flag, since no expressions feed these
 * views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res2.ViewIds;

public class InputDialogBindingImpl extends DialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public InputDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private InputDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six slots, set by sViewsWithIds: 0 the root, 1 title, 2 input, 3 message, 4 left button,
        // 5 right button. The super call passes them in the base class's parameter order, not in
        // slot order.
        super(bindingComponent, root, 0, (Button) bindings[4], (Button) bindings[5], (AppCompatEditText) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one dirty bit exists, so a full rebind is the only change this binding tracks.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag makes hasPendingBindings return false after the first pass.
            this.mDirtyFlags = 0L;
        }

    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.dialog_title, 1);
        sViewsWithIds.put(ViewIds.dialog_input, 2);
        sViewsWithIds.put(ViewIds.dialog_message, 3);
        sViewsWithIds.put(ViewIds.left_button, 4);
        sViewsWithIds.put(ViewIds.right_button, 5);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
