/*
 * Concrete binding for the main page: one pass of mapBindings over the inflated tree fills twelve
 * slots, the root layout in slot 0 and eleven views found by id in slots 1 to 11. Those eleven are
 * cast and passed to the base class. The layout declares no variables, so rebinding only resets
 * the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.Ids;

public class MainPageBindingImpl extends MainPageBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Id-to-slot map read by mapBindings; the slot number given here decides which cast in the
   * private constructor each view receives.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(Ids.pageIconImage, 1);
    sViewsWithIds.put(Ids.pageSubtitleText, 2);
    sViewsWithIds.put(Ids.pageTitleText, 3);
    sViewsWithIds.put(Ids.pageContentLayout, 4);
    sViewsWithIds.put(Ids.pageValueText, 5);
    sViewsWithIds.put(Ids.recyclerView, 6);
    sViewsWithIds.put(Ids.pageHintText, 7);
    sViewsWithIds.put(Ids.primaryButton, 8);
    sViewsWithIds.put(Ids.secondaryButton, 9);
    sViewsWithIds.put(Ids.progressBar, 10);
    sViewsWithIds.put(Ids.pageStatusText, 11);
  }

  // views
  private final ConstraintLayout rootLayout;

  public MainPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 12 is one root slot plus the eleven ids mapped above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private MainPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the base constructor's parameter order rather than slot order: for
    // example, slot 8 is the primary button and slot 3 the title text.
    super(bindingComponent, root, 0, (Button) bindings[8], (Button) bindings[9],
        (ConstraintLayout) bindings[4], (ImageView) bindings[1], (ProgressBar) bindings[10],
        (RecyclerView) bindings[6], (TextView) bindings[3], (TextView) bindings[2],
        (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[11]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Registers this binding on the root, then invalidateAll marks it dirty and requests the first
    // bind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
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
