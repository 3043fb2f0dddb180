package com.welrorel.ancel.mobile.ui.idle;

import static testsupport.Views.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.settings.AppSettings;

import com.jaltanex.adiagjni.diag.ShadowDiagJniInterface;
import com.jaltanex.adiagservice.data.DiagParam;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import testsupport.Ui;

/**
 * Releasing the idle speed limit (started with its DiagParam, behind the package loader's licence
 * check) against the engine stand-in, which answers app message 50001 from the package's
 * engine.json: the condition scan, the final check that reads the current values, and applying a
 * value with the page's range check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class ReleaseIdleSpeedLimitTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Starts the session, confirms the scanned conditions and waits for the current values. */
    private ReleaseIdleSpeedLimitActivity startAtMenu() throws Exception {
        File pkg = tmp.newFolder("idle");
        try (InputStream in = getClass().getResourceAsStream("/engine/idle/" + ShadowDiagJniInterface.SCRIPT)) {
            Files.copy(in, new File(pkg, ShadowDiagJniInterface.SCRIPT).toPath());
        }
        DiagParam param = new DiagParam();
        param.setCarDbPath(pkg.getAbsolutePath());
        param.setCarId("3189");
        param.setCarName("Truck");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseIdleSpeedLimitActivity.class)
                .putExtra("diag_param", param);
        ReleaseIdleSpeedLimitActivity activity =
                Robolectric.buildActivity(ReleaseIdleSpeedLimitActivity.class, intent).setup().get();
        // the scan is asked for half a second after the start
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog conditions = waitForDialog("Engine running at idle");
        click(conditions.getWindow().getDecorView(), "secondButton");
        waitFor(activity.getWindow().getDecorView(), "Idle speed");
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
        Ui.waitFor(() -> root.findViewById(id("valueEdit")) == null);
        waitFor(root, "Speed limit");
    }

    @Test
    public void idleSpeedOutOfRangeOrEmptyIsRefused() throws Exception {
        ReleaseIdleSpeedLimitActivity activity = startAtMenu();
        View root = activity.getWindow().getDecorView();
        clickText(root, "Idle speed");
        EditText input = (EditText) waitForView(root, "valueEdit");
        for (String value : new String[]{"", "1300", "599"}) {
            ShadowToast.reset();
            input.setText(value);
            click(root, "actionButton");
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
        SpeedUnitDialog[] units = new SpeedUnitDialog[1];
        Ui.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof SpeedUnitDialog && c.getView() != null) {
                        units[0] = (SpeedUnitDialog) c;
                    }
                }
            }
            return units[0] != null;
        });
        // the panel's first line is km/h
        ((ViewGroup) units[0].requireView().findViewById(id("panelImage")).getParent()).getChildAt(0).performClick();
        waitFor(root, "km/h");
        ((EditText) root.findViewById(id("valueInput"))).setText("20");
        click(root, "releaseButton");
        Ui.waitFor(() -> "Value applied.".equals(ShadowToast.getTextOfLatestToast()));

        // the next start reads the unit back
        AppSettings.INSTANCE.speedUnitValue(1);
        AppSettings.INSTANCE.load();
        assertEquals(0, AppSettings.INSTANCE.getSpeedUnit());
    }

    // ---- helpers ----

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
                RuntimeEnvironment.getApplication().getPackageName());
    }

    private static View waitForView(View root, String idName) {
        Ui.waitFor(() -> root.findViewById(id(idName)) != null && root.findViewById(id(idName)).isShown());
        return root.findViewById(id(idName));
    }

    private static Dialog waitForDialog(String text) {
        Dialog[] found = new Dialog[1];
        try {
            Ui.waitFor(() -> {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                        found[0] = d;
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            List<String> all = new ArrayList<>();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                all.addAll(texts(d.getWindow().getDecorView()));
            }
            throw new AssertionError("no dialog with " + text + " in " + all);
        }
        return found[0];
    }

    private static void click(View root, String idName) {
        View view = root.findViewById(id(idName));
        if (view == null || !view.isShown()) {
            throw new AssertionError("no " + idName + " shown in " + texts(root));
        }
        view.performClick();
    }

}
