/*
 * Keeps a first-in first-out byte queue as a list of fixed-size chunks. byteCount counts the
 * unread bytes across all chunks. append fills the newest chunk and adds chunks as they fill,
 * peekInto copies from the head without consuming, skip consumes from the head and drops chunks
 * that are fully read, and read is peekInto followed by skip. A chunk is dropped only when its
 * read position reaches capacity, so a drained tail chunk that is not full stays in place and
 * keeps taking new bytes.
 */
package com.welrorel.vcilink.vcimanager;

import java.util.LinkedList;

public class ChunkedByteBuffer {
    private final int chunkSize;
    private final LinkedList<Chunk> chunks = new LinkedList<>();

    private int byteCount = 0;
    private Chunk current = null;

    public ChunkedByteBuffer(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    /**
     * Copies data[0..length) in order; with chunkSize 4 and length 10 the bytes land in chunks of
     * 4, 4 and 2, and current keeps the 2-byte chunk for the next append.
     */
    public void append(byte[] data, int length) {
        int offset = 0;
        while (offset < length) {
            if (current == null) {
                current = new Chunk(chunkSize);
                chunks.add(current);
            }
            offset += current.write(data, offset, length);
            if (current.isFull()) {
                current = null;
            }
        }
        byteCount += length;
    }

    public int size() {
        return byteCount;
    }

    /**
     * Returns how many of the requested bytes were not copied, 0 on full success; with byteCount 6
     * and limit 10, limit becomes 6, six bytes are copied and 0 is returned.
     */
    public int peekInto(byte[] target, int limit) {
        if (limit > byteCount) limit = byteCount;
        if (limit <= 0 || chunks.isEmpty()) return limit;
        int destPos = 0;
        int index = 0;
        while (limit > 0) {
            Chunk chunk = chunks.get(index);
            int copied = chunk.peekInto(target, destPos, limit);
            // A chunk with nothing unread stops the copy.
            if (copied <= 0) break;
            destPos += copied;
            limit -= copied;
            index++;
        }
        return limit;
    }

    public byte[] peekBytes(int count) {
        int len = Math.min(count, size());
        byte[] result = new byte[len];
        // peekInto caps count at size(), so it never writes past the len-sized result.
        peekInto(result, count);
        return result;
    }

    public int read(byte[] dest, int limit) {
        // A limit of 0 or less means only dest.length and size() bound the read; with dest length
        // 8 and size 20, limit 0 reads 8 and limit 3 reads 3.
        int toRead = Math.min(dest.length, size());
        if (limit > 0) {
            toRead = Math.min(toRead, limit);
        }
        if (toRead > 0) {
            peekInto(dest, toRead);
            skip(toRead);
        }
        return toRead;
    }

    public void skip(int count) {
        int remaining = byteCount;
        if (count > remaining) count = remaining;
        // byteCount is reduced up front by the capped count, and the loop then consumes that many
        // bytes chunk by chunk from the head.
        byteCount = remaining - count;
        while (count > 0) {
            Chunk chunk = chunks.getFirst();
            if (chunk == null) {
                byteCount = 0;
                break;
            }
            int skipped = chunk.skipBytes(count);
            if (chunk.isConsumed()) {
                chunks.removeFirst();
            }
            count -= skipped;
        }
    }

    private static class Chunk {
        private final byte[] data;
        private final int capacity;
        private int writePos;
        private int readPos;

        public Chunk(int capacity) {
            this.capacity = capacity;
            this.data = new byte[capacity];
            this.writePos = 0;
            this.readPos = 0;
        }

        /**
         * end is an index into src, not a count, so num is the smaller of the bytes left in src
         * and the free space in this chunk.
         */
        public int write(byte[] src, int offset, int end) {
            int num = Math.min(end - offset, capacity - writePos);
            System.arraycopy(src, offset, data, writePos, num);
            writePos += num;
            return num;
        }

        public boolean isConsumed() {
            // True only after the chunk was filled to capacity and every byte was read.
            return readPos == capacity;
        }

        public boolean isFull() {
            return writePos == capacity;
        }

        public int peekInto(byte[] target, int offset, int limit) {
            int avail = writePos - readPos;
            if (limit > avail) limit = avail;
            System.arraycopy(data, readPos, target, offset, limit);
            return limit;
        }

        public int skipBytes(int n) {
            int avail = writePos - readPos;
            if (n > avail) n = avail;
            readPos += n;
            return n;
        }
    }
}
