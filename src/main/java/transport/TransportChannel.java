/*
 * Package-private contract that extends Link with the timing, chunking, cancellation, tagging and
 * send/receive hooks that ProtocolHelper calls back into; FirmwareInstaller and VciTransport
 * implement it.
 */
package transport;

import com.welrorel.vcilink.vcimanager.Transport;

interface TransportChannel extends TransportBase.Link {
    @Override
    void write(byte[] data, int start, int end);

    int getTimeout();

    boolean checkBytes(byte[] data, int start, int end);

    boolean isCancelled();

    int getChunkSize();

    void sleep(long millis);

    String getTag();

    boolean sendFrames(Transport io, byte[] payload, int groupSize, int interval);

    byte[] exchange(Transport transport, byte[] data, int timeoutMs);
}
