package com.welrorel.vcilink.vcimanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.welrorel.vcilink.vcimanager.vciinfo.CM910P;
import com.welrorel.vcilink.vcimanager.vciinfo.OBD_ANCEL;

import diag.DiagCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import transport.VciFwInfo;
import vcistandin.VciStandIn;

/**
 * The app reaches its VCI on Wi-Fi: VciApp.init with the app's host finds the VCI's network by the
 * "vci_wifi" settings, connects over TCP to the VCI stand-in and identifies it.
 */
@RunWith(RobolectricTestRunner.class)
public class VciWifiLinkTest {
    private static final String SERIAL = "ANCEL98765432101";

    private VciStandIn vci;
    private Context context;
    private final Recorder recorder = new Recorder();

    private static class Recorder implements VciListener {
        final List<Integer> codes = new CopyOnWriteArrayList<>();
        final List<VciInfo> infos = new CopyOnWriteArrayList<>();
        volatile boolean linkDown;
        volatile Integer installEnd;
        volatile long installed;
        volatile long installTotal;

        @Override
        public void onVciInitEnd(int code, VciInfo vciInfo) {
            codes.add(code);
            infos.add(vciInfo);
        }

        @Override
        public void onVciFwInstallProgress(VciInfo vciInfo, String version, boolean restore, long done, long total) {
            installed = done;
            installTotal = total;
        }

        @Override
        public void onVciFwInstallEnd(int code, VciInfo vciInfo, String version, boolean restore) {
            installEnd = code;
        }

        @Override
        public void onStateChanged(int mode, boolean ready, boolean connected, String ind) {
            if (mode == 32 && !connected) {
                linkDown = true;
            }
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        VciApp.getInstance().addListener(recorder);
    }

    @After
    public void tearDown() {
        VciApp.getInstance().removeListener(recorder);
        WifiVciMonitor.stop();
        VciManager.getInstance().disconnect();
        if (vci != null) {
            vci.close();
        }
    }

