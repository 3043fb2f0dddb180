/*
 * Holds fixed references to the views of a main page layout, as a base for data-binding classes
 * that find those views and hand them in through the protected constructor. The class adds no
 * behaviour of its own: rebinding, dirty tracking and variable handling are left to subclasses and
 * to ViewDataBinding. Every field is public and final, so callers read the views directly and no
 * field can be replaced after construction. A layout change that adds or removes a view means
 * changing this field list, the constructor parameters and each subclass call together.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.welrorel.baselib.widget.AncelToolbar;

/**
 * Abstract, so instances come only from a subclass, which must find every listed view and pass it
 * to the constructor.
 */
public abstract class BaseMainPageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView connectIcon;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final ImageView leftIconBottom;

  @NonNull
  public final ImageView leftIconTop;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final ImageView rightIconBottom;

  @NonNull
  public final ImageView rightIconTop;

  @NonNull
  public final ImageView scanIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final ConstraintLayout middlePanel;

  @NonNull
  public final ConstraintLayout panelOne;

  @NonNull
  public final ConstraintLayout panelThree;

  /**
   * Typed as AncelToolbar, so a subclass must cast the found view to that class; a layout using
   * another toolbar class fails with ClassCastException during construction.
   */
  @NonNull
  public final AncelToolbar toolbar;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ConstraintLayout panelTwo;

  @NonNull
  public final ConstraintLayout sideLayout;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * The three ViewDataBinding arguments come first, then one view per field in this positional
   * order; several parameters share a type, so swapping two ConstraintLayout or ImageView
   * arguments still compiles but binds the wrong views.
   */
  protected BaseMainPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomPanel, Button cancelButton, Button confirmButton,
      ConstraintLayout contentLayout, ConstraintLayout footerLayout, ConstraintLayout headerLayout,
      ImageView connectIcon, ImageView backIcon, ImageView closeIcon, ImageView helpIcon,
      ImageView infoIcon, ImageView leftIconBottom, ImageView leftIconTop, ImageView menuIcon,
      ImageView rightIconBottom, ImageView rightIconTop, ImageView scanIcon, ImageView searchIcon,
      ImageView refreshIcon, ImageView settingsIcon, ConstraintLayout middlePanel,
      ConstraintLayout panelOne, ConstraintLayout panelThree, AncelToolbar toolbar,
      TextView hintText, TextView statusText, TextView subtitleLabel, TextView titleLabel,
      TextView unitText, TextView valueText, ConstraintLayout panelTwo,
      ConstraintLayout sideLayout, ConstraintLayout topPanel) {
    // The superclass must be built first; _localFieldCount sets how many observable fields the
    // binding tracks, and MainPageBinding2 passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Each argument is stored as given without a null check, so the @NonNull markers hold only
    // when the subclass passes real views.
    this.bottomPanel = bottomPanel;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.connectIcon = connectIcon;
    this.backIcon = backIcon;
    this.closeIcon = closeIcon;
    this.helpIcon = helpIcon;
    this.infoIcon = infoIcon;
    this.leftIconBottom = leftIconBottom;
    this.leftIconTop = leftIconTop;
    this.menuIcon = menuIcon;
    this.rightIconBottom = rightIconBottom;
    this.rightIconTop = rightIconTop;
    this.scanIcon = scanIcon;
    this.searchIcon = searchIcon;
    this.refreshIcon = refreshIcon;
    this.settingsIcon = settingsIcon;
    this.middlePanel = middlePanel;
    this.panelOne = panelOne;
    this.panelThree = panelThree;
    this.toolbar = toolbar;
    this.hintText = hintText;
    this.statusText = statusText;
    this.subtitleLabel = subtitleLabel;
    this.titleLabel = titleLabel;
    this.unitText = unitText;
    this.valueText = valueText;
    this.panelTwo = panelTwo;
    this.sideLayout = sideLayout;
    this.topPanel = topPanel;
  }
}
