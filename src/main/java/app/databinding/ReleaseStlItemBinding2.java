/*
 * Binds one release row to a ReleaseSTLValueInfo. setValueInfo stores the object, sets dirty bit
 * 0x1 and requests a rebind, while invalidateAll sets bit 0x2 instead. executeBindings treats
 * either bit as a reason to recompute everything: it reads the name, the enable flag and the
 * enable state, then drives the checkbox, the container's visibility and a text view. Slots 1 to 3
 * are expression-bound views with their tags cleared, and slots 4 to 10 come from the id table.
 */
package app.databinding;

import android.text.TextUtils;
import android.view.View;

public class ReleaseStlItemBinding2 extends ReleaseStlBaseBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 3 have no id entry here; mapBindings still fills them, and the count of 11
        // covers slots 0 to 10.
        sViewsWithIds.put(app.res2.ViewIds.valueLayout, 4);
        sViewsWithIds.put(app.res2.ViewIds.valueTitle, 5);
        sViewsWithIds.put(app.res2.ViewIds.inputIcon, 6);
        sViewsWithIds.put(app.res2.ViewIds.valueInput, 7);
        sViewsWithIds.put(app.res2.ViewIds.inputHint, 8);
        sViewsWithIds.put(app.res2.ViewIds.valueUnit, 9);
        sViewsWithIds.put(app.res2.ViewIds.releaseButton, 10);
    }
    private long mDirtyFlags = -1L;
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView3;

    public ReleaseStlItemBinding2(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ReleaseStlItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.CheckBox) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        // enableCheckBox is the slot 2 view passed to the parent constructor above. Like slots 0,
        // 1 and 3, it has its tag cleared.
        this.enableCheckBox.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 10 is accepted and routed to setValueInfo, and a value of another type
        // throws ClassCastException. Any other id returns false, so the caller knows the variable
        // was not used here.
        if (10 == variableId) {
            setValueInfo((com.jaltanex.adiagservice.data.ReleaseSTLValueInfo) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setValueInfo(@androidx.annotation.Nullable com.jaltanex.adiagservice.data.ReleaseSTLValueInfo valueInfo) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new object.
        this.valueInfo = valueInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with id 10, then schedules executeBindings through the
        // parent's rebind path.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step. A setter that runs during binding
            // therefore sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean javaLangStringEquals1 = false;
        java.lang.String valueInfoName = null;
        java.lang.String javaLangStringEquals = null;
        int valueInfoEnable = 0;
        int viewVISIBILITYInvisible = 0;
        boolean viewVISIBILITYInvisible1 = false;
        com.jaltanex.adiagservice.data.ReleaseSTLValueInfo valueInfo = this.valueInfo;
        // The mask 0x3 covers both the setValueInfo bit and the invalidateAll bit, so the first
        // pass after construction also enters here.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null valueInfo the defaults remain: a null name, enable 0 and a null state.
            // That hides the row and leaves the box unchecked.
            if (valueInfo != null) {
                valueInfoName = valueInfo.getName();
                valueInfoEnable = valueInfo.getEnable();
                javaLangStringEquals = valueInfo.getEnableState();
            }
            viewVISIBILITYInvisible1 = (valueInfoEnable == 0);
            // TextUtils.equals handles null, so a null state gives false. For example, state "1"
            // checks the box and "0" leaves it unchecked.
            javaLangStringEquals1 = TextUtils.equals(javaLangStringEquals, (java.lang.String) "1");
            if ((dirtyFlags & 0x3L) != 0) {
                if(viewVISIBILITYInvisible1) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                    }
            }
            // the row is hidden while the value is disabled
            viewVISIBILITYInvisible = viewVISIBILITYInvisible1 ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enableCheckBox, javaLangStringEquals1);
            this.mboundView1.setVisibility(viewVISIBILITYInvisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, valueInfoName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
