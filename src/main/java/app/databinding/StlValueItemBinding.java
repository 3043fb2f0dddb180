/*
 * Binds a release value record to a list item: setReleaseInfo stores the record and sets dirty bit
 * 0x1, invalidateAll sets 0x2, and executeBindings, run when the pending rebind fires, reads the
 * record and updates the checkbox, the info container's visibility and the name and unit texts.
 * Views with an id come from slots 5 to 7, while slots 0 to 4 are found by layout tags, which the
 * constructor clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.res2.Ids;

import com.jaltanex.adiagservice.data.ReleaseSTLValueInfo;

public class StlValueItemBinding extends ReleaseValueBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(Ids.valueEdit, 5);
    sViewsWithIds.put(Ids.valueHintText, 6);
    sViewsWithIds.put(Ids.actionButton, 7);
  }

  // views
  private final LinearLayout containerLayout;

  private final ConstraintLayout infoLayout;

  private final TextView nameText;

  public StlValueItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private StlValueItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 becomes the base's checkBox and slot 3 its messageText, and executeBindings later
    // writes to both.
    super(bindingComponent, root, 0, (Button) bindings[7], (CheckBox) bindings[2],
        (AppCompatEditText) bindings[5], (TextView) bindings[6], (TextView) bindings[3]);
    this.checkBox.setTag(null);
    this.containerLayout = (LinearLayout) bindings[0];
    this.containerLayout.setTag(null);
    this.infoLayout = (ConstraintLayout) bindings[1];
    this.infoLayout.setTag(null);
    this.nameText = (TextView) bindings[4];
    this.nameText.setTag(null);
    this.messageText.setTag(null);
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
    // Only variable id 10 is handled, and its value must be a ReleaseSTLValueInfo or the cast
    // throws; any other id returns false.
    if (10 == variableId) {
      setReleaseInfo((ReleaseSTLValueInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setReleaseInfo(ReleaseSTLValueInfo releaseInfo) {
    this.releaseInfo = releaseInfo;
    synchronized(this) {
      // Sets the record bit under the lock before notifying observers and requesting a rebind, so
      // the next pass sees it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under the object's lock; a setter that runs during the rest of
      // the pass sets fresh bits and requests a new pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.jaltanex.adiagservice.data.ReleaseSTLValueInfo releaseInfo = this.releaseInfo;
    java.lang.String releaseInfoEnableState = null;
    int releaseInfoEnableInt0 = 0;
    java.lang.String releaseInfoName = null;
    java.lang.String releaseInfoUnit = null;
    int releaseInfoIsEnableInt1 = 0;
    boolean releaseInfoIsEnableZero = false;
    boolean releaseInfoIsEnableZeroString1 = false;

    // 0x3 covers the record bit and the invalidate bit, so both a new record and invalidateAll
    // recompute every value.
    if ((dirtyFlags & 0x3L) != 0) {

      // With a null record every getter is skipped, so enable stays 0 and enableState stays null:
      // the checkbox is unchecked, the info layout is hidden and both texts are cleared.
      if (releaseInfo != null) {
        // read releaseInfo.name
        releaseInfoName = releaseInfo.getName();
        // read releaseInfo.enable
        releaseInfoEnableInt0 = releaseInfo.getEnable();
        // read releaseInfo.unit
        releaseInfoUnit = releaseInfo.getUnit();
        // read releaseInfo.enableState
        releaseInfoEnableState = releaseInfo.getEnableState();
      }

      // read releaseInfo.enable == 0
      releaseInfoIsEnableZero = (releaseInfoEnableInt0) == (0);

      // read TextUtils.equals(releaseInfo.enableState, "1")
      releaseInfoIsEnableZeroString1 = android.text.TextUtils.equals(releaseInfoEnableState, "1");

      if ((dirtyFlags & 0x3L) != 0) {
        if (releaseInfoIsEnableZero) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
        // read releaseInfo.enable == 0 ? View.GONE : View.VISIBLE
        releaseInfoIsEnableInt1 = releaseInfoIsEnableZero ? View.GONE : View.VISIBLE;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The checkbox follows enableState, not enable: it is checked only when enableState equals
      // "1", so enable 0 with enableState "1" shows a checked box next to a hidden info layout.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, releaseInfoIsEnableZeroString1);
      // enable 0 hides the info layout with View.GONE; any nonzero value, such as 1, makes it
      // visible.
      this.infoLayout.setVisibility(releaseInfoIsEnableInt1);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, releaseInfoName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, releaseInfoUnit);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): releaseInfo
      flag 1 (0x2L): null
      flag 2 (0x4L): releaseInfo.enable == 0 ? View.GONE : View.VISIBLE == false
      flag 3 (0x8L): releaseInfo.enable == 0 ? View.GONE : View.VISIBLE == true
    flag mapping end*/

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
