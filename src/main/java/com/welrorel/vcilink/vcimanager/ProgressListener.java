/*
 * Callback that receives the completed amount and the total of a running operation.
 */
package com.welrorel.vcilink.vcimanager;

public interface ProgressListener {
    void onProgress(long completed, long total);
}
