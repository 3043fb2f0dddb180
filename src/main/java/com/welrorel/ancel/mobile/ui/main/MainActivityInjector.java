/*
 * Declares the method the Hilt component uses to inject a MainActivity.
 */
package com.welrorel.ancel.mobile.ui.main;

public interface MainActivityInjector {
  void inject(MainActivity activity);
}
