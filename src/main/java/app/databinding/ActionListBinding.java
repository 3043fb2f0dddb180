/*
 * Abstract data-binding base for a list screen layout, holding an action button, title and
 * subtitle text views and a recycler view. A subclass pulls these out of the inflated view tree
 * and passes them to the constructor, which stores each one once in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActionListBinding extends ViewDataBinding {
  public final Button actionButton;

  public final TextView titleText;

  public final RecyclerView itemList;

  public final TextView subtitleText;

  protected ActionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, TextView titleText, RecyclerView itemList, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.itemList = itemList;
    this.subtitleText = subtitleText;
  }
}
