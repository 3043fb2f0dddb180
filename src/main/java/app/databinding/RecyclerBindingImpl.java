package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerBindingImpl extends RecyclerBinding {
  private static final ViewDataBinding.i_2 sIncludes = null;

  /**
   * No views are found by id. The single slot passed to F is the root, which is the RecyclerView
   * itself.
   */
  private static final SparseIntArray sViewsWithIds = null;

  public RecyclerBindingImpl(androidx.databinding.f_2 bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.F(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private RecyclerBindingImpl(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[0]);
    this.itemList.setTag(null);
    M(root);
    C();
  }

  @Override
  public boolean A() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void C() {
    synchronized(this) {
      // Only flag 0 exists here. q clears it without touching the list.
      mDirtyFlags = 0x1L;
    }
    I();
  }

  @Override
  public boolean N(int variableId, Object variable) {
    // Stores nothing and reports every id as accepted.
    return true;
  }

  @Override
  protected void q() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
