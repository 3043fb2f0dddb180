package com.welrorel.ancel.mobile.ui.obd;

import static testsupport.Views.*;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import res.ResString;
import testsupport.ObdSession;
import testsupport.Ui;

/**
 * The engine's input screens in an OBD session: a selection list, a drop-down in a
 * special-function form, the drop-down screen, the table screens (the cell table and the flash
 * table) and the bar of buttons under a screen. Each opens with the engine's values, and what the
 * user chose or typed is what the engine reads back. The engine is the stand-in, driven by
 * engine/inputs/engine.json.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineInputsTest {
    @Rule
    public ObdSession session = new ObdSession();

    private View start(String item) throws Exception {
        View root = session.start("inputs").getWindow().getDecorView();
        waitFor(root, "Select Wheel");
        if (find(root, item) == null) {
            RecyclerView menu = findOf(root, RecyclerView.class);
            menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
            waitFor(root, item);
        }
        clickText(root, item);
        return root;
    }

    /** The option ticked is the one the engine reads when its button is tapped. */
    @Test
    public void selectionTickedReachesTheEngine() throws Exception {
        View root = start("Select Wheel");
        waitFor(root, "Front Right");
        waitFor(root, "Apply");
        clickItem(root, "Front Right");
        clickText(root, "Apply");
        answer("1");
    }

    /**
     * The choice made in a form's drop-down is the text the engine reads on the form's button;
     * the form's under-button reaches the engine, which sets the drop-down.
     */
    @Test
    public void formDropDownChoiceReachesTheEngine() throws Exception {
        View root = start("Body Variant");
        waitFor(root, "Sedan");
        clickText(root, "Factory Body");
        waitFor(root, "Wagon");
        clickText(root, "Wagon");
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ui.waitFor(() -> find(popup.getContentView(), "Coupe") != null);
        clickItem(popup.getContentView(), "Coupe");
        waitFor(root, "Coupe");
        clickText(root, "Code");
        answer("Coupe");
        clickText(root, "Exit");
        waitFor(root, "Select Wheel");
    }

    /**
     * The drop-down screen: the option the engine selects and the button text it sets show; the
     * option the user picks is the text the engine reads on its button.
     */
    @Test
    public void dropDownScreenChoiceReachesTheEngine() throws Exception {
        View root = start("Display Language");
        waitFor(root, "English");
        clickText(root, "Default");
        waitFor(root, "French");
        waitFor(root, "Default set");
        Spinner spinner = findOf(root, Spinner.class);
        // the engine's 50 gives the choice half the row
        assertTrue(spinner.getWidth() > 0);
        spinner.setSelection(1);
        clickText(root, "Save");
        answer("German");
        clickText(root, "Exit");
        waitFor(root, "Select Wheel");
    }

    /** A table cell edited by the user is what the engine reads from it on its button. */
    @Test
    public void tableCellEditedReachesTheEngine() throws Exception {
        View root = start("Injector Codes");
        waitFor(root, "Injector correction codes");
        waitFor(root, "A1B2");
        clickText(root, "A1B2");
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) find(edit.getWindow().getDecorView(), "A1B2")).setText("C3D4");
        clickText(edit.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(ResString.confirm));
        waitFor(root, "C3D4");
        clickText(root, "Write");
        answer("C3D4");
        clickText(root, "Exit");
        waitFor(root, "Select Wheel");
    }

    /**
     * The flash table shows the engine's rows; a tapped cell reaches the engine, and the value
     * typed is what the engine reads.
     */
    @Test
    public void flashTableValueTypedReachesTheEngine() throws Exception {
        View root = start("Mileage Flash");
        waitFor(root, "Odometer");
        waitFor(root, "Value");
        clickText(root, "500");
        waitFor(root, "Trip reset");
        ((EditText) find(root, "120000")).setText("99000");
        clickText(root, "Flash");
        answer("99000");
        clickText(root, "Exit");
        waitFor(root, "Select Wheel");
    }

    /** The engine's buttons under a screen show; a tap reaches the engine, Back leaves. */
    @Test
    public void underButtonsReachTheEngine() throws Exception {
        View root = start("Service Reset");
        waitFor(root, "Reset");
        waitFor(root, "Back");
        // the bar drops a tap within 700 ms of the last one
        Thread.sleep(750);
        clickText(root, "Reset");
        waitFor(root, "Reset done");
        Thread.sleep(750);
        clickText(root, "Back");
        waitFor(root, "Select Wheel");
    }

    /** The engine's answer box shows the value it read; OK closes it. */
    private static void answer(String text) {
        Dialog box = waitForDialog(text);
        clickText(box.getWindow().getDecorView(), "OK");
        Ui.waitFor(() -> !box.isShowing());
    }

    /** Taps the row of a list that shows the text. */
    private static void clickItem(View root, String text) {
        View row = find(root, text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
