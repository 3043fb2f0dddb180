/*
 * Records live data on two OBD-II stream screens and reads the recording back through
 * StreamDatabase. Each test points the DiagParam's data-review path at a fresh folder, opens a
 * live data screen from the end of the top menu and selects rows. It then presses save once to
 * start recording and again about one and a half seconds later to stop. waitForRecording finds the
 * .db file that appears, and the test checks the recorded items' descriptions, units and ids, and
 * that every sample holds the value shown on screen.
 */
package com.welrorel.ancel.mobile.ui.obd;

import static testsupport.Views.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.diag.diagview.datastream.StreamDatabase;
import com.jaltanex.diag.diagview.datastream.StreamItem;
import com.welrorel.ancel.mobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import testsupport.ObdSession;
import testsupport.ObdSessions;

/**
 * Recording a running data stream: the selected rows of the OBD-II live data screen (and of the
 * legacy table) are sampled while the save button runs, and written, when it is tapped again, to a
 * recording under the session's review folder that the stream database reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamRecordTest {
    /**
     * The withVci session supplies the live values, such as 12.6, that both screens show.
     */
    @Rule
    public ObdSession session = ObdSession.withVci();

    @Test
    public void theSaveButtonRecordsTheSelectedLiveValues() throws Exception {
        File review = session.tmp.newFolder("review");
        View root = startStream(review, "Live Data");
        waitForText(root, "12.6");

        // Tapping the row selects it, so only Battery Voltage is recorded.
        clickText(root, "Battery Voltage");
        Button save = root.findViewById(R.id.bt_save);
        save.performClick();
        // the button counts the recording down from two minutes
        waitUntil(root, () -> save.getText().toString().matches("0\\d:\\d\\d"));
        // Lets 1.5 s pass with the main looper running, so samples are taken; at least two sample
        // sets are required below.
        runFor(1500);
        save.performClick();
        // The second press stops recording, and the Save data stream prompt shows the stop was
        // handled.
        waitForText(root, "Save data stream");

        StreamDatabase recording = StreamDatabase.create(RuntimeEnvironment.getApplication(), waitForRecording(review).getPath());
        List<StreamItem> items = recording.loadItems(0);
        assertEquals("Battery Voltage", items.get(0).getDescription());
        assertEquals("V", items.get(0).getUnit());
        // the item after the recorded ones names the screen the values came from
        assertEquals(1000, items.get(items.size() - 1).getItemId());
        List<List<StreamItem>> samples = recording.loadValueSets();
        assertTrue(samples.size() >= 2);
        for (List<StreamItem> sample : samples) {
            // Each sample set holds one value, with item id 0: the single selected row.
            assertEquals(1, sample.size());
            assertEquals(0, sample.get(0).getItemId());
            assertEquals("12.6", sample.get(0).getRawValue());
        }
    }

    @Test
    public void theTableRecordsEachRowWithItsOwnValue() throws Exception {
        File review = session.tmp.newFolder("review");
        View root = startStream(review, "Live Data (table)");
        waitForText(root, "126 km");

        // Select all picks every table row, so both the voltage row and the 126 km row are
        // recorded.
        root.findViewById(R.id.bt_data_stream_select_list_view_select_all).performClick();
        Button save = root.findViewById(R.id.bt_data_stream_select_list_view_save);
        save.performClick();
        waitUntil(root, () -> save.getText().toString().matches("0\\d:\\d\\d"));
        runFor(1500);
        save.performClick();
        waitForText(root, "Save data");

        StreamDatabase recording = StreamDatabase.create(RuntimeEnvironment.getApplication(), waitForRecording(review).getPath());
        List<StreamItem> items = recording.loadItems(0);
        // In the table, Battery Voltage is stored as item 1, not 0.
        assertEquals(1, items.get(0).getItemId());
        assertEquals("Battery Voltage", items.get(0).getDescription());
        List<List<StreamItem>> samples = recording.loadValueSets();
        assertFalse(samples.isEmpty());
        for (List<StreamItem> sample : samples) {
            for (StreamItem value : sample) {
                // Each stored value keeps the row's own text with its unit, so a value saved under
                // the wrong row fails here.
                assertEquals(value.getItemId() == 1 ? "12.6 V" : "126 km", value.getRawValue());
            }
        }
    }

    private View startStream(File review, String item) throws Exception {
        DiagParam param = new DiagParam();
        param.setDataReviewPath(review.getAbsolutePath());
        View root = session.start(ObdSessions.pkg(session.tmp, "obdii"), param).getWindow().getDecorView();
        waitForText(root, "Read Codes");
        // The live data entries sit at the end of the top menu, past the rows first laid out.
        scrollToEnd(root);
        waitForText(root, item);
        clickText(root, item);
        return root;
    }

    /** The recording written on a thread of its own, once it stops growing. */
    private static File waitForRecording(File review) throws Exception {
        // Polls every half second for up to 20 s of wall time.
        long end = System.currentTimeMillis() + 20_000;
        long size = -1;
        while (System.currentTimeMillis() < end) {
            try (Stream<java.nio.file.Path> files = Files.walk(review.toPath())) {
                List<File> dbs = files.map(java.nio.file.Path::toFile)
                        .filter(f -> f.getName().endsWith(".db")).collect(Collectors.toList());
                // A -journal file beside the database means SQLite is still inside a write
                // transaction, so the file is not yet complete.
                if (!dbs.isEmpty() && !new File(dbs.get(0).getPath() + "-journal").exists()) {
                    // Returns only when two polls in a row see the same length. Size starts at -1,
                    // so the first sighting never matches: for example, lengths 8192 then 8192
                    // return on the second poll.
                    if (dbs.get(0).length() == size) {
                        return dbs.get(0);
                    }
                    size = dbs.get(0).length();
                }
            }
            Thread.sleep(500);
        }
        throw new AssertionError("no recording under " + review);
    }

    /**
     * Advances the paused main looper in 50 ms steps while real time also passes, so posted UI
     * callbacks run and work on other threads gets time.
     */
    private static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
