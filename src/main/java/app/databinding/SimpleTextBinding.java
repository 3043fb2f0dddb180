/*
 * View binding for a layout whose root is a LinearLayout holding one required title TextView.
 * inflate creates the view, optionally attaches it, then delegates to bind, which looks the text
 * view up by id and throws when it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

public final class SimpleTextBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleText;

    private SimpleTextBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.titleText = textView;
    }

    @NonNull
    public static SimpleTextBinding bind(@NonNull View view) {
        int n = ViewIds.simple_title_text;
        // findChildViewById searches the given view's children, so bind expects the layout root,
        // and the cast below requires that root to be a LinearLayout.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, n);
        if (textView == null) {
            String resourceName = view.getResources().getResourceName(n);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        return new SimpleTextBinding((LinearLayout) view, textView);
    }

    @NonNull
    public static SimpleTextBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return SimpleTextBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SimpleTextBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // Inflating with attachToRoot false lets the parent supply only layout params; when bl is
        // true the view is added explicitly, which needs a non-null viewGroup.
        View view = layoutInflater.inflate(Layouts.simple_text, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return SimpleTextBinding.bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
