package vcistandin;

import com.welrorel.vcilink.vcimanager.VciCommand;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the VCI (the OBD dongle) on Wi-Fi; the device itself is not rebuilt. It listens on
 * a TCP address that it is given (host and port are settings, nothing is fixed here) and answers
 * the frames that the app's link layer sends, as the link code reads them:
 * <ul>
 * <li>raw {@code FF FF AA 55 01} (work mode): no answer; raw {@code FF FF AA 55 00} (bootloader
 * probe): {@code AA}, after which the firmware image is taken in chunks (the first 0x100 bytes,
 * then up to 0x1002 bytes each), each acknowledged with {@code AA}; the next work-mode command
 * ends the image, and the version read from it is reported from then on;</li>
 * <li>A5 A5 frames ({@code A5 A5 LEN CMD DATA CHK}, checked and answered with the code's own
 * checksum, VciCommand): F0 version in the long form (model name, firmware version, mode byte),
 * or, without a model name, in the short form (version name, mode byte), F1 firmware name
 * (short form), F2 serial, FF 00 active probe, FF 03 query mode, FC 10 voltage,
 * F9 reset MCU; FA, FF 04 and F9 05 get no answer, nor do other frames (diagnosis).</li>
 * </ul>
 * A frame with a bad checksum is dropped, and reading resynchronises on the next A5 A5. The same
 * answers can be given over another link through {@link #newSession}.
 * <p>
 * Run it with {@code java -cp <classes> vcistandin.VciStandIn <host> <port> [serial] [model]
 * [firmware] [mode]} (model "-" for the short reply, mode in hex), e.g. host 127.0.0.1, and
 * point the app's "vci_wifi" settings (see diag.DiagCallback) at the same host and port.
 */
public class VciStandIn implements Closeable {
    private static final int FIRST_CHUNK = 0x100;
    private static final int MAX_CHUNK = 0x1002;
    private static final int IDLE_MS = 200;
    private static final float VOLTAGE = 12.6f;

    private final String host;
    private final int port;
    private final String serial;
    private final String model;
    private final byte mode;
    private volatile byte[] firmware;
    private ServerSocket server;
    private Thread acceptThread;
    private volatile Socket client;
    private volatile boolean closed;
    /**
     * The firmware image being taken after a bootloader probe.
     */
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();

    /**
     * @param serial   the 16-character serial that F2 reports (padded or cut to 16)
     * @param model    the model name of the long version reply, e.g. OBD_ANCEL; null for the short
     *                 reply, which names no model
     * @param mode     the mode byte of the version reply (0x11 for OBD_ANCEL)
     * @param firmware the firmware version, e.g. "01.02" (each digit one byte of the reply)
     */
    public VciStandIn(String host, int port, String serial, String model, int mode, String firmware) {
        this.host = host;
        this.port = port;
        this.serial = serial;
        this.model = model;
        this.mode = (byte) mode;
        this.firmware = firmwareBytes(firmware);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: VciStandIn <host> <port> [serial] [model, - for none] [firmware] [mode hex]");
            System.exit(2);
        }
        String model = args.length > 3 ? args[3] : "OBD_ANCEL";
        VciStandIn standIn = new VciStandIn(args[0], Integer.parseInt(args[1]),
                args.length > 2 ? args[2] : "ANCEL00000000001",
                "-".equals(model) ? null : model,
                args.length > 5 ? Integer.parseInt(args[5], 16) : 0x11,
                args.length > 4 ? args[4] : "01.02");
        standIn.start();
        System.out.println("VCI stand-in listening on " + standIn.getHost() + ":" + standIn.getPort());
        standIn.acceptThread.join();
    }

    /**
     * "01.02" gives 00 01 00 02: the link reads each byte's hex text as a decimal digit.
     */
    static byte[] firmwareBytes(String version) {
        String digits = version.replace(".", "").replaceAll("[^0-9]", "");
        while (digits.length() < 4) {
            digits = "0" + digits;
        }
        byte[] out = new byte[4];
        for (int i = 0; i < 4; i++) {
            out[i] = (byte) (digits.charAt(digits.length() - 4 + i) - '0');
        }
        return out;
    }

    public String getHost() {
        return server.getInetAddress().getHostAddress();
    }

    /**
     * The bound port (the one given, or the one chosen for port 0).
     */
    public int getPort() {
        return server.getLocalPort();
    }

    /**
     * The firmware version now reported, e.g. "01.02".
     */
    public String getFirmwareVersion() {
        byte[] f = firmware;
        return "" + f[0] + f[1] + "." + f[2] + f[3];
    }

    public boolean isClientConnected() {
        Socket s = client;
        return s != null && !s.isClosed();
    }

    public VciStandIn start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(host), port));
        acceptThread = new Thread(this::acceptLoop, "vci-stand-in");
        acceptThread.setDaemon(true);
        acceptThread.start();
        return this;
    }

    /**
     * Drops the current client, as a VCI that is switched off; the server keeps listening.
     */
    public void dropClient() {
        Socket s = client;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void close() {
        closed = true;
        dropClient();
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!closed) {
            try (Socket s = server.accept()) {
                client = s;
                serve(s);
            } catch (IOException e) {
                if (closed) {
                    return;
                }
            } finally {
                client = null;
            }
        }
    }

    private void serve(Socket s) throws IOException {
        s.setTcpNoDelay(true);
        s.setSoTimeout(IDLE_MS);
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        Session session = new Session(out);
        byte[] buf = new byte[8192];
        while (!closed) {
            int n;
            try {
                n = in.read(buf);
            } catch (SocketTimeoutException idle) {
                session.onIdle();
                continue;
            }
            if (n < 0) {
                return;
            }
            session.onBytes(buf, n);
        }
    }

    /**
     * Frame with the code's checksum: A5 A5 LEN(BE16) CMD DATA CHK.
     */
    static byte[] frame(int cmd, byte[] data) {
        byte[] f = new byte[data.length + 6];
        f[0] = (byte) 0xA5;
        f[1] = (byte) 0xA5;
        int len = data.length + 1;
        f[2] = (byte) (len >> 8);
        f[3] = (byte) len;
        f[4] = (byte) cmd;
        System.arraycopy(data, 0, f, 5, data.length);
        VciCommand.fillChecksum(f, 2, f.length);
        return f;
    }

    /**
     * The version name of the short replies, e.g. "V1.02" (five characters at most).
     */
    private String shortVersion() {
        byte[] f = firmware;
        String major = f[0] == 0 ? "" + f[1] : "" + f[0] + f[1];
        return "V" + major + "." + f[2] + f[3];
    }

    private byte[] shortReply(int cmd) {
        byte[] name = shortVersion().getBytes(StandardCharsets.US_ASCII);
        byte[] d = Arrays.copyOf(name, name.length + 1);
        d[name.length] = mode;
        return frame(cmd, d);
    }

    /**
     * With a model name, the long version reply: [5] 01, the model name at [11..25], the firmware
     * version at [39..42] and the mode byte before the checksum; 52 bytes in all. Without one, the
     * short reply: the version name from [5] and the mode byte before the checksum.
     */
    byte[] versionReply() {
        if (model == null) {
            return shortReply(0xF0);
        }
        byte[] data = new byte[46];
        data[0] = 0x01;
        byte[] name = model.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(name, 0, data, 6, Math.min(15, name.length));
        System.arraycopy(firmware, 0, data, 34, 4);
        data[45] = mode;
        return frame(0xF0, data);
    }

    private byte[] serialBytes() {
        byte[] sn = new byte[16];
        Arrays.fill(sn, (byte) '0');
        byte[] given = serial.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(given, 0, sn, 0, Math.min(16, given.length));
        return sn;
    }

    /**
     * The answer to one checked frame, or null for none.
     */
    byte[] answer(byte[] f) {
        int cmd = f[4] & 0xFF;
        byte[] data = Arrays.copyOfRange(f, 5, f.length - 1);
        switch (cmd) {
            case 0xF0:
                return versionReply();
            case 0xF1:
                return shortReply(0xF1);
            case 0xF2:
                return frame(0xF2, serialBytes());
            case 0xFF:
                if (data.length > 0 && (data[0] == 0x00 || data[0] == 0x03)) {
                    return frame(0xFF, new byte[]{0x01});
                }
                return null;
            case 0xFC:
                if (data.length > 0 && data[0] == 0x10) {
                    int v = Math.round(VOLTAGE * 10);
                    return frame(0xFC, new byte[]{0x10, (byte) (v >> 8), (byte) v});
                }
                return null;
            case 0xF9:
                return data.length >= 4 ? frame(0xF9, new byte[]{0x01}) : null;
            default:
                return null;
        }
    }

    /**
     * A session whose answers go to out, for a link other than this stand-in's TCP server (such as
     * a BLE peer): the bytes the host sends are given to {@link Session#onBytes}.
     */
    public Session newSession(OutputStream out) {
        return new Session(out);
    }

    /**
     * One connection: its receive buffer and whether it is taking a firmware image.
     */
    public class Session {
        private final OutputStream out;
        private byte[] pending = new byte[0];
        private boolean loading;
        private int chunk;
        private int received;

        Session(OutputStream out) {
            this.out = out;
        }

        private void send(byte[] bytes) throws IOException {
            if (bytes != null) {
                out.write(bytes);
                out.flush();
            }
        }

        public void onBytes(byte[] b, int n) throws IOException {
            byte[] all = Arrays.copyOf(pending, pending.length + n);
            System.arraycopy(b, 0, all, pending.length, n);
            pending = all;
            parse();
        }

        /**
         * The last chunk of an image is shorter than the rest; it is taken once the host stops
         * sending and waits for the acknowledgement.
         */
        void onIdle() throws IOException {
            if (loading && pending.length > 0) {
                takeChunk(pending.length);
            }
        }

        private void consume(int n) {
            pending = Arrays.copyOfRange(pending, n, pending.length);
        }

        /**
         * Whether the buffer starts with (a part of) the raw command head FF FF AA 55.
         */
        private boolean startsRaw() {
            byte[] head = {(byte) 0xFF, (byte) 0xFF, (byte) 0xAA, 0x55};
            for (int i = 0; i < Math.min(4, pending.length); i++) {
                if (pending[i] != head[i]) {
                    return false;
                }
            }
            return true;
        }

        private void parse() throws IOException {
            while (pending.length > 0) {
                if (startsRaw()) {
                    if (pending.length < 5) {
                        return;
                    }
                    int cmd = pending[4];
                    consume(5);
                    if (cmd == 0x00) {
                        beginImage();
                        send(new byte[]{(byte) 0xAA});
                    } else {
                        endImage();
                    }
                    continue;
                }
                if (loading) {
                    int want = chunk;
                    if (pending.length < want) {
                        return;
                    }
                    takeChunk(want);
                    continue;
                }
                if (pending[0] != (byte) 0xA5 || (pending.length > 1 && pending[1] != (byte) 0xA5)) {
                    consume(1);
                    continue;
                }
                if (pending.length < 4) {
                    return;
                }
                int len = ((pending[2] & 0xFF) << 8) | (pending[3] & 0xFF);
                int total = len + 5;
                if (pending.length < total) {
                    return;
                }
                byte[] f = Arrays.copyOf(pending, total);
                if (total < 6 || !VciCommand.verifyChecksum(f, 2, total - 1)) {
                    consume(1);
                    continue;
                }
                consume(total);
                send(answer(f));
            }
        }

        private void beginImage() {
            loading = true;
            chunk = FIRST_CHUNK;
            received = 0;
            image.reset();
        }

        private void takeChunk(int n) throws IOException {
            image.write(pending, 0, n);
            consume(n);
            received += n;
            chunk = MAX_CHUNK;
            send(new byte[]{(byte) 0xAA});
        }

        /**
         * Work mode again: the image taken becomes the firmware. Its version is the four bytes at
         * 0x20 of the image, where the placeholder images bundled in assets/vcibin hold it.
         */
        private void endImage() {
            if (!loading) {
                return;
            }
            loading = false;
            byte[] img = image.toByteArray();
            if (received >= 0x24) {
                firmware = Arrays.copyOfRange(img, 0x20, 0x24);
            }
        }
    }
}
