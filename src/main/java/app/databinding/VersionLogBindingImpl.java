package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.res2.Ids;

import com.welrorel.ancel.mobile.model.AppVersionLog;
import com.welrorel.baselib.widget.AncelToolbar;

/**
 * Fills the update time and log texts from an AppVersionLog. The other views are only looked up.
 */
public class VersionLogBindingImpl extends VersionLogBinding {
  private static final ViewDataBinding.i_2 sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 3 to 6 are found by id. Slot 0 is the root, and slots 1 and 2 are the two texts
    // written by q, giving the 7 slots passed to F.
    sViewsWithIds.put(Ids.toolbar, 3);
    sViewsWithIds.put(Ids.logThirdText, 4);
    sViewsWithIds.put(Ids.logFirstText, 5);
    sViewsWithIds.put(Ids.logSecondText, 6);
  }

  // views
  private final ConstraintLayout rootLayout;

  public VersionLogBindingImpl(androidx.databinding.f_2 bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.F(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private VersionLogBindingImpl(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
    // The superclass order is toolbar, first, second, update time, log, third, so the slots are 3,
    // 5, 6, 1, 2, 4.
    super(bindingComponent, root, 0, (AncelToolbar) bindings[3], (TextView) bindings[5],
        (TextView) bindings[6], (TextView) bindings[1], (TextView) bindings[2],
        (TextView) bindings[4]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.updateTimeText.setTag(null);
    this.logText.setTag(null);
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
      // Replaces pending bits with flag 1 only, so the next pass rewrites both texts.
      mDirtyFlags = 0x2L;
    }
    I();
  }

  @Override
  public boolean N(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 1 is accepted and other ids return false.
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
    // The field is set before flag 0 is raised, so the next pass reads this log.
    this.log = log;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.I();
  }

  @Override
  protected void q() {
    long dirtyFlags = 0;
    // The flags are taken and cleared under the lock. A setLog after this leaves its flag set for
    // a later pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String logLog = null;
    java.lang.String logFormatUpdateTimeAViewGetContext = null;
    com.welrorel.ancel.mobile.model.AppVersionLog log = this.log;

    if ((dirtyFlags & 0x3L) != 0) {

      // A null log leaves both strings null, and both text views are then given null.
      if (log != null) {
        // read log.log
        logLog = log.getLog();
        // read log.formatUpdateTime(a().getContext())
        logFormatUpdateTimeAViewGetContext = log.formatUpdateTime(a().getContext());
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      a0.b_2.b(this.updateTimeText, logFormatUpdateTimeAViewGetContext);
      a0.b_2.b(this.logText, logLog);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): log
      flag 1 (0x2L): null
    flag mapping end*/
}
