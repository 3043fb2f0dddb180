/*
 * View binding for a LinearLayout root that holds a FrameLayout and a toolbar. inflate builds the
 * view tree and then calls bind, which looks up each child by id and fails on the first one that
 * is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.res2.LayoutIds;
import app.res2.ViewIds;

import com.welrorel.baselib.widget.AncelToolbar;

public final class FrameToolbarBinding implements androidx.viewbinding.ViewBinding {
  private final LinearLayout mRoot;

  public final FrameLayout frameLayout;

  public final AncelToolbar toolbar;

  private FrameToolbarBinding(LinearLayout mRoot, FrameLayout frameLayout, AncelToolbar toolbar) {
    this.mRoot = mRoot;
    this.frameLayout = frameLayout;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return mRoot;
  }

  public static FrameToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FrameToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so that layout params can come from it. Attaching is done by hand
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.frameToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrameToolbarBinding bind(View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id names the view
    // that was not found.
    missingId: {
      id = ViewIds.frameContainer;
      FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      AncelToolbar toolbar = (AncelToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root throws if the inflated root is not a LinearLayout.
      return new FrameToolbarBinding((LinearLayout) rootView, frameLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
