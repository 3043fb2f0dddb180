/*
 * Concrete scan result binding with no variables. mapBindings fills thirteen slots from
 * sViewsWithIds, slot 0 being the root LinearLayout. The constructor passes the other twelve to
 * the base class and requests one rebind. executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.ViewIds;

public class ScanResultListBindingImpl extends ScanResultListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    /**
     * Not initialised here; the constructor sets it to -1, and invalidateAll then replaces that
     * with 1.
     */
    private long mDirtyFlags;

    public ScanResultListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ScanResultListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the id table: listTop is slot 12 via top_list and listBottom is slot 6 via
        // bottom_list. The two lists stay distinct only while the table and these indices agree.
        super(bindingComponent, root, 0, (Button) bindings[9], (Button) bindings[3], (ImageView) bindings[1], (ImageView) bindings[7], (RecyclerView) bindings[12], (RecyclerView) bindings[6], (TextView) bindings[8], (TextView) bindings[11], (TextView) bindings[10], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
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
            // 1 is the only dirty bit, and it means a full rebind.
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
            // Clearing the flag is all a rebind does; afterwards hasPendingBindings reports false.
            this.mDirtyFlags = 0L;
        }

    }

    static {
        // Twelve ids fill slots 1 to 12, matching the thirteen-slot count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.left_image, 1);
        sViewsWithIds.put(ViewIds.unit_text, 2);
        sViewsWithIds.put(ViewIds.secondary_button, 3);
        sViewsWithIds.put(ViewIds.footer_text, 4);
        sViewsWithIds.put(ViewIds.status_text, 5);
        sViewsWithIds.put(ViewIds.bottom_list, 6);
        sViewsWithIds.put(ViewIds.right_image, 7);
        sViewsWithIds.put(ViewIds.title_text, 8);
        sViewsWithIds.put(ViewIds.primary_button, 9);
        sViewsWithIds.put(ViewIds.value_text, 10);
        sViewsWithIds.put(ViewIds.subtitle_text, 11);
        sViewsWithIds.put(ViewIds.top_list, 12);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
