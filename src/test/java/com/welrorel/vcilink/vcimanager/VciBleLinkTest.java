/*
 * Checks that a VCI is identified over Bluetooth LE. A listener records each init result, and
 * VciApp is initialised in mode 16. A simulated peer is set up at a fixed address and the
 * connection is started. The main looper is then pumped until a result arrives, and the recorded
 * info, the mode and the connected address are checked.
 */
package com.welrorel.vcilink.vcimanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.welrorel.vcilink.vcimanager.vciinfo.OBD_ANCEL;

import diag.DiagCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vcistandin.BleVciPeer;
import vcistandin.VciStandIn;

/**
 * The app binds a VCI over Bluetooth LE: VciApp.connectDevice opens the GATT link on the default
 * VCI profile, and the VCI is identified through it.
 */
@RunWith(RobolectricTestRunner.class)
public class VciBleLinkTest {
    /**
     * Given to the peer and to connectDevice, and expected back as the connected device's address.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    private static final String SERIAL = "ANCEL12345678901";

    /**
     * Thread-safe lists, so the polling loop can read them while the listener adds to them.
     */
    private final List<Integer> codes = new CopyOnWriteArrayList<>();
    private final List<VciInfo> infos = new CopyOnWriteArrayList<>();
    private final VciListener recorder = new VciListener() {
        @Override
        public void onVciInitEnd(int code, VciInfo vciInfo) {
            codes.add(code);
            infos.add(vciInfo);
        }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Both Bluetooth permissions are granted before any connection is tried.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // The listener is added before init, so no result can be missed.
        VciApp.getInstance().addListener(recorder);
        // Mode 16 is what getCurrentMode must report at the end.
        VciApp.getInstance().init(new DiagCallback(app), null, 16);
    }

    @After
    public void tearDown() {
        VciApp.getInstance().removeListener(recorder);
        // VciApp and BleVciManager are singletons, so the listener and the link are released for
        // the next test.
        BleVciManager.getInstance().disconnectCurrent();
    }

    @Test
    public void identifiesTheVciOverBle() throws Exception {
        // The peer advertises the name passed to connectDevice and answers as a VCI with model
        // OBD_ANCEL and version 01.02.
        new BleVciPeer(ADDRESS, "OBD_ANCEL_5678", new VciStandIn(null, 0, SERIAL, "OBD_ANCEL", 0x11, "01.02"));

        // True only says the connection was started; identification is reported later through the
        // listener.
        assertTrue(VciApp.getInstance().connectDevice(ADDRESS, "OBD_ANCEL_5678", true));
        long end = System.currentTimeMillis() + 30000;
        while (codes.isEmpty() && System.currentTimeMillis() < end) {
            // Each pass runs 100 ms of looper time, then sleeps 20 ms of real time, for up to 30
            // seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        // Exactly one init result is expected, and code 0 means success.
        assertEquals(1, codes.size());
        assertEquals(0, (int) codes.get(0));
        VciInfo info = infos.get(0);
        assertTrue(info instanceof OBD_ANCEL);
        assertEquals(SERIAL, info.getVciSN());
        // The version 01.02 is reported with a leading v.
        assertEquals("v01.02", info.getVciVersion());
        assertEquals(16, VciApp.getInstance().getCurrentMode());
        assertEquals(ADDRESS, BleVciManager.getInstance().getConnectedDevice().getAddress());
    }
}
