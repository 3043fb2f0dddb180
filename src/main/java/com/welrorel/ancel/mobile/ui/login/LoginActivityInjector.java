/*
 * Declares the method the Hilt component uses to inject a LoginActivity.
 */
package com.welrorel.ancel.mobile.ui.login;

public interface LoginActivityInjector {
  void inject(LoginActivity activity);
}
