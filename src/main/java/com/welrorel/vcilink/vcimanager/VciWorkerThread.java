/*
 * A CancelableThread subclass; the static runWithTransport ignores its Transport and calls
 * prepare, which has an empty body.
 */
package com.welrorel.vcilink.vcimanager;

import com.welrorel.osal.process.CancelableThread;

public class VciWorkerThread extends CancelableThread {

    public static void runWithTransport(Transport session) {
        prepare();
    }

    public static void prepare() {
    }
}
