/*
 * Carries one loader event to a DiagCallback as a Runnable, so the loader can post it to the main
 * thread. Fields are filled through chained setters that each return this. run() picks the
 * callback method by the action code and passes only the fields that method takes.
 */
package com.jaltanex.diaginfoloader;

import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.diaginfoloader.data.DiagLoadParam;
import com.jaltanex.diaginfoloader.data.DiagPkgInfo;

public class DiagLoadTask implements Runnable {

    /**
     * Selects the callback method that run() invokes. Any value other than 1 to 4 makes run() do
     * nothing.
     */
    private int action;
    private DiagCallback callback;
    private DiagPkgInfo pkgInfo;
    private DiagParam diagParam;
    private DiagLoadParam loadParam;
    /**
     * Read only for action 4, where DiagPkgInfoLoader fills it with its current error code.
     */
    private int index;

    public DiagLoadTask setLoadParam(DiagLoadParam loadParam) {
        this.loadParam = loadParam;
        return this;
    }

    public DiagLoadTask setDiagParam(DiagParam diagParam) {
        this.diagParam = diagParam;
        return this;
    }

    public DiagLoadTask setPkgInfo(DiagPkgInfo pkgInfo) {
        this.pkgInfo = pkgInfo;
        return this;
    }

    public DiagLoadTask setCallback(DiagCallback callback) {
        this.callback = callback;
        return this;
    }

    public DiagLoadTask setAction(int action) {
        this.action = action;
        return this;
    }

    public DiagLoadTask setIndex(int index) {
        this.index = index;
        return this;
    }

    @Override
    public void run() {
        // Without a callback the task does nothing, whatever the action.
        if (callback == null) {
            return;
        }
        // 1: load param, 2: diag param created, 3: jni param, 4: failed with index as error code
        switch (action) {
            case 1:
                callback.onLoadParam(loadParam);
                break;
            case 2:
                callback.onDiagParam(pkgInfo, diagParam);
                break;
            case 3:
                callback.onJniParam(pkgInfo, diagParam);
                break;
            case 4:
                callback.onProgress(index, pkgInfo, diagParam);
                break;
            default:
                break;
        }
    }
}
