/*
 * Binds a User to the profile layout, filling two text views from the user's email and username
 * and leaving the other views to the superclass. setUser stores the user, sets dirty bit 1 and
 * requests a rebind, and invalidateAll sets bit 2. executeBindings snapshots and clears the flags
 * under the lock and rewrites both texts whenever mask 3 matches. The id table maps nine views to
 * slots 3 to 11, while the root and the two bound text views occupy slots 0 to 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import res.ViewIds;

import com.welrorel.ancel.mobile.model.User;
import com.welrorel.baselib.widget.AncelToolbar;

public class UserInfoBinding extends UserProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar, 3);
        sViewsWithIds.put(ViewIds.content_frame, 4);
        sViewsWithIds.put(ViewIds.divider, 5);
        sViewsWithIds.put(ViewIds.body_layout, 6);
        sViewsWithIds.put(ViewIds.role_text, 7);
        sViewsWithIds.put(ViewIds.avatar_image, 8);
        sViewsWithIds.put(ViewIds.header_layout, 9);
        sViewsWithIds.put(ViewIds.email_text, 10);
        sViewsWithIds.put(ViewIds.settings_image, 11);
    }

    public UserInfoBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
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
        // Only variable id 7 is the user; other ids are reported as unhandled by returning false.
        if (7 == n) {
            setUser((User) obj);
        } else {
            bl = false;
        }
        return bl;
    }

    @Override
    public void setUser(@Nullable User user) {
        this.user = user;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long l;
        synchronized (this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        User user = this.user;
        String string2 = null;
        String string3 = null;
        // A null user leaves both strings null, so both text views receive null text.
        if ((l & 3L) != 0L && user != null) {
            string3 = user.getEmail();
            string2 = user.getUsername();
        }
        if ((l & 3L) != 0L) {
            // The email goes into titleText, not emailText; emailText is one of the unbound views
            // from the id table.
            TextViewBindingAdapter.setText(this.titleText, string3);
            TextViewBindingAdapter.setText(this.usernameText, string2);
        }
    }

    private UserInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objectArray) {
        // Slot 2 becomes titleText and slot 1 usernameText, matching the superclass parameter
        // order; the two are untagged below because they carry bindings.
        super(bindingComponent, view, 0, (FrameLayout) objectArray[4], (View) objectArray[5], (ImageView) objectArray[8], (ImageView) objectArray[11], (ConstraintLayout) objectArray[9], (ConstraintLayout) objectArray[6], (AncelToolbar) objectArray[3], (TextView) objectArray[2], (TextView) objectArray[10], (TextView) objectArray[1], (TextView) objectArray[7]);
        this.rootLayout = (ConstraintLayout) objectArray[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.usernameText.setTag(null);
        setRootTag(view);
        // Replaces the -1 from the field initializer with the full-rebind bit, so the first pass
        // writes both texts.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
