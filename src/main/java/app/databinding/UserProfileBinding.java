/*
 * Declares the views of the user profile screen and a nullable User, leaving rebinding to a
 * concrete subclass that implements setUser. inflate uses the app's default binding component and
 * inflates the user_profile layout without a parent, casting the resulting binding to this type.
 * The view fields are set only once, from the subclass constructor, in the order of its
 * parameters.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import res.Layouts;

import com.welrorel.ancel.mobile.model.User;
import com.welrorel.baselib.widget.AncelToolbar;

public abstract class UserProfileBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView settingsImage;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final ConstraintLayout bodyLayout;
    @NonNull
    public final AncelToolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView emailText;
    @NonNull
    public final TextView usernameText;
    @NonNull
    public final TextView roleText;
    @Nullable
    protected User user;

    /**
     * The four TextViews are assigned to title, email, username and role in that order; a subclass
     * that passes them differently changes which view each field names.
     */
    protected UserProfileBinding(Object object, View view, int n, FrameLayout frameLayout, View view2, ImageView imageView, ImageView imageView2, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, AncelToolbar ancelToolbar, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(object, view, n);
        this.contentFrame = frameLayout;
        this.divider = view2;
        this.avatarImage = imageView;
        this.settingsImage = imageView2;
        this.headerLayout = constraintLayout;
        this.bodyLayout = constraintLayout2;
        this.toolbar = ancelToolbar;
        this.titleText = textView;
        this.emailText = textView2;
        this.usernameText = textView3;
        this.roleText = textView4;
    }

    @NonNull
    public static UserProfileBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return UserProfileBinding.inflate(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserProfileBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object object) {
        // Passing a null parent with attachToParent false leaves attaching the root view to the
        // caller.
        return (UserProfileBinding) ViewDataBinding.inflateInternal(layoutInflater, Layouts.user_profile, null, false, object);
    }

    public abstract void setUser(@Nullable User user);
}
