/*
 * Reads the VIN and version text from the connected device and keeps them in static fields. Each
 * read writes a fixed command frame through BleVciManager, waits 100 ms, then takes everything in
 * ReceiveBuffer and parses it. readAndVerify retries both reads once when no VIN came back. A VIN
 * that starts with neither B346 nor B348 closes and disconnects the link and broadcasts an "SN
 * error" intent.
 */
package com.welrorel.vcilink.vcimanager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.vci.device.ReceiveBuffer;
import util.TimeUtil;

public class FobdInfo {

    public static String vin;
    public static String version;

    public static String getVin() {
        return vin;
    }

    public static String getVersion() {
        // Lowercases the version and returns it from the first "v" on, so "FW V2.1" gives "v2.1";
        // null or a version without a "v" gives "v1.0".
        if (version != null) {
            String ver = version.toLowerCase();
            int index = ver.indexOf("v");
            if (index >= 0) {
                return ver.substring(index);
            }
        }
        return "v1.0";
    }

    public static boolean readAndVerify() {

        try {
            vin = readVin();
            version = readVersion();

            if (TextUtils.isEmpty(vin)) {
                TimeUtil.sleep(100L);
                vin = readVin();
                version = readVersion();
            }


            Log.d("FOBDInfo", "VciLog FOBD_VERSION: " + version);
            Log.d("FOBDInfo", "VciLog FOBD_VIN: " + vin);

            // An empty or null VIN still returns true; only a non-empty VIN with the wrong prefix
            // fails.
            if (!TextUtils.isEmpty(vin) && !vin.toUpperCase().startsWith("B346") && !vin.toUpperCase().startsWith("B348")) {
                VciLogger.logError("FOBDInfo", "VciLog run: " + vin + " 连接错误");
                BleVciManager.getInstance().close();
                BleVciManager.getInstance().disconnectCurrent();

                Context context = VciApp.getInstance().getContext();
                Intent intent = new Intent("SN error");
                context.sendBroadcast(intent);
                return false;
            }
            return true;

        } catch (Exception e) {
            Log.d("FOBDInfo", "read info error : "+VciLogger.stackTraceToString(e));
            e.printStackTrace();
            return false;
        }
    }

    private static String readVin() {

        byte[] command = HexUtil.hexToBytes("55,AA,01,81,5C,00,02,11,06"); // ReadVin
        BleVciManager.getInstance().writeData(command);
        TimeUtil.sleep(100L);

        byte[] bytes = ReceiveBuffer.getInstance().readAllData();
        VciLogger.logDebug("FOBDInfo", "readVIN :" + HexUtil.toHexString(bytes));

        // A valid reply is exactly 22 bytes, with bytes 7 and 8 equal to 0x11 and 0x06, the last
        // two bytes of the command; the 13 bytes from offset 9 are decoded with the default
        // charset and trimmed.
        if (bytes != null && bytes.length == 22 && bytes[7] == 17 && bytes[8] == 6) {
            VciLogger.logDebug("FOBDInfo", "readVIN :" + new String(bytes, 9, 13).trim());
            return new String(bytes, 9, 13).trim();
        }

        return null;
    }

    private static String readVersion() {

        byte[] command = HexUtil.hexToBytes("55,AA,01,81,44,00,02,10,01"); // ReadVersion
        BleVciManager.getInstance().writeData(command);
        TimeUtil.sleep(100L);

        byte[] bytes = ReceiveBuffer.getInstance().readAllData();
        VciLogger.logDebug("FOBDInfo", "readVersion :" + HexUtil.toHexString(bytes));

        // Same layout as the VIN reply, but bytes 7 and 8 must equal 0x10 and 0x01 to match this
        // command.
        if (bytes != null && bytes.length == 22 && bytes[7] == 16 && bytes[8] == 1) {
            VciLogger.logDebug("FOBDInfo", "readVersion :" + new String(bytes, 9, 13).trim());
            return new String(bytes, 9, 13).trim();
        }

        return null;
    }
}
