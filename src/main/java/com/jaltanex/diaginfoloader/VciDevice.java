/*
 * Device operations supplied to DiagLoaderConfig; VciCallback calls them to serve the VciHandle
 * channel methods.
 */
package com.jaltanex.diaginfoloader;

public interface VciDevice {
    int getVciStyle();

    int getState();

    int getErrorCode();

    boolean isConnected();

    int cleanInput();

    String getDeviceInfo();

    int readService(byte[] buffer, int offset, int timeout);

    int writeService(byte[] buffer);
}
