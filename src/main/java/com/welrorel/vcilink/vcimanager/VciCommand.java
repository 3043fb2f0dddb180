/*
 * Frames and carries the adapter's request/reply exchanges: checksum and CRC arithmetic, sliced
 * writes over a Transport, and the device name and version queries. Outgoing frames go out as
 * 32-byte writes. transmitAndRead then waits in one blocking read, while transmitChunkedAndRead
 * pauses between writes and then polls every 100 ms. Both queries retry up to five times, honour
 * PduOperation.isStopRequested and fall back to the name "V1.0" with null data.
 */
package com.welrorel.vcilink.vcimanager;

import android.text.TextUtils;

import util.ThreadSleeper;
import util.TimeUtil;

public class VciCommand {

    private static String logTag = "VciOperatorHelp";
    /**
     * Raw reply of the last successful readDeviceVersion. Both queries reset it to null first and
     * readDeviceName never sets it, so it is null after any failed read or any name read.
     */
    protected static byte[] lastResponse = null;

    // Mirrors the low 16 bits of the value.
    private static int reverseBits16(int value) {
        // Example: 0x0001 becomes 0x8000 and 0x00F0 becomes 0x0F00; bits above 15 are ignored.
        int result = 0;
        for (int bit = 0; bit < 16; bit++) {
            if ((value & 1 << bit) > 0) {
                result |= 1 << 15 - bit;
            }
        }
        return result;
    }

    // Mirrors the 8 bits of the byte.
    private static byte reverseBits8(byte value) {
        // A negative byte is sign-extended before the mask, which keeps bit 7 set, so 0x80 maps to
        // 0x01 and 0x01 maps to 0x80.
        byte result = 0;
        for (int bit = 0; bit < 8; bit++) {
            if ((value & 1 << bit) > 0) {
                result |= 1 << 7 - bit;
            }
        }
        return result;
    }

    // CRC-16 with polynomial 0x8005 over bit-reversed input, initial value and final XOR 0xFFFF.
    public static int crc16(byte[] data) {
        // crc is not masked inside the loop; only bit 15 is tested and reverseBits16 reads only
        // the low 16 bits, so higher bits drop out. Empty input returns 0, since 0xFFFF reversed
        // and XORed with 0xFFFF is 0.
        int crc = 65535;
        for (byte value : data) {
            crc ^= reverseBits8(value) << 8;
            for (int bit = 0; bit < 8; bit++) {
                if ((crc & 0x8000) > 0) {
                    crc = crc << 1 ^ 0x8005;
                } else {
                    crc <<= 1;
                }
            }
        }
        return reverseBits16(crc) ^ 0xffff;
    }

    public static boolean verifyChecksum(byte[] data, int start, int end) {
        // Recomputes the checksum of data[start..end-1] on a copy and compares it with data[end],
        // leaving data untouched. Null input, an end past the array or a start not before end
        // gives false.
        if (data != null && data.length > end && start < end) {
            byte[] copy = new byte[end - start + 1];
            System.arraycopy(data, start, copy, 0, copy.length);
            VciCommand.fillChecksum(copy, 0, copy.length);
            return data[end] == copy[end - start];
        }
        return false;
    }

    // Writes the inverted byte sum of data[start..end-2] into the byte that follows.
    public static void fillChecksum(byte[] data, int start, int end) {
        // Bytes add as signed values, but only the low 8 bits are kept, so the result equals an
        // unsigned sum. Example: start 0 and end 3 over 0x01, 0x02 sums to 3 and writes 0xFC to
        // index 2.
        int sum = 0;
        int index = start;
        for (; index < end - 1; ++index) {
            sum += data[index];
        }
        data[index] = (byte)(~sum & 255);
    }

    public static VciResponse readDeviceName(Transport communicator) {
        byte[] recv;
        VciCommand.lastResponse = null;
        byte[] sendFrame = HexUtil.hexToBytes("0xa5, 0xa5, 0x00, 0x01, 0xf1, 0x0d");
        String deviceName = "V1.0";
        int i = 0;
        // At most five attempts. An exception is logged and counts as a failed attempt, while a
        // stop request ends the loop at once.
        do {
            if (i >= 5) break;
            if (!PduOperation.isStopRequested(communicator)) {
                try {
                    recv = VciCommand.transmitAndRead(communicator, sendFrame, 1000);
                    if (PduOperation.isStopRequested(communicator)) break;
                    // Accepts a reply over 10 bytes with 0xF1 in byte 4 and 118 or 86 in byte 5.
                    // The name is read from bytes 5 to 9 and ends early at a zero byte, so it
                    // holds at most five characters.
                    if (recv != null && recv.length > 10 && (recv[4] & 255) == 241
                            && (recv[5] == 118 || recv[5] == 86)) {
                        StringBuilder data = new StringBuilder();
                        int j = 5;
                        while (j < 10) {
                            byte character = recv[j];
                            if ((character & 255) == 0) break;
                            data.append(String.format("%c", character));
                            ++j;
                        }
                        deviceName = data.toString();
                        return new VciResponse(deviceName, recv);
                    }
                } catch (Exception ex) {
                    VciLogger.logDebug(logTag, ex.toString());
                }
                i++;
                continue;
            }
            break;
        } while (true);
        return new VciResponse(deviceName, null);
    }

