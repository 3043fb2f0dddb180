/*
 * Binds one release value row to a value-info model. The model's name goes into a status text, its
 * enable value decides whether a content container is shown, and its enableState decides whether
 * the checkbox is checked. setInfo stores the model, sets dirty bit 0x1 and requests a rebind,
 * while invalidateAll sets bit 0x2. executeBindings copies and clears the flags under the instance
 * lock, reads the model once and writes all three view properties whenever either bit is set.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.res.Ids;

public class ReleaseStlItemBinding extends ReleaseValueEditBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private final LinearLayout rootLayout;
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    private final android.widget.TextView statusText;
    /**
     * Bit 0x1 means the model changed and bit 0x2 means a full refresh. It starts with all bits
     * set, but the constructor's invalidateAll replaces that with 0x2.
     */
    private long dirtyFlags = -1L;

    public ReleaseStlItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: 0 is the root, 1 the content container, 2 the checkbox, 3 the status text,
        // and 4 to 10 come from the static id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (ReleaseStlItemBinding.this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (ReleaseStlItemBinding.this) {
            dirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 10 is accepted; other ids return false and change nothing.
        if (10 == variableId) {
            setInfo((com.jaltanex.adiagservice.data.ReleaseSTLValueInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(com.jaltanex.adiagservice.data.ReleaseSTLValueInfo Info) {
        // The model is stored before flagging so the rebind reads the new one. A null model is
        // allowed and is handled in executeBindings.
        this.releaseInfo = Info;
        synchronized (ReleaseStlItemBinding.this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change made while binding runs leaves its
        // bit set for the next pass.
        synchronized (ReleaseStlItemBinding.this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.jaltanex.adiagservice.data.ReleaseSTLValueInfo Info = this.releaseInfo;
        // These defaults apply when the model is null: no name, enable 0 and no state.
        java.lang.String releaseInfoName = null;
        int releaseInfoEnable = 0;
        java.lang.String releaseInfoEnableState = null;
        int releaseInfoEnableViewGONEViewVISIBLE = 0;
        boolean releaseInfoEnableStateEqual1 = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the defaults stand, so the row ends up hidden, unchecked and
                // with no name text.
                if (Info != null) {
                    // read Info.name
                    releaseInfoName = Info.getName();
                    // read Info.enable
                    releaseInfoEnable = Info.getEnable();
                    // read Info.enableState
                    releaseInfoEnableState = Info.getEnableState();
                }

                // Both branches compute the same value: enable 0 gives View.GONE, and any other
                // value, such as 1 or -1, gives View.VISIBLE.
                if(releaseInfoEnable == 0) {
                    // read Info.enable == 0 ? View.GONE : View.VISIBLE
                    releaseInfoEnableViewGONEViewVISIBLE = (releaseInfoEnable == 0) ? (View.GONE) : (View.VISIBLE);
                }
                else {
                    // read Info.enable == 0 ? View.GONE : View.VISIBLE
                    releaseInfoEnableViewGONEViewVISIBLE = (releaseInfoEnable == 0) ? (View.GONE) : (View.VISIBLE);
                }

                // Checked only when enableState is exactly "1". TextUtils.equals returns false for
                // a null state instead of throwing. For example, "1" checks the box, while "0" or
                // "true" does not.
                if(releaseInfoEnable == 0) {
                    // read Info.enableState.equals("1")
                    releaseInfoEnableStateEqual1 = TextUtils.equals(releaseInfoEnableState,"1");
                }
                else {
                    // read Info.enableState.equals("1")
                    releaseInfoEnableStateEqual1 = TextUtils.equals(releaseInfoEnableState,"1");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All three writes happen together, so every pass reapplies all three properties from
            // the same model snapshot.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enableCheckBox, releaseInfoEnableStateEqual1);
            this.contentLayout.setVisibility(releaseInfoEnableViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, releaseInfoName);
        }
    }

    private ReleaseStlItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base in its argument order. The base's container receives slot 4, while
        // this class keeps slot 1 as its own contentLayout.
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
        // Views with binding expressions were located by their tags during mapping; those tags are
        // cleared once the views are captured.
        this.enableCheckBox.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // This is the view whose visibility follows enable, separate from the base's container at
        // slot 4.
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.statusText = (android.widget.TextView) bindings[3];
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(Ids.editLayout, 4);
        viewsWithIds.put(Ids.itemState, 5);
        viewsWithIds.put(Ids.itemIcon, 6);
        viewsWithIds.put(Ids.valueInput, 7);
        viewsWithIds.put(Ids.itemTitle, 8);
        viewsWithIds.put(Ids.itemName, 9);
        viewsWithIds.put(Ids.applyButton, 10);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
