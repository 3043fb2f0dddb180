/*
 * Concrete scan screen binding with no variables. mapBindings fills twelve slots using
 * sViewsWithIds. The constructor hands eleven of them to the base class, keeps slot 0 as the root
 * and requests one rebind. executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.ViewIds;

public class ScanPageBindingImpl extends ScanPageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ScanPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: 0 for the root plus 1 to 11 from the id table in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ScanPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot given to that view's id in the static block. For example,
        // progressBar is slot 10 because scan_progress maps to 10, and footerText is slot 11 from
        // scan_footer.
        super(bindingComponent, root, 0, (Button) bindings[8], (Button) bindings[9], (ConstraintLayout) bindings[4], (ImageView) bindings[1], (ProgressBar) bindings[10], (RecyclerView) bindings[6], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[11]);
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
            // Bit 1 is the only dirty bit, and it means a full rebind.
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
            this.mDirtyFlags = 0L;
        }

    }

    static {
        // Slot numbers here must stay in step with the indices used in the constructor and with
        // the count 12 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.scan_image, 1);
        sViewsWithIds.put(ViewIds.scan_subtitle, 2);
        sViewsWithIds.put(ViewIds.scan_title, 3);
        sViewsWithIds.put(ViewIds.scan_content, 4);
        sViewsWithIds.put(ViewIds.scan_value, 5);
        sViewsWithIds.put(ViewIds.device_recycler, 6);
        sViewsWithIds.put(ViewIds.scan_unit, 7);
        sViewsWithIds.put(ViewIds.left_button, 8);
        sViewsWithIds.put(ViewIds.primary_button, 9);
        sViewsWithIds.put(ViewIds.scan_progress, 10);
        sViewsWithIds.put(ViewIds.scan_footer, 11);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
