/*
 * Highlights one of two option rows according to an Integer index. setIndex stores the index, sets
 * dirty bit 1 and requests a rebind, and invalidateAll sets bit 2. executeBindings runs when mask
 * 3 matches, toggling each row's selected state through ViewUtils and showing its icon only when
 * that row is chosen. The two option layouts are looked up by id and passed to the superclass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

import app.settings.ViewUtils;

public class StatusBadgeBinding extends SimpleConstraintBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView titleIcon;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final ImageView valueIcon;
    @NonNull
    private final TextView valueText;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 (title text, title icon, value text, value icon) have no ids and are
        // reached through binding tags; the two option layouts take slots 5 and 6.
        sViewsWithIds.put(ViewIds.second_option_layout, 5);
        sViewsWithIds.put(ViewIds.first_option_layout, 6);
    }

    public StatusBadgeBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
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
        // Only variable id 9 maps to the index; a value that is not an Integer fails the cast.
        if (9 == n) {
            setIndex((Integer) obj);
        } else {
            bl = false;
        }
        return bl;
    }

    @Override
    public void setIndex(@Nullable Integer n) {
        this.index = n;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long l;
        synchronized (this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Integer n = this.index;
        boolean bl = true;
        // index 0 marks the title row, index 1 the value row
        int value = (l & 3L) != 0L ? ViewDataBinding.safeUnbox(n) : 0;
        // Example: index 1 makes bl2 true and bl3 false, so the value row is selected with its
        // icon shown and the title row is cleared; index 2 clears both rows.
        boolean bl2 = (l & 3L) != 0L && value == 1;
        boolean bl3 = (l & 3L) != 0L && value == 0;
        if ((l & 3L) != 0L) {
            long l2;
            if (bl2) {
                l2 = l | 8L;
            } else {
                l2 = l | 4L;
            }
            l = l2;
            if ((l2 & 3L) != 0L) {
                l = bl3 ? (l2 | 32L) : (l2 | 16L);
            }
        }
        if ((l & 3L) != 0L) {
            ViewUtils.setSelectedState(this.titleText, bl3);
            // Visibility 0 is VISIBLE and 8 is GONE, so only the chosen row's icon is shown.
            this.titleIcon.setVisibility(bl3 ? 0 : 8);
            // bl starts true and is cleared when bl2 is false, so the value text's selected state
            // equals bl2.
            if (!bl2) {
                bl = false;
            }
            ViewUtils.setSelectedState(this.valueText, bl);
            this.valueIcon.setVisibility(bl2 ? 0 : 8);
        }
    }

    private StatusBadgeBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objectArray) {
        super(bindingComponent, view, 0, (ConstraintLayout) objectArray[6], (ConstraintLayout) objectArray[5]);
        this.rootLayout = (LinearLayout) objectArray[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) objectArray[1];
        this.titleText.setTag(null);
        this.titleIcon = (ImageView) objectArray[2];
        this.titleIcon.setTag(null);
        this.valueText = (TextView) objectArray[3];
        this.valueText.setTag(null);
        this.valueIcon = (ImageView) objectArray[4];
        this.valueIcon.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
