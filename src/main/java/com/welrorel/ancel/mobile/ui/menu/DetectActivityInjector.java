/*
 * Declares the method the Hilt component uses to inject a DetectActivity.
 */
package com.welrorel.ancel.mobile.ui.menu;

public interface DetectActivityInjector {
  void inject(DetectActivity activity);
}
