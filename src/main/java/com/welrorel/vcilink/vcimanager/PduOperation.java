/*
 * Drives the VCI adapter over a Transport with fixed request frames. Each reply is judged by its
 * length and its byte at index 4, often also by a trailing checksum and the status byte before it.
 * Some operations use the link that VciApp reports as current, and others take an explicit
 * Transport. Each retrying loop checks isStopRequested before and after its I/O, so a cancelled
 * link ends the wait. getPluginInfo and resetDevice bracket their work with queryOperatingMode and
 * stopDiagnostic. PduParser holds the lower-level exchanges: the two-step PDU activation, the MCU
 * and flash commands, and parsing of the version reply.
 */
package com.welrorel.vcilink.vcimanager;

import util.ThreadSleeper;
import util.TimeUtil;

public class PduOperation {

    private static String[] lineErrorMessages = {"OK", "Line0-up failed", "Line1-up failed", "Line0-down drive failed", "Line1-down drive failed"
            , "Line0-down failed", "Line1-down failed", "Line0-up drive failed", "Line1-up drive failed"};

    public static boolean checkActiveDevice() {
        VciInfo vciInfo = VciApp.getInstance().getLastVciInfo();
        Transport communicator = VciApp.getInstance().getCurrentLink();

        return probeActiveDevice(vciInfo, communicator);
    }
    /**
     * Returns false at once when the device info says it is not in work mode; a null VciInfo skips
     * that test and goes on to probing. A transport that can already read counts as active with no
     * exchange.
     */
    protected static boolean probeActiveDevice(VciInfo vciInfo, Transport communicator) {
        if (vciInfo != null && !vciInfo.isInWorkMode()) {
            return false;
        }

        if (communicator.canRead()) {
            return true;
        }
        byte[] checkFrame = HexUtil.hexToBytes("0xa5, 0xa5, 0x00, 0x02, 0xff, 00, 0xfe");

        byte[] buff = new byte[64];
        // Stale input is dropped before the first write so an old frame is not taken as the reply;
        // a failed probe drops input again at the end.
        communicator.cleanInput();

        // Up to three attempts, each a write and a read of at most 64 bytes within 1000 ms. A
        // reply counts only if exactly 7 bytes arrived with 0xff in byte 4 and 1 in byte 5;
        // otherwise the next attempt follows.
        for (int i = 0; i < 3; i++) {
            if (isStopRequested(communicator)) {
                break;
            }
            communicator.write2(checkFrame);
            int l = communicator.read(buff, 64, 1000);
            if (isStopRequested(communicator)) {
                break;
            }
            VciLogger.logDebug("VciOperator", HexUtil.toHexString(buff, l) +" len = " + l );
            if (l != 7 || buff[4] != (byte) 0xff || buff[5] != 1) {
                continue;
            }
            VciLogger.logDebug("VciOperator", "active device ok !!!");
            return true;
        }
        communicator.cleanInput();
        return false;
    }
    /**
     * Accepts a reply only when its last byte is the inverted byte sum of bytes 2 through
     * length-2. Byte 4 must also echo the command byte a, and the byte just before the checksum
     * must be the status b. A null reply is rejected.
     */
    private static boolean checkSame(byte[] input, byte a, byte b) {
        if (input == null || !VciCommand.verifyChecksum(input, 2, input.length - 1)) {
            return false;
        }
        return input[4] == a && input[input.length - 2] == b;
    }

    /**
     * The passed Transport is only cleared here. The frame goes out on the current link through
     * transmitAndReadOnDefault, and success needs a checked reply with 0xff and status 0x01.
     */
    public static boolean queryOperatingMode(Transport communicator) {
        communicator.cleanInput();
        byte[] send = HexUtil.hexToBytes("A5 A5 00 02 FF 03 FB");
        byte[] recv = VciCommand.transmitAndReadOnDefault(send, 2000);
        return checkSame(recv, (byte) 0xff, (byte) 0x01);
    }

    /**
     * The reply is awaited for up to 5000 ms and then ignored, so the result is always true.
     */
    public static boolean stopDiagnostic(Transport communicator) {
        communicator.cleanInput();
        byte[] send = HexUtil.hexToBytes("A5 A5 00 02 FF 04 FA");
        VciCommand.transmitAndReadOnDefault(send, 5000);
        return true;
    }

