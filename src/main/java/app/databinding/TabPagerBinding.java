/*
 * View binding for a tabbed screen whose ConstraintLayout root holds a Group, an icon, a tab
 * container, a TabLayout, a toolbar, a title, a divider and a ViewPager2. inflate creates the view
 * tree, and bind resolves all eight children by id in a fixed order. bind stops at the first
 * absent child and throws a NullPointerException that names it. The constructor is private, so the
 * static factories are the only way to build an instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import app.res2.LayoutIds;
import app.res2.ViewIds;

import com.google.android.material.tabs.TabLayout;
import com.welrorel.baselib.widget.AncelToolbar;

public final class TabPagerBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout mRoot;

  public final Group group;

  public final ImageView imageView;

  public final ConstraintLayout container;

  public final TabLayout tabLayout;

  public final AncelToolbar toolbar;

  public final TextView titleText;

  /**
   * Kept as a plain View, so its lookup below is the one without a cast.
   */
  public final View divider;

  public final ViewPager2 viewPager;

  private TabPagerBinding(ConstraintLayout rootView, Group group, ImageView imageView,
      ConstraintLayout container, TabLayout tabLayout, AncelToolbar toolbar, TextView titleText,
      View divider, ViewPager2 viewPager) {
    this.mRoot = rootView;
    this.group = group;
    this.imageView = imageView;
    this.container = container;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.divider = divider;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return mRoot;
  }

  public static TabPagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true, the root is added through
    // parent.addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.tabPager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TabPagerBinding bind(View rootView) {
    int id;
    // Lookups run in a fixed order and each stores its id first, so on a break id holds the first
    // missing view. For example, with both tabIcon and tabTitle absent, the message names tabIcon.
    missingId: {
      id = ViewIds.group;
      Group group = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.tabIcon;
      ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.tabContainer;
      ConstraintLayout container = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.tabLayout;
      TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.pagerToolbar;
      AncelToolbar toolbar = (AncelToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tabTitle;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.tabDivider;
      // No cast here, so a view of any type with this id passes.
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      ViewPager2 viewPager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new TabPagerBinding((ConstraintLayout) rootView, group, imageView, container, tabLayout,
          toolbar, titleText, divider, viewPager);
    }
    // Turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
