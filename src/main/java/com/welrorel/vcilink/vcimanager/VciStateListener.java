/*
 * A callback set for VCI connection and job lifecycle events, including reset, long-valued
 * progress, finish, error and cancel.
 */
package com.welrorel.vcilink.vcimanager;

public interface VciStateListener {

    void onConnected();
    void onDisconnected();
    void onReset();
    void onProgress(long progress);
    void onFinish();
    void onError();
    void onCancel();
}