    /**
     * Same value as readOBDVoltage, except that its -1 failure value becomes 0, so callers cannot
     * tell a failed read from a 0 V reading.
     */
    public static float getOBDVoltage()
    {
        float get = readOBDVoltage();
        if (get < 0)
        {
            get = 0;
        }

        return get;
    }

    public static float readOBDVoltage()
    {
        VciInfo vciInfo = VciApp.getInstance().getLastVciInfo();
        float resultVoltage = -1;
        if (vciInfo != null && !VciInfo.checkStyle(vciInfo, new int[]{8}))
        {
            byte[] send = HexUtil.hexToBytes("A5 A5 00 02 FC 10 F1");
            byte[] inputs = VciCommand.transmitAndReadOnDefault(send, 1000);

            VciLogger.logError("VciOperator", "getOBDVoltageEx:" + HexUtil.toHexString(inputs));
            if (inputs == null)
            {
                return -1;
            }
            if (inputs.length > 8 && inputs[4] ==  (byte)0xfc)
            {
                // Bytes 6 and 7 form a big-endian value divided by ten: 0x00 0x7B gives 123, that
                // is 12.3. A reply of 8 bytes or less, or with another byte 4, leaves the result
                // at -1.
                resultVoltage = ((inputs[6] & 0xff) * 256 + (inputs[7] & 0xff)) / 10.0f;
            }
        }

        VciLogger.logError("VciOperator", "getOBDVoltageEx:" + resultVoltage);
        return resultVoltage;
    }

    public static String readSerialNumber(Transport communicator) {
        byte[] sendFrame = HexUtil.hexToBytes("0xa5, 0xa5, 0x00, 0x05, 0xfc, 0x00, 0x00, 0x00, 0x00, 0xfe");
        // Up to ten attempts through the chunked send path. A null reply, or one of 6 bytes or
        // less, ends the loop at once instead of retrying. Any other reply that is not 28 bytes
        // with 0xfc in byte 4 is retried.
        for (int i = 0; i < 10; i++) {
            if (isStopRequested(communicator)) {
                break;
            }
            byte[] input = VciCommand.transmitAndReadDefault( sendFrame, 1000);
            if (isStopRequested(communicator)) {
                break;
            }
            VciLogger.logDebug("VciOperator", "sn rec:" + (input==null?"":HexUtil.toHexString(input)));
            if (input == null || input.length <= 6) {
                break;
            }
            if (input.length == 28 && input[4] == (byte) 0xfc) {
                byte[] countByte = new byte[16];
                // Takes the 16 bytes just before the trailing byte, indices 11 to 26 of the
                // 28-byte reply, decoded with the platform default charset. An empty return means
                // no serial was read.
                System.arraycopy(input, input.length - countByte.length -1, countByte, 0, countByte.length);
                VciLogger.logDebug("VciOperator", "sn:" + new String(countByte));
                return new String(countByte);
            }
        }
        return "";
    }

    public static VciInfo getVciInfo() {
        return VciApp.getInstance().getLastVciInfo();
    }

    public static String readDiagSerial(Transport communicator) {
        byte[] sendFrame = HexUtil.hexToBytes("0xa5, 0xa5, 0x00, 0x05, 0xf2, 0x52, 0x64, 0x69, 0x73, 0x76");
        // Unlike readSerialNumber, a null reply or one that is not exactly 22 bytes is retried
        // within the ten attempts. The reply must carry 0xf2 or 0xfa in byte 4.
        for (int i = 0; i < 10; i++) {
            if (isStopRequested(communicator)) {
                break;
            }
            byte[] input = VciCommand.transmitChunkedAndRead(communicator, sendFrame, 1000);
            if (isStopRequested(communicator)) {
                break;
            }
            VciLogger.logDebug("VciOperator", "sn rec:" + (input==null?"":HexUtil.toHexString(input)));
            if (input == null || input.length != 22) {
                continue;
            }

            if (input[4] == (byte) 0xf2 || input[4] == (byte) 0xfa) {
                // length - 6 gives 16 bytes, indices 5 to 20: everything after the byte-4 marker
                // up to, but not including, the last byte.
                byte[] countByte = new byte[input.length - 6];
                System.arraycopy(input, 5, countByte, 0, countByte.length);
                VciLogger.logDebug("VciOperator", "sn:" + new String(countByte));
                return new String(countByte);
            }
        }
        return "";
    }

