/*
 * Concrete binding for the edit form layout. It maps eight view ids to slots, casts each slot to
 * the type EditFormBinding expects, and marks itself dirty on construction. The layout has no
 * variables, so executeBindings only clears the dirty flags, and hasPendingBindings reports
 * whether a rebind is still due.
 */
package app.databinding;

public class EditFormLayoutBinding extends EditFormBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(app.res2.ViewIds.formTitle, 1);
        sViewsWithIds.put(app.res2.ViewIds.valueInput, 2);
        sViewsWithIds.put(app.res2.ViewIds.formInputLayout, 3);
        sViewsWithIds.put(app.res2.ViewIds.formTip, 4);
        sViewsWithIds.put(app.res2.ViewIds.inputIcon, 5);
        sViewsWithIds.put(app.res2.ViewIds.inputHint, 6);
        sViewsWithIds.put(app.res2.ViewIds.firstButton, 7);
        sViewsWithIds.put(app.res2.ViewIds.secondButton, 8);
    }
    private long mDirtyFlags = -1L;
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EditFormLayoutBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private EditFormLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order. For example, slot 7 (firstButton) goes
        // first and slot 3 (formInputLayout) becomes the container.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag on the root view. setRootTag then attaches this binding to the
        // root so it can be looked up from the view.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
