/*
 * Package-private TransportChannel for a VCI described by VciInfo, routing every protocol call to
 * ProtocolHelper the same way FirmwareInstaller does. Beyond the channel methods, it opens the
 * firmware binary and closes streams. It also exposes raw read, flush-and-write and
 * send-and-receive helpers, which look up the current VCI link from VciApp on each call.
 */
package transport;

import com.welrorel.vcilink.vcimanager.VciApp;
import com.welrorel.vcilink.vcimanager.Transport;
import com.welrorel.vcilink.vcimanager.VciHost;
import com.welrorel.vcilink.vcimanager.VciInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

class VciTransport implements TransportChannel {
    protected final VciInfo info;
    protected final String path;
    protected final boolean fromAssets;
    /**
     * Uses the runtime class, so a subclass logs under its own simple name.
     */
    protected final String tag = getClass().getSimpleName();

    public VciTransport(VciInfo vciInfo, String filePath, boolean isFromAssets) {
        this.info = vciInfo;
        this.path = filePath;
        this.fromAssets = isFromAssets;
    }

    @Override
    public void write(byte[] buffer, int start, int end) {
        // Sends nothing: it stores the inverted sum of buffer[start, end - 1) at buffer[end - 1],
        // which verifyEchoByte relies on.
        ProtocolHelper.fillChecksum(this, buffer, start, end);
    }

    @Override
    public int getTimeout() {
        // Returns 30 in mode 1, else 0. Callers use it as the pause in milliseconds between sent
        // chunks, not as a wait for a reply.
        return ProtocolHelper.getRetryLimit(this);
    }

    @Override
    public boolean checkBytes(byte[] buffer, int start, int end) {
        return ProtocolHelper.verifyEchoByte(this, buffer, start, end);
    }

    @Override
    public boolean isCancelled() {
        return ProtocolHelper.isInterrupted(this);
    }

    @Override
    public int getChunkSize() {
        // Returns 256 in mode 1; otherwise 0, which sends each payload in a single write.
        return ProtocolHelper.getMaxChunkSize(this);
    }

    @Override
    public byte[] read(byte[] buffer, int length) {
        return ProtocolHelper.receiveUpTo(this, buffer, length);
    }

    @Override
    public void sleep(long ms) {
        ProtocolHelper.sleepMillis(this, ms);
    }

    @Override
    public String getTag() {
        return this.tag;
    }

    @Override
    public boolean check(byte[] data, byte op, byte key) {
        return ProtocolHelper.verifyFrame(this, data, op, key);
    }

    @Override
    public boolean sendFrames(Transport device, byte[] data, int chunkSize, int delay) {
        return ProtocolHelper.sendChunked(this, device, data, chunkSize, delay);
    }

    public void closeStream(Closeable stream) {
        ProtocolHelper.closeQuietly(this, stream);
    }

    @Override
    public byte[] exchange(Transport transport, byte[] buffer, int timeout) {
        return ProtocolHelper.receiveFrame(this, transport, buffer, timeout);
    }

    protected InputStream openInputStream() throws IOException {
        // An explicit path wins. With a null or empty path, the binary named by VciInfo is read
        // from the configured base directory, or from the assets when there is no config or its
        // base path is null or empty.
        if (path != null && !path.isEmpty()) {
            if (fromAssets) {
                return VciApp.getInstance().getContext().getAssets().open(path);
            }
            return new FileInputStream(path);
        } else {
            VciHost host = VciApp.getInstance().getConfig();
            String basePath = host == null ? null : host.getBasePath();
            if (basePath == null || basePath.isEmpty()) {
                log("createInputStream bin : asset " + info.getAssertBinName());
                return VciApp.getInstance().getContext().getAssets().open(info.getAssertBinName());
            }
            File file = new File(basePath, info.getAssertBinName());
            log("createInputStream bin : " + file.getAbsolutePath());
            return new FileInputStream(file);
        }
    }

    @Override
    public void log(String message) {
        ProtocolHelper.logDebug(this, message);
    }

    public String stackTraceOf(Throwable exception) {
        return ProtocolHelper.stackTraceToString(this, exception);
    }

    public int readInto(byte[] buffer, int offset, int length) {
        return ProtocolHelper.readFromDevice(this, buffer, offset, length);
    }

    public void flushInput(byte[] data) {
        // Clears pending input on the current link, then writes data to it.
        ProtocolHelper.flushAndWrite(this, data);
    }

    public byte[] sendAndReceive(byte[] data, int timeout) {
        // Goes through exchange to receiveFrame on the current link, so it returns null on send
        // failure, cancellation or timeout.
        return ProtocolHelper.transceive(this, data, timeout);
    }
}
