package testsupport;

import com.jaltanex.adiagservice.data.DiagParam;
import com.welrorel.ancel.mobile.ui.obd.OBDDiagActivity;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;

import vcistandin.VciStandIn;

/**
 * A test's OBD session (use it as its @Rule): a temporary folder, the session screen the test
 * starts and, for a session that reads values, the VCI stand-in the app is connected to. When the
 * test ends the screen is closed (its end quits the engine session, which would run on into later
 * tests), then the VCI link.
 */
public final class ObdSession extends ExternalResource {
    public final TemporaryFolder tmp = new TemporaryFolder();
    private final boolean withVci;
    private VciStandIn vci;
    private ActivityController<OBDDiagActivity> controller;

    public ObdSession() {
        this(false);
    }

    private ObdSession(boolean withVci) {
        this.withVci = withVci;
    }

    /** A session whose app is connected to the VCI stand-in before each test. */
    public static ObdSession withVci() {
        return new ObdSession(true);
    }

    @Override
    protected void before() throws Throwable {
        tmp.create();
        if (withVci) {
            vci = ObdSessions.connectVci();
        }
    }

    @Override
    protected void after() {
        close();
        if (vci != null) {
            ObdSessions.disconnectVci(vci);
        }
        tmp.delete();
    }

    /** Starts the session screen on the engine script /engine/name/engine.json. */
    public OBDDiagActivity start(String name) throws IOException {
        return start(ObdSessions.pkg(tmp, name), new DiagParam());
    }

    /** Starts the session screen on the package with the param. */
    public OBDDiagActivity start(File pkg, DiagParam param) {
        controller = ObdSessions.start(pkg, param);
        return controller.get();
    }

    public OBDDiagActivity activity() {
        return controller.get();
    }

    /** Closes the session screen now. */
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }
}
