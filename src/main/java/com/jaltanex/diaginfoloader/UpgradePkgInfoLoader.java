/*
 * Extends the package loader with a blocking upgrade step. Subclasses create an upgrade task, and
 * execUpgradeWithRetry waits for one, runs it on the calling thread for a single package, and maps
 * timeout or failure to error codes that subclasses may override.
 */
package com.jaltanex.diaginfoloader;

import android.os.SystemClock;

import com.jaltanex.diaginfoloader.upgrade.PkgUpgradeListener;
import com.jaltanex.diaginfoloader.upgrade.UpgradeTask;

public abstract class UpgradePkgInfoLoader<T extends DiagCallback, UpgradeTaskType extends UpgradeTask> extends DiagPkgInfoLoader<T> {
    protected UpgradeTaskType upgradeTask;

    protected abstract UpgradeTaskType createUpgradeTask();

    /**
     * index is passed through from execUpgradeWithRetry so subclasses can vary the codes; the
     * defaults ignore it.
     */
    protected int getTimeoutCode(int index) {
        return -9;
    }

    protected int getFailCode(int index) {
        return -10;
    }


    protected boolean execUpgrade(String pkgName, PkgUpgradeListener listener) {
        return execUpgradeWithRetry(0, pkgName, listener);
    }

    protected boolean execUpgradeWithRetry(int index, String pkgName, PkgUpgradeListener listener) {
        long beginTime = SystemClock.elapsedRealtime();
        // Polls every 2 seconds until a task is created or the loader stops. After 180,000 ms (3
        // minutes) it records the timeout code and gives up. A stop request leaves the error code
        // unchanged.
        while ((upgradeTask = createUpgradeTask()) == null && !isStopped()) {
            if (SystemClock.elapsedRealtime() - beginTime > 3 * 60 * 1000) {
                setErrorCode(getTimeoutCode(index));
                break;
            }
            sleep(2000L);
        }
        if (upgradeTask == null) {
            return false;
        }

        // The task is cleared of earlier work and given exactly one package and this listener
        // before it runs on the current thread.
        upgradeTask.cancelUpdate();
        upgradeTask.reset();
        upgradeTask.setReservedSize(getReservedSize());
        upgradeTask.setDiagPkgList(null);
        upgradeTask.addDiagPkg(pkgName);
        upgradeTask.addListener(listener);
        boolean result = upgradeTask.execTaskOnCurrentThread();
        // The listener is removed and the hold released after the run, and the field is cleared,
        // so no task stays referenced after this call.
        upgradeTask.removeListener(listener);
        upgradeTask.unHold(this);
        upgradeTask = null;
        // A stop during the upgrade returns false even if the task succeeded, and no fail code is
        // set.
        if (isStopped()) {
            return false;
        }
        if (!result) {
            setErrorCode(getFailCode(index));
        }
        return result;
    }
}
