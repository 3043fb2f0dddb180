/*
 * Abstract data-binding base for the main page layout, exposing two buttons, a content container,
 * an icon, a progress bar, a recycler view and five text views as final public fields. A subclass
 * locates every view in the inflated tree and passes it to this constructor along with the binding
 * component, the root and the local field count, and the constructor forwards those three to
 * ViewDataBinding.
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

public abstract class MainPageBinding extends ViewDataBinding {
  public final Button primaryButton;

  public final Button secondaryButton;

  public final ConstraintLayout contentLayout;

  public final ImageView iconImage;

  public final ProgressBar progressBar;

  public final RecyclerView itemList;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView valueText;

  public final TextView hintText;

  public final TextView statusText;

  /**
   * The parameter order must match the subclass's call, since the five TextViews share a type and
   * would be swapped silently if reordered.
   */
  protected MainPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, Button secondaryButton, ConstraintLayout contentLayout,
      ImageView iconImage, ProgressBar progressBar, RecyclerView itemList, TextView titleText,
      TextView subtitleText, TextView valueText, TextView hintText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.progressBar = progressBar;
    this.itemList = itemList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.statusText = statusText;
  }
}
