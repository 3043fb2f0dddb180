/*
 * Binds the progress screen's layout, which has no variables. The constructor maps twelve slots,
 * the root at 0 and eleven views by id, hands the eleven to ProgressListBinding and requests a
 * first bind, after which executeBindings only clears its flag. setVariable returns true for any
 * id and stores nothing, and onFieldChange never reports a change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import res.ViewIds;

public class ProgressListFormBinding extends ProgressListBinding  {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.progress_image, 1);
    sViewsWithIds.put(ViewIds.hint_text, 2);
    sViewsWithIds.put(ViewIds.value_text, 3);
    sViewsWithIds.put(ViewIds.progress_content_layout, 4);
    sViewsWithIds.put(ViewIds.name_text, 5);
    sViewsWithIds.put(ViewIds.progress_list, 6);
    sViewsWithIds.put(ViewIds.unit_text, 7);
    sViewsWithIds.put(ViewIds.primary_button, 8);
    sViewsWithIds.put(ViewIds.secondary_button, 9);
    sViewsWithIds.put(ViewIds.progress_bar, 10);
    sViewsWithIds.put(ViewIds.status_text, 11);
  }

  private final ConstraintLayout rootLayout3;
  /**
   * Only bit 0x1 is used; -1 keeps the binding pending until the first bind clears it.
   */
  private long mDirtyFlags = -1L;

  public ProgressListFormBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
  }

  private ProgressListFormBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // Each cast takes the slot set in sViewsWithIds, e.g. primary_button is slot 8 and becomes
    // primaryButton, and progress_content_layout at slot 4 becomes the parent's rootLayout.
    super(bindingComponent, view, 0
        , (Button) bindings[8]
        , (Button) bindings[9]
        , (ConstraintLayout) bindings[4]
        , (ImageView) bindings[1]
        , (ProgressBar) bindings[10]
        , (RecyclerView) bindings[6]
        , (TextView) bindings[11]
        , (TextView) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[7]
        );
    this.rootLayout3 = (ConstraintLayout) bindings[0];
    // Clears the root's binding tag once the view is captured.
    this.rootLayout3.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the one flag bit so hasPendingBindings reports true until the scheduled pass clears
        // it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
