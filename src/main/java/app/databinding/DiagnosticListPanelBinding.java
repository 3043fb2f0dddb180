/*
 * Concrete binding for the diagnostic list layout that only looks views up by id and has no data
 * to bind. The static id table maps each view id to a slot in the array mapBindings returns, and
 * the private constructor hands those slots to the superclass in its parameter order. The dirty
 * flag serves only to report pending state until the first executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import res.ViewIds;

public class DiagnosticListPanelBinding extends DiagnosticListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // Slot 0 is the root and slots 1 to 9 follow this table, so the constructor passes slot 9
        // before slot 8 to put value_text in valueText and footer_text in footerText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.icon_image, 1);
        sViewsWithIds.put(ViewIds.title_text, 2);
        sViewsWithIds.put(ViewIds.subtitle_text, 3);
        sViewsWithIds.put(ViewIds.recycler_view, 4);
        sViewsWithIds.put(ViewIds.content_layout, 5);
        sViewsWithIds.put(ViewIds.status_text, 6);
        sViewsWithIds.put(ViewIds.detail_text, 7);
        sViewsWithIds.put(ViewIds.footer_text, 8);
        sViewsWithIds.put(ViewIds.value_text, 9);
    }

    public DiagnosticListPanelBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int n, @Nullable Object object) {
        // Reports any variable id as handled while storing nothing, since the class has no
        // variable fields.
        return true;
    }

    @Override
    protected void executeBindings() {
        // Nothing to apply; clearing the flag makes hasPendingBindings return false afterwards.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    private DiagnosticListPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objectArray) {
        super(bindingComponent, view, 0, (ImageView) objectArray[1], (ConstraintLayout) objectArray[5], (RecyclerView) objectArray[4], (TextView) objectArray[2], (TextView) objectArray[3], (TextView) objectArray[6], (TextView) objectArray[7], (TextView) objectArray[9], (TextView) objectArray[8]);
        this.rootLayout = (ConstraintLayout) objectArray[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
