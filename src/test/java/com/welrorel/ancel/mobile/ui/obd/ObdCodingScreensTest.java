package com.welrorel.ancel.mobile.ui.obd;

import static testsupport.Views.*;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import res.IdRes;
import testsupport.ObdSession;
import testsupport.Ui;

/**
 * The engine's power balance, length coding and actuation-with-stream screens in an OBD session:
 * each opens from the engine's calls with its values, and its buttons reach the engine. The
 * engine is the stand-in, driven by engine/coding/engine.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ObdCodingScreensTest {
    @Rule
    public ObdSession session = new ObdSession();

    private View start(String item) throws Exception {
        View root = session.start("coding").getWindow().getDecorView();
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

        session.activity().onBackPressed();
        waitFor(root, "Long Coding");
    }

    /** A bit ticked on the coding screen changes the code the engine reads on confirm. */
    @Test
    public void lengthCodingSendsTheChangedBytes() throws Exception {
        View root = start("Long Coding");
        waitFor(root, "Tick the functions to code.");
        CheckBox lights = findOf(root, CheckBox.class);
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
}
