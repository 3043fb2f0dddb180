package com.welrorel.ancel.mobile.ui.obd;

import static testsupport.Views.*;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppSettings;

import com.jaltanex.adiagjni.diag.ShadowDiagJniInterface;
import com.jaltanex.adiagservice.data.DiagParam;
import com.welrorel.vcilink.vcimanager.VciApp;
import com.welrorel.vcilink.vcimanager.VciManager;
import com.welrorel.vcilink.vcimanager.WifiVciMonitor;

import diag.DiagCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import vcistandin.VciStandIn;

/**
 * The data streams of an OBD-II session (the new list and the legacy table) show live values that
 * the engine stand-in reads from the VCI stand-in (its 12.6 V battery reading), in the user's units.
 */
@RunWith(RobolectricTestRunner.class)
public class ObdDataStreamTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private VciStandIn vci;
    private ActivityController<OBDDiagActivity> controller;

    @Before
    public void connectVci() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        vci = new VciStandIn(host, 0, "ANCEL98765432101", "OBD_ANCEL", 0x11, "01.02").start();
        context.getSharedPreferences(DiagCallback.WIFI_SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(DiagCallback.KEY_HOST, vci.getHost())
                .putInt(DiagCallback.KEY_PORT, vci.getPort())
                .commit();
        VciApp.getInstance().init(new DiagCallback(context), null, 48);
        // the link's connect steps run on delayed main-looper messages
        long end = System.currentTimeMillis() + 30_000;
        while (VciApp.getInstance().getLastVciInfo() == null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(VciApp.getInstance().isDeviceConnected());
    }

    @After
    public void tearDown() {
        // the screen's end quits the engine session, whose stream would read the VCI on
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AppSettings.INSTANCE.setDataUnit(0);
        WifiVciMonitor.stop();
        VciManager.getInstance().disconnect();
        vci.close();
    }

    private View start(String item) throws Exception {
        File pkg = tmp.newFolder("obdii");
        try (InputStream in = getClass().getResourceAsStream("/engine/obdii/" + ShadowDiagJniInterface.SCRIPT)) {
            Files.copy(in, new File(pkg, ShadowDiagJniInterface.SCRIPT).toPath());
        }
        DiagParam param = new DiagParam();
        param.setCarDbPath(pkg.getAbsolutePath());
        param.setCarId("114");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OBDDiagActivity.class)
                .putExtra("diag_param", param);
        controller = Robolectric.buildActivity(OBDDiagActivity.class, intent).setup();
        OBDDiagActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        waitFor(root, "Read Codes");
        // the stream items are the menu's last
        scrollToEnd(root);
        waitFor(root, item);
        click(root, item);
        return root;
    }

    @Test
    public void liveDataShowsTheVciValuesInImperialUnits() throws Exception {
        AppSettings.INSTANCE.setDataUnit(1);
        View root = start("Live Data");
        waitFor(root, "12.6");
        waitFor(root, "78");
        assertTrue(texts(root).contains("mile"));
    }

    @Test
    public void legacyTableShowsTheVciValue() throws Exception {
        View root = start("Live Data (table)");
        waitFor(root, "12.6 V");
    }

    /** Runs the main looper, its clock going with the engine's thread, until the text shows. */
    private static void waitFor(View root, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!texts(root).contains(text)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + text + " in " + texts(root));
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void click(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap for " + text + " in " + texts(root));
        }
        view.performClick();
    }

    private static void scrollToEnd(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollToEnd(((ViewGroup) view).getChildAt(i));
            }
        }
    }

}
