/*
 * Lets the activity component inject dependencies into an OBDDiagActivity.
 */
package com.welrorel.ancel.mobile.ui.obd;

public interface OBDDiagActivityInjector {
  void inject(OBDDiagActivity oBDDiagActivity);
}