    public static boolean checkConfigOk()
    {
        // Sends one fixed configuration frame and counts any reply of at least 6 bytes with 0x10
        // in byte 4 as success; unlike checkSame, it checks no checksum or status byte.
        byte[] inputs = VciCommand.transmitAndReadOnDefault(HexUtil.hexToBytes("A5 A5 00 45 10 01 07 A1 20 02 88 03 19 04 00 00 06 10 05 98 DA F1 11 06 1F FF FF FF 07 00 00 07 FF 08 00 00 07 FF 09 00 00 0A 82 00 0B 00 00 0C E6 0D 01 0E 01 00 04 30 30 00 0A 00 00 00 00 00 00 00 00 00 0F 00 12 00 03 2A"), 2000);
        return inputs != null && inputs.length >= 6 && inputs[4] == 0x10;
    }

    /**
     * Cancellation as ThreadSleeper reports it for this transport; it is polled around the I/O
     * here and in VciCommand so a cancelled link stops retries and waits.
     */
    public static boolean isStopRequested(Transport communicator) {
        return ThreadSleeper.isCancelled(communicator);
    }

    public static PluginInfo getPluginInfo(Transport communicator) {
        // queryOperatingMode runs first, and its result is not checked.
        queryOperatingMode(communicator);
        VciResponse resp = VciCommand.readDeviceVersion(communicator);
        PluginInfo pluginInfo = null;
        if (resp.getName() != null && !resp.getName().isEmpty() && resp.getData() != null && resp.getData().length > 6) {
            // The plugin is chosen by the second-to-last byte of the raw version reply, the byte
            // before the checksum. A failed version read has null data and yields null.
            pluginInfo = PluginInfo.matchByMode(resp.getData()[resp.getData().length - 1 - 1]);
            if (pluginInfo != null) {
                pluginInfo.setVersion(resp.getName());
            }
        }
        // stopDiagnostic is sent whether or not a plugin matched.
        stopDiagnostic(communicator);
        return pluginInfo;
    }

    /**
     * Always returns true: none of the mode query, the reset frame or the closing stopDiagnostic
     * is checked.
     */
    public static boolean resetDevice(Transport communicator) {
        queryOperatingMode(communicator);
        communicator.cleanInput();
        byte[] sendCMD = HexUtil.hexToBytes("A5 A5 00 01 F9 05");
        VciCommand.transmitAndReadOnDefault(sendCMD, 1000);
        stopDiagnostic(communicator);
        return true;
    }

