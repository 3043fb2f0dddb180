/*
 * Uploads a file to the device as acknowledged packets. transferFile first gets the length and CRC
 * through FileInfoReader and keeps them in fields, so the start and end packets carry the same
 * values. It then sends a 0xC7 start packet, a series of 0xC8 data packets and a 0xC9 end packet,
 * and stops at the first packet that is not acknowledged. Every packet goes through
 * sendAndWaitReceive, and the bytes sent so far are reported to the optional listener.
 */
package transport;

import com.welrorel.vcilink.vcimanager.HexUtil;
import com.welrorel.vcilink.vcimanager.ProgressListener;
import com.welrorel.vcilink.vcimanager.VciInfo;
import packet.FileInfoReader;
import packet.PacketBuilder;

import java.io.IOException;
import java.io.InputStream;

class FileSendTask extends VciTransport {
    private final ProgressListener progressListener;
    private long fileLength;
    private long crc;

    FileSendTask(VciInfo info, String binFile, boolean isAssets, ProgressListener listener) {
        super(info, binFile, isAssets);
        progressListener = listener;
    }

    private void reportProgress(long current, long total) {
        if (progressListener != null) {
            progressListener.onProgress(current, total);
        }
    }

    /**
     * timeout counts attempts. Each pass hands dat to flushInput, reads up to 64 bytes within
     * waitTimes and checks the reply for the cmd0/cmd1 signature. With timeout 3 it returns false
     * after the third unanswered attempt.
     */
    private boolean sendAndWaitReceive(byte[] dat, byte cmd0, byte cmd1, int waitTimes, int timeout) {
        byte[] dat2;
        while (true) {
            boolean sendOK;

            dat2 = new byte[64];
            flushInput(dat);

            int n = readInto(dat2, dat2.length, waitTimes);
            log("sendAndWaitReceive recv : " + HexUtil.toHexString(dat2, n));
            sendOK = PacketBuilder.hasSignature(dat2, n, cmd0, cmd1);
            log("sendAndWaitReceive ret : " + sendOK);
            // Retry until acknowledged or the attempts run out.
            if (sendOK || --timeout <= 0) {
                return sendOK;
            }
        }
    }

    private boolean sendStartFile() {
        log("startSendFile fileLen=" + Long.toHexString(fileLength).toUpperCase());
        log("startSendFile crc=" + Long.toHexString(crc).toUpperCase());
        // Eight bytes: the length and then the CRC, each written by PacketBuilder.writeInt. The
        // int casts keep only the low 32 bits.
        byte[] data = new byte[8];
        int off = 0;
        off = PacketBuilder.writeInt((int) fileLength, data, off);
        PacketBuilder.writeInt((int) crc, data, off);

        PacketBuilder packet_send_file = new PacketBuilder((byte) 0xC7, data);
        return sendAndWaitReceive(packet_send_file.build(), (byte) 0xC7, (byte) 0x01, 4000, 3);
    }

    private boolean sendFileData() {
        InputStream is = null;
        long offset = 0;
        long writeBytes = 0;
        long buffSize = 0;
        boolean sendOK = false;
        log("sendFile start");
        try {
            is = openInputStream();
            // The total size comes from available(), so the loop relies on the stream reporting
            // all remaining bytes up front.
            buffSize = is.available();
            while (offset < buffSize) {
                writeBytes = Math.min(0xA0, is.available());
                // The first 8 bytes are kept for the offset and chunk length, and a payload of at
                // most 0xA0 bytes is read in after them. For a 400-byte file the chunks are 160,
                // 160 and 80 bytes, at offsets 0, 160 and 320.
                byte[] data = new byte[((int) writeBytes) + 8];
                int readLen = is.read(data, 8, (int) writeBytes);
                log("\r\nsendFile readLen = " + readLen);
                // A short read aborts the transfer, and the finally block still closes the stream.
                if (readLen != writeBytes) {
                    return false;
                }
                int offset2 = PacketBuilder.writeInt((int) offset, data, 0);
                PacketBuilder.writeInt(readLen, data, offset2);
                PacketBuilder writeInt = new PacketBuilder((byte) 0xC8, data);
                byte[] cmdData = writeInt.build();
                log("sendFile cmdData length = " + cmdData.length);
                if (!sendAndWaitReceive(cmdData, (byte) 0xC8, (byte) 0x1, 4000, 3)) {
                    return false;
                }
                offset += readLen;
                log("sendFile current = " + offset);
                reportProgress(offset, buffSize);
            }
            sendOK = true;
        } catch (Exception e) {
            log("sendFile Exception = " + stackTraceOf(e));
            sendOK = false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sendOK;
    }

    private boolean sendEndFile() {
        log("endSendFile fileLen=" + Long.toHexString(fileLength).toUpperCase());
        log("endSendFile crc=" + Long.toHexString(crc).toUpperCase());
        byte[] data = new byte[8];
        int off = 0;
        off = PacketBuilder.writeInt((int) fileLength, data, off);
        PacketBuilder.writeInt((int) crc, data, off);

        PacketBuilder packet_end_file = new PacketBuilder((byte) 0xC9, data);
        return sendAndWaitReceive(packet_end_file.build(), (byte) 0xC9, (byte) 0x01, 4000, 3);
    }

    /**
     * Opens its own stream and returns FileInfoReader's array, or null when an IOException occurs.
     */
    private long[] readFileInfo() {
        InputStream is = null;
        try {
            is = openInputStream();
            return FileInfoReader.readInfo(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    boolean transferFile() {
        long[] fileInfo = readFileInfo();
        // Index 0 is used as the file length and index 1 as the CRC.
        if (fileInfo == null || fileInfo.length < 2) {
            return false;
        }
        fileLength = fileInfo[0];
        crc = fileInfo[1];
        // Short-circuit order keeps the packets in sequence: no data is sent unless the start was
        // acknowledged, and no end packet follows a failed chunk.
        if (sendStartFile() && sendFileData() && sendEndFile()) {
            // Success waits 15 s before returning, and failure waits 2 s.
            sleep(15000);
            return true;
        }
        sleep(2000);
        return false;
    }
}
