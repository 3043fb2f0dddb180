/*
 * Declares the one method that Hilt_AboutAppActivity calls to inject an AboutAppActivity.
 */
package com.welrorel.ancel.mobile.ui.help;

public interface AboutAppActivityInjector {
  void inject(AboutAppActivity activity);
}
