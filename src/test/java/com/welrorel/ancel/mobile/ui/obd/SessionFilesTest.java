/*
 * Checks two files that an OBD-II session writes. Each test writes its own engine script into a
 * fresh obdii folder and starts the session with a DiagParam naming where the file goes. The
 * Report script builds a report of two groups and saves it; the test reads back the single file
 * that appears under the sd path's report folder. The Send Log script asks for the log to be
 * mailed and shows a message; closing the session then copies the feedback log and the recipient
 * into a new folder under the app data path.
 */
package com.welrorel.ancel.mobile.ui.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Views.clickText;
import static testsupport.Views.texts;
import static testsupport.Views.waitFor;

import com.jaltanex.adiagjni.diag.ShadowDiagJniInterface;
import com.jaltanex.adiagservice.data.DiagParam;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import testsupport.ObdSession;
import testsupport.Ui;

/**
 * The files an OBD-II session leaves (started with its DiagParam, behind the package loader's
 * licence check): the diagnosis report the engine saves, and the engine's feedback log exported
 * when the session ends. The engine is the stand-in, driven by the engine.json written here.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionFilesTest {
    /**
     * A title and two menu items, each with a screen of commands written as a name followed by its
     * arguments. Report children name their group by the order groups were added: child 0 goes
     * under the OBD-II group and child 1 under Fault codes.
     */
    private static final String ENGINE = "{\"title\": \"OBDII/EOBD\", \"items\": ["
            + "{\"text\": \"Report\", \"screen\": [[\"autoReportInit\"],"
            + " [\"addReportGroup\", \"{\\\"title\\\": \\\"OBD-II\\\"}\"],"
            + " [\"addReportChild\", 0, \"{\\\"VIN\\\": \\\"WVWZZZ1JZXW000001\\\"}\"],"
            + " [\"addReportGroup\", \"Fault codes\"], [\"addReportChild\", 1, \"P0300\"], [\"saveReport\"]]},"
            + "{\"text\": \"Send Log\", \"screen\": [[\"sendLogByEmail\", \"service@example.com\"],"
            + " [\"messageBox\", \"Send Log\", \"Log ready.\"], [\"messageBoxAddBtn\", \"OK\", 0]]}]}";

    @Rule
    public ObdSession session = new ObdSession();

    private OBDDiagActivity start(DiagParam param) throws Exception {
        File pkg = session.tmp.newFolder("obdii");
        // The script is written before start so that the first screen, waited for by its Report
        // entry, comes from it.
        Files.write(new File(pkg, ShadowDiagJniInterface.SCRIPT).toPath(), ENGINE.getBytes(StandardCharsets.UTF_8));
        OBDDiagActivity activity = session.start(pkg, param);
        waitFor(activity.getWindow().getDecorView(), "Report");
        return activity;
    }

    @Test
    public void reportIsSavedToAFile() throws Exception {
        File sd = session.tmp.newFolder("sd");
        DiagParam param = new DiagParam();
        param.setSdPath(sd.getAbsolutePath());
        OBDDiagActivity activity = start(param);
        clickText(activity.getWindow().getDecorView(), "Report");

        File reports = new File(sd, "report");
        // The wait covers the file appearing, being the only one, and having content, so an empty
        // just-created file is not read.
        Ui.waitFor(() -> reports.listFiles() != null && reports.listFiles().length == 1
                && reports.listFiles()[0].length() > 0);
        String report = new String(Files.readAllBytes(reports.listFiles()[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(report, report.contains("WVWZZZ1JZXW000001") && report.contains("P0300"));
    }

    @Test
    public void engineLogIsExportedWhenTheSessionEnds() throws Exception {
        File feedback = session.tmp.newFolder("feedback");
        Files.write(new File(feedback, "feedback.log").toPath(), "engine log".getBytes(StandardCharsets.UTF_8));
        File appData = session.tmp.newFolder("app");
        DiagParam param = new DiagParam();
        param.setFeedbackPath(feedback.getAbsolutePath());
        param.setAppDataPath(appData.getAbsolutePath());
        OBDDiagActivity activity = start(param);
        clickText(activity.getWindow().getDecorView(), "Send Log");
        // The Log ready. dialog follows sendLogByEmail in the script, so once it shows, that
        // command has run.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Log ready."));

        // Ending the session is what exports the log, so the app data folder is only checked after
        // close.
        session.close();
        File[] exports = appData.listFiles();
        assertEquals(1, exports.length);
        // The export folder's name is reused for the copied log, which is named that name plus
        // .log; sendto.ttt holds the address given to sendLogByEmail.
        String time = exports[0].getName();
        assertEquals("engine log", new String(Files.readAllBytes(new File(exports[0], time + ".log").toPath()), StandardCharsets.UTF_8));
        assertEquals("service@example.com", new String(Files.readAllBytes(new File(exports[0], "sendto.ttt").toPath()), StandardCharsets.UTF_8));
    }
}
