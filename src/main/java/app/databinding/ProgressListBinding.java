/*
 * Base type for a progress screen's binding with two buttons, an inner layout, an image, a
 * progress bar, a list and five text views. It declares no variables and no inflate method, and
 * the constructor just stores each view reference passed by the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressListBinding extends ViewDataBinding {
  public final Button primaryButton;

  public final Button secondaryButton;

  /**
   * ProgressListFormBinding passes an inner layout here (progress_content_layout), not the root
   * view.
   */
  public final ConstraintLayout rootLayout;

  public final ImageView image;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final TextView statusText;

  public final TextView hintText;

  public final TextView nameText;

  public final TextView valueText;

  public final TextView unitText;

  protected ProgressListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, Button secondaryButton, ConstraintLayout rootLayout, ImageView image,
      ProgressBar progressBar, RecyclerView recyclerView, TextView statusText, TextView hintText,
      TextView nameText, TextView valueText, TextView unitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.rootLayout = rootLayout;
    this.image = image;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.statusText = statusText;
    this.hintText = hintText;
    this.nameText = nameText;
    this.valueText = valueText;
    this.unitText = unitText;
  }
}
