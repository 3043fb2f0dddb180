/*
 * Static protocol routines that TransportChannel implementations delegate to. Each takes the
 * calling channel so it can call back for checksums, chunk size, pause, cancellation and the log
 * tag. Sending goes through sendChunked, and receiving goes through receiveFrame, which polls, or
 * receiveUpTo, which does one read; both first clear pending input on the current VCI link.
 * verifyFrame calls the channel's checkBytes, which in both implementations is verifyEchoByte, and
 * the echo step relies on the channel's write filling a checksum.
 */
package transport;

import android.util.Log;

import com.welrorel.vcilink.vcimanager.HexUtil;
import com.welrorel.vcilink.vcimanager.VciApp;
import com.welrorel.vcilink.vcimanager.Transport;
import com.welrorel.vcilink.vcimanager.VciLogger;

import java.io.Closeable;
import java.io.IOException;

import util.ClassSets;
import util.ThreadSleeper;

public final class ProtocolHelper {
    public static boolean verifyFrame(TransportChannel link, byte[] frame, byte op, byte key) {
        // For a 15-byte frame, it checks the checksum over indices 2 to 14, byte 4 against op and
        // byte 13 against key.
        return frame != null
                && link.checkBytes(frame, 2, frame.length - 1)
                && frame[4] == op
                && frame[frame.length - 2] == key;
    }

    public static boolean verifyEchoByte(TransportChannel link, byte[] buffer, int start, int end) {
        // Rejects null input, an end beyond the buffer, and ranges of fewer than two bytes.
        if (buffer == null || buffer.length <= end || start >= end) return false;
        byte[] echo = new byte[end - start + 1];
        System.arraycopy(buffer, start, echo, 0, echo.length);
        // With the implementations' write, this stores the inverted sum of buffer[start, end) in
        // the echo's last byte. For bytes 0x01 and 0x02 the sum is 3, so a matching buffer[end] is
        // 0xFC.
        link.write(echo, 0, echo.length);
        return buffer[end] == echo[echo.length - 1];
    }

    public static void closeQuietly(TransportChannel link, Closeable resource) {
        if (resource != null) {
            try {
                resource.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Sums buffer[payloadStart, end - 1) and stores the inverted sum at the index where the loop stops.
    public static void fillChecksum(TransportChannel link, byte[] buffer, int payloadStart, int end) {
        int sum = 0;
        int i = payloadStart;
        for (; i < end - 1; i++) {
            sum += buffer[i];
        }
        // Only the low eight bits of the sum survive the cast. When payloadStart is at or past end
        // - 1, the loop adds nothing and 0xFF is written at payloadStart.
        buffer[i] = (byte) ~sum;
    }

    public static int getMaxChunkSize(TransportChannel link) {
        // A result of 0 makes sendChunked write the whole payload at once.
        return VciApp.getInstance().getCurrentMode() == 1 ? 256 : 0;
    }

    public static int getRetryLimit(TransportChannel link) {
        // Callers pass this as the pause between chunks, in milliseconds.
        return VciApp.getInstance().getCurrentMode() == 1 ? 30 : 0;
    }

    public static void logDebug(TransportChannel link, String msg) {
        Log.d(link.getTag(), msg);
    }

    public static String stackTraceToString(TransportChannel link, Throwable throwable) {
        if (throwable == null) return " null ";
        StringBuilder sb = new StringBuilder(throwable.toString());
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        if (stackTrace != null) {
            for (StackTraceElement frame : stackTrace) {
                sb.append("\n")
                        .append("\tat ")
                        .append(frame.getClassName())
                        .append(".")
                        .append(frame.getMethodName())
                        .append("(")
                        .append(frame.getFileName())
                        .append(":")
                        .append(frame.getLineNumber())
                        .append(")");
            }
        }
        return sb.toString();
    }

    public static int readFromDevice(TransportChannel link, byte[] buffer, int start, int length) {
        return VciApp.getInstance().getCurrentLink().read(buffer, start, length);
    }

    public static void flushAndWrite(TransportChannel link, byte[] data) {
        // Clearing input first keeps stale bytes from being read as the reply to this write.
        VciApp.getInstance().getCurrentLink().cleanInput();
        VciApp.getInstance().getCurrentLink().write2(data);
    }

    public static boolean sendChunked(TransportChannel link, Transport io, byte[] payload, int groupSize, int interval) {
        if (groupSize <= 0) {
            io.write2(payload);
            return true;
        }
        int offset = 0;
        while (offset < payload.length) {
            if (link.isCancelled()) return false;
            int chunk = Math.min(payload.length - offset, groupSize);
            byte[] data = new byte[chunk];
            System.arraycopy(payload, offset, data, 0, chunk);
            io.write2(data);
            link.sleep(interval);
            offset += chunk;
        }
        return true;
    }

    public static byte[] receiveFrame(TransportChannel link, Transport io, byte[] data, int timeoutMs) {
        VciApp.getInstance().getCurrentLink().cleanInput();
        if (!link.sendFrames(io, data, link.getChunkSize(), link.getTimeout())) return null;
        // Polls every 100 ms until a response arrives, the time runs out or the thread is interrupted.
        int remaining = timeoutMs + io.getPacketSize();
        // With timeoutMs 1000 and a packet size of 64, remaining starts at 1064 and allows at most
        // 11 polls. The first non-empty read, up to 256 bytes, is returned.
        while (remaining > 0 && !link.isCancelled()) {
            ThreadSleeper.sleep(100L);
            if (link.isCancelled()) break;
            remaining -= 100;
            byte[] buffer = new byte[256];
            int readLen = io.read(buffer);
            if (readLen > 0) {
                byte[] result = new byte[readLen];
                HexUtil.copyBytes(result, 0, buffer, 0, readLen);
                return result;
            }
        }
        // Reached on timeout or cancellation; null is also returned when sending fails.
        VciLogger.logDebug(link.getTag(), "receiver null");
        return null;
    }

    public static byte[] transceive(TransportChannel link, byte[] data, int timeoutMs) {
        return link.exchange(VciApp.getInstance().getCurrentLink(), data, timeoutMs);
    }

    public static byte[] receiveUpTo(TransportChannel link, byte[] data, int maxLength) {
        VciApp.getInstance().getCurrentLink().cleanInput();
        if (!link.sendFrames(VciApp.getInstance().getCurrentLink(), data, link.getChunkSize(), link.getTimeout())) return null;
        // A non-positive maxLength returns null only after the frame has already been sent.
        if (maxLength <= 0) return null;
        byte[] buffer = new byte[1024];
        int readLen = VciApp.getInstance().getCurrentLink().read(buffer, 1024, maxLength);
        byte[] result = null;
        // The result stays null, not an empty array, when nothing was read.
        if (readLen > 0) {
            result = new byte[readLen];
            System.arraycopy(buffer, 0, result, 0, result.length);
        }
        return result;
    }

    public static boolean isInterrupted(TransportChannel link) {
        // Thread.interrupted clears the interrupt flag, so a second check right after a true
        // result reports false unless the thread is interrupted again.
        return Thread.interrupted();
    }

    public static void sleepMillis(TransportChannel link, long ms) {
        ClassSets.sleep(ms);
    }
}
