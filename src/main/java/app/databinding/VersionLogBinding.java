/*
 * Abstract data-binding base for a version log screen: it exposes a toolbar and five text views
 * and holds the AppVersionLog that the subclass's setLog binds. inflate creates the layout through
 * the data binding library with the default component, without a parent and without attaching it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.res2.Layouts;

import com.welrorel.ancel.mobile.model.AppVersionLog;
import com.welrorel.baselib.widget.AncelToolbar;

public abstract class VersionLogBinding extends ViewDataBinding {
  public final AncelToolbar toolbar;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView updateTimeText;

  public final TextView logText;

  public final TextView thirdText;

  /**
   * The last value passed to setLog, read by the subclass on each bind; null until it is set.
   */
  protected AppVersionLog log;

  protected VersionLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AncelToolbar toolbar, TextView firstText, TextView secondText, TextView updateTimeText,
      TextView logText, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.updateTimeText = updateTimeText;
    this.logText = logText;
    this.thirdText = thirdText;
  }

  public abstract void setLog(AppVersionLog log);

  public static VersionLogBinding inflate(LayoutInflater inflater) {
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VersionLogBinding inflateWithComponent(LayoutInflater inflater,
      Object dummy) {
    // The result is cast to this type, so the layout must map to a binding that is a subclass of
    // it.
    return (VersionLogBinding) ViewDataBinding.inflateInternal(inflater, Layouts.versionLog, null, false, dummy);
  }
}
