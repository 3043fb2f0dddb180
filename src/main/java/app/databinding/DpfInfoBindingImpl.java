/*
 * Fills text views from one DpfInfo. setDpfInfo stores the record, sets dirty bit 1, notifies
 * variable 5 and requests a rebind, while invalidateAll sets bit 2. executeBindings clears the
 * flags under the lock. When either bit is set, it reads base, name, value and unit, formats base
 * and value with the unit through the shared StringFormatter, and writes three of the texts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.adiagservice.data.DpfInfo;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.res2.ViewIds;
import app.settings.StringFormatter;

public class DpfInfoBindingImpl extends DpfInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    /**
     * Bit 1 marks a new DpfInfo and bit 2 a full rebind; the initial -1 is overwritten when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public DpfInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DpfInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five slots: 0 the root, 1 value, 2 unit and 3 base, all found by binding tag, and 4 the
        // label found by id, which is why the label gets no setTag call.
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[2]);
        this.baseText.setTag(null);
        this.valueText.setTag(null);
        this.unitText.setTag(null);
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
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 5 is the id of the dpfInfo variable; any other id is refused by returning false.
        if (5 == variableId) {
            this.setDpfInfo((DpfInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDpfInfo(DpfInfo DpfInfo) {
        this.dpfInfo = DpfInfo;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and reset in one locked step, so a setter called during the rebind sets a
        // fresh bit and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String baseStr = null;
        String nameStr = null;
        String valueStr = null;
        String unitStr = null;
        DpfInfo dpfInfo = this.dpfInfo;
        long infoDirty = dirtyFlags & 3L;
        if (infoDirty != 0L) {
            // A null record leaves every string null, yet formatting still runs, so the formatter
            // alone decides what an empty row shows.
            if (dpfInfo != null) {
                baseStr = dpfInfo.getBase();
                nameStr = dpfInfo.getName();
                valueStr = dpfInfo.getValue();
                unitStr = dpfInfo.getUnit();
            }

            // Base and value are both shown together with the unit
            StringFormatter formatter = StringFormatter.INSTANCE;
            baseStr = formatter.formatOrDash(baseStr, unitStr);
            valueStr = formatter.formatOrDash(valueStr, unitStr);
        }

        if (infoDirty != 0L) {
            TextViewBindingAdapter.setText(this.baseText, baseStr);
            TextViewBindingAdapter.setText(this.valueText, valueStr);
            TextViewBindingAdapter.setText(this.unitText, nameStr);
        }

    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.dpf_label, 4);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
