/*
 * Wraps the login form layout. inflate creates the views from the layout resource and always
 * finishes in bind, which looks up each required child by ID and returns an object whose public
 * final fields give direct access to the confirm button, remember check box, two text inputs, two
 * icons, error text and two section layouts. Both entry points end in bind, so a layout lacking
 * any required view fails the same way, with a NullPointerException naming the missing ID. No
 * state is held beyond the view references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.Ids;
import res.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginFormBinding implements ViewBinding {
  /**
   * The inflated top view, kept private and exposed only through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final CheckBox rememberCheck;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final AppCompatEditText usernameInput;

  @NonNull
  public final AppCompatEditText passwordInput;

  @NonNull
  public final ImageView showIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView errorText;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private LoginFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton,
      @NonNull CheckBox rememberCheck, @NonNull ConstraintLayout topLayout,
      @NonNull ConstraintLayout bottomLayout, @NonNull AppCompatEditText usernameInput,
      @NonNull AppCompatEditText passwordInput, @NonNull ImageView showIcon,
      @NonNull ImageView clearIcon, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.rememberCheck = rememberCheck;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.usernameInput = usernameInput;
    this.passwordInput = passwordInput;
    this.showIcon = showIcon;
    this.clearIcon = clearIcon;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached form: with a null parent the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so the parent only supplies layout parameters; attaching
    // is done by hand below so that bind receives the form's own root rather than the parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(Layouts.loginForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID that was not found.
    int id;
    // Labeled block: any failed lookup jumps past the constructor call to the error path. Lookups
    // run in this fixed order and only the first missing view is reported; e.g. if the username
    // input is absent, id equals Ids.loginUsernameInput when the block exits.
    missingId: {
      id = Ids.loginConfirmButton;
      // findChildViewById searches the children of rootView, not rootView itself; a view with the
      // right ID but another class throws ClassCastException here instead of the missing-view
      // error.
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = Ids.loginRememberCheck;
      CheckBox rememberCheck = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (rememberCheck == null) {
        break missingId;
      }

      id = Ids.loginTopLayout;
      ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = Ids.loginBottomLayout;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = Ids.loginUsernameInput;
      AppCompatEditText usernameInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      id = Ids.loginPasswordInput;
      AppCompatEditText passwordInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = Ids.loginShowIcon;
      ImageView showIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (showIcon == null) {
        break missingId;
      }

      id = Ids.loginClearIcon;
      ImageView clearIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = Ids.loginErrorText;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so binding a tree whose root is another class fails
      // here even when all children are present.
      return new LoginFormBinding((ConstraintLayout) rootView, confirmButton, rememberCheck,
          topLayout, bottomLayout, usernameInput, passwordInput, showIcon, clearIcon, errorText);
    }
    // Turns the numeric ID into its resource name for the message; the NullPointerException
    // reports a missing view even though nothing null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