    /**
     * Calls GpioController.pulseGpioReset before sleeping. An interrupt ends the sleep early and
     * is only printed.
     */
    public static void sleepMillis(int millis) {
        GpioController.pulseGpioReset();
        try {
            Thread.sleep(millis);
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

public static class PduParser
    {

        /**
         * Two-step challenge exchange: the first reply must be at least 20 bytes, and its bytes 12
         * to 19 are the 8-byte value fed to VciCommand.crc16.
         */
        public static boolean activatePdu(Transport communicator) {
            byte[] sendCMD = HexUtil.hexToBytes("0xA5, 0xA5, 0x00, 0x06, 0xFF, 0x00, 0x00, 0x00,0x00, 0x01, 0x00");
            VciCommand.fillChecksum(sendCMD, 2, sendCMD.length);

            byte[] receiveCMD = VciCommand.transmitAndRead(communicator, sendCMD, 5000);
            VciLogger.logDebug("VciOperator", "activePDU request:" + HexUtil.toHexString(receiveCMD));

            if (receiveCMD == null || receiveCMD.length < 20) {
                return false;
            }
            byte[] random = new byte[8];
            System.arraycopy(receiveCMD, 12, random, 0, 8);
            VciLogger.logDebug("VciOperator", "activePDU random:" + HexUtil.toHexString(random));

            int t = VciCommand.crc16(random);

            VciLogger.logDebug("VciOperator", "activePDU getCRC16:" + Integer.toHexString(t));

            sendCMD = HexUtil.hexToBytes("0xA5, 0xA5, 0x00, 0x08, 0xFF, 0x00, 0x00, 0x00, 0x00, 0x02,0x00,0x00,0x00");

            // The CRC goes in little-endian at bytes 10 and 11, so 0x1234 gives 0x34 then 0x12.
            // This must happen before fillChecksum, which sums those bytes into the final byte 12.
            sendCMD[10] = (byte) (t & 0xff);
            sendCMD[11] = (byte) (((t & 0xff00) >>> 8));

            VciCommand.fillChecksum(sendCMD, 2, sendCMD.length);
            VciLogger.logDebug("VciOperator", "activePDU send random:" + HexUtil.toHexString(sendCMD));

            receiveCMD = VciCommand.transmitAndRead(communicator, sendCMD, 2000);

            // Success needs the second reply to pass checkSame with 0xff and status 0x01; a
            // missing second reply gives false.
            return checkSame(receiveCMD, (byte) 0xff, (byte) 0x01);
        }


        /**
         * With resetMcu true, PDU mode is entered on the current link and a 100 ms pause follows;
         * whether entering the mode worked is not checked.
         */
        public static boolean checkMcu(boolean resetMcu) {
            if (resetMcu)
            {
                enterPduModeDefault();
                TimeUtil.sleep(100L);
            }
            // Unlike eraseFlash and resetMcu, this frame is sent as written, with no fillChecksum
            // call.
            byte[] sendCMD = HexUtil.hexToBytes("A5 A5 00 03 B4 00 00 48");
            byte[] receiveCMD = VciCommand.transmitAndReadOnDefault(sendCMD, 1000);
            VciLogger.logDebug("VciOperator", "checkMCU receiveCMD:" + HexUtil.toHexString(receiveCMD));
            return checkSame(receiveCMD, (byte) 0xb4, (byte) 0x01);
        }

        public static boolean eraseFlash() {
            byte[] sendCMD = HexUtil.hexToBytes("A5 A5 00 03 B2 00 00 00");
            VciCommand.fillChecksum(sendCMD, 2, sendCMD.length);
            VciLogger.logDebug("VciOperator", "eraseVCIFlash sendCMD:" + HexUtil.toHexString(sendCMD));

            // Erasing gets the longest timeout in this class, 8000 ms, before checkSame judges the
            // reply.
            byte[] receiveCMD = VciCommand.transmitAndReadOnDefault(sendCMD, 8000);

            VciLogger.logDebug("VciOperator", "eraseVCIFlash receiveCMD:" + HexUtil.toHexString(receiveCMD));
            return checkSame(receiveCMD, (byte) 0xb2, (byte) 0x01);
        }

        /**
         * Needs a reply of at least 50 bytes with 0xf0 in byte 4; a wrong byte 4 gives null, and
         * so does a shorter reply. The name is the 15 bytes at indices 11 to 25, decoded with the
         * platform default charset and not trimmed.
         */
        public static String parseDeviceName(byte[] recv) {
            String name = null;
            if (recv != null && recv.length >= 50) {
                if ((recv[4] & 0xff) != 0xf0) {
                    return null;
                }
                byte[] nameBytes = new byte[15];
                System.arraycopy(recv, 11, nameBytes, 0, nameBytes.length);
                name = new String(nameBytes);
            }
            return name;
        }

        public static String parseVersionInfo(byte[] recv) {
            if (recv != null && recv.length >= 50) {
                if ((recv[4] & 0xff) != 0xf0) {
                    return null;
                }
                byte[] nameBytes = new byte[15];
                System.arraycopy(recv, 11, nameBytes, 0, nameBytes.length);
                String name = new String(nameBytes);
                // The fields after the name are 4-byte groups at 27, 31, 35, 39, 43 and 47,
                // rendered as hex text. Only the firmware group shapes the result; the others are
                // just logged.
                String sn = HexUtil.toHexStringRange(recv, 27, 4);
                String hw_ver = HexUtil.toHexStringRange(recv, 31, 4);
                String hd_date = HexUtil.toHexStringRange(recv, 35, 4);
                String fw = HexUtil.toHexStringRange(recv, 39, 4).trim();
                String[] f = fw.split(" ");

                VciLogger.logError("VciOperator", "getVersion:" + fw);

                // The firmware parts are parsed as decimal and joined as two numbers, a dot and
                // two numbers, with leading zeros dropped: parts 01 02 00 05 give "12.05". It
                // needs at least four space-separated parts, and a part with hex letters makes
                // Integer.valueOf throw.
                fw = "" + Integer.valueOf(f[0]) + Integer.valueOf(f[1]) + "." + Integer.valueOf(f[2]) + Integer.valueOf(f[3]);

                String fw_date = HexUtil.toHexStringRange(recv, 43, 4);
                String hw_interface = HexUtil.toHexStringRange(recv, 47, 4);
                VciLogger.logDebug("VciOperator", "readVersion name:" + name + " HW_SN:" + sn + " HW_Ver:" + hw_ver + " HW_Date:" + hd_date + " FW_Ver:" + fw + " FW_Date:" + fw_date + " HW_Interface:" + hw_interface);
                return fw.trim();
            }
            return null;
        }

        /**
         * Returns -1 when the reply fails checkSame with 0xb0 and status 0x01. Otherwise it
         * returns 1 or 2 when byte 6 holds that value, and 0 for any other byte 6.
         */
        public static int gotoBootLoader() {
            byte[] sendCMD = HexUtil.hexToBytes("A5 A5 00 03 B0 00 00 00");
            VciCommand.fillChecksum(sendCMD, 2, sendCMD.length);
            VciLogger.logDebug("VciOperator", "gotoBootLoader sendCMD:" + HexUtil.toHexString(sendCMD));

            byte[] receiveCMD = VciCommand.transmitAndReadOnDefault(sendCMD, 1000);

            VciLogger.logDebug("VciOperator", "gotoBootLoader receiveCMD:" + HexUtil.toHexString(receiveCMD));
            if (!checkSame(receiveCMD, (byte) 0xb0, (byte) 0x01)) {
                return -1;
            }
            if (receiveCMD.length > 6) {
                if (receiveCMD[6] == 1) {
                    return 1;
                } else if (receiveCMD[6] == 2) {
                    return 2;
                }
            }
            return 0;
        }

        /**
         * Like enterPduModeChecked, but with a different frame and no stop check after the
         * exchange.
         */
        public static boolean enterPduModeSimple(Transport communicator)
        {
            byte[] sendFrame = HexUtil.hexToBytes("A5,A5,00,05,D0,01,00,00,00,29");
            byte[] inputs = VciCommand.transmitAndRead(communicator, sendFrame, 1000);
            VciLogger.logError("VciOperator", "inPDUMode:" + HexUtil.toHexString(inputs));
            return checkSame(inputs, (byte)0xd0, (byte)0x01);
        }

        public static boolean enterPduModeDefault()
        {
            return enterPduModeChecked(VciApp.getInstance().getCurrentLink());
        }
        /**
         * A stop request during the exchange returns false even if a good reply arrived.
         */
        public static boolean enterPduModeChecked(Transport communicator)
        {
            byte[] sendFrame = HexUtil.hexToBytes("A5 A5 00 05 D0 00 00 00 00 2A");
            byte[] inputs = VciCommand.transmitAndRead(communicator, sendFrame, 1000);
            if (isStopRequested(communicator))
            {
                return false;
            }

            VciLogger.logError("VciOperator", "inPDUMode:" + HexUtil.toHexString(inputs));
            boolean canIn = checkSame(inputs, (byte)0xd0, (byte)0x01);

            return canIn;
        }

        /**
         * With retry true, PDU mode is entered first and a 100 ms pause follows. The reset frame
         * gets its checksum in its last byte before sending, and success needs 0xf9 with status
         * 0x01.
         */
        public static boolean resetMcu(boolean retry) {
            if (retry) {
                enterPduModeDefault();
                TimeUtil.sleep(100L);
            }

            byte[] sendCMD = HexUtil.hexToBytes("A5 A5 00 05 F9 00 00 00 00 00");
            VciCommand.fillChecksum(sendCMD, 2, sendCMD.length);
            byte[] receiveCMD = VciCommand.transmitAndReadOnDefault(sendCMD, 1000);

            VciLogger.logDebug("VciOperator", "resetMCU receiveCMD:" + HexUtil.toHexString(receiveCMD));

            return checkSame(receiveCMD, (byte) 0xf9, (byte) 0x01);
        }
    }
}
