/*
 * Static shortcuts that call a Transport's readPacket or readFrame with 0 as the second argument
 * and return its result.
 */
package com.welrorel.vcilink.vcimanager;

public final class DeviceIoHelper {

    public static int readPacket(Transport t, byte[] buf) {
        return t.readPacket(buf, 0);
    }

    public static int readFrame(Transport t, byte[] buf) {
        return t.readFrame(buf, 0);
    }
}
