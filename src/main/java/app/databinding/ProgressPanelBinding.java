/*
 * Binds a progress panel layout: a header with an icon and two texts, a progress section with a
 * bar, a status icon and a status text, and a result section with three value texts. The
 * constructor maps twelve slots through the static id table and hands eleven of them to the base
 * fields in argument order. With no variables, the dirty flag only tracks requested rebinds, and
 * executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.res.Ids;

public class ProgressPanelBinding extends ProgressListBinding2 {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public ProgressPanelBinding(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: 0 is the root, and 1 to 11 follow the static id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (ProgressPanelBinding.this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (ProgressPanelBinding.this) {
            dirtyFlags = 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any variable id is reported as accepted, although nothing is stored.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (ProgressPanelBinding.this) {
            // There are no expressions to evaluate; clearing the flag ends the pending state.
            this.dirtyFlags = 0;
        }
    }

    private ProgressPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor, so the slots are not sequential: 1 header icon,
        // 6 status icon, 8 result layout, 4 progress layout, 5 progress bar, then the text views
        // 2, 3, 7, 9, 10 and 11.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Slot 0 has no id in the table. The root is kept privately here rather than exposed
        // through the base.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Each id's slot number is the index into the bindings array that the constructor reads,
        // so changing one here needs the matching change there.
        viewsWithIds.put(Ids.headerIcon, 1);
        viewsWithIds.put(Ids.headerText, 2);
        viewsWithIds.put(Ids.subtitleText, 3);
        viewsWithIds.put(Ids.progressLayout, 4);
        viewsWithIds.put(Ids.progressBar, 5);
        viewsWithIds.put(Ids.statusIcon, 6);
        viewsWithIds.put(Ids.statusText, 7);
        viewsWithIds.put(Ids.resultLayout, 8);
        viewsWithIds.put(Ids.firstValueText, 9);
        viewsWithIds.put(Ids.secondValueText, 10);
        viewsWithIds.put(Ids.thirdValueText, 11);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
