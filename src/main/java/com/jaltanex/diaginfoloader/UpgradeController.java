/*
 * Contract for an upgrade component: it is prepared with a DiagLoadParam, executed with a
 * DiagParam and given an UpgradePkgInfo, and it can report readiness, stop or reset.
 */
package com.jaltanex.diaginfoloader;

import android.content.Context;

import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.diaginfoloader.data.DiagLoadParam;
import com.jaltanex.diaginfoloader.data.UpgradePkgInfo;

public interface UpgradeController {
    void prepare(Context context, DiagLoadParam param);
    void execute(Context context, DiagParam param);
    void setUpgradePkgInfo(UpgradePkgInfo pkgInfo);
    boolean isReady();
    void stop();
    void reset();
}
