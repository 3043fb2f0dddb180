/*
 * Shared singleton that collects incoming bytes and cuts them into frames. addBytes appends to a
 * queue bounded at 4096 bytes, and readAllData removes at most one frame per call through
 * parseFrame. A frame starts 0x55 0xAA, and header bytes 5 and 6 give a big-endian length L. The
 * whole frame is L + 7 bytes.
 */
package app.vci.device;

import com.welrorel.vcilink.vcimanager.HexUtil;
import com.welrorel.vcilink.vcimanager.VciLogger;

import util.ThreadSleeper;

import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 接收缓存.
 */

public class ReceiveBuffer {
    private static ReceiveBuffer instance = new ReceiveBuffer();
    private ArrayBlockingQueue<Byte> buffer = new ArrayBlockingQueue<>(4096);
    private boolean reading = false;

    private ReceiveBuffer() {

    }

    public static ReceiveBuffer getInstance() {
        return instance;
    }

    /**
     * put blocks while the queue is full, so the producer waits for readAllData to drain it. A
     * failed put is logged and that byte is dropped.
     */
    public void addBytes(byte[] buf) {
        for (byte b : buf) {
            try {
                buffer.put(b);
            } catch (Exception e) {
                e.printStackTrace();
                VciLogger.logError("BufferCachePool", "FVAG log addBytes Exception:" + e.getMessage());
            }
        }
    }

    /**
     * Takes nothing until the whole frame is queued. With L = 4 it waits for 11 bytes, then takes
     * 2 sync bytes, 5 header bytes, 2 more bytes and L - 2 = 2 payload bytes, 11 in all.
     */
    private byte[] parseFrame() throws InterruptedException {
        if (buffer.size() < 7) {
            return null;
        }
        // Only the 7 header bytes are read ahead; the whole frame is taken once it has all arrived.
        Iterator<Byte> ahead = buffer.iterator();
        byte[] head = new byte[7];
        for (int i = 0; i < head.length; i++) {
            head[i] = ahead.next();
        }
        // Discarding one byte per call lets later calls find the next 0x55 0xAA.
        if (head[0] != (byte) 0x55 || head[1] != (byte) 0xAA) {
            buffer.take();
            return null;
        }
        if (buffer.size() < Math.max(((head[5] & 0xFF) << 8) + (head[6] & 0xFF), 2) + 7) {
            return null;
        }
        byte b = buffer.take().byteValue();
        byte b1 = buffer.take().byteValue();
        if (b == (byte) 0x55 && b1 == (byte) 0xAA) {
            byte b2 = buffer.take().byteValue();
            byte b3 = buffer.take().byteValue();
            byte b4 = buffer.take().byteValue();
            byte b5 = buffer.take().byteValue();
            byte b6 = buffer.take().byteValue();
            int len1 = (b5 & 0xFF) << 8 & 0xFF00;
            int len2 = len1 + (b6 & 0xFF);
            byte b7 = buffer.take().byteValue();
            byte b8 = buffer.take().byteValue();

            byte[] result = new byte[len2 + 7];

            for (int i = 0; i < len2 - 2; i++) {
                byte b9 = buffer.take().byteValue();
                result[i + 9] = b9;
            }
            result[0] = b;
            result[1] = b1;
            result[2] = b2;
            result[3] = b3;
            result[4] = b4;
            result[5] = (byte) (b5 & 0xFF);
            result[6] = (byte) (b6 & 0xFF);
            result[7] = b7;
            result[8] = b8;
            return result;
        }
        return null;
    }

    /**
     * Also returns null when no complete frame is ready yet. It pauses 5 ms after each parse.
     */
    public byte[] readAllData() {
        if (buffer.isEmpty() || reading) {
            return null;
        }
        try {
            reading = true;
            byte[] rr = parseFrame();
            ThreadSleeper.sleep(5L);
            VciLogger.logDebug("BufferCachePool", "FVAG log readAllData 解析出的一帧数据:" + HexUtil.toHexString(rr));
            reading = false;
            return rr;
        } catch (Exception e) {
            VciLogger.logError("BufferCachePool", "FVAG log readAllData exception:" + e.getMessage());
            reading = false;
            return null;
        }
    }
}
