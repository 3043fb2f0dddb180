/*
 * Lets the activity component inject dependencies into an InspectionRecordActivity.
 */
package com.welrorel.ancel.mobile.ui.record;

public interface InspectionRecordActivityInjector {
  void inject(InspectionRecordActivity inspectionRecordActivity);
}
