/*
 * Base for a thread that runs its connect step on its own Android looper and takes later connects
 * or a quit as messages. run prepares the looper, creates the handler, posts one connect and then
 * loops; subclasses supply the connect, cancel and write steps. The handler holds the thread only
 * weakly, so a connect message that finds it collected quits the looper instead.
 */
package com.welrorel.vcilink.vcimanager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

abstract class LooperThread  extends Thread {
    /**
     * Null until run creates it, so a connect posted before then is dropped.
     */
    private volatile Handler handler;
    private volatile boolean quitRequested;

    private static class LooperHandler extends Handler {

        private WeakReference<LooperThread> handlerRef;
        LooperHandler(LooperThread connector) {
            this.handlerRef = new WeakReference<>(connector);
        }

        private void quitLooper() {
            VciLogger.logVci("looperQuit");
            Looper looper = Looper.myLooper();
            if (null != looper) {
                looper.quitSafely();
            }
        }

        private boolean runStartConnect() {

            VciLogger.logVci("startConnect");
            LooperThread connector = handlerRef.get();
            if (null != connector) {
                connector.runConnect();
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // 10000 runs the connect step, 10001 quits the looper; a connect whose thread is gone quits as well
            switch (msg.what) {
                case 10000:
                    if (runStartConnect()) {
                        break;
                    }
                case 10001:
                    quitLooper();
                    break;
            }
        }
    }

    /**
     * A quit requested before run creates the handler is posted by run once the handler exists.
     */
    private void postQuit() {
        quitRequested = true;
        if (null != handler) {
            handler.obtainMessage(10001).sendToTarget();
        }
    }

    abstract void runConnect();

    abstract void cancelConnect();

    abstract void writeBytes(byte[] buffer);


    /**
     * The subclass cancel runs on the calling thread; the quit itself runs later on the looper.
     */
    void cancel() {
        cancelConnect();
        postQuit();
    }

    void postConnect() {
        if (null != handler) {
            handler.obtainMessage(10000).sendToTarget();
        }
    }

    @Override
    public void run() {
        super.run();
        Looper.prepare();
        handler = new LooperHandler(this);
        postConnect();
        // A cancel that ran before the handler existed only set the flag, so its quit is posted
        // now, queued after the first connect.
        if (quitRequested) {
            postQuit();
        }
        Looper.loop();
    }
}
