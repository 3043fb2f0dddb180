/*
 * Abstract base that holds a Link. writeFrame hands the link the range from offset 2 to the frame
 * length, and closeResource delegates to ClassSets.closeQuietly.
 */
package transport;

import util.ClassSets;

import java.io.Closeable;

public abstract class TransportBase {
    protected final Link link;

    public TransportBase(Link link) {
        this.link = link;
    }

    protected void writeFrame(byte[] frame) {
        link.write(frame, 2, frame.length);
    }

    protected void closeResource(Closeable resource) {
        ClassSets.closeQuietly(resource);
    }

    public interface Link {
        void write(byte[] frame, int offset, int length);

        byte[] read(byte[] out, int command);

        boolean check(byte[] frame, byte command, byte errorCode);

        void log(String message);
    }
}
