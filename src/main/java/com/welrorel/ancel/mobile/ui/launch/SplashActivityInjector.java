/*
 * Declares the method the Hilt component uses to inject a SplashActivity.
 */
package com.welrorel.ancel.mobile.ui.launch;

public interface SplashActivityInjector {
  void inject(SplashActivity activity);
}
