/*
 * Lets the activity component inject dependencies into a NotificationSettingActivity.
 */
package com.welrorel.ancel.mobile.ui.setting;

public interface NotificationSettingActivityInjector {
  void inject(NotificationSettingActivity notificationSettingActivity);
}
