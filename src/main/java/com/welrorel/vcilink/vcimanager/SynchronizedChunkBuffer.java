/*
 * A ChunkedByteBuffer whose append, peekInto, read and skip all run under one private lock, so one
 * thread can append while another reads. size() is not overridden and takes no lock.
 */
package com.welrorel.vcilink.vcimanager;

public class SynchronizedChunkBuffer extends ChunkedByteBuffer {
    private final Object lock = new Object();

    public SynchronizedChunkBuffer(int chunkSize) {
        super(chunkSize);
    }

    @Override
    public void append(byte[] data, int length) {
        synchronized (lock) {
            super.append(data, length);
        }
    }

    @Override
    public int peekInto(byte[] target, int limit) {
        synchronized (lock) {
            return super.peekInto(target, limit);
        }
    }

    @Override
    public int read(byte[] dest, int limit) {
        // The inherited read calls the overridden peekInto and skip, which take the same lock
        // again; Java monitors are reentrant, so this does not block.
        synchronized (lock) {
            return super.read(dest, limit);
        }
    }

    @Override
    public void skip(int count) {
        synchronized (lock) {
            super.skip(count);
        }
    }
}
