/*
 * Flashes an image through three acknowledged link frames: a start frame with length and CRC, data
 * frames carrying offset, chunk length and bytes, and an end frame repeating length and CRC. The
 * image stream is opened twice: once so FileInfoReader can read the length and CRC, then again for
 * the data.
 */
package firmware;

import com.welrorel.vcilink.vcimanager.ProgressListener;

import packet.FileInfoReader;
import packet.PacketBuilder;
import transport.StreamSource;
import transport.TransportBase;

import java.io.IOException;
import java.io.InputStream;

/**
 * Flashes a plugin image after the installer's handshake, with the file frames of the link
 * (C7 start {length, crc}, C8 data {offset, length, at most 160 bytes}, C9 end {length, crc}).
 * Each frame must be answered with the same command and 01.
 */
public class FirmwareFlasher extends TransportBase {
    private static final int BLOCK = 0xA0;
    private static final int TIMEOUT = 4000;
    private final StreamSource source;
    private final ProgressListener listener;

    public FirmwareFlasher(Link link, StreamSource source, ProgressListener listener) {
        super(link);
        this.source = source;
        this.listener = listener;
    }

    private boolean send(byte cmd, byte[] payload) {
        byte[] reply = link.read(new PacketBuilder(cmd, payload).build(), TIMEOUT);
        return link.check(reply, cmd, (byte) 0x01);
    }

    private static byte[] lengthAndCrc(long[] info) {
        byte[] data = new byte[8];
        // The length info[0] goes first at offset 0, and the offset the inner writeInt returns
        // places the CRC info[1] after it.
        PacketBuilder.writeInt((int) info[1], data, PacketBuilder.writeInt((int) info[0], data, 0));
        return data;
    }

    public boolean flash() {
        InputStream is = null;
        try {
            is = source.openStream();
            long[] info = FileInfoReader.readInfo(is);
            closeResource(is);
            // An image whose length is zero or less fails before any frame is sent.
            if (info[0] <= 0 || !send((byte) 0xC7, lengthAndCrc(info))) {
                return false;
            }
            is = source.openStream();
            byte[] block = new byte[BLOCK];
            int offset = 0;
            int n;
            while ((n = is.read(block)) > 0) {
                byte[] data = new byte[n + 8];
                // For a 400-byte image whose reads fill the block, data frames go out at offsets
                // 0, 160 and 320 with lengths 160, 160 and 80.
                PacketBuilder.writeInt(n, data, PacketBuilder.writeInt(offset, data, 0));
                System.arraycopy(block, 0, data, 8, n);
                if (!send((byte) 0xC8, data)) {
                    link.log("flash data error at " + offset);
                    return false;
                }
                offset += n;
                if (listener != null) {
                    // Progress is the bytes sent so far out of the total length from the info
                    // read.
                    listener.onProgress(offset, info[0]);
                }
            }
            return send((byte) 0xC9, lengthAndCrc(info));
        } catch (IOException e) {
            link.log("flash error: " + e);
            return false;
        } finally {
            closeResource(is);
        }
    }
}
