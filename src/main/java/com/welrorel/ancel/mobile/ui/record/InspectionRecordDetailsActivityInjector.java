/*
 * Lets the activity component inject dependencies into an InspectionRecordDetailsActivity.
 */
package com.welrorel.ancel.mobile.ui.record;

public interface InspectionRecordDetailsActivityInjector {
  void inject(InspectionRecordDetailsActivity inspectionRecordDetailsActivity);
}
