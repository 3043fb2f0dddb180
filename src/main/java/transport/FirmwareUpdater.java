/*
 * Updates device firmware from one image file held in memory. doUpdate opens the stream, and
 * updateFromStream reads it whole, checks the 16-byte head against the device info and splits the
 * file into one or two blocks with parseFirmwareData. runUpdateSequence then probes the device,
 * resetting it between unanswered probes, and uploads the blocks with sendBinary, feeding the
 * optional ProgressTracker. Codes: 0 for success, -11 unreadable, -12 head mismatch, -13 bad
 * layout, -14 upload failed, and -1 for an exception in doUpdate.
 */
package transport;

import com.welrorel.vcilink.vcimanager.GpioController;
import com.welrorel.vcilink.vcimanager.HexUtil;
import com.welrorel.vcilink.vcimanager.VciApp;
import com.welrorel.vcilink.vcimanager.ProgressTracker;
import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VciLogger;

import java.io.IOException;
import java.io.InputStream;

class FirmwareUpdater extends VciTransport {
    private final ProgressTracker callback;

    FirmwareUpdater(VciInfo info, String binFile, boolean isAssets, ProgressTracker callback) {
        super(info, binFile, isAssets);
        this.callback = callback;
    }

    /**
     * Verify the firmware header matches the selected device.
     */
    private boolean checkBinHead(byte[] buffer, VciInfo info) {
        // Needs 16 bytes: bytes 0-7 are the head, bytes 8-15 are the model. The expected head has
        // its spaces removed before it is compared with head + model.
        if (buffer.length < 16) {
            return false;
        }
        String head = new String(buffer, 0, 8).trim();
        String fileModel = new String(buffer, 8, 8).trim();
        String expectedHead = "";
        try {
            expectedHead = info.getBinFileHead().replace(" ", "");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return expectedHead.equals(head + fileModel);
    }

    /**
     * Extract primary/secondary firmware blocks from raw file bytes.
     */
    private boolean parseFirmwareData(byte[] data, VciInfo info, byte[][] outIndex) {
        // Style 6 has a single block. The 10 bytes at offset 32 are copied over the 10 bytes at
        // offset 48 (destination comes first, as in the other copyBytes calls). The block is then
        // everything from offset 48, so a 1000-byte file gives 952 bytes.
        if (VciInfo.checkStyle(info, new int[]{6})) {
            HexUtil.copyBytes(data, 32 + 16, data, 32, 10);
            int newSize = data.length - 16 - 32;
            byte[] tmpPrimary = new byte[newSize];
            HexUtil.copyBytes(tmpPrimary, 0, data, 32 + 16, tmpPrimary.length);
            outIndex[0] = tmpPrimary;
            return true;
        }

        byte[] tmp_2 = new byte[16];
        // Byte 32 selects the layout, and only the value 2 adds a second block.
        int typeOfIndex = data[32];
        // Block 0's offset and size are little-endian ints at offsets 52 and 56.
        int index_0_offset = readLittleEndianInt(data, 32 + 4 + 8 + 8);
        int index_0_size = readLittleEndianInt(data, 32 + 4 + 8 + 12);
        // bound check
        if (index_0_offset + index_0_size > data.length) {
            return false;
        }
        byte[] tmp_0 = new byte[index_0_size];
        // The block must be at least 32 bytes long for the 16-byte swap below.
        System.arraycopy(data, index_0_offset, tmp_0, 0, tmp_0.length);
        {
            // Swap the first two 16-byte blocks.
            System.arraycopy(tmp_0, 0, tmp_2, 0, tmp_2.length);
            System.arraycopy(tmp_0, 16, tmp_0, 0, 16);
            System.arraycopy(tmp_2, 0, tmp_0, 16, tmp_2.length);
            outIndex[0] = tmp_0;
        }

        if (typeOfIndex == 2) {
            // Block 1's size sits at 0x50 and its offset at 0x4c, and the block must begin where
            // block 0 ends. For example, block 0 at 0x100 with size 0x2000 requires block 1 at
            // 0x2100.
            int index_1_size = readLittleEndianInt(data, 0x50);
            int index_1_offset = readLittleEndianInt(data, 0x4c);
            if (index_1_offset != index_0_offset + index_0_size) {
                // not contiguous
                return false;
            }
            // bound check
            if (index_1_size + index_1_offset > data.length) {
                return false;
            }
            byte[] tmp_1 = new byte[index_1_size];
            System.arraycopy(data, index_1_offset, tmp_1, 0, tmp_1.length);
            {
                System.arraycopy(tmp_1, 0, tmp_2, 0, tmp_2.length);
                System.arraycopy(tmp_1, 16, tmp_1, 0, 16);
                System.arraycopy(tmp_2, 0, tmp_1, 16, tmp_2.length);
            }
            // With two blocks the order flips: slot 0 holds the later block and slot 1 the earlier
            // one.
            outIndex[0] = tmp_1;
            outIndex[1] = tmp_0;
        }
        return true;
    }

    /**
     * Stream firmware updates to the device and manage readiness handshakes.
     */
    private int updateFromStream(InputStream is, ProgressTracker callback) {
        byte[] iBuf = null;
        try {
            // The whole file is read in one call sized by available(). An empty stream, a short
            // read or an IOException each give -11.
            int len = is.available();
            if (len > 0) {
                iBuf = new byte[len];
                if (is.read(iBuf) != len) {
                    return -11;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (iBuf == null) {
            return -11;
        }
        VciLogger.logDebug(tag, "updateVci------vciInfo：" + info.toString());
        if (!checkBinHead(iBuf, info)) {
            return -12;
        }

        // Slot 1 stays null for a single-block file, which runUpdateSequence treats as the
        // one-image case.
        byte[][] index = {null, null};
        if (!parseFirmwareData(iBuf, info, index)) {
            return -13;
        }
        byte[] _firmwareBin_0 = index[0];
        byte[] _firmwareBin_1 = index[1];
        if (callback != null) {
            int totalLength = 0;
            if (_firmwareBin_0 != null) {
                totalLength += _firmwareBin_0.length;
            }
            if (_firmwareBin_1 != null) {
                totalLength += _firmwareBin_1.length;
            }
            // The tracker starts with the combined size of both blocks, which matches the
            // addProgress calls that sendBinary makes.
            callback.start(totalLength);
        }

        // Slot 1 is passed first, so for a two-block file the block that comes earlier in the file
        // is uploaded first.
        boolean ret = runUpdateSequence(_firmwareBin_1, _firmwareBin_0, callback);
        if (!ret) {
            return -14;
        }
        sleep(15000);
        return 0;
    }

    int doUpdate() {
        InputStream is = null;
        try {
            is = openInputStream();
            return updateFromStream(is, callback);
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            closeStream(is);
        }
        return -1;
    }

    /**
     * Assembles four bytes with the low byte first; for example, 00 20 00 00 gives 0x2000. Returns
     * 0 when fewer than 4 bytes remain from offs.
     */
    protected static int readLittleEndianInt(byte[] src, int offs) {
        if (src.length - offs < 4) {
            return 0;
        }
        return (src[offs] & 0xFF) | (src[offs + 1] & 0xff) << 8 | (src[offs + 2] & 0xff) << 16 | (src[offs + 3] & 0xff) << 24;
    }

    /**
     * Trigger a device reset via GPIO or a reset command depending on the model.
     */
    private void sendResetAndWait(int waitingTime) {
        // Style 8 pulses the GPIO reset and sleeps. Other styles send a fixed reset command
        // through sendAndReceive with waitingTime, and any exception is only logged.
        if (VciInfo.checkStyle(info, new int[]{8})) {
            sleepMillis(waitingTime);
        } else {
            try {
                byte[] reset_mcu_cmd = HexUtil.hexToBytes("0xa5, 0xa5, 0x00, 0x01, 0xf9, 0x05");
                sendAndReceive(reset_mcu_cmd, waitingTime);
            } catch (Exception e) {
                VciLogger.logDebug(tag, e.toString());
            }
        }
    }

    private void sleepMillis(int ms) {
        GpioController.pulseGpioReset();
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Send the binary firmware image in chunks, tracking acknowledgements and progress.
     */
    private boolean sendBinary(byte[] data, ProgressTracker cb) {
        int offset = 0;
        // The first chunk is always 0x100 bytes, and later chunks are capped at 0x102 for style 2
        // and 0x1002 otherwise. A 5000-byte block with the larger cap goes out as 256, 4098 and
        // 646 bytes.
        int max_data_len = VciInfo.checkStyle(info, new int[]{2}) ? 0x102 : 0x1002;
        int tbuf_len = 0x100;
        do {
            byte[] tbuf = new byte[tbuf_len];
            HexUtil.copyBytes(tbuf, 0, data, offset, tbuf_len);
            byte[] t = sendAndReceive(tbuf, 8000);
            // Each chunk needs a reply whose first byte is 0xaa or 0x5a, and an empty reply or any
            // other byte stops the upload.
            if (t != null && t.length >= 1) {
                if (t[0] != (byte) 0xaa && t[0] != (byte) 0x5a) {
                    VciLogger.logError(tag, "Send Data error" +
                            "\npos:" + offset +
                            " data.length():" + data.length +
                            "\n tbuf.length():" + tbuf_len +
                            "\nt:" + HexUtil.toHexString(t));
                    return false;
                }
            } else {
                VciLogger.logError(tag, "Send Data error" +
                        "\npos:" + offset +
                        " data.length():" + data.length +
                        "\n tbuf.length():" + tbuf_len +
                        "\nt: ");
                return false;
            }
            offset += tbuf_len;
            if (cb != null) {
                cb.addProgress(tbuf_len);
            }
            // Progress counts whole chunks, so the tracker has received the full block length when
            // the loop ends.
            tbuf_len = Math.min(data.length - offset, max_data_len);
        } while (offset < data.length);
        return true;
    }

    /**
     * Run the reset, handshake, and chunk upload flow.
     */
    protected boolean runUpdateSequence(byte[] _firmwareBin_1, byte[] _firmwareBin_0, ProgressTracker cb) {
        // r allows five unsuccessful probe rounds. flag records whether the last probe got a
        // reply, flag1 that the first upload finished, and flag2 that the final block is in.
        int r = 5;
        boolean flag = true;
        boolean flag1 = false;
        boolean flag2 = false;
        do {
            if (!flag) {
                // Reset the device after an unanswered probe.
                sendResetAndWait(info.getUpdateResetWaitingTime());
            }
            byte[] tbuf = new byte[256];
            byte[] t = sendAndReceive(HexUtil.hexToBytes("0xff, 0xff, 0xaa, 0x55, 0x00"), 1000);
            int tLen = t != null ? t.length : 0;
            flag = tLen > 0;
            if (tLen > 0) {
                // Before the first upload, a reply starting with 0xaa or 0xA5 starts it. With a
                // single image, that one upload sets both flags and finishes the job.
                if (!flag1 && (t[0] == (byte) 0xaa || t[0] == (byte) 0xA5)) {
                    if (_firmwareBin_1 == null) {
                        // Only one image: send it directly.
                        if (sendBinary(_firmwareBin_0, cb)) {
                            VciLogger.logInfo(tag, "updateBinOK ");
                            flag1 = true;
                            flag2 = true;
                            // continue in a do-while jumps to the loop test, so successful steps
                            // do not use up r.
                            continue;
                        }
                    } else if (sendBinary(_firmwareBin_1, cb)) {
                        boolean wait = false;
                        // Style 4 polls the link up to 50 times, 10 ms apart, for a 0x12 byte, and
                        // other styles move on at once.
                        if (VciInfo.checkStyle(info, new int[]{4})) {
                            // Wait for the 0x12 response.
                            VciLogger.logVci(
                                    "\r\n" +
                                            "\r\n" +
                                            "VciInfo.NormalVci");
                            for (int j = 0; j < 50; j++) {
                                sleep(10);
                                if (containsByte(tbuf, VciApp.getInstance().getCurrentLink().read(tbuf), (byte) 0x12)) {
                                    wait = true;
                                    break;
                                }
                            }
                        } else {
                            wait = true;
                        }
                        if (wait) {
                            VciLogger.logVci("0x12  rsp got");
                            VciLogger.logInfo(tag, "updateLoadOK ");
                            flag1 = true;
                            flag2 = false;
                            continue;
                        }
                        // No 0x12 response in time.
                        return false;
                    }
                } else if (flag1 && t[0] == (byte) 0xab && sendBinary(_firmwareBin_0, cb)) {
                    VciLogger.logInfo(tag, "updateBinOK ");
                    flag2 = true;
                    continue;
                }
            }
            r--;
        } while ((!flag1 || !flag2) && r > 0);

        // Returns true only when both flags were set before r ran out; r reaches 0 after the fifth
        // unsuccessful round.
        return r != 0;
    }

    /**
     * Scans at most the smaller of the buffer size and read, so a read of 0 or less finds nothing.
     */
    private static boolean containsByte(byte[] tbuf, int read, byte value) {
        if (tbuf == null || read == 0) {
            return false;
        }
        int max = Math.min(tbuf.length, read);
        for (int i = 0; i < max; i++) {
            if (tbuf[i] == value) {
                return true;
            }
        }
        return false;
    }
}
