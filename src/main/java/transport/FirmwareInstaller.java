/*
 * Flashes plugin firmware over a VCI link. install resets the device, checks its configuration and
 * sends a handshake. It then runs FirmwareFlasher with this object as both the channel and the
 * firmware stream source, and waits five seconds after a successful flash. Every protocol method
 * delegates to ProtocolHelper with this instance, so checksums, chunking and cancellation follow
 * the rules there.
 */
package transport;

import com.welrorel.vcilink.vcimanager.HexUtil;
import com.welrorel.vcilink.vcimanager.VciApp;
import com.welrorel.vcilink.vcimanager.PluginInfo;
import com.welrorel.vcilink.vcimanager.ProgressListener;
import com.welrorel.vcilink.vcimanager.Transport;
import com.welrorel.vcilink.vcimanager.PduOperation;

import firmware.FirmwareFlasher;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FirmwareInstaller implements TransportChannel, StreamSource {
    private final PluginInfo pluginInfo;
    private final String filePath;
    private final boolean fromAssets;
    private final ProgressListener callback;
    /**
     * Captured at construction and used only by resetDevice in install. read and exchange look up
     * the current link on each call instead.
     */
    private final Transport device = VciApp.getInstance().getCurrentLink();

    public FirmwareInstaller(PluginInfo pluginInfo, String filePath, boolean fromAssets, ProgressListener callback) {
        this.pluginInfo = pluginInfo;
        this.filePath = filePath;
        this.fromAssets = fromAssets;
        this.callback = callback;
    }

    private boolean handshake() {
        byte[] command = HexUtil.hexToBytes("A5 A5 00 0A 30 00 00 07 FF FF FF AA 55 00 C2");
        // The 5000 goes to receiveUpTo as its maxLength, not as a time. The reply passes only if
        // byte 4 is 0x30, the second-last byte is 0xA5 and its echo checksum matches.
        byte[] response = this.read(command, 5000);
        return check(response, (byte) 0x30, (byte) 0xA5);
    }

    @Override
    public void write(byte[] buffer, int start, int end) {
        // Sends nothing: it stores the inverted sum of buffer[start, end - 1) at buffer[end - 1].
        ProtocolHelper.fillChecksum(this, buffer, start, end);
    }

    @Override
    public int getTimeout() {
        // Returns 30 in mode 1, else 0, and callers use it as the millisecond pause between sent
        // chunks.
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
        return "PluginFwInstaller";
    }

    @Override
    public boolean check(byte[] data, byte op, byte key) {
        return ProtocolHelper.verifyFrame(this, data, op, key);
    }

    @Override
    public boolean sendFrames(Transport device, byte[] data, int chunkSize, int delay) {
        return ProtocolHelper.sendChunked(this, device, data, chunkSize, delay);
    }

    @Override
    public InputStream openStream() throws IOException {
        if (this.fromAssets) {
            return VciApp.getInstance().getContext().getAssets().open(this.filePath);
        }
        return new FileInputStream(this.filePath);
    }

    @Override
    public byte[] exchange(Transport transport, byte[] buffer, int timeout) {
        return ProtocolHelper.receiveFrame(this, transport, buffer, timeout);
    }

    /**
     * Returns 0 on success, -18 when the configuration check fails, -19 when the handshake is
     * rejected and -20 when flashing fails.
     */
    public int install() {
        PduOperation.resetDevice(device);
        if (!PduOperation.checkConfigOk()) return -18;
        if (!handshake()) return -19;
        final FirmwareFlasher bootloader = new FirmwareFlasher(this, this, callback);
        boolean loaded = bootloader.flash();
        if (!loaded) return -20;
        sleep(5000);
        return 0;
    }

    @Override
    public void log(String message) {
        ProtocolHelper.logDebug(this, message);
    }
}
