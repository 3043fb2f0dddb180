/*
 * View binding for a LinearLayout root containing one RecyclerView. inflate builds the layout, and
 * bind looks up the list by id, throwing a NullPointerException that names the id if the list is
 * absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class SimpleListBinding implements androidx.viewbinding.ViewBinding {
  private final LinearLayout mRoot;

  public final RecyclerView recyclerView;

  private SimpleListBinding(LinearLayout mRoot, RecyclerView recyclerView) {
    this.mRoot = mRoot;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return mRoot;
  }

  public static SimpleListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SimpleListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never handed to the inflater. Instead the root is added to parent
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.simpleList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SimpleListBinding bind(View rootView) {
    int id;
    missingId: {
      // The list is looked up under the itemList id, while the field is named recyclerView.
      id = ViewIds.itemList;
      RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new SimpleListBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
