/*
 * Data-binding implementation that keeps one Integer variable and uses it to mark either the title
 * or the subtitle view as selected. setVariable or setValue stores the value, sets a dirty bit and
 * requests a rebind. executeBindings then reads and clears the flags under the object lock and
 * applies the selection outside it. Only the panel image is found by id; the two text views come
 * from the other binding slots.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.settings.ViewUtils;
import app.res2.ViewIds;

public class ButtonsTextImpl extends TextPanelBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout root;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means full invalidation and bit 1 means the value changed; executeBindings
            // treats either one as a reason to reapply both views.
            mDirtyFlags = 2;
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
        boolean variableSet = true;
        // Id 8 is the only variable accepted; any other id returns false and is ignored.
        if (8 == variableId) {
            setValue((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setValue(@Nullable Integer value) {
        this.mValue = value;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer value = mValue;
        boolean leftOn;
        boolean rightOn;
        // Mask 3 covers both bits, so the initial bind still runs before any value has been set.
        if ((dirtyFlags & 3) != 0) {
            // 0 selects the title view, 1 the subtitle view
            int n = ViewDataBinding.safeUnbox(value);
            leftOn = n == 0;
            rightOn = n == 1;
        } else {
            leftOn = false;
            rightOn = false;
        }
        if ((dirtyFlags & 3) != 0) {
            ViewUtils.setSelectedState(this.titleView, leftOn);
            ViewUtils.setSelectedState(this.subtitleView, rightOn);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.panelImage, 3);
    }

    public ButtonsTextImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0, the two text views at 1 and 2, and the image at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ButtonsTextImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3]);
        this.mDirtyFlags = -1;
        super.titleView.setTag(null);
        super.subtitleView.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
