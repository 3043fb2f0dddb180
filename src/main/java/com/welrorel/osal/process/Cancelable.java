package com.welrorel.osal.process;

/**
 * A task that can be stopped from another thread; CancelableThread is the usual implementation.
 */
public interface Cancelable {

    void cancel();

    boolean isCanceled();
}
