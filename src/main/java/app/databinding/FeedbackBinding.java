/*
 * Base type for the feedback form binding: it holds the form's labels, buttons, input fields,
 * list, toolbar and description view, plus the FeedbackBean handed to a subclass setFeedback. The
 * constructor only stores each reference in its field, so a view the subclass passes as null stays
 * null. inflate loads the feedback layout through inflateInternal, and there is no getter for the
 * bean.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import com.jaltanex.diag.widget.MarqueeText;
import com.jaltanex.diag_log.data.FeedbackBean;
import com.welrorel.baselib.widget.AncelToolbar;

public abstract class FeedbackBinding extends ViewDataBinding {
  public final Barrier barrier;

  public final View divider;

  public final Button submitButton;

  public final Button cancelButton;

  /**
   * Filled from the bean by FeedbackFormBinding, as are model, remarks, capacity and year; serial
   * is not.
   */
  public final AppCompatEditText brand;

  public final AppCompatEditText serial;

  public final AppCompatEditText model;

  public final AppCompatEditText remarks;

  /**
   * Also filled from the bean, though it is a plain TextView rather than an input field.
   */
  public final TextView name;

  public final AppCompatEditText capacity;

  public final AppCompatEditText year;

  public final RecyclerView list;

  public final ImageView icon;

  public final TextView typeLabel;

  public final TextView serialLabel;

  public final TextView dateLabel;

  public final TextView statusLabel;

  public final TextView levelLabel;

  public final TextView modelLabel;

  public final TextView brandLabel;

  public final TextView yearLabel;

  public final TextView versionLabel;

  /**
   * FeedbackFormBinding passes an inner layout here, not the root view, which it keeps as a
   * separate LinearLayout.
   */
  public final ConstraintLayout rootLayout;

  public final AncelToolbar toolbar;

  public final MarqueeText description;

  /**
   * Set by the subclass setFeedback; null until then, in which case the bound fields are cleared.
   */
  protected FeedbackBean feedback;

  protected FeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, View divider, Button submitButton, Button cancelButton,
      AppCompatEditText brand, AppCompatEditText serial, AppCompatEditText model,
      AppCompatEditText remarks, TextView name, AppCompatEditText capacity,
      AppCompatEditText year, RecyclerView list, ImageView icon, TextView typeLabel,
      TextView serialLabel, TextView dateLabel, TextView statusLabel, TextView levelLabel,
      TextView modelLabel, TextView brandLabel, TextView yearLabel, TextView versionLabel,
      ConstraintLayout rootLayout, AncelToolbar toolbar, MarqueeText description) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.divider = divider;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
    this.brand = brand;
    this.serial = serial;
    this.model = model;
    this.remarks = remarks;
    this.name = name;
    this.capacity = capacity;
    this.year = year;
    this.list = list;
    this.icon = icon;
    this.typeLabel = typeLabel;
    this.serialLabel = serialLabel;
    this.dateLabel = dateLabel;
    this.statusLabel = statusLabel;
    this.levelLabel = levelLabel;
    this.modelLabel = modelLabel;
    this.brandLabel = brandLabel;
    this.yearLabel = yearLabel;
    this.versionLabel = versionLabel;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.description = description;
  }

  public abstract void setFeedback(FeedbackBean feedback);

  public static FeedbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates without a parent or attaching; the cast assumes the feedback layout's binding
    // extends this class.
    return (FeedbackBinding)inflateInternal(inflater, LayoutIds.feedback, null, false, component);
  }
}
