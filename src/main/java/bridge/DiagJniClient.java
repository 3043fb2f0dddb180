package bridge;

import android.content.Context;

import com.jaltanex.adiagjni.data.DiagJniParam;
import com.jaltanex.adiagjni.diag.DiagJniProxy;

import ui.bridge.UiCallback;

/**
 * One diagnosis session of the engine. startJni runs the engine on its own thread with the session's
 * DiagJniParam: onJniRequest before it starts, onJniResponse when it has returned, onJniError if it
 * could not run. The engine's screens go to the handler set with setDiagJniHandler; exitTask (the
 * engine's) ends the session.
 */
public abstract class DiagJniClient extends DiagJniProxy {
    private DiagJniParam jniParam;
    private Thread worker;

    protected DiagJniClient(Context context, UiCallback handler) {
        super(context, handler);
    }

    public void setJniParam(DiagJniParam jniParam) {
        this.jniParam = jniParam;
    }

    public DiagJniParam getJniParam() {
        return jniParam;
    }

    /**
     * A session that is not enabled does not start the engine.
     */
    protected boolean isEnabled() {
        return true;
    }

    public abstract void onJniRequest(DiagJniParam param);

    public abstract void onJniResponse(DiagJniParam param);

    public abstract void onJniError(DiagJniParam param);

    /**
     * Starts the engine once; later calls while it runs do nothing.
     */
    public synchronized void startJni() {
        if (!isEnabled() || (worker != null && worker.isAlive())) {
            return;
        }
        final DiagJniParam param = jniParam;
        worker = new Thread(() -> {
            onJniRequest(param);
            try {
                loadCurrentDict();
                nativeInit(param);
            } catch (Throwable e) {
                e.printStackTrace();
                onJniError(param);
                return;
            }
            onJniResponse(param);
        }, "diag-jni");
        worker.start();
    }
}
