/*
 * Marker type: a Runnable that SleepUtil.sleepQuietly accepts and StoppableTask implements.
 */
package com.jaltanex.diaginfoloader;

public interface StoppableRunnable extends Runnable {
}
