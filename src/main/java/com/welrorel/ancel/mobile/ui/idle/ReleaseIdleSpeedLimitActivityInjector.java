/*
 * Declares the method used to inject a ReleaseIdleSpeedLimitActivity from its Hilt component.
 */
package com.welrorel.ancel.mobile.ui.idle;

public interface ReleaseIdleSpeedLimitActivityInjector {
  void inject(ReleaseIdleSpeedLimitActivity activity);
}
