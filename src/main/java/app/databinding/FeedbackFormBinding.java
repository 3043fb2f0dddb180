/*
 * Fills the feedback form's text views from one FeedbackBean. The constructor maps twenty-six
 * slots: the root LinearLayout at 0, the seven bean-bound views at 1 to 7, which have no id entry,
 * and the rest by id, then requests a first bind. setFeedback marks bit 0x1 and invalidateAll sets
 * 0x2. executeBindings takes the flags under the lock and, if either is set, reads seven string
 * getters from the bean and writes them into brand, model, remarks, name, capacity, year and
 * description.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import res.ViewIds;
import com.jaltanex.diag.widget.MarqueeText;
import com.jaltanex.diag_log.data.FeedbackBean;
import com.welrorel.baselib.widget.AncelToolbar;

public class FeedbackFormBinding extends FeedbackBinding  {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.feedback_toolbar, 8);
    sViewsWithIds.put(ViewIds.feedback_barrier, 9);
    sViewsWithIds.put(ViewIds.brand_label, 10);
    sViewsWithIds.put(ViewIds.serial_label, 11);
    sViewsWithIds.put(ViewIds.serial_input, 12);
    sViewsWithIds.put(ViewIds.status_label, 13);
    sViewsWithIds.put(ViewIds.feedback_list, 14);
    sViewsWithIds.put(ViewIds.date_label, 15);
    sViewsWithIds.put(ViewIds.feedback_root_layout, 16);
    sViewsWithIds.put(ViewIds.feedback_icon, 17);
    sViewsWithIds.put(ViewIds.model_label, 18);
    sViewsWithIds.put(ViewIds.type_label, 19);
    sViewsWithIds.put(ViewIds.level_label, 20);
    sViewsWithIds.put(ViewIds.year_label, 21);
    sViewsWithIds.put(ViewIds.version_label, 22);
    sViewsWithIds.put(ViewIds.submit_button, 23);
    sViewsWithIds.put(ViewIds.feedback_divider, 24);
    sViewsWithIds.put(ViewIds.cancel_button, 25);
  }

  private final LinearLayout rootLayout2;
  /**
   * Bit 0x1 marks a new bean and 0x2 a full invalidate; -1 keeps the binding pending until the
   * first bind.
   */
  private long mDirtyFlags = -1L;

  public FeedbackFormBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 26, sIncludes, sViewsWithIds));
  }

  private FeedbackFormBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // Slots map to the parent's parameters through their id entries, e.g. submit_button is slot 23
    // and becomes submitButton; serial comes from serial_input at slot 12 and is never written by
    // executeBindings.
    super(bindingComponent, view, 0
        , (Barrier) bindings[9]
        , (View) bindings[24]
        , (Button) bindings[23]
        , (Button) bindings[25]
        , (AppCompatEditText) bindings[4]
        , (AppCompatEditText) bindings[12]
        , (AppCompatEditText) bindings[5]
        , (AppCompatEditText) bindings[3]
        , (TextView) bindings[1]
        , (AppCompatEditText) bindings[6]
        , (AppCompatEditText) bindings[7]
        , (RecyclerView) bindings[14]
        , (ImageView) bindings[17]
        , (TextView) bindings[19]
        , (TextView) bindings[11]
        , (TextView) bindings[15]
        , (TextView) bindings[13]
        , (TextView) bindings[20]
        , (TextView) bindings[18]
        , (TextView) bindings[10]
        , (TextView) bindings[21]
        , (TextView) bindings[22]
        , (ConstraintLayout) bindings[16]
        , (AncelToolbar) bindings[8]
        , (MarqueeText) bindings[2]
        );
    // Clears the binding tags on the seven bean-bound views and, below, on the root once they are
    // captured.
    this.brand.setTag(null);
    this.model.setTag(null);
    this.remarks.setTag(null);
    this.name.setTag(null);
    this.capacity.setTag(null);
    this.year.setTag(null);
    this.rootLayout2 = (LinearLayout) bindings[0];
    this.rootLayout2.setTag(null);
    this.description.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Each value starts null and stays null when the bean is null, so a null feedback clears every
    // bound field.
    java.lang.String feedbackModel = null;
    java.lang.String feedbackDescription = null;
    java.lang.String feedbackName = null;
    java.lang.String feedbackBrand = null;
    java.lang.String feedbackCapacity = null;
    java.lang.String feedbackYear = null;
    java.lang.String feedbackRemarks = null;
    FeedbackBean feedback = this.feedback;

    if ((dirtyFlags & 0x3L) != 0) {



        // Getters are called only on a non-null bean, so setting null never throws here.
        if (feedback != null) {
            // read feedback.model
            feedbackModel = feedback.getModel();
            // read feedback.description
            feedbackDescription = feedback.getDescription();
            // read feedback.name
            feedbackName = feedback.getName();
            // read feedback.brand
            feedbackBrand = feedback.getBrand();
            // read feedback.capacity
            feedbackCapacity = feedback.getCapacity();
            // read feedback.year
            feedbackYear = feedback.getYear();
            // read feedback.remarks
            feedbackRemarks = feedback.getRemarks();
        }
    }
    // Writes happen only for a new bean or a full invalidate; with the flags at 0 the views keep
    // whatever the user typed.
    if ((dirtyFlags & 0x3L) != 0) {

        // TextViewBindingAdapter.setText returns early when the new text matches the current one,
        // so rebinding an unchanged bean leaves the input fields as they are.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.brand, feedbackBrand);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.model, feedbackModel);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remarks, feedbackRemarks);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, feedbackName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.capacity, feedbackCapacity);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.year, feedbackYear);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, feedbackDescription);
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, since 0x2 alone already passes the 0x3 test in executeBindings.
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // Only id 6 is accepted, and variableSet keeps its initial true in that branch; any other id
    // returns false. A value of the wrong type for id 6 fails the cast.
    if (6 == variableId) {
        setFeedback((FeedbackBean) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFeedback(FeedbackBean feedback) {
    this.feedback = feedback;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Observers of variable id 6 are told before the rebind is scheduled.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (the local field count is 0), so nothing here marks the
    // binding dirty.
    return false;
  }
}
