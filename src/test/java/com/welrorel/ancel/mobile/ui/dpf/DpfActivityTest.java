/*
 * Robolectric tests of DPFActivity driven by a JSON engine script. Each test parses the packaged
 * engine.json and edits the answer arrays under "app", keyed by message number. It then writes the
 * result into a temporary package folder whose path goes in the DiagParam, and drives the screen
 * through its dialogs and the back key. Every answer is an array that starts with a code and a 0
 * followed by a JSON object, and 20305 answers carry a fourth number. The Activity controller is
 * kept in a field so that close() can tear the screen down after each test.
 */
package com.welrorel.ancel.mobile.ui.dpf;

import static testsupport.Views.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaltanex.adiagjni.diag.ShadowDiagJniInterface;
import com.jaltanex.adiagservice.data.DiagParam;
import com.welrorel.ancel.mobile.model.BondedDevice;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import testsupport.Ui;

/**
 * The single-screen DPF regeneration (DPFActivity), started with the extras its own code reads
 * (diag_param, connected_device), against the engine stand-in, which answers app messages 20301,
 * 20305 and 20309 from the package's engine.json: the condition list, the regeneration with its
 * live data, and the stop that asks first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class DpfActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Stays null if start() fails before building the Activity, which is why close() checks it.
     */
    private ActivityController<DPFActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Each call creates a folder named dpf in the per-test TemporaryFolder, and a second newFolder
     * with the same name throws, so start() can run only once per test.
     */
    private DPFActivity start(JSONObject engine) throws Exception {
        File pkg = tmp.newFolder("dpf");
        // The script is written under the SCRIPT name in the folder that setCarDbPath receives
        // below.
        Files.write(new File(pkg, ShadowDiagJniInterface.SCRIPT).toPath(), engine.toJSONString().getBytes(StandardCharsets.UTF_8));
        DiagParam param = new DiagParam();
        param.setCarDbPath(pkg.getAbsolutePath());
        param.setCarId("3125");
        param.setCarName("Diesel van");
        BondedDevice device = new BondedDevice();
        device.setSerialNumber("98765432");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DPFActivity.class)
                .putExtra("diag_param", param).putExtra("connected_device", device);
        // setup() takes the Activity through create, start and resume, so the first idle below
        // already finds it running.
        controller = Robolectric.buildActivity(DPFActivity.class, intent).setup();
        // the conditions are asked for 200 ms after the start
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return controller.get();
    }

    private static JSONObject script() throws Exception {
        // A fresh object is parsed on each call, so one test's edits never reach another test.
        try (InputStream in = DpfActivityTest.class.getResourceAsStream("/engine/dpf/" + ShadowDiagJniInterface.SCRIPT)) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The engine's conditions are listed; with its refusal the start is refused too. */
    @Test
    public void conditionsAreListedAndUnmetOnesRefuseTheStart() throws Exception {
        JSONObject engine = script();
        JSONArray check = engine.getJSONObject("app").getJSONArray("20301");
        // Only the last answer of 20301 is replaced. The condition entries before it still arrive,
        // so the conditions dialog is shown, and only the start is refused.
        check.set(check.size() - 1, JSON.parseArray("[20303, 0, {\"accept\": false, \"msg\": \"Engine too cold.\"}]"));
        start(engine);
        Dialog conditions = waitForDialog("Engine speed at idle");
        click(conditions, "secondButton");
        assertEquals("The conditions are not met", ShadowToast.getTextOfLatestToast());
        assertTrue(conditions.isShowing());
    }

    /** Without any condition and without acceptance only the engine's message is left, and it closes the screen. */
    @Test
    public void noConditionsAndNoAcceptanceCloseTheScreen() throws Exception {
        JSONObject engine = script();
        // With 20301 reduced to a single refusal, no condition is sent before the message.
        engine.getJSONObject("app").put("20301", JSON.parseArray("[[20303, 0, {\"accept\": false, \"msg\": \"Ignition off.\"}]]"));
        DPFActivity activity = start(engine);
        clickText(waitForDialog("Ignition off.").getWindow().getDecorView(), "OK");
        assertTrue(activity.isFinishing());
    }

    /** The run lists the engine's values as they come (a value sent again changes its row) until its end. */
    @Test
    public void regenerationRunsWithLiveDataToItsEnd() throws Exception {
        JSONObject engine = script();
        JSONArray run = engine.getJSONObject("app").getJSONArray("20305");
        // The value row is inserted just before the last 20305 answer, and the script already
        // sends a Soot load row. This row therefore updates that row rather than adding one, which
        // the count of exactly one "Soot load" text checks.
        run.add(run.size() - 1, JSON.parseArray("[20307, 0, {\"id\": \"1\", \"name\": \"Soot load\", \"value\": \"38\", \"unit\": \"%\"}, 300]"));
        DPFActivity activity = start(engine);
        click(waitForDialog("Engine speed at idle"), "secondButton");
        View root = activity.getWindow().getDecorView();
        // "38 %" is the inserted value and unit joined by a space. "610 C" comes from the unedited
        // script.
        waitFor(root, "610 C");
        waitFor(root, "38 %");
        assertEquals(1, texts(root).stream().filter("Soot load"::equals).count());
        // "Latest state at" appears once the run has ended.
        Ui.waitFor(() -> texts(root).stream().anyMatch(t -> t.startsWith("Latest state at")));
    }

    @Test
    public void failedRegenerationShowsTheEnginesReason() throws Exception {
        JSONObject engine = script();
        JSONArray run = engine.getJSONObject("app").getJSONArray("20305");
        // The final 20305 answer becomes a 20308 refusal whose msg is the reason expected in the
        // dialog.
        run.set(run.size() - 1, JSON.parseArray("[20308, 0, {\"accept\": false, \"msg\": \"Exhaust temperature too low.\"}, 300]"));
        start(engine);
        click(waitForDialog("Engine speed at idle"), "secondButton");
        waitForDialog("Exhaust temperature too low.");
    }

    /** Back during the run asks first; confirming stops it and the screen stays with the data read. */
    @Test
    public void stoppingAsksToConfirm() throws Exception {
        JSONObject engine = script();
        JSONArray run = engine.getJSONObject("app").getJSONArray("20305");
        // The fourth element of the last 20305 answer is raised to 60000, so the run is still
        // going when back is pressed.
        run.getJSONArray(run.size() - 1).set(3, 60000);
        DPFActivity activity = start(engine);
        click(waitForDialog("Engine speed at idle"), "secondButton");
        View root = activity.getWindow().getDecorView();
        waitFor(root, "Soot load");
        // Back is sent as a key event through dispatchKeyEvent rather than through onBackPressed,
        // so the Activity's key handling is what answers it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        clickText(waitForDialog("The DPF request is running. Stop it?").getWindow().getDecorView(), "Confirm");
        Ui.waitFor(() -> texts(root).stream().anyMatch(t -> t.startsWith("Latest state at")));
        assertTrue(texts(root).contains("Soot load"));
        // Confirming stops only the run: the data rows stay and the screen is not finished.
        assertFalse(activity.isFinishing());
    }

    /**
     * The view is looked up by resource id name, and idling the main looper afterwards runs the
     * work the click posted before the next check.
     */
    private static void click(Dialog dialog, String idName) {
        dialog.getWindow().getDecorView().findViewById(id(idName)).performClick();
        ShadowLooper.idleMainLooper();
    }
}
