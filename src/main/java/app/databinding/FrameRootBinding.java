/*
 * Wraps the root view of the frame_root layout, which must be a FrameLayout, in a view binding
 * with no child references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import res.LayoutIds;

public final class FrameRootBinding implements androidx.viewbinding.ViewBinding {
  private final FrameLayout rootView;

  private FrameRootBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FrameRootBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FrameRootBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root afterward only when asked, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.frame_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrameRootBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails this cast.
    return new FrameRootBinding((FrameLayout) rootView);
  }
}
