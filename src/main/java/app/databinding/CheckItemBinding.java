/*
 * View binding for a checkable list item with a LinearLayout root: it inflates the item layout and
 * binds four required children by id, a checkbox, a content container and two text views. A
 * missing child aborts binding with an exception that names that view's resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.Ids;
import app.res2.Layouts;

public final class CheckItemBinding implements androidx.viewbinding.ViewBinding {
  private final LinearLayout rootView;

  public final CheckBox checkBox;

  public final ConstraintLayout contentLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  private CheckItemBinding(LinearLayout rootView, CheckBox checkBox,
      ConstraintLayout contentLayout, TextView titleText,
      TextView subtitleText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CheckItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CheckItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that layout params come from the parent; attaching happens afterwards
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(Layouts.checkItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CheckItemBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so when one returns null and the block is left, id still
    // holds the id that failed; the first missing view in this order is the one reported.
    missingId: {
      id = Ids.checkBox;
      CheckBox checkBox = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = Ids.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = Ids.checkTitleText;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.checkSubtitleText;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new CheckItemBinding((LinearLayout) rootView, checkBox, contentLayout, titleText,
          subtitleText);
    }
    // getResourceName resolves the id to a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
