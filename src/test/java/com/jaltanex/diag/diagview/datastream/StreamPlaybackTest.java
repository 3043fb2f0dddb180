/*
 * Exercises stream recordings stored as database files in a temporary "review" folder. The record
 * helper writes one item and then one JSON sample per value, keyed by the item id "0". Tests go
 * from a stream row's menu through the file dialog back to the list, check the dialog's listing
 * and delete, read recordings back in metric and imperial units, skip malformed samples, and
 * record twice with one StreamRecorder. controller is a field so close can pause, stop and destroy
 * whichever activity a test built.
 */
package com.jaltanex.diag.diagview.datastream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.diag.mobile.ui.diagnosisGUIView.StreamRecorder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Playing a recording back beside the live values (a stream row's compare menu, the recordings'
 * file dialog and the stream database), and the rules of the recording format.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamPlaybackTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<Activity> controller;

    /**
     * Runs after every test; controller stays null in tests that build no activity.
     */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A recording as the recorders write it: the item with its first value, then its samples. */
    private static void record(File dir, String name, String unit, String... values) {
        // The tests also call create on an existing file to read it back, so the same path reaches
        // the same recording.
        StreamDatabase db = StreamDatabase.create(context(), new File(dir, name + ".db").getPath());
        // Item id 0 takes the first value as its current value and the unit given.
        db.insertItem(new StreamItem(0, "Battery Voltage", values[0], unit, false, false, 0));
        for (String value : values) {
            // Each sample is a JSON object from item id to value, e.g. {"0":"12.6"} for the first.
            db.insertValue("{\"0\":\"" + value + "\"}");
        }
    }

    @Test
    public void compareOpensARecordingAndShowsItsValueBesideTheLiveOne() throws Exception {
        File dir = tmp.newFolder("review");
        // Written before a_run, yet a_run is expected first in the dialog, so listing follows the
        // name and not the order of creation.
        record(dir, "b_run", "V", "12.6", "12.5");
        record(dir, "a_run", "V", "11.9");
        List<StreamItem> items = new ArrayList<>(Arrays.asList(new StreamItem(0, "Battery Voltage", "13.1", "V", false, false, 0)));
        controller = Robolectric.buildActivity(Activity.class).setup();
        RecyclerView list = new RecyclerView(controller.get());
        list.setLayoutManager(new LinearLayoutManager(controller.get()));
        DataStreamAdapter adapter = new DataStreamAdapter(items, controller.get(), 200, 0);
        // Tells the adapter which folder the compare dialog lists.
        adapter.setDbPath(dir.getPath());
        list.setAdapter(adapter);
        controller.get().setContentView(list);
        // Lets the RecyclerView lay out and bind its row before views are looked up and clicked.
        ShadowLooper.idleMainLooper();

        // The row's menu icon opens popupWindow, whose compare entry opens the file dialog.
        list.findViewById(AppR.IdRes.iv_menu).performClick();
        adapter.popupWindow.getContentView().findViewById(AppR.IdRes.menu_compare).performClick();
        FileSelectDialog dialog = (FileSelectDialog) ShadowDialog.getLatestDialog();
        ListView files = dialog.findViewById(AppR.IdRes.lv_files);
        assertEquals(new File(dir, "a_run.db"), files.getAdapter().getItem(0));
        // Position 1 is b_run, whose first value is 12.6.
        files.performItemClick(null, 1, 1);
        dialog.findViewById(AppR.IdRes.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        // The live 13.1 stays in the value field while the recording's 12.6 appears beside it, and
        // the status icon is shown.
        assertEquals("13.1", ((TextView) list.findViewById(AppR.IdRes.tv_stream_value)).getText().toString());
        assertEquals("12.6", ((TextView) list.findViewById(AppR.IdRes.tv_stream_display_name)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(AppR.IdRes.iv_stream_status).getVisibility());
    }

    @Test
    public void theFileDialogListsRecordingsByNameAndDeletesTheSelectedOne() throws Exception {
        File dir = tmp.newFolder("review");
        record(dir, "b_run", "V", "12.6");
        record(dir, "a_run", "V", "11.9");
        // A file without .db must not be listed, which the count of 2 confirms.
        assertTrue(new File(dir, "notes.txt").createNewFile());
        controller = Robolectric.buildActivity(Activity.class).setup();
        FileSelectDialog dialog = new FileSelectDialog(controller.get(), dir.getPath());
        dialog.show();
        ListView files = dialog.findViewById(AppR.IdRes.lv_files);
        assertEquals(2, files.getAdapter().getCount());

        // Position 0 is a_run, the file the delete button then removes.
        files.performItemClick(null, 0, 0);
        dialog.findViewById(AppR.IdRes.btn_delete).performClick();

        assertFalse(new File(dir, "a_run.db").exists());
        // The list updates after the delete and holds only b_run.
        assertEquals(1, files.getAdapter().getCount());
        assertEquals(new File(dir, "b_run.db"), files.getAdapter().getItem(0));
        dialog.dismiss();
    }

    @Test
    public void aRecordingReadsBackInTheUsersUnitsKeepingItsOwnUnitAsFormat() throws Exception {
        File dir = tmp.newFolder("review");
        record(dir, "run", "km", "100", "101");
        StreamDatabase db = StreamDatabase.create(context(), new File(dir, "run.db").getPath());

        // loadItems(0) gives the values as stored, 100 km; loadItems(1) converts, 100 km being
        // about 62.1 miles, shown as "62", and keeps "km" as the format.
        StreamItem metric = db.loadItems(0).get(0);
        assertEquals("100", metric.getRawValue());
        assertEquals("km", metric.getUnit());
        StreamItem imperial = db.loadItems(1).get(0);
        assertEquals("62", imperial.getRawValue());
        assertEquals("mile", imperial.getUnit());
        assertEquals("km", imperial.getFormat());
        List<List<StreamItem>> samples = db.loadValueSets();
        // One sample per recorded value: 100 and 101.
        assertEquals(2, samples.size());
        assertEquals("101", samples.get(1).get(0).getRawValue());
    }

    @Test
    public void samplesThatAreNotAnObjectOfItemIdsAreSkipped() throws Exception {
        File dir = tmp.newFolder("review");
        record(dir, "run", "V", "12.6");
        StreamDatabase db = StreamDatabase.create(context(), new File(dir, "run.db").getPath());
        // Not a JSON object, so it is skipped; the next one carries the key "rpm" as well and is
        // skipped too, leaving the original 12.6 and 12.9, two samples.
        db.insertValue("12.7");
        db.insertValue("{\"rpm\":\"800\",\"0\":\"12.8\"}");
        db.insertValue("{\"0\":\"12.9\"}");

        List<List<StreamItem>> samples = db.loadValueSets();
        assertEquals(2, samples.size());
        assertEquals("12.9", samples.get(1).get(0).getRawValue());
    }

    @Test
    public void aSecondRecordingHoldsOnlyItsOwnSamples() throws Exception {
        File dir = tmp.newFolder("review");
        StreamItem item = new StreamItem(0, "Battery Voltage", "12.6", "V", false, false, 0);
        // The recorder writes the given items into dir under the given label.
        StreamRecorder recorder = new StreamRecorder(context(), Arrays.asList(item), dir.getPath(), "Live Data");
        // The first name becomes the start of the file name, as the "first_" prefix waited for
        // below shows.
        recorder.setNames("first", "car");
        recorder.start2();
        // Gives the recorder's own thread time to write samples before stop.
        Thread.sleep(1200);
        recorder.stop();
        File first = waitForSamples(dir, "first_");

        // Changed before the second recording, so any 12.6 in it would mean samples from the first
        // run leaked in.
        item.setRawValue("13.4");
        recorder.setNames("second", null);
        recorder.start2();
        Thread.sleep(1200);
        recorder.stop();
        File second = waitForSamples(dir, "second_");

        List<List<StreamItem>> firstSamples = StreamDatabase.create(context(), first.getPath()).loadValueSets();
        List<List<StreamItem>> secondSamples = StreamDatabase.create(context(), second.getPath()).loadValueSets();
        // The first recording begins with the value the item had then.
        assertEquals("12.6", firstSamples.get(0).get(0).getRawValue());
        for (List<StreamItem> sample : secondSamples) {
            assertEquals("13.4", sample.get(0).getRawValue());
        }
    }

    /** The recorder writes on a thread of its own: its file, once it stops growing. */
    private static File waitForSamples(File dir, String prefix) throws InterruptedException {
        // Polls for up to 10 seconds, every 500 ms.
        long end = System.currentTimeMillis() + 10_000;
        long size = -1;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            File[] found = dir.listFiles((d, name) -> name.startsWith(prefix) && name.endsWith(".db"));
            // Only a single matching file with no "-journal" file beside it counts.
            if (found != null && found.length == 1 && !new File(found[0].getPath() + "-journal").exists()) {
                // Returns once the size equals the one seen on the previous poll; the first
                // sighting only records it, since size starts at -1.
                if (found[0].length() == size) {
                    return found[0];
                }
                size = found[0].length();
            }
            Thread.sleep(500);
        }
        throw new AssertionError("no recording " + prefix + " in " + dir);
    }
}
