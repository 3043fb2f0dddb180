/*
 * Drives one OBD-II diagnosis activity per test through the ObdSession rule and checks each screen
 * by the texts it shows. Every test begins with start, which opens the obdii package and waits for
 * the top menu's Read Codes entry. From there, taps on visible texts move through the engine's
 * menus, dialogs are answered through their buttons, and Back or Exit goes up a level. Each step
 * waits for the text it needs before it taps or asserts, so a screen that is still being drawn is
 * not read too early.
 */
package com.welrorel.ancel.mobile.ui.obd;

import static testsupport.Views.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.adiagjni.diag.ShadowDiagJniProxy;
import com.welrorel.dicthandler.ShadowDictHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import res.Ids;
import testsupport.ObdSession;
import testsupport.Ui;

/**
 * An OBD-II session started with its DiagParam (behind the package loader's licence check): the
 * engine's menu, a tap into a screen and back, the fault codes and their erasing, the I/M
 * readiness screen with its info page, and leaving.
 * The engine is the stand-in, driven by the package's engine.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ObdSessionTest {
    /**
     * Each test reaches the activity only through this rule's start, and each test calls it once.
     */
    @Rule
    public ObdSession session = new ObdSession();

    /**
     * Returns only once the top menu shows Read Codes, so every test begins on the same screen.
     */
    private OBDDiagActivity start() throws Exception {
        OBDDiagActivity activity = session.start("obdii");
        waitFor(activity.getWindow().getDecorView(), "Read Codes");
        return activity;
    }

    /**
     * A menu tap replaces the top menu rather than drawing over it: Read Codes must be gone once
     * Calibration ID shows, and Back must bring it back.
     */
    @Test
    public void menuTapEntersAndBackReturns() throws Exception {
        OBDDiagActivity activity = start();
        clickText(activity.getWindow().getDecorView(), "Vehicle Information");
        waitFor(activity.getWindow().getDecorView(), "Calibration ID");
        assertFalse(texts(activity.getWindow().getDecorView()).contains("Read Codes"));

        activity.onBackPressed();
        waitFor(activity.getWindow().getDecorView(), "Read Codes");
    }

    /**
     * The Calibration ID entry raises a dialog with the engine's message. After the dialog's OK
     * closes it, the Vehicle Information menu, with its ECU Information entry, must still be
     * shown.
     */
    @Test
    public void messageBoxShowsTheEngineTextAndItsButtonAnswers() throws Exception {
        OBDDiagActivity activity = start();
        clickText(activity.getWindow().getDecorView(), "Vehicle Information");
        waitFor(activity.getWindow().getDecorView(), "Calibration ID");
        clickText(activity.getWindow().getDecorView(), "Calibration ID");
        Dialog box = waitForDialog("No calibration ID was reported.");
        clickText(box.getWindow().getDecorView(), "OK");
        // Waits for the dialog to close before looking at the menu behind it, so the menu check
        // cannot match text in the dialog.
        Ui.waitFor(() -> !box.isShowing());
        waitFor(activity.getWindow().getDecorView(), "ECU Information");
    }

    /** The engine's ECU information rows (name and value) show; Back returns to its menu. */
    @Test
    public void ecuInformationShowsTheEngineRows() throws Exception {
        OBDDiagActivity activity = start();
        clickText(activity.getWindow().getDecorView(), "Vehicle Information");
        waitFor(activity.getWindow().getDecorView(), "ECU Information");
        clickText(activity.getWindow().getDecorView(), "ECU Information");
        waitFor(activity.getWindow().getDecorView(), "WVWZZZ1JZXW000001");
        waitFor(activity.getWindow().getDecorView(), "Calibration Verification Number");

        activity.onBackPressed();
        waitFor(activity.getWindow().getDecorView(), "Calibration ID");
    }

    /** The VIN screen shows the engine's VIN; the one entered reaches the engine on OK. */
    @Test
    public void vinEnteredReachesTheEngine() throws Exception {
        OBDDiagActivity activity = start();
        View root = activity.getWindow().getDecorView();
        clickText(root, "Vehicle Information");
        waitFor(root, "VIN");
        clickText(root, "VIN");
        waitFor(root, "Enter or read the VIN");
        // The VIN field is found by the text it is prefilled with, the engine's VIN, so this line
        // also checks the prefill; setText then replaces it.
        EditText vin = (EditText) find(root, "WVWZZZ1JZXW000001");
        vin.setText("1HGCM82633A004352");
        clickText(root, "OK");
        // The engine answers with a dialog that holds the entered VIN, which is how the test sees
        // that the value reached it.
        Dialog box = waitForDialog("1HGCM82633A004352");
        clickText(box.getWindow().getDecorView(), "OK");
        Ui.waitFor(() -> !box.isShowing());
        // Exit leaves the VIN screen for the Vehicle Information menu, found again by its
        // Calibration ID entry.
        clickText(root, "Exit");
        waitFor(root, "Calibration ID");
    }

    /** A special-function form: the value entered in its field reaches the engine on Apply. */
    @Test
    public void specialFunctionFormValueReachesTheEngine() throws Exception {
        OBDDiagActivity activity = start();
        View root = activity.getWindow().getDecorView();
        // A RecyclerView only has views for rows it has laid out, so the menu is scrolled to its
        // last position before Special Functions can be found by its text.
        RecyclerView menu = findOf(root, RecyclerView.class);
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        waitFor(root, "Special Functions");
        clickText(root, "Special Functions");
        waitFor(root, "Idle Speed Setting");
        clickText(root, "Idle Speed Setting");
        waitFor(root, "750");
        ((EditText) find(root, "750")).setText("820");
        clickText(root, "Apply");
        // A dialog showing 820 means the new value, not the default 750, reached the engine.
        Dialog box = waitForDialog("820");
        clickText(box.getWindow().getDecorView(), "OK");
        Ui.waitFor(() -> !box.isShowing());
        clickText(root, "Exit");
        waitFor(root, "Idle Speed Setting");
    }

    /** An actuation test shows the engine's item and value; its buttons reach the engine. */
    @Test
    public void actuationTestButtonsReachTheEngine() throws Exception {
        OBDDiagActivity activity = start();
        View root = activity.getWindow().getDecorView();
        RecyclerView menu = findOf(root, RecyclerView.class);
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        waitFor(root, "Actuation Test");
        clickText(root, "Actuation Test");
        waitFor(root, "EVAP Purge Solenoid");
        waitFor(root, "Stopped");
        // The status reads Stopped before Start and Running after it, so the button's press has
        // gone through the engine and back to the screen.
        clickText(root, "Start");
        waitFor(root, "Running");
        clickText(root, "Exit");
        // Exit from the actuation screen goes straight back to the top menu.
        waitFor(root, "Read Codes");
    }

    @Test
    public void faultCodesAreReadAndErased() throws Exception {
        OBDDiagActivity activity = start();
        clickText(activity.getWindow().getDecorView(), "Read Codes");
        waitFor(activity.getWindow().getDecorView(), "P0300");
        activity.onBackPressed();
        // Back from the code list returns to the top menu, found by its Erase Codes entry.
        waitFor(activity.getWindow().getDecorView(), "Erase Codes");

        clickText(activity.getWindow().getDecorView(), "Erase Codes");
        // Erasing asks first: Yes answers the confirmation, then OK closes the engine's result
        // message.
        clickText(waitForDialog("Yes").getWindow().getDecorView(), "Yes");
        clickText(waitForDialog("Fault codes erased.").getWindow().getDecorView(), "OK");
        clickText(activity.getWindow().getDecorView(), "Read Codes");
        waitFor(activity.getWindow().getDecorView(), "Read Codes");
        // Waiting for Erase Codes to vanish makes sure the menu has given way to the new code
        // screen. Without it, the missing P0300 below could pass on the menu itself.
        Ui.waitFor(() -> !texts(activity.getWindow().getDecorView()).contains("Erase Codes"));
        assertFalse(texts(activity.getWindow().getDecorView()).contains("P0300"));
    }

    @Test
    public void readinessScreenOffersItsInfoPage() throws Exception {
        OBDDiagActivity activity = start();
        // This view is the readiness info button: it is hidden on the top menu and shown once the
        // readiness screen opens.
        View info = activity.findViewById(Ids.thumbnailThirdImage);
        assertEquals(View.GONE, info.getVisibility());

        clickText(activity.getWindow().getDecorView(), "I/M Readiness");
        Ui.waitFor(() -> info.getVisibility() == View.VISIBLE);
        // its rows are drawn by the view's periodic refresh: the main looper's clock must run
        View root = activity.getWindow().getDecorView();
        Ui.waitFor(() -> {
            // Each poll moves the main looper's clock 50 ms, so refresh callbacks that are due run
            // before the texts are read again.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return texts(root).containsAll(List.of("Battery Voltage", "Misfire Monitor"));
        });
        info.performClick();
        // Robolectric records the started intent instead of launching the activity, so the click
        // is checked through that intent's component.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ImInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backOnTheTopMenuEndsTheSession() throws Exception {
        OBDDiagActivity activity = start();
        // Back on the top menu has no screen above it to return to, so the activity finishes.
        activity.onBackPressed();
        Ui.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
