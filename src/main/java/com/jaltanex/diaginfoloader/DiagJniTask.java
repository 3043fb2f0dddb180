/*
 * Wraps one DiagJniClient run for a package: the JNI request, error and response callbacks go to a
 * DiagJniCallback together with the stored DiagPkgInfo. Callers attach the listener and UI handler
 * with setListener, then call start; isEnabled reports the settable flag, which is true by
 * default.
 */
package com.jaltanex.diaginfoloader;

import android.content.Context;

import com.jaltanex.adiagjni.data.DiagJniParam;
import com.jaltanex.diaginfoloader.data.DiagPkgInfo;
import bridge.DiagJniClient;
import ui.bridge.UiCallback;

public class DiagJniTask extends DiagJniClient {
    private boolean enabled = true;
    private DiagJniCallback listener;
    private DiagPkgInfo pkgInfo;

    private DiagJniTask(Context context) {
        super(context, null);
    }

    public DiagJniTask(Context context, DiagPkgInfo info, DiagJniParam param) {
        this(context);
        setJniParam(param);
        this.pkgInfo = info;
    }

    @Override
    protected boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void release() {
        // Detaching first lets the null checks below drop any callback that arrives during or
        // after super.release.
        setListener(null, null);
        super.release();
    }

    @Override
    public void onJniRequest(DiagJniParam param) {
        if (listener != null) {
            listener.onJniRequest(pkgInfo, param);
        }
    }

    @Override
    public void onJniError(DiagJniParam param) {
        if (listener != null) {
            listener.onJniError(pkgInfo, param);
        }
    }

    @Override
    public void onJniResponse(DiagJniParam param) {
        if (listener != null) {
            listener.onJniResponse(pkgInfo, param);
        }
    }

    /**
     * The unchecked cast allows chaining; a T unlike the runtime class throws ClassCastException
     * at the caller's assignment.
     */
    public <T extends DiagJniTask> T setListener(DiagJniCallback listener, UiCallback serviceHandle) {
        setDiagJniHandler(serviceHandle);
        this.listener = listener;
        return (T) this;
    }

    public DiagJniTask start() {
        super.startJni();
        return this;
    }
}
