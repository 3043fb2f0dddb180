/*
 * View binding for a layout whose root is a LinearLayout holding a frame and a toolbar. inflate
 * builds the tree and attaches it only on request, and bind finds both children by id, throwing
 * with the missing id's resource name when either is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrorel.baselib.widget.AncelToolbar;

import app.res2.Layouts;
import app.res2.ViewIds;

public final class ToolbarFrameBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AncelToolbar toolbar;

  private ToolbarFrameBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull AncelToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false and done by addView below, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(Layouts.toolbarFrame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarFrameBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the throw after the block names the view that caused the
    // break.
    missingId: {
      id = ViewIds.frameContainer;
      FrameLayout container = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      AncelToolbar toolbar = (AncelToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ToolbarFrameBinding((LinearLayout) rootView, container, toolbar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
