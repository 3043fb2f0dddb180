/*
 * Thread base class with a sticky cancel flag: cancel sets it and interrupts, and run code polls
 * isCanceled, which stays true even after the interrupt status is cleared.
 */
package com.welrorel.osal.process;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CancelableThread extends Thread implements Cancelable {

    private volatile AtomicBoolean canceled = new AtomicBoolean(false);

    @Override
    public void cancel() {
        canceled.set(true);
        super.interrupt();
    }

    @Override
    public boolean isCanceled() {
        return canceled.get();
    }

    public CancelableThread taskStart() {
        super.start();
        return this;
    }

}
