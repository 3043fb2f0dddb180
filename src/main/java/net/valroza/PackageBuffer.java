/*
 * Stores received bytes as a list of fixed-size chunks, so appending never copies earlier data.
 * append fills the last chunk and opens new ones, peekData copies from the front without
 * consuming, and discard advances read positions and drops chunks once they are read to capacity.
 * size tracks unread bytes and bounds both reads.
 */
package net.valroza;

import android.util.Log;

import java.util.LinkedList;

/**
 *
 * 包缓存
 */
public class PackageBuffer {

    private int size = 0; // 缓存总大小
    private LinkedList<Chunk> chunks = new LinkedList<Chunk>();
    private Chunk current = null;
    /**
     * Defaults to 512 bytes through the no-argument constructor.
     */
    private int blockSize; // 块大小

    public PackageBuffer() {
        this(512);
    }

    public void append(byte[] buffer) {
        int offset = 0;
        while (offset < buffer.length) {
            // current is the partly filled tail chunk. With block size 512, appending 1000 bytes
            // to an empty buffer fills one chunk and leaves 488 bytes in a second, which takes the
            // next append.
            if (current == null) {
                current = new Chunk(blockSize);
                chunks.add(current);
            }
            offset += current.write(buffer, offset);
            if (current.isFull()) {
                current = null;
            }
        }
        size += buffer.length;
    }

    public int getSize() {
        return size;
    }

    // 只读数据，不丢弃
    public byte[] peekData(int byteCount) {
        Log.v("MBMgr","peekData->" + byteCount +"/" +size);
        // Requests beyond size are clamped, and zero or negative counts give null rather than an
        // empty array.
        if (byteCount>size) {
            byteCount = size;
        }

        if (byteCount<=0 || chunks.isEmpty()) {
            return null;
        }

        byte[] ret = new byte[byteCount];
        int offset = 0;
        int count = byteCount;
        int index = 0;
        while (count>0) {
            // Each chunk gives bytes from its own read position, so data already discarded is not
            // returned.
            Chunk buffer = chunks.get(index++);
            int n = buffer.read(ret, offset, count);
            if (n<=0) {
                break;
            }
            offset += n;
            count -= n;
        }
        return ret;
    }

    // 丢弃数据
    public void discard(int byteCount) {
        if (byteCount<=0) {
            return;
        }

        if (byteCount>size) {
            byteCount = size;
        }

        // size drops before the chunks are walked. A chunk is removed only when its read position
        // reaches capacity, so a partly written tail chunk stays. With chunks of 512 and 488
        // bytes, discarding 600 removes the first and advances the second by 88.
        size -= byteCount;

        while (byteCount>0) {
            Chunk buffer = chunks.getFirst();
            if (buffer==null) {
                size = 0;
                break;
            }
            int n = buffer.skip(byteCount);
            if (buffer.isFullyRead()) {
                chunks.removeFirst();
            }
            byteCount -= n;
        }
    }

    /**
     * 定义缓冲块大小
     * @param blockSize   块大小
     */
    public PackageBuffer(int blockSize) {
        this.blockSize = blockSize;
    }

    private class Chunk {
        private int capacity;
        private byte[] data;
        private int writePos;
        private int readPos;

        Chunk(int capacity) {
            this.capacity = capacity;
            data = new byte[capacity];
            writePos = 0;
            readPos = 0;
        }

        public int write(byte[] buffer, int offset) {
            int len = buffer.length - offset;
            int free = (capacity - writePos);
            if (len>free) {
                len = free;
            }
            System.arraycopy(buffer, offset, data, writePos, len);
            writePos += len;
            return len;
        }

        public boolean isFullyRead() {
            return readPos==capacity;
        }

        public boolean isFull() {
            return writePos==capacity;
        }

        /**
         * Copies without moving readPos; only skip consumes bytes.
         */
        public int read(byte[] buffer, int offset, int count) {
            int avail = writePos - readPos;
            if (count>avail) {
                count = avail;
            }
            System.arraycopy(data, readPos, buffer, offset, count);
            return count;
        }

        public int skip(int count) {
            int avail = writePos - readPos;
            if (count>avail) {
                count = avail;
            }
            readPos += count;
            return count;
        }
    }
}
