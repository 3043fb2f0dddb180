package testsupport;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jaltanex.adiagjni.diag.ShadowDiagJniInterface;
import com.jaltanex.adiagservice.data.DiagParam;
import com.welrorel.ancel.mobile.ui.obd.OBDDiagActivity;
import com.welrorel.vcilink.vcimanager.VciApp;
import com.welrorel.vcilink.vcimanager.VciManager;
import com.welrorel.vcilink.vcimanager.WifiVciMonitor;

import diag.DiagCallback;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;

import vcistandin.VciStandIn;

/**
 * OBD sessions on the engine stand-in: a package folder holding one of the engine scripts under
 * src/test/resources/engine, the session screen started on it with its DiagParam, and the VCI
 * stand-in the app connects to over Wi-Fi.
 */
public final class ObdSessions {
    private ObdSessions() {
    }

    /** A new folder "name" holding the engine script /engine/name/engine.json. */
    public static File pkg(TemporaryFolder tmp, String name) throws IOException {
        File pkg = tmp.newFolder(name);
        try (InputStream in = ObdSessions.class.getResourceAsStream("/engine/" + name + "/" + ShadowDiagJniInterface.SCRIPT)) {
            Files.copy(in, new File(pkg, ShadowDiagJniInterface.SCRIPT).toPath());
        }
        return pkg;
    }

    /** Starts the session screen on the package (car 114) with the param; the caller destroys it. */
    public static ActivityController<OBDDiagActivity> start(File pkg, DiagParam param) {
        param.setCarDbPath(pkg.getAbsolutePath());
        param.setCarId("114");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OBDDiagActivity.class)
                .putExtra("diag_param", param);
        return Robolectric.buildActivity(OBDDiagActivity.class, intent).setup();
    }

    /** Starts the VCI stand-in and connects the app to it, as its Wi-Fi settings name it. */
    public static VciStandIn connectVci() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        VciStandIn vci = new VciStandIn(host, 0, "ANCEL98765432101", "OBD_ANCEL", 0x11, "01.02").start();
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
        return vci;
    }

    /** Ends the app's link to the VCI stand-in and closes it. */
    public static void disconnectVci(VciStandIn vci) {
        WifiVciMonitor.stop();
        VciManager.getInstance().disconnect();
        vci.close();
    }
}
