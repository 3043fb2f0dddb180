/*
 * Binds a layout of text views and one image that has no variables, so binding does nothing but
 * clear its flag. The constructor maps eight slots, the root plus seven views found by id, hands
 * the seven to TextsBinding and requests a first bind. setVariable accepts any id and stores
 * nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import res.ViewIds;

public class DeviceInfoItemBinding extends TextsBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.info_image, 1);
    sViewsWithIds.put(ViewIds.info_detail, 2);
    sViewsWithIds.put(ViewIds.info_summary, 3);
    sViewsWithIds.put(ViewIds.info_title, 4);
    sViewsWithIds.put(ViewIds.info_note, 5);
    sViewsWithIds.put(ViewIds.info_subtitle, 6);
    sViewsWithIds.put(ViewIds.info_footer, 7);
  }

  private final ConstraintLayout rootLayout;
  /**
   * Only bit 0x1 is used; -1 keeps the binding marked pending until the first bind.
   */
  private long mDirtyFlags = -1L;

  public DeviceInfoItemBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
  }

  private DeviceInfoItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // Slot numbers come from sViewsWithIds, so info_title (slot 4) is the first view passed and
    // info_image (slot 1) the last.
    super(bindingComponent, view, 0
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[7]
        , (ImageView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // With no variables there is nothing to write to views; clearing the flag is what makes
    // hasPendingBindings return false afterwards.
    synchronized(this) {
        mDirtyFlags = 0;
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
