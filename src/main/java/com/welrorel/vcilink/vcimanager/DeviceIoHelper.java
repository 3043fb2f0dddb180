package com.welrorel.vcilink.vcimanager;

public final class DeviceIoHelper {

    /**
     * Passes 0 as the timeout; its meaning is left to the Transport.
     */
    public static int readPacket(Transport t, byte[] buf) {
        int len = t.readPacket(buf, 0);
        return len;
    }

    public static int readFrame(Transport t, byte[] buf) {
        int bytesRead = t.readFrame(buf, 0);
        return bytesRead;
    }
}