    /**
     * Starts the VCI stand-in on this machine and points the app's Wi-Fi VCI settings at it.
     */
    private void startVci(String model, int mode) throws Exception {
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        vci = new VciStandIn(host, 0, SERIAL, model, mode, "01.02").start();
        context.getSharedPreferences(DiagCallback.WIFI_SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(DiagCallback.KEY_HOST, vci.getHost())
                .putInt(DiagCallback.KEY_PORT, vci.getPort())
                .commit();
    }

    /**
     * Runs the main looper (and its delayed messages) until the condition holds.
     */
    private void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private VciInfo awaitInitEnd(int count) throws InterruptedException {
        waitFor(() -> recorder.codes.size() >= count, 30000);
        assertEquals("init results", count, recorder.codes.size());
        return recorder.infos.get(count - 1);
    }

    @Test
    public void identifiesTheVciOnItsWifi() throws Exception {
        startVci("OBD_ANCEL", 0x11);
        VciApp.getInstance().init(new DiagCallback(context), null, 48);

        VciInfo info = awaitInitEnd(1);
        assertEquals(0, (int) recorder.codes.get(0));
        assertTrue(info instanceof OBD_ANCEL);
        assertEquals(SERIAL, info.getVciSN());
        assertEquals("v01.02", info.getVciVersion());
        assertTrue(info.isInWorkMode());
        assertEquals(32, VciApp.getInstance().getCurrentMode());
        assertTrue(VciApp.getInstance().isDeviceConnected());
        assertEquals(info, VciApp.getInstance().getLastVciInfo());
    }

    /**
     * A VCI that gives the short version reply is identified by its mode byte (0x35 is CM910P,
     * whose firmware name is read as well).
     */
    @Test
    public void identifiesAVciByTheShortVersionReply() throws Exception {
        startVci(null, 0x35);
        VciApp.getInstance().init(new DiagCallback(context), null, 48);

        VciInfo info = awaitInitEnd(1);
        assertEquals(0, (int) recorder.codes.get(0));
        assertTrue(info instanceof CM910P);
        assertEquals("V1.02", info.getVciVersion());
        assertEquals("V1.02", info.getFwVersion());
        assertEquals(SERIAL, info.getVciSN());
    }

    @Test
    public void aVciOfNoKnownModelIsNotIdentified() throws Exception {
        startVci("NO_SUCH_VCI", 0x7F);
        VciApp.getInstance().init(new DiagCallback(context), null, 48);

        assertNull(awaitInitEnd(1));
        assertNull(VciApp.getInstance().getLastVciInfo());
    }

    /**
     * The filter given to init refuses the VCI's serial: -4, the "SN error" broadcast, and the VCI
     * is not taken into work mode.
     */
    @Test
    public void aRefusedSerialEndsWithSnError() throws Exception {
        startVci("OBD_ANCEL", 0x11);
        VciApp.getInstance().init(new DiagCallback(context),
                (info, linkType) -> "ANCEL00000000000".equals(info.getVciSN()), 48);

        VciInfo info = awaitInitEnd(1);
        assertEquals(-4, (int) recorder.codes.get(0));
        assertEquals(SERIAL, info.getVciSN());
        assertFalse(info.isInWorkMode());
        assertNull(VciApp.getInstance().getLastVciInfo());
        boolean snError = false;
        for (Intent intent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            snError |= "SN error".equals(intent.getAction());
        }
        assertTrue(snError);
    }

    /**
     * When the VCI drops the connection the link reconnects by itself and identifies it again;
     * when the app disconnects, it stays down until it is asked to connect.
     */
    @Test
    public void reconnectsAfterADropAndStaysDownAfterDisconnect() throws Exception {
        startVci("OBD_ANCEL", 0x11);
        VciApp.getInstance().init(new DiagCallback(context), null, 48);
        awaitInitEnd(1);

        vci.dropClient();
        waitFor(() -> recorder.linkDown, 5000);
        assertTrue(recorder.linkDown);
        assertNull(VciApp.getInstance().getLastVciInfo());
        VciInfo again = awaitInitEnd(2);
        assertEquals(0, (int) recorder.codes.get(1));
        assertEquals(SERIAL, again.getVciSN());
        assertTrue(VciApp.getInstance().isDeviceConnected());

        VciManager.getInstance().disconnect();
        waitFor(() -> false, 3000);
        assertFalse(VciApp.getInstance().isDeviceConnected());
        assertFalse(vci.isClientConnected());
        assertEquals(2, recorder.codes.size());

        VciManager.getInstance().connectLastDevice();
        assertEquals(SERIAL, awaitInitEnd(3).getVciSN());
    }

    /**
     * A firmware file that cannot be read ends the install with -1. The firmware bundled for
     * OBD_ANCEL (v01.03) is sent with progress to its end, and the VCI is then identified again
     * with its new version.
     */
    @Test
    public void installsTheBundledFirmware() throws Exception {
        startVci("OBD_ANCEL", 0x11);
        VciApp.getInstance().init(new DiagCallback(context), null, 48);
        VciInfo info = awaitInitEnd(1);

        VciApp.getInstance().requestInstall(new VciFwInfo(info, "vcibin/none/vci.bin", true, "v01.03"));
        waitFor(() -> recorder.installEnd != null, 5000);
        assertEquals(-1, (int) recorder.installEnd);

        recorder.installEnd = null;
        VciApp.getInstance().requestInstall(new VciFwInfo(info, "vcibin/obd_ancel/vci.bin", true, "v01.03"));
        waitFor(() -> recorder.installEnd != null, 40000);
        assertEquals(Integer.valueOf(0), recorder.installEnd);
        assertTrue(recorder.installTotal > 0);
        assertEquals(recorder.installTotal, recorder.installed);
        VciInfo upgraded = awaitInitEnd(2);
        assertEquals("v01.03", upgraded.getVciVersion());
        assertEquals(SERIAL, upgraded.getVciSN());
    }
}
