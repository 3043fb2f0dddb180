/*
 * Binds a ReleaseSTLValueInfo to a row with a check box and a state layout. The check box reflects
 * whether the enable state equals "1", and the enable flag decides the state layout's visibility.
 * setInfo stores the info, sets dirty bit 1 and requests a rebind, and invalidateAll sets bit 2.
 * executeBindings snapshots and clears the flags under the lock, then reacts when either bit of
 * mask 3 is set. The remaining views come from the id table and are handed to the superclass
 * without bindings.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import res.ViewIds;

import com.jaltanex.adiagservice.data.ReleaseSTLValueInfo;

public class ReleaseValueEnableBinding extends ReleaseValueItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ConstraintLayout stateLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 2 (root, state layout, check box) have no ids here and are located by their
        // binding tags, which the constructor clears; slots 3 to 6 are found by these ids.
        sViewsWithIds.put(ViewIds.container_layout, 3);
        sViewsWithIds.put(ViewIds.info_value_text, 4);
        sViewsWithIds.put(ViewIds.name_text, 5);
        sViewsWithIds.put(ViewIds.action_button, 6);
    }

    public ReleaseValueEnableBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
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
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int n, @Nullable Object obj) {
        boolean bl = true;
        // Only id 10 is the info variable; other ids return false.
        if (10 == n) {
            setInfo((ReleaseSTLValueInfo) obj);
        } else {
            bl = false;
        }
        return bl;
    }


    @Override
    public void setInfo(@Nullable ReleaseSTLValueInfo releaseSTLValueInfo) {
        this.releaseInfo = releaseSTLValueInfo;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long l;
        synchronized (this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ReleaseSTLValueInfo info = this.releaseInfo;
        int n = 0;
        int n2 = 0;
        int n3 = 0;
        long l2 = l & 3L;
        if (l2 != 0L) {
            String string2 = null;
            // With null info the defaults stay: enable 0 and a null state, giving an unchecked box
            // and a hidden state layout.
            if (info != null) {
                n2 = info.getEnable();
                string2 = info.getEnableState();
            }
            // a disabled value hides the state row
            boolean bl = n2 == 0;
            // TextUtils.equals treats a null state as unequal to "1", so only that exact string
            // checks the box.
            n3 = TextUtils.equals(string2, "1") ? 1 : 0;
            l = l2 != 0L ? (bl ? (l | 8L) : (l | 4L)) : l;
            // Example: enable 0 with state "1" gives a checked box but visibility 8 (GONE); enable
            // 1 with state "0" gives an unchecked box and visibility 0 (VISIBLE).
            n = bl ? 8 : 0;
        }
        if ((l & 3L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.enableCheckBox, n3 != 0);
            this.stateLayout.setVisibility(n);
        }
    }

    private ReleaseValueEnableBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objectArray) {
        super(bindingComponent, view, 0, (Button) objectArray[6], (CheckBox) objectArray[2], (TextView) objectArray[5], (ConstraintLayout) objectArray[3], (TextView) objectArray[4]);
        this.enableCheckBox.setTag(null);
        this.rootLayout = (LinearLayout) objectArray[0];
        this.rootLayout.setTag(null);
        this.stateLayout = (ConstraintLayout) objectArray[1];
        this.stateLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
