package app.diag.dispatch;

import com.jaltanex.adiagservice.data.CmdData;

import java.util.Arrays;

/**
 * Usual implementations of ObdCommandChannel's command forms, called with the channel first.
 */
public final class ObdHexUtils {
    /** How long sendCommand waits for the answer, in ms. */
    public static final int ANSWER_TIMEOUT = 1000;

    private ObdHexUtils() {
    }

    /**
     * Reads one answer of at most maxLen bytes; null when none came within timeout ms.
     */
    public static CmdData queryCommand(ObdCommandChannel channel, int timeout, int maxLen) {
        byte[] buf = new byte[maxLen];
        int len = channel.readService(buf, 0, timeout);
        if (len <= 0) {
            return null;
        }
        len = Math.min(len, maxLen);
        return new CmdData().setData(Arrays.copyOf(buf, len)).setLength(len);
    }

    /**
     * Sends the first len bytes of data, after dropping any stale input, and reads the answer.
     */
    public static CmdData sendCommand(ObdCommandChannel channel, byte[] data, int len, int maxLen) {
        channel.cleanInput();
        if (channel.writeService(len == data.length ? data : Arrays.copyOf(data, len)) < 0) {
            return null;
        }
        return queryCommand(channel, ANSWER_TIMEOUT, maxLen);
    }

    public static void sendData(ObdCommandChannel channel, byte[] data) {
        channel.writeService(data);
    }
}
