package com.welrorel.ancel.mobile.ui.obd;

import static testsupport.Views.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.jaltanex.adiagjni.diag.ShadowDiagJniInterface;
import com.jaltanex.adiagservice.data.DiagParam;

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

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import res.IdRes;
import testsupport.Ui;

/**
 * The engine's power balance, length coding and actuation-with-stream screens in an OBD session:
 * each opens from the engine's calls with its values, and its buttons reach the engine. The
 * engine is the stand-in, driven by engine/coding/engine.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ObdCodingScreensTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<OBDDiagActivity> controller;

    @After
    public void closeScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private View start(String item) throws Exception {
        File pkg = tmp.newFolder("coding");
        try (InputStream in = getClass().getResourceAsStream("/engine/coding/" + ShadowDiagJniInterface.SCRIPT)) {
            Files.copy(in, new File(pkg, ShadowDiagJniInterface.SCRIPT).toPath());
        }
        DiagParam param = new DiagParam();
        param.setCarDbPath(pkg.getAbsolutePath());
        param.setCarId("114");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OBDDiagActivity.class)
                .putExtra("diag_param", param);
        controller = Robolectric.buildActivity(OBDDiagActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        waitFor(root, item);
        clickText(root, item);
        return root;
    }

    /** The engine's rpm and button show; the button and Back reach the engine. */
    @Test
    public void powerBalanceShowsTheEngineValuesAndAnswers() throws Exception {
        View root = start("Cylinder Power Balance");
        waitFor(root, "820");
        clickText(root, "Raise Idle");
        waitFor(root, "1500");

        controller.get().onBackPressed();
        waitFor(root, "Long Coding");
    }

    /** A bit ticked on the coding screen changes the code the engine reads on confirm. */
    @Test
    public void lengthCodingSendsTheChangedBytes() throws Exception {
        View root = start("Long Coding");
        waitFor(root, "Tick the functions to code.");
        CheckBox lights = find(root, CheckBox.class);
        lights.setChecked(true);
        root.findViewById(IdRes.modeOneButton).performClick();
        Dialog box = waitForDialog("090F");
        clickText(box.getWindow().getDecorView(), "OK");
        Ui.waitFor(() -> !box.isShowing());

        root.findViewById(IdRes.modeZeroButton).performClick();
        waitFor(root, "Fuel Pump Test");
    }

    /** The engine's status and stream value show; the grid buttons reach the engine. */
    @Test
    public void actuationWithStreamButtonsReachTheEngine() throws Exception {
        View root = start("Fuel Pump Test");
        waitFor(root, "Pump off");
        waitFor(root, "350");
        clickText(root, "Start");
        waitFor(root, "Pump on");
        waitFor(root, "380");

        clickText(root, "Exit");
        waitFor(root, "Long Coding");
    }

    private static Dialog waitForDialog(String text) {
        Ui.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
        });
        return ShadowDialog.getLatestDialog();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
