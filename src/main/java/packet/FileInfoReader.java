package packet;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * Reads a whole file stream for the file-send start packet: its length and CRC-32.
 */
public final class FileInfoReader {

    private FileInfoReader() {
    }

    /**
     * Returns {length, crc}; the stream is read to its end but not closed.
     */
    public static long[] readInfo(InputStream is) throws IOException {
        CRC32 crc = new CRC32();
        byte[] buffer = new byte[4096];
        long length = 0;
        int n;
        while ((n = is.read(buffer)) > 0) {
            crc.update(buffer, 0, n);
            length += n;
        }
        return new long[]{length, crc.getValue()};
    }
}
