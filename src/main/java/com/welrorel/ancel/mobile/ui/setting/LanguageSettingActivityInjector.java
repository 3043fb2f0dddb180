/*
 * Lets the activity component inject dependencies into a LanguageSettingActivity.
 */
package com.welrorel.ancel.mobile.ui.setting;

public interface LanguageSettingActivityInjector {
  void inject(LanguageSettingActivity languageSettingActivity);
}
