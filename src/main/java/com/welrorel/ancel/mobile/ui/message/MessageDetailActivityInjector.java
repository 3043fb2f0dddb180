/*
 * Lets the activity component inject dependencies into a MessageDetailActivity.
 */
package com.welrorel.ancel.mobile.ui.message;

public interface MessageDetailActivityInjector {
  void inject(MessageDetailActivity messageDetailActivity);
}
