/*
 * The default methods pass the handle to the matching VciCallback static, so each of these channel
 * calls looks up the device again at call time; an implementation that overrides any of them
 * bypasses the registered device for that call.
 */
package com.jaltanex.diaginfoloader;

import comm.VciChannel;

/**
 * VciChannel in this package: its VCI calls go to VciCallback, that is to the registered VciDevice.
 */
public interface VciHandle extends VciChannel {
    @Override
    default int cleanInput() {
        return VciCallback.cleanInput(this);
    }

    @Override
    default int getErrorCode() {
        return VciCallback.getErrorCode(this);
    }

    @Override
    default int getVciStyle() {
        return VciCallback.getVciStyle(this);
    }

    @Override
    default boolean isConnected() {
        return VciCallback.isConnected(this);
    }

    @Override
    default int readService(byte[] buffer, int offset, int timeout) {
        return VciCallback.readService(this, buffer, offset, timeout);
    }

    @Override
    default int writeService(byte[] buffer) {
        return VciCallback.writeService(this, buffer);
    }
}
