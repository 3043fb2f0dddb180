/*
 * Tests for the idle speed limit screen. Each test writes an engine script into a fresh temporary
 * folder, starts ReleaseIdleSpeedLimitActivity with a DiagParam pointing at that folder, and
 * confirms the condition dialog. It then works the menu and pages through view-id names and
 * visible texts from testsupport.Views. Results are read from toasts and from the payloads
 * recorded in ShadowDiagJniInterface.SENT. The controller field links each test's start to the
 * teardown that ends the screen. The helpers at the end find dialogs that pages open as child
 * fragments, and set the time picker.
 */
package com.welrorel.ancel.mobile.ui.idle;

import static testsupport.Views.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.settings.AppSettings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaltanex.adiagjni.diag.ShadowDiagJniInterface;
import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.adiagservice.data.ReleaseSTLValueInfo;
import com.welrorel.ancel.mobile.model.DetectRecord;
import com.welrorel.ancel.mobile.widget.dialog.DataPickerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import testsupport.Ui;

/**
 * Releasing the idle speed limit (started with its DiagParam, behind the package loader's licence
 * check) against the engine stand-in, which answers app message 50001 from the package's
 * engine.json: the condition scan, the final check that reads the current values, and applying a
 * value on each page (idle speed, speed limit, idle time, max accelerator speed) with the page's
 * range check; ShadowDiagJniInterface.SENT shows what reached the engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class ReleaseIdleSpeedLimitTest {
    /**
     * Gives each test its own folder and deletes it afterwards. newFolder("idle") fails if that
     * name already exists, so startChecked can run only once per test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by startChecked and used by closeScreen. It stays null when a test fails before the
     * screen is built, and the teardown skips that case.
     */
    private ActivityController<ReleaseIdleSpeedLimitActivity> controller;

    /** The page's end stops its engine session, which would run on into later tests. */
    @After
    public void closeScreen() {
        if (controller != null) {
            // Runs the lifecycle to destroy in the usual order, so the screen's own ending code
            // runs.
            controller.pause().stop().destroy();
        }
    }

    /** Starts the session, confirms the scanned conditions and waits for the current values. */
    private ReleaseIdleSpeedLimitActivity startAtMenu() throws Exception {
        // The menu counts as ready once "Idle speed" appears, after the current values have been
        // read.
        ReleaseIdleSpeedLimitActivity activity = startChecked(script());
        waitFor(activity.getWindow().getDecorView(), "Idle speed");
        return activity;
    }

    private static JSONObject script() throws Exception {
        // The script is read from the classpath under /engine/idle/. If the resource is missing,
        // in is null and the read throws NullPointerException.
        try (InputStream in = ReleaseIdleSpeedLimitTest.class.getResourceAsStream("/engine/idle/" + ShadowDiagJniInterface.SCRIPT)) {
            // The result is a mutable JSONObject, so a test can change the engine's answers before
            // startChecked writes them out.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Starts the session on that engine data and confirms the scanned conditions. */
    private ReleaseIdleSpeedLimitActivity startChecked(JSONObject engine) throws Exception {
        File pkg = tmp.newFolder("idle");
        Files.write(new File(pkg, ShadowDiagJniInterface.SCRIPT).toPath(), engine.toJSONString().getBytes(StandardCharsets.UTF_8));
        DiagParam param = new DiagParam();
        param.setCarDbPath(pkg.getAbsolutePath());
        param.setCarId("3189");
        // "Truck" is asserted later, both as the menu title and as the record's car model.
        param.setCarName("Truck");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseIdleSpeedLimitActivity.class)
                .putExtra("diag_param", param);
        // setup() takes the screen to resumed. The controller is kept for teardown and for the
        // cancel test.
        controller = Robolectric.buildActivity(ReleaseIdleSpeedLimitActivity.class, intent).setup();
        ReleaseIdleSpeedLimitActivity activity = controller.get();
        // the scan is asked for half a second after the start
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog conditions = waitForDialog("Engine running at idle");
        // secondButton is the condition dialog's confirm button.
        click(conditions.getWindow().getDecorView(), "secondButton");
        return activity;
    }

    @Test
    public void conditionsThenCurrentValuesAreShown() throws Exception {
        ReleaseIdleSpeedLimitActivity activity = startAtMenu();
        waitFor(activity.getWindow().getDecorView(), "Speed limit");
    }

    @Test
    public void idleSpeedIsApplied() throws Exception {
        ReleaseIdleSpeedLimitActivity activity = startAtMenu();
        View root = activity.getWindow().getDecorView();
        clickText(root, "Idle speed");
        EditText input = (EditText) waitForView(root, "valueEdit");
        input.setText("900");
        click(root, "actionButton");
        Ui.waitFor(() -> "Value applied.".equals(ShadowToast.getTextOfLatestToast()));
        // The payload recorded under "50001/3" is JSON, and its value field carries the typed
        // "900".
        assertEquals("900", JSON.parseObject(ShadowDiagJniInterface.SENT.get("50001/3")).getString("value"));
        // The edit page is gone once valueEdit can no longer be found, which means the screen is
        // back on the menu.
        Ui.waitFor(() -> root.findViewById(id("valueEdit")) == null);
        waitFor(root, "Speed limit");
        // the session's record holds the car and the menu's rows as shown
        Field field = ReleaseIdleSpeedLimitActivity.class.getDeclaredField("detectRecord");
        field.setAccessible(true);
        DetectRecord record = (DetectRecord) field.get(activity);
        assertEquals("Truck", record.getCarModel());
        // The row names are checked in menu order, as one string.
        assertEquals("[Idle time, Idle speed, Speed limit, Max accelerator speed]",
                record.getIdleSpeedLimitData().stream().map(ReleaseSTLValueInfo::getName).collect(Collectors.toList()).toString());
        // The record also gets a detect time.
        assertFalse(record.getDetectTime().isEmpty());
    }

    /** A refused final check can be asked again, or left, which stops the session. */
    @Test
    public void refusedCheckIsRetriedOrLeft() throws Exception {
        JSONObject engine = script();
        // The "50001/6" answer is replaced with a refusal and its message, which the screen shows
        // in a dialog.
        engine.getJSONObject("app").put("50001/6",
                JSON.parseArray("[[50001, 6, {\"accept\": false, \"msg\": \"Engine speed too high.\"}]]"));
        ReleaseIdleSpeedLimitActivity activity = startChecked(engine);
        // The start already sent "50001/6". Removing it means the later containsKey proves that
        // Retry sent it again.
        ShadowDiagJniInterface.SENT.remove("50001/6");
        clickText(waitForDialog("Engine speed too high.").getWindow().getDecorView(), "Retry");
        Ui.waitFor(() -> ShadowDiagJniInterface.SENT.containsKey("50001/6"));
        // Confirm on the same refusal leaves, so the screen finishes.
        clickText(waitForDialog("Engine speed too high.").getWindow().getDecorView(), "Confirm");
        Ui.waitFor(activity::isFinishing);
    }

    /** A setting's wait touched away gives way, when the setting is stopped, to one that stays. */
    @Test
    public void stoppingASettingShowsAWaitThatCannotBeTouchedAway() throws Exception {
        JSONObject engine = script();
        // With the "50001/3" and "50001/4" entries removed from the script, the setting stays on
        // its "Setting…" wait long enough for the test to cancel it.
        engine.getJSONObject("app").remove("50001/3");
        engine.getJSONObject("app").remove("50001/4");
        View root = startChecked(engine).getWindow().getDecorView();
        waitFor(root, "Idle speed");
        clickText(root, "Idle speed");
        ((EditText) waitForView(root, "valueEdit")).setText("900");
        click(root, "actionButton");
        // Cancelling the first wait, then pressing back and confirming the stop, brings up the
        // "Cancelling…" wait. That dialog has to be non-cancelable.
        waitForDialog("Setting…").cancel();
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        clickText(waitForDialog("The operation is running. Stop it and exit?").getWindow().getDecorView(), "Confirm");
        assertFalse(Shadows.shadowOf(waitForDialog("Cancelling…")).isCancelable());
    }

    @Test
    public void idleSpeedOutOfRangeOrEmptyIsRefused() throws Exception {
        ReleaseIdleSpeedLimitActivity activity = startAtMenu();
        View root = activity.getWindow().getDecorView();
        clickText(root, "Idle speed");
        EditText input = (EditText) waitForView(root, "valueEdit");
        // Empty, 1300 and 599 are each refused with the range toast, while 1200 is accepted below.
        for (String value : new String[]{"", "1300", "599"}) {
            // Clears the last toast, so a toast from the previous round cannot satisfy the
            // assertion.
            ShadowToast.reset();
            input.setText(value);
            click(root, "actionButton");
            // Runs pending main-thread work, so the toast has been posted before it is read.
            ShadowLooper.idleMainLooper();
            assertEquals(value, "The value is out of range", ShadowToast.getTextOfLatestToast());
        }
        input.setText("1200");
        click(root, "actionButton");
        Ui.waitFor(() -> "Value applied.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void backOnTheMenuStopsTheSession() throws Exception {
        ReleaseIdleSpeedLimitActivity activity = startAtMenu();
        // A back key on the menu ends the session and finishes the screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Ui.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void speedLimitIsAppliedInTheChosenUnitWhichIsKept() throws Exception {
        ReleaseIdleSpeedLimitActivity activity = startAtMenu();
        View root = activity.getWindow().getDecorView();
        clickText(root, "Speed limit");
        waitForView(root, "valueLayout").performClick();
        // the panel's first line is km/h
        unitLine(activity, 0).performClick();
        waitFor(root, "km/h");
        ((EditText) root.findViewById(id("valueInput"))).setText("20");
        click(root, "releaseButton");
        Ui.waitFor(() -> "Value applied.".equals(ShadowToast.getTextOfLatestToast()));

        // the next start reads the unit back
        AppSettings.INSTANCE.speedUnitValue(1);
        AppSettings.INSTANCE.load();
        assertEquals(0, AppSettings.INSTANCE.getSpeedUnit());
    }

    /** The picker opens at the current idle time; the picked one reaches the engine in seconds. */
    @Test
    public void idleTimeIsPickedAndApplied() throws Exception {
        ReleaseIdleSpeedLimitActivity activity = startAtMenu();
        View root = activity.getWindow().getDecorView();
        // "1h2min5s" is the current idle time that the script reports, shown on the menu row.
        waitFor(root, "1h2min5s");
        clickText(root, "Idle time");
        waitFor(root, "Range: 60s – 7200s (2h)");
        View picker = openTimePicker(activity, root);
        // The picker opens at the current value, 1 h 2 min 5 s, written as "01:02:05".
        assertEquals("01:02:05", pickerText(picker, "firstPicker") + ":" + pickerText(picker, "secondPicker")
                + ":" + pickerText(picker, "thirdPicker"));
        // Picker indexes equal hours, minutes and seconds, so (1, 0, 5) shows "1h0min5s".
        pick(activity, root, 1, 0, 5);
        waitFor(root, "1h0min5s");
        openTimePicker(activity, root);
        // Picking 0 h 30 min 0 s gives 30 × 60 = 1800 s. That value is sent, together with type 2
        // and enableState "1".
        pick(activity, root, 0, 30, 0);
        waitFor(root, "30min");
        click(root, "action_button");
        Ui.waitFor(() -> "Value applied.".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = JSON.parseObject(ShadowDiagJniInterface.SENT.get("50001/3"));
        assertEquals(2, sent.getIntValue("type"));
        assertEquals("1800", sent.getString("value"));
        assertEquals("1", sent.getString("enableState"));
        // back on the menu, whose title is the car's name
        Ui.waitFor(() -> root.findViewById(id("action_button")) == null);
        assertEquals("Truck", ((TextView) root.findViewById(id("tv_title"))).getText().toString());
    }

    @Test
    public void idleTimeOutOfRangeOrNotPickedIsRefused() throws Exception {
        ReleaseIdleSpeedLimitActivity activity = startAtMenu();
        View root = activity.getWindow().getDecorView();
        clickText(root, "Idle time");
        waitForView(root, "action_button");
        // nothing picked yet: 0 s
        click(root, "action_button");
        ShadowLooper.idleMainLooper();
        assertEquals("The value is out of range", ShadowToast.getTextOfLatestToast());
        // 0:00:59 is 59 s, one under 60, and 2:00:01 is 7201 s, one over 7200. Both are refused.
        for (int[] time : new int[][]{{0, 0, 59}, {2, 0, 1}}) {
            ShadowToast.reset();
            openTimePicker(activity, root);
            pick(activity, root, time[0], time[1], time[2]);
            click(root, "action_button");
            ShadowLooper.idleMainLooper();
            assertEquals(java.util.Arrays.toString(time), "The value is out of range", ShadowToast.getTextOfLatestToast());
        }
        openTimePicker(activity, root);
        // 2:00:00 is exactly 7200 s, the upper limit, and is accepted.
        pick(activity, root, 2, 0, 0);
        click(root, "action_button");
        Ui.waitFor(() -> "Value applied.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Typed in mph, the speed reaches the engine in km/h. */
    @Test
    public void maxAcceleratorSpeedIsAppliedInKmh() throws Exception {
        // The test starts in km/h (unit 0), so the range first reads 20 to 80 km/h.
        AppSettings.INSTANCE.speedUnitValue(0);
        ReleaseIdleSpeedLimitActivity activity = startAtMenu();
        View root = activity.getWindow().getDecorView();
        clickText(root, "Max accelerator speed");
        waitFor(root, "Range: 20 km/h – 80 km/h");
        waitForView(root, "editLayout").performClick();
        // Switching to mph converts the range: 20 km/h ≈ 12.4 mph and 80 km/h ≈ 49.7 mph, shown as
        // 12 and 50.
        unitLine(activity, 1).performClick();
        waitFor(root, "Range: 12 mph – 50 mph");
        ((EditText) root.findViewById(id("valueInput"))).setText("25");
        click(root, "applyButton");
        Ui.waitFor(() -> "Value applied.".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = JSON.parseObject(ShadowDiagJniInterface.SENT.get("50001/3"));
        assertEquals(3, sent.getIntValue("type"));
        // 25 mph × 1.609 ≈ 40.2 km/h, sent as "40" with type 3.
        assertEquals("40", sent.getString("value"));
    }

    @Test
    public void maxAcceleratorSpeedOutOfRangeOrEmptyIsRefused() throws Exception {
        AppSettings.INSTANCE.speedUnitValue(0);
        ReleaseIdleSpeedLimitActivity activity = startAtMenu();
        View root = activity.getWindow().getDecorView();
        clickText(root, "Max accelerator speed");
        EditText input = (EditText) waitForView(root, "valueInput");
        // In km/h, empty, 19 and 81 are refused (one below 20 and one above 80), while 80 itself
        // is accepted.
        for (String value : new String[]{"", "19", "81"}) {
            ShadowToast.reset();
            input.setText(value);
            click(root, "applyButton");
            ShadowLooper.idleMainLooper();
            assertEquals(value, "The value is out of range", ShadowToast.getTextOfLatestToast());
        }
        input.setText("80");
        click(root, "applyButton");
        Ui.waitFor(() -> "Value applied.".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers ----

    /** The dialog of that class that a page opened, once shown. */
    private static <T extends Fragment> T childDialog(ReleaseIdleSpeedLimitActivity activity, Class<T> type) {
        // Polls until the dialog's view is shown, then looks it up again to return it.
        Ui.waitFor(() -> shownChild(activity, type) != null);
        return shownChild(activity, type);
    }

    /**
     * Searches one level only, the child fragments of each top-level fragment. A match must have a
     * view that is shown. It returns null when none is shown, which pick uses to know that the
     * picker has closed.
     */
    private static <T extends Fragment> T shownChild(ReleaseIdleSpeedLimitActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c) && c.getView() != null && c.getView().isShown()) {
                    return type.cast(c);
                }
            }
        }
        return null;
    }

    /** A line of the speed unit panel: 0 km/h, 1 mph. */
    private static View unitLine(ReleaseIdleSpeedLimitActivity activity, int line) {
        // The unit lines are the children of the view that contains panelImage, and line picks one
        // by index.
        View panel = childDialog(activity, SpeedUnitDialog.class).requireView();
        return ((ViewGroup) panel.findViewById(id("panelImage")).getParent()).getChildAt(line);
    }

    private static View openTimePicker(ReleaseIdleSpeedLimitActivity activity, View root) {
        // Tapping container_layout opens the IdleTimeFragment picker, whose view is returned.
        waitForView(root, "container_layout").performClick();
        return childDialog(activity, IdleTimeFragment.class).requireView();
    }

    /** Sets the open time picker to h:m:s and confirms it. */
    private static void pick(ReleaseIdleSpeedLimitActivity activity, View root, int h, int m, int s) {
        View picker = childDialog(activity, IdleTimeFragment.class).requireView();
        ((DataPickerView) picker.findViewById(id("firstPicker"))).setSelectedIndex(h);
        ((DataPickerView) picker.findViewById(id("secondPicker"))).setSelectedIndex(m);
        ((DataPickerView) picker.findViewById(id("thirdPicker"))).setSelectedIndex(s);
        // secondButton confirms the pick. Waiting until the picker is no longer shown lets the
        // next step see the updated page.
        click(picker, "secondButton");
        Ui.waitFor(() -> shownChild(activity, IdleTimeFragment.class) == null);
    }

    private static String pickerText(View picker, String idName) {
        // Returns the selected item's text, such as "01" for index 1.
        return ((DataPickerView) picker.findViewById(id(idName))).getSelectedItem();
    }

    private static View waitForView(View root, String idName) {
        // isShown is true only when the view and all its ancestors are visible and attached. Views
        // that exist but are still hidden therefore do not count.
        Ui.waitFor(() -> root.findViewById(id(idName)) != null && root.findViewById(id(idName)).isShown());
        return root.findViewById(id(idName));
    }
}
