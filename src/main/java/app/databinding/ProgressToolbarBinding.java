/*
 * View binding for a layout with a page frame, a progress bar and a toolbar. inflate creates the
 * tree and attaches it only when asked, then bind resolves the three children by id in order and
 * fails on the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrorel.baselib.widget.AncelToolbar;

import app.res2.Layouts;
import app.res2.ViewIds;

public final class ProgressToolbarBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AncelToolbar toolbar;

  private ProgressToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull ProgressBar progressBar,
      @NonNull AncelToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(Layouts.progressToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressToolbarBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the id just searched, so the exception names the missing view;
    // for example, a layout lacking progressBar reports that id even though the container was
    // found.
    missingId: {
      id = ViewIds.pageContainer;
      FrameLayout container = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The toolbar field comes from the titleToolbar id.
      id = ViewIds.titleToolbar;
      AncelToolbar toolbar = (AncelToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ProgressToolbarBinding((ConstraintLayout) rootView, container, progressBar,
          toolbar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
