/*
 * Base type for a layout with a top and a bottom ConstraintLayout and one Integer variable, index,
 * which subclasses store through setIndex. It offers no getter and inflates the simple_constraint
 * layout through inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import res.LayoutIds;

public abstract class SimpleConstraintBinding extends ViewDataBinding {
  public final ConstraintLayout topLayout;

  public final ConstraintLayout bottomLayout;

  /**
   * Boxed, so it is null until setIndex is called with a value.
   */
  protected Integer index;

  protected SimpleConstraintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout topLayout, ConstraintLayout bottomLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
  }

  public abstract void setIndex(Integer index);

  public static SimpleConstraintBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SimpleConstraintBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates without a parent or attaching; the cast assumes this layout's binding extends this
    // class.
    return (SimpleConstraintBinding)inflateInternal(inflater, LayoutIds.simple_constraint, null, false, component);
  }
}
