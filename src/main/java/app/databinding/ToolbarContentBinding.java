/*
 * View binding for a LinearLayout root holding four plain views, four text views and a toolbar.
 * bind looks up all nine children by id in declaration order, then either builds the binding or
 * throws a NullPointerException naming the first id not found. inflate is a thin wrapper that
 * inflates the layout first. The constructor is private, so instances come only from these static
 * methods.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

import com.welrorel.baselib.widget.AncelToolbar;

public final class ToolbarContentBinding implements androidx.viewbinding.ViewBinding {
  private final LinearLayout mRoot;

  /**
   * The four View fields carry no narrower type, so callers must cast them before using subclass
   * methods.
   */
  public final View firstView;

  public final View secondView;

  public final View thirdView;

  public final View fourthView;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  public final TextView fourthText;

  public final AncelToolbar toolbar;

  private ToolbarContentBinding(LinearLayout mRoot, View firstView, View secondView,
      View thirdView, View fourthView, TextView firstText, TextView secondText, TextView thirdText,
      TextView fourthText, AncelToolbar toolbar) {
    this.mRoot = mRoot;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return mRoot;
  }

  public static ToolbarContentBinding inflate(LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root gets no layout params
    // generated from a parent.
    return inflate(inflater, null, false);
  }

  public static ToolbarContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the layout params here. With attachToParent true, the root is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.toolbarContent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarContentBinding bind(View rootView) {
    int id;
    // Each of the nine steps writes id before its lookup, so after a break id names the missing
    // view. For example, if only fourthText is absent, the first seven lookups succeed and the
    // message names fourthText.
    missingId: {
      id = ViewIds.firstView;
      View firstView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = ViewIds.secondView;
      View secondView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = ViewIds.thirdView;
      View thirdView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdView == null) {
        break missingId;
      }

      id = ViewIds.fourthView;
      View fourthView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fourthView == null) {
        break missingId;
      }

      id = ViewIds.firstText;
      TextView firstText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.secondText;
      TextView secondText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.thirdText;
      TextView thirdText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ViewIds.fourthText;
      TextView fourthText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // Uses ViewIds.toolbar, the same id that FrameToolbarBinding reads for its toolbar.
      id = ViewIds.toolbar;
      AncelToolbar toolbar = (AncelToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarContentBinding((LinearLayout) rootView, firstView, secondView, thirdView,
          fourthView, firstText, secondText, thirdText, fourthText, toolbar);
    }
    // Reached only through a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
