/*
 * Lets the activity component inject dependencies into a MessageCenterActivity.
 */
package com.welrorel.ancel.mobile.ui.message;

public interface MessageCenterActivityInjector {
  void inject(MessageCenterActivity messageCenterActivity);
}
