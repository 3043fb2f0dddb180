package com.welrorel.ancel.mobile.ui.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltanex.adiagjni.diag.ShadowDiagJniInterface;
import com.jaltanex.adiagjni.diag.ShadowDiagJniProxy;
import com.jaltanex.adiagservice.data.DiagParam;
import com.welrorel.dicthandler.ShadowDictHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import res.Ids;
import testsupport.Ui;

/**
 * An OBD-II session started with its DiagParam (behind the package loader's licence check): the
 * engine's menu, a tap into a screen and back, the fault codes and their erasing, the I/M
 * readiness screen with its info page, and leaving.
 * The engine is the stand-in, driven by the package's engine.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ObdSessionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private OBDDiagActivity start() throws Exception {
        File pkg = tmp.newFolder("obdii");
        try (InputStream in = getClass().getResourceAsStream("/engine/obdii/" + ShadowDiagJniInterface.SCRIPT)) {
            Files.copy(in, new File(pkg, ShadowDiagJniInterface.SCRIPT).toPath());
        }
        DiagParam param = new DiagParam();
        param.setCarDbPath(pkg.getAbsolutePath());
        param.setCarId("114");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OBDDiagActivity.class)
                .putExtra("diag_param", param);
        OBDDiagActivity activity = Robolectric.buildActivity(OBDDiagActivity.class, intent).setup().get();
        waitFor(activity.getWindow().getDecorView(), "Read Codes");
        return activity;
    }

    @Test
    public void menuTapEntersAndBackReturns() throws Exception {
        OBDDiagActivity activity = start();
        click(activity.getWindow().getDecorView(), "Vehicle Information");
        waitFor(activity.getWindow().getDecorView(), "Calibration ID");
        assertFalse(texts(activity.getWindow().getDecorView()).contains("Read Codes"));

        activity.onBackPressed();
        waitFor(activity.getWindow().getDecorView(), "Read Codes");
    }

    @Test
    public void faultCodesAreReadAndErased() throws Exception {
        OBDDiagActivity activity = start();
        click(activity.getWindow().getDecorView(), "Read Codes");
        waitFor(activity.getWindow().getDecorView(), "P0300");
        activity.onBackPressed();
        waitFor(activity.getWindow().getDecorView(), "Erase Codes");

        click(activity.getWindow().getDecorView(), "Erase Codes");
        click(waitForDialog("Yes").getWindow().getDecorView(), "Yes");
        click(waitForDialog("Fault codes erased.").getWindow().getDecorView(), "OK");
        click(activity.getWindow().getDecorView(), "Read Codes");
        waitFor(activity.getWindow().getDecorView(), "Read Codes");
        Ui.waitFor(() -> !texts(activity.getWindow().getDecorView()).contains("Erase Codes"));
        assertFalse(texts(activity.getWindow().getDecorView()).contains("P0300"));
    }

    @Test
    public void readinessScreenOffersItsInfoPage() throws Exception {
        OBDDiagActivity activity = start();
        View info = activity.findViewById(Ids.thumbnailThirdImage);
        assertEquals(View.GONE, info.getVisibility());

        click(activity.getWindow().getDecorView(), "I/M Readiness");
        Ui.waitFor(() -> info.getVisibility() == View.VISIBLE);
        info.performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ImInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backOnTheTopMenuEndsTheSession() throws Exception {
        OBDDiagActivity activity = start();
        activity.onBackPressed();
        Ui.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    private static Dialog waitForDialog(String text) {
        Ui.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper while the engine's thread builds the screen. */
    private static void waitFor(View root, String text) {
        try {
            Ui.waitFor(() -> texts(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
    }

    private static void click(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap for " + text + " in " + texts(root));
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
