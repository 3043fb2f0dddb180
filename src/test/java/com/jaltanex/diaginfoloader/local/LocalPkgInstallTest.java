/*
 * Installs packages from the app's assets through LocalPkgUpgrader, with a DiagProgressCallback
 * whose data and temp paths lie in a temporary folder, registered through
 * DiagLoaderConfig.initAll. install prepares the shared upgrader, runs it on a worker thread while
 * draining the main looper, and collects every reported UpgradePkgInfo in states. One test
 * installs "obdii" twice and expects copy and unpack progress, a final state with error 0, then
 * error 1 on the repeat. The other starts a diagnosis load and expects the licence-error toast
 * with no diagnosis started. tearDown restores the app's own setup.
 */
package com.jaltanex.diaginfoloader.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.diaginfoloader.DiagLoaderConfig;
import com.jaltanex.diaginfoloader.data.DiagLoadParam;
import com.jaltanex.diaginfoloader.data.UpgradePkgInfo;
import com.jaltanex.diaginfoloader.upgrade.PkgUpgradeListener;
import com.welrorel.ancel.mobile.ui.diag.BaseDiagUiLoader;

import diag.DiagProgressCallback;
import diag.DiagRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.elvemex.DeviceHelper;
import app.res2.StringIds;
import testsupport.Ui;

/**
 * The packages shipped in the app's assets (pkg/&lt;name&gt;/version.json and data.7z), installed
 * by LocalPkgUpgrader with the app's provider. The data folder is a temporary folder of lowercase
 * path, since SevenZUnzipper writes to the lowercased path (as the app's folders are on a device).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPkgInstallTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Marks this test's hold on the shared upgrader; unHold releases it after each run.
     */
    private final Object holder = new Object();
    private File dataDir;
    /**
     * The listener is called from other threads while the test reads, hence a copy-on-write list.
     */
    private final List<UpgradePkgInfo> states = new CopyOnWriteArrayList<>();
    private final PkgUpgradeListener listener = states::add;

    @Before
    public void setUp() throws Exception {
        dataDir = tmp.newFolder("data");
        File tempDir = tmp.newFolder("temp");
        Application app = RuntimeEnvironment.getApplication();
        // Only the two paths are overridden, so installed files land in the temporary folders.
        DiagProgressCallback provider = new DiagProgressCallback(app) {
            @Override
            public String getDataPath() {
                return dataDir.getAbsolutePath();
            }

            @Override
            public String getResumableTempPath() {
                return tempDir.getAbsolutePath();
            }
        };
        DiagLoaderConfig.getInstance().initAll(app, new DiagRequest(), null, provider, null);
    }

    @After
    public void tearDown() {
        // back to the app's own provider for the tests that follow in this sandbox
        DeviceHelper.INSTANCE.initDiagnostics(RuntimeEnvironment.getApplication());
    }

    /** Runs the task off the main thread, as the loader does, and delivers its main-thread posts. */
    private void install(String pkg) throws Exception {
        // prepared as UpgradePkgInfoLoader does: the upgrader is shared, so earlier runs are cleared
        LocalPkgUpgrader task = LocalPkgUpgrader.get(holder);
        // Cancel, reset, clear the states and the package list, in that order, before adding the
        // one package, so nothing from an earlier run is reported or installed.
        task.cancelUpdate();
        task.reset();
        states.clear();
        task.setDiagPkgList(null);
        task.addDiagPkg(pkg);
        task.addListener(listener);
        // The whole task runs on this worker thread instead of the main one.
        Thread worker = new Thread(task::execTaskOnCurrentThread);
        worker.start();
        long end = System.currentTimeMillis() + 60000;
        // Up to 60 seconds; idling the looper delivers the task's main-thread posts while it runs.
        while (worker.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle delivers posts made just before the worker ended.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("task still running", worker.isAlive());
        // Detaching the listener and releasing the holder leave the shared upgrader ready for the
        // next install.
        task.removeListener(listener);
        task.unHold(holder);
    }

    /**
     * True if any state carried msgId, whatever its error code.
     */
    private boolean reported(int msgId) {
        for (UpgradePkgInfo info : states) {
            if (info.getMsgId() == msgId) {
                return true;
            }
        }
        return false;
    }

    private UpgradePkgInfo last() {
        return states.get(states.size() - 1);
    }

    @Test
    public void assetPackageIsInstalledOnceWithItsVersion() throws Exception {
        install("obdii");

        // Expected states: 3 for copying, 5 for unpacking, and 9 with error 0 last.
        assertTrue("copy progress", reported(3));
        assertTrue("unpack progress", reported(5));
        assertEquals(9, last().getMsgId());
        assertEquals(0, last().getErrorCode());
        // A file from the unpacked archive shows the install reached the data folder.
        assertTrue(new File(dataDir, "obdii/engine.json").isFile());
        assertEquals("V1.00", LocalPkgManager.getInstance().getParser().getDiagPkgVer("obdii").getVerName());

        // the same version again: nothing to install
        install("obdii");
        // The repeat still ends in state 9, but with error code 1 instead of 0.
        assertEquals(9, last().getMsgId());
        assertEquals(1, last().getErrorCode());
    }

    @Test
    public void packageWithoutLicenceStopsAtTheLicenceCheck() {
        Context app = RuntimeEnvironment.getApplication();
        List<DiagParam> started = new CopyOnWriteArrayList<>();
        // Car id "114", package "obdii", language "en".
        DiagLoadParam param = new DiagLoadParam().setCarId("114").setPkgName("obdii").setLang("en");
        // startDiagnosis only records its argument, so an empty list shows diagnosis never began.
        new BaseDiagUiLoader(app, param) {
            @Override
            public void startDiagnosis(Context ctx, DiagParam diagParam) {
                started.add(diagParam);
            }
        }.startLoad();

        // The expected toast is the app's errorToast string.
        String licenceError = app.getString(StringIds.errorToast);
        Ui.waitFor(() -> licenceError.equals(ShadowToast.getTextOfLatestToast()));
        // The package files are present, so the load stopped at the licence check and not for want
        // of a package.
        assertTrue(new File(dataDir, "obdii/engine.json").isFile());
        assertTrue(started.isEmpty());
    }
}
