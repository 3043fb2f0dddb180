/*
 * Runs a DiagJniTask on a package that ObdSessions.pkg builds in a temporary folder and records
 * what it reports. Inserted menu texts go into menu, and the first uiMenuShow releases shown; the
 * listener logs request, response and error, with response releasing ended. The test waits up to
 * five seconds for the menu, checks its first entry, calls exitTask, waits again, then expects
 * exactly request followed by response and no error.
 */
package com.jaltanex.adiagjni.diag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaltanex.adiagjni.data.DiagJniParam;
import com.jaltanex.diaginfoloader.DiagJniCallback;
import com.jaltanex.diaginfoloader.DiagJniTask;
import com.jaltanex.diaginfoloader.data.DiagPkgInfo;
import com.welrorel.dicthandler.ShadowDictHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import testsupport.ObdSessions;

/**
 * A DiagJniTask runs the engine on its own thread, hands its screens to the task's UiCallback and
 * tells its listener when the engine has started and when it has ended; exitTask ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineSessionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void taskRunsTheEngineUntilExit() throws Exception {
        File pkg = ObdSessions.pkg(tmp, "obdii");
        // Callbacks come from the task's thread while the test thread reads, hence copy-on-write
        // lists.
        List<String> menu = new CopyOnWriteArrayList<>();
        // Each latch starts at 1, so one countDown releases its await.
        CountDownLatch shown = new CountDownLatch(1);
        CountDownLatch ended = new CountDownLatch(1);
        List<String> events = new CopyOnWriteArrayList<>();
        DiagViewAdapter screens = new DiagViewAdapter() {
            @Override
            public void uiMenuInsertItem(int id, String text, String tips) {
                menu.add(text);
            }

            @Override
            public void uiMenuShow(int selection) {
                shown.countDown();
            }
        };
        // The car database path points the engine at the prepared package.
        DiagJniTask task = new DiagJniTask(RuntimeEnvironment.getApplication(), new DiagPkgInfo(),
                new DiagJniParam().setCarDbPath(pkg.getAbsolutePath()));
        // setListener takes both the event listener and the adapter that receives the screens.
        task.setListener(new DiagJniCallback() {
            @Override
            public void onJniRequest(DiagPkgInfo info, DiagJniParam param) {
                events.add("request");
            }

            @Override
            public void onJniResponse(DiagPkgInfo info, DiagJniParam param) {
                events.add("response");
                ended.countDown();
            }

            @Override
            public void onJniError(DiagPkgInfo info, DiagJniParam param) {
                events.add("error");
            }
        }, screens);
        task.start();

        // await returns false when the five seconds run out, so the test fails instead of hanging.
        assertTrue(shown.await(5, TimeUnit.SECONDS));
        assertEquals("Read Codes", menu.get(0));
        // Called only after the menu was shown, so the engine has really run before it is told to
        // end.
        task.exitTask();
        assertTrue(ended.await(5, TimeUnit.SECONDS));
        // List equality checks the order as well, and that no error was added.
        assertEquals(List.of("request", "response"), events);
    }
}