    public static VciResponse readDeviceVersion(Transport communicator) {
        byte[] recv;
        VciCommand.lastResponse = null;
        byte[] sendFrame = HexUtil.hexToBytes("0xa5, 0xa5, 0x00, 0x01, 0xf0, 0x0e");

        String deviceName = "V1.0";
        int i = 0;
        do {
            if (i >= 5) break;
            if (!PduOperation.isStopRequested(communicator)) {
                try {
                    recv = VciCommand.transmitAndRead( communicator,sendFrame, 1000);
                    if (PduOperation.isStopRequested(communicator)) break;
                    if (recv != null) {
                        // The short form is tested first. Failing that, a reply of 50 bytes or
                        // more goes to PduParser.parseVersionInfo and is accepted when that
                        // returns non-empty text.
                        if (recv.length > 10 && (recv[4] & 255) == 240
                                && (recv[5] == 118 || recv[5] == 86)) {
                            StringBuilder data2 = new StringBuilder();
                            int j = 5;
                            while (j < 10) {
                                byte character = recv[j];
                                if ((character & 255) == 0) break;
                                data2.append(String.format("%c", character));
                                ++j;
                            }
                            deviceName = data2.toString();
                            lastResponse = recv;
                            return new VciResponse(deviceName, recv);
                        }
                        if (recv.length >= 50) {
                            String parsed = PduOperation.PduParser.parseVersionInfo(recv);
                            if (!TextUtils.isEmpty(parsed)) {
                                lastResponse = recv;
                                return new VciResponse(parsed, recv);
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    VciLogger.logDebug(logTag, ex.toString());
                }
                i++;
                continue;
            }
            break;
        } while (true);
        return new VciResponse(deviceName, null);
    }

    /**
     * Writes slices of at most 32 bytes with a 30 ms pause after each: 40 bytes go as 32, then 8.
     * It then polls every 100 ms within a budget of timeout plus packet size; 1000 and 64 give
     * 1064, up to 11 polls. The first read that yields bytes is returned as a copy of just those
     * bytes.
     */
    public static byte[] transmitChunkedAndRead(Transport communicator, byte[] sendCMD, int timeout) {
        byte[] command = new byte[256];
        byte[] receCMD;

        communicator.cleanInput();
        for (int i = 0; i < sendCMD.length && !PduOperation.isStopRequested(communicator);) {
            int subLen = Math.min(sendCMD.length - i, 32);
            byte[] tempCMD = new byte[subLen];
            System.arraycopy(sendCMD, i, tempCMD, 0, subLen);
            VciLogger.logDebug(logTag, "send cmd:" + HexUtil.toHexString(tempCMD));
            communicator.write2(tempCMD);
            i = i + 32;

            TimeUtil.sleep(30L);
            if (PduOperation.isStopRequested(communicator))
            {
                break;
            }
        }

        int waitMs = timeout + communicator.getPacketSize();
        while (waitMs > 0 && !PduOperation.isStopRequested(communicator)) {
            ThreadSleeper.sleep(100L);
            if (PduOperation.isStopRequested(communicator))
            {
                break;
            }

            waitMs = waitMs - 100;
            int readBytes = communicator.read(command);
            if (readBytes > 0) {
                receCMD = new byte[readBytes];
                HexUtil.copyBytes(receCMD, 0, command, 0, readBytes);
                return receCMD;
            }
        }
        VciLogger.logDebug(logTag, "receiver null");
        return null;
    }

    public static byte[] transmitAndReadDefault(byte[] sendCMD, int timeout) {
        return transmitChunkedAndRead(VciApp.getInstance().getCurrentLink(), sendCMD, timeout);
    }

    public static byte[] transmitAndRead(Transport communicator, byte[] sendCMD, int timeout) {
        // Writes 32-byte slices with no pause, checking for a stop before each, then does one read
        // of up to 1024 bytes within timeout. A stop after the read, or a read of 0 or fewer
        // bytes, gives null. A null frame writes nothing but still reads.
        communicator.cleanInput();
        int length = sendCMD == null ? 0 : sendCMD.length;
        int max_send_len = 32;
        int i = 0;
        while (i < length) {
            if (PduOperation.isStopRequested(communicator))
            {
                return null;
            }

            int subLen = Math.min(length - i, max_send_len);
            byte[] tempCMD = new byte[subLen];
            System.arraycopy(sendCMD, i, tempCMD, 0, subLen);
            VciLogger.logDebug(logTag, "send cmd:" + HexUtil.toHexString(tempCMD));
            communicator.write2(tempCMD);
            i = i + max_send_len;
        }
        int receSize = 1024;
        byte[] command = new byte[receSize];

        int readBytes = communicator.read(command, receSize, timeout);
        if (PduOperation.isStopRequested(communicator))
        {
            return null;
        }
        VciLogger.logDebug(logTag, "recv cmd:" + HexUtil.toHexString(command, readBytes));
        byte[] receCMD;
        if (readBytes > 0) {
            receCMD = new byte[readBytes];
            HexUtil.copyBytes(receCMD, 0, command, 0, readBytes);
            return receCMD;
        } else {
            return null;
        }
    }

    public static byte[] transmitAndReadOnDefault(byte[] sendCMD, int timeout)
    {
        return transmitAndRead(VciApp.getInstance().getCurrentLink(), sendCMD, timeout);
    }
}
