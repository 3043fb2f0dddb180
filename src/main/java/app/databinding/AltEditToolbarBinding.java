/*
 * View binding for an edit-toolbar layout with a ConstraintLayout root: inflate builds the view
 * tree, and bind looks up six required children by id, failing at once if any is absent. The
 * resulting object only holds final references, so callers read views from its fields and place
 * getRoot() on screen.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.Ids;
import app.res2.Layouts;

import com.welrorel.baselib.widget.AncelToolbar;

public final class AltEditToolbarBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final Button actionButton;

  public final AppCompatEditText inputEdit;

  public final ImageView iconImage;

  public final AncelToolbar toolbar;

  public final TextView titleText;

  public final TextView subtitleText;

  private AltEditToolbarBinding(ConstraintLayout rootView, Button actionButton,
      AppCompatEditText inputEdit, ImageView iconImage,
      AncelToolbar toolbar, TextView titleText, TextView subtitleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.inputEdit = inputEdit;
    this.iconImage = iconImage;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AltEditToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AltEditToolbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent still supplies layout params; when attachToParent
    // is true the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(Layouts.altEditToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AltEditToolbarBinding bind(View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // naming the child that was not found; lookups run in the order listed, and a later view is
    // only checked once every earlier one exists.
    missingId: {
      id = Ids.actionButton;
      Button actionButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Uses the alternate input and toolbar ids, unlike the otherwise matching
      // EditToolbarBinding.
      id = Ids.altInputEdit;
      AppCompatEditText inputEdit = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = Ids.iconImage;
      ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = Ids.altToolbar;
      AncelToolbar toolbar = (AncelToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = Ids.titleText;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.subtitleText;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new AltEditToolbarBinding((ConstraintLayout) rootView, actionButton, inputEdit,
          iconImage, toolbar, titleText, subtitleText);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
