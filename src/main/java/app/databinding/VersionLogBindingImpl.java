/*
 * Binds an AppVersionLog to the version log screen: setLog stores it, sets dirty bit 0x1 and
 * requests a rebind, and executeBindings then writes the log text and the formatted update time
 * into two text views. The toolbar and three other texts come from ids in slots 3 to 6, while the
 * root and the two bound texts are found by layout tags in slots 0 to 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.res2.Ids;

import com.welrorel.ancel.mobile.model.AppVersionLog;
import com.welrorel.baselib.widget.AncelToolbar;

public class VersionLogBindingImpl extends VersionLogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(Ids.toolbar, 3);
    sViewsWithIds.put(Ids.logThirdText, 4);
    sViewsWithIds.put(Ids.logFirstText, 5);
    sViewsWithIds.put(Ids.logSecondText, 6);
  }

  // views
  private final ConstraintLayout rootLayout;

  public VersionLogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 7 is the three tag-found slots plus the four ids mapped above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private VersionLogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AncelToolbar) bindings[3], (TextView) bindings[5],
        (TextView) bindings[6], (TextView) bindings[1], (TextView) bindings[2],
        (TextView) bindings[4]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Clears the layout tags of the two views that executeBindings writes to.
    this.updateTimeText.setTag(null);
    this.logText.setTag(null);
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
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Variable id 1 is the log; any other id returns false, and a value of another type fails the
    // cast.
    if (1 == variableId) {
      setLog((AppVersionLog) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLog(AppVersionLog log) {
    this.log = log;
    synchronized(this) {
      // Sets the log bit under the lock before notifying observers and requesting a rebind, so the
      // next pass sees the new log.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and zeroed under the lock, so a setLog during the pass leaves a new bit for
    // the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String logLog = null;
    java.lang.String logFormatUpdateTimeAViewGetContext = null;
    com.welrorel.ancel.mobile.model.AppVersionLog log = this.log;

    // 0x3 is the log bit plus the invalidate bit, so both a new log and invalidateAll rebuild the
    // texts.
    if ((dirtyFlags & 0x3L) != 0) {

      // With a null log both values stay null and the two texts are cleared; otherwise the update
      // time is formatted with the root view's context.
      if (log != null) {
        // read log.log
        logLog = log.getLog();
        // read log.formatUpdateTime(a().getContext())
        logFormatUpdateTimeAViewGetContext = log.formatUpdateTime(getRoot().getContext());
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updateTimeText, logFormatUpdateTimeAViewGetContext);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.logText, logLog);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): log
      flag 1 (0x2L): null
    flag mapping end*/

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
