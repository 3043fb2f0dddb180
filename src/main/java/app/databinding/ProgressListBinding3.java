/*
 * Concrete binding for a list layout with a progress area: a LinearLayout root, a RecyclerView,
 * and a ConstraintLayout holding a ProgressBar and a text view. The constructor resolves five
 * slots, passes four of them to ProgressRecyclerBinding and calls invalidateAll. Because the
 * layout declares no variables, executeBindings only resets the dirty flags.
 */
package app.databinding;

public class ProgressListBinding3 extends ProgressRecyclerBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(app.res2.ViewIds.recyclerView, 1);
        sViewsWithIds.put(app.res2.ViewIds.progressContainer, 2);
        sViewsWithIds.put(app.res2.ViewIds.progressBar, 3);
        sViewsWithIds.put(app.res2.ViewIds.progressText, 4);
    }
    /**
     * Starts with every bit set, so the binding counts as pending before invalidateAll narrows the
     * flags to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public ProgressListBinding3(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProgressListBinding3(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The text view in slot 4 (progressText) becomes the parent's titleText field, and slot 2
        // (progressContainer) becomes its container.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the same lock that invalidateAll uses makes hasPendingBindings
        // return false until the next invalidation.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
