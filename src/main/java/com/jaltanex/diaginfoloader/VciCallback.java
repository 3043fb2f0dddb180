/*
 * Static bridge from VciHandle to the VciDevice registered in DiagLoaderConfig. Every method looks
 * the device up on each call, so a device set later by init2 takes effect at once; with no device
 * registered, each method returns 0, or false for isConnected.
 */
package com.jaltanex.diaginfoloader;

public final class VciCallback {
    public static int cleanInput(VciHandle handle) {
        VciDevice device = DiagLoaderConfig.getInstance().getVciDevice();
        return device == null ? 0 : device.cleanInput();
    }

    public static int getErrorCode(VciHandle handle) {
        VciDevice device = DiagLoaderConfig.getInstance().getVciDevice();
        return device == null ? 0 : device.getState();
    }

    public static int getVciStyle(VciHandle handle) {
        VciDevice device = DiagLoaderConfig.getInstance().getVciDevice();
        return device == null ? 0: device.getVciStyle();
    }

    public static boolean isConnected(VciHandle handle) {
        VciDevice device = DiagLoaderConfig.getInstance().getVciDevice();
        return device != null && device.isConnected();
    }

    /**
     * With no device, the buffer is left untouched and 0 is returned.
     */
    public static int readService(VciHandle handle, byte[] buffer, int offset, int timeout) {
        VciDevice device = DiagLoaderConfig.getInstance().getVciDevice();
        return device == null ? 0 : device.readService(buffer, offset,timeout);
    }

    public static int writeService(VciHandle handle, byte[] buffer) {
        VciDevice device = DiagLoaderConfig.getInstance().getVciDevice();
        return device == null ? 0 : device.writeService(buffer);
    }
}
