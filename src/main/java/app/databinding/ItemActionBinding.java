/*
 * Builds a view binding for an action row by looking up its button, image and title children under
 * a root that must be a ConstraintLayout. bind checks the three ids in that order inside a
 * labelled block. The first lookup that returns null breaks out with id still holding that child's
 * id, which is turned into a resource name for the exception message.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import res.ViewIds;

public final class ItemActionBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final Button button;

  public final ImageView image;

  public final TextView titleView;

  private ItemActionBinding(ConstraintLayout rootView, Button button,
      ImageView image, TextView titleView) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.titleView = titleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemActionBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.action_button;
      Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.action_image;
      ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.action_title;
      TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemActionBinding((ConstraintLayout) rootView, button, image, titleView);
    }
    // For example, if the image is missing, id is action_image when the block is left, and its
    // full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
