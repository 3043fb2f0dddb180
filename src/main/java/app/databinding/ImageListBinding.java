/*
 * Abstract data-binding base for a layout with an icon and a recycler view; a subclass finds both
 * views and passes them in, and the final fields then never change.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ImageListBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final RecyclerView itemList;

  protected ImageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, RecyclerView itemList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.itemList = itemList;
  }
}
