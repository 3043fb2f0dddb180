/*
 * Concrete binding for the list layout: it walks the inflated tree once, places the root frame and
 * four views found by id into an array of slots, and hands the four views to the base class. The
 * layout declares no variables, so a bind pass does nothing beyond clearing the dirty flags that
 * invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.Ids;

public class ActionListBindingImpl extends ActionListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the root, so
   * the ids use slots 1 to 4.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(Ids.listSubtitleText, 1);
    sViewsWithIds.put(Ids.listTitleText, 2);
    sViewsWithIds.put(Ids.recyclerView, 3);
    sViewsWithIds.put(Ids.listActionButton, 4);
  }

  // views
  private final FrameLayout rootFrame;

  public ActionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The count of 5 is the root slot plus the four ids mapped above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Button) bindings[4], (TextView) bindings[2],
        (RecyclerView) bindings[3], (TextView) bindings[1]);
    this.rootFrame = (FrameLayout) bindings[0];
    // Clears the layout tag used to find the root once the root is captured; setRootTag then links
    // this binding to the root view.
    this.rootFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The flags start as all ones, so this returns true from construction until the first
      // executeBindings zeroes them.
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
