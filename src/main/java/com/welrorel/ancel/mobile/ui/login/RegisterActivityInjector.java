/*
 * Declares the method the Hilt component uses to inject a RegisterActivity.
 */
package com.welrorel.ancel.mobile.ui.login;

public interface RegisterActivityInjector {
  void inject(RegisterActivity activity);
}
