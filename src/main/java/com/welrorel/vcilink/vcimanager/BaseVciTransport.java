/*
 * Provides the shared VCI transport behaviour: outgoing data is cut into chunks and handed to
 * writeToTransport, while incoming bytes arrive through onReceived, which copies them into two
 * buffers. One buffer keeps raw bytes for readPacket. The other is scanned by parseFrames for A5
 * A5 framed packets, and frames that pass the checksum go to the config's frame handler or into a
 * bounded queue drained by the timed read. Sends are serialized on sendLock, and in debug mode
 * both directions are appended as hex to a dated log file. Subclasses supply the medium by
 * overriding writeToTransport, isWorkerAlive, the chunk size and the write delay.
 */
package com.welrorel.vcilink.vcimanager;

import android.util.Log;

import util.file.FileUtils;
import util.ThreadSleeper;
import util.TimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * VCI 传输层的公共基类。
 * <p>
 * 提供块级写入与分块间隔、收包分帧与校验、接收队列以及收发日志的共用实现；
 * 每一块字节经 {@link #writeToTransport(byte[])} 写出，子类可覆盖该方法写到自身的物理介质上。
 * </p>
 */
abstract class BaseVciTransport implements Transport {

    /**
     * Static, so the path is chosen on the first logged line of the process and shared by every
     * transport instance; later writes reuse it even after the date changes.
     */
    public static String logFilePath;

    /**
     * Holds checksum-verified frames for read(buf, offset, timeout); the capacity of 200 matches
     * the drop-oldest check in enqueueFrame.
     */
    private final BlockingQueue<byte[]> receiveQueue = new ArrayBlockingQueue<>(200);
    private String address;
    /**
     * 连接状态，可能在不同线程中读写，因此使用 volatile。
     */
    private volatile boolean connected = false;
    /**
     * Set only through updateConnected, where it takes the connected value from before that
     * update.
     */
    private volatile boolean ready = false;
    private final Object sendLock = new Object();
    /**
     * Framing buffer consumed by parseFrames; bytes leave it only when skipped as noise or cut out
     * as a frame.
     */
    private final ChunkedByteBuffer inputBuffer = new ChunkedByteBuffer(2048);
    /**
     * Raw copy of every received byte, read out by readPacket independently of framing.
     */
    private final SynchronizedChunkBuffer outputBuffer = new SynchronizedChunkBuffer(2048);
    private VciInfo vciInfo;
    LooperThread ioThread;
    /**
     * Returned by available(); subclasses set their own value, 16 for BLE.
     */
    int type = 0;

    /**
     * VCI 反馈日志目录，位于应用专属外部目录下的 data/feedback。
     */
    private File getLogDir() {
        File dir = new File(VciApp.getInstance().getContext().getExternalFilesDir(null), "/data/feedback");
        Log.d("VCI_DATA", "getVciLogDir file = " + dir.getAbsolutePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    protected byte[] allocateBuffer() {
        return new byte[5120];
    }

    private boolean verifyChecksum(byte[] frame, int length) {
        // The last byte of the frame must equal HexUtil.checksum over the given length.
        return frame[length - 1] == HexUtil.checksum(frame, length);
    }

    private static String timestamp() {
        Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY is the 24-hour field (0 to 23), so 01:00 and 13:00 give different stamps.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        int sec = c.get(Calendar.SECOND);
        int ms = c.get(Calendar.MILLISECOND);
        return String.format(Locale.getDefault(), " [ %02d:%02d:%02d %03d ]  ", hour, min, sec, ms);
    }

    private void writeLog(String log) {
        // logFilePath is null only until the first write, so the file name carries the date of
        // that moment; Calendar.MONTH is zero-based, hence the + 1.
        if (logFilePath == null) {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DATE);
            logFilePath = new File(getLogDir(), String.format(Locale.getDefault(), "vci_log_%04d_%02d_%02d.txt", year, month, day)).getAbsolutePath();
            File file = new File(logFilePath);
            if (!file.exists()) {
                FileUtils.createFile(file);
            }
        }
        FileOutputStream fos = null;
        try {
            try {
                fos = new FileOutputStream(logFilePath, true);
                fos.write(log.getBytes());
                fos.write("\n".getBytes());
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The stream is closed and the line echoed to logcat even when opening or writing
            // failed.
            TimeUtil.closeQuietly(fos);
            Log.d("VCI_DATA", log);
        } catch (Throwable th) {
            TimeUtil.closeQuietly(fos);
            throw th;
        }
    }

    /**
     * 从输入缓冲区中按帧格式（A5 A5 length … checksum）切出完整帧并入队接收。
     */
    private void parseFrames() {
        // Five bytes is the smallest frame: two sync bytes, two length bytes and one checksum byte
        // with an empty payload.
        while (inputBuffer.size() >= 5) {
            byte[] header = inputBuffer.peekBytes(4);
            if (header == null || header.length <= 0) {
                return;
            }
            if (header[0] != (byte) 0xA5 || header[1] != (byte) 0xA5) {
                // Not at a sync pair, so one byte is dropped and the scan repeats; this
                // resynchronises after noise or a partial frame.
                inputBuffer.skip(1);
            } else {
                // Big-endian 16-bit payload length; for example header A5 A5 00 03 gives
                // payloadLen 3 and frameLen 8.
                int payloadLen = ((header[2] & 0xFF) << 8) | (header[3] & 0xFF);
                int frameLen = payloadLen + 5;
                int available = inputBuffer.size();
                // 整帧尚未收齐，等待后续数据到达
                if (available < frameLen) {
                    return;
                }
                byte[] frame = inputBuffer.peekBytes(frameLen);
                if (frame != null && frame.length > 0) {
                    // The frame is consumed before the checksum test, so a frame with a bad
                    // checksum is dropped rather than retried.
                    inputBuffer.skip(frameLen);
                    if (verifyChecksum(frame, frameLen)) {
                        enqueueFrame(frame);
                    }
                } else {
                    return;
                }
            }
        }
    }

    protected void updateConnected(boolean isConnected) {
        // Order matters: ready is assigned the old connected value before connected is replaced.
        setReady(this.connected);
        this.connected = isConnected;
    }

    private void setReady(boolean isReady) {
        this.ready = isReady;
    }

    /**
     * 收到一段底层数据：记录日志、追加到读缓冲，并参与本端分帧入队。
     */
    final void onReceived(final byte[] data, int bytesRead) {
        if (VciApp.getInstance().isDebug()) {
            String log = "RX:" + timestamp() + HexUtil.toHexStringRange(data, 0, bytesRead);
            writeLog(log);
        }
        // Raw bytes go to both buffers so readPacket sees everything while framing runs on its own
        // copy.
        this.outputBuffer.append(data, bytesRead);
        this.inputBuffer.append(data, bytesRead);
        parseFrames();
    }

    /**
     * 将已分块的一段字节交给工作线程写出（若有）。
     */
    protected void writeToTransport(byte[] chunk) {
        LooperThread thread = this.ioThread;
        if (thread != null) {
            thread.writeBytes(chunk);
        }
    }

    protected boolean isWorkerAlive() {
        return this.connected && this.ioThread != null && this.ioThread.isAlive();
    }

    /**
     * 取消工作线程（若有）。
     */
    protected void stopWorker() {
        if (this.ioThread != null) {
            this.ioThread.cancel();
        }
    }

    /** 每块写间隔（ms），>0 时在写首块之后每块前等待；0 表示无间隔。 */
    protected int getWriteDelay() {
        // A value of 0 means chunks are written back to back.
        return 0;
    }

    @Override
    public boolean isConnected() {
        return this.connected;
    }

    @Override
    public final boolean isReady() {
        return this.ready;
    }

    /**
     * 最大分块大小。
     */
    protected int getMaxChunkSize() {
        return 512;
    }

    /**
     * 共用的块级发送：仅在连接有效时把 data 按 {@link #getMaxChunkSize()} 切块，
     * 非首块前按 {@link #getWriteDelay()} 等待后整块交给 {@link #writeToTransport(byte[])} 写出。
     * 返回要发送的长度。
     */
    @Override
    public final int readFrame(byte[] data, int delay) {
        // sendLock keeps the chunks of two concurrent sends from interleaving.
        synchronized (sendLock) {
            if (VciApp.getInstance().isDebug()) {
                String log = "TX:" + timestamp() + HexUtil.toHexString(data);
                writeLog(log);
            }
            int fullLength = data.length;
            // A positive delay caps how many bytes are sent: 600 bytes of data with delay 100
            // sends only the first 100.
            if (delay > 0) {
                fullLength = Math.min(data.length, delay);
            }
            // When the worker is not alive nothing is written, but fullLength is still returned.
            if (isWorkerAlive()) {
                int maxChunk = getMaxChunkSize();
                int writeDelay = getWriteDelay();
                int offset = 0;
                while (offset < fullLength) {
                    if (writeDelay > 0 && offset > 0) {
                        ThreadSleeper.sleep(writeDelay);
                    }
                    int end = offset + maxChunk;
                    // With fullLength 1200 and maxChunk 512 the chunks are 512, 512 and 176 bytes;
                    // a positive writeDelay sleeps before the second and third.
                    int bytesToCopy = end < fullLength ? maxChunk : fullLength - offset;
                    byte[] chunk = new byte[bytesToCopy];
                    System.arraycopy(data, offset, chunk, 0, bytesToCopy);
                    writeToTransport(chunk);
                    offset += bytesToCopy;
                }
            }
            return fullLength;
        }
    }

    public VciInfo getVciInfo() {
        return this.vciInfo;
    }

    /**
     * 帧入队：若被配置中的处理器消费则不入队；队列已满时先丢弃最旧的帧。
     * true 表示入队，false 表示已被消费或入队失败。
     */
    private boolean enqueueFrame(byte[] frame) {
        // A true result from the config handler means the frame was taken there and stays out of
        // the queue.
        if (VciApp.getInstance().getConfig().handleFrame(this, frame)) {
            return false;
        }
        try {
            // When the queue is full the oldest frame is discarded so the newest fits.
            if (this.receiveQueue.size() >= 200) {
                this.receiveQueue.poll();
            }
            this.receiveQueue.add(frame);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 从读缓冲中读取已收到的原始数据。
     */
    @Override
    public final int readPacket(byte[] buf, int offset) {
        return this.outputBuffer.read(buf, offset);
    }

    @Override
    public int read(byte[] buf) {
        return DeviceIoHelper.readPacket(this, buf);
    }

    @Override
    public int write2(byte[] dst) {
        return DeviceIoHelper.readFrame(this, dst);
    }

    @Override
    public final void connect2() {
    }

    /** 读取时在超时之上额外等待的时间（ms）。 */
    @Override
    public int getPacketSize() {
        return 0;
    }

    @Override
    public final void close() {
        stopWorker();
    }

    @Override
    public String getDescription() {
        return this.address;
    }

    public void setVciInfo(VciInfo vciInfo) {
        this.vciInfo = vciInfo;
    }

    @Override
    public final int read(byte[] buf, int offset, int timeout) {
        // The queue wait is the caller's timeout plus getPacketSize, which adds nothing by
        // default.
        int waitTime = timeout + getPacketSize();
        int bytesRead = 0;
        try {
            byte[] frame = this.receiveQueue.poll(waitTime, TimeUnit.MILLISECONDS);
            if (frame != null) {
                // The second argument limits the copy length; bytes always land from index 0 of
                // buf, and the tail of a longer frame is lost.
                bytesRead = Math.min(offset, frame.length);
                System.arraycopy(frame, 0, buf, 0, bytesRead);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return bytesRead;
    }

    @Override
    public final int available() {
        // Reports the transport type field, not a count of readable bytes.
        return this.type;
    }

    @Override
    public final void cleanInput() {
        // Clears both buffers and the queue so a following read only sees data received after this
        // call.
        this.outputBuffer.skip(this.outputBuffer.size());
        this.inputBuffer.skip(this.inputBuffer.size());
        this.receiveQueue.clear();
    }

    @Override
    public void reset() {
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String getInd() {
        return null;
    }

    @Override
    public boolean canRead() {
        return false;
    }
}
