package com.welrorel.ancel.mobile.ui.obd;

import static testsupport.Views.*;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.settings.AppSettings;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import testsupport.ObdSession;

/**
 * The data streams of an OBD-II session (the new list and the legacy table) show live values that
 * the engine stand-in reads from the VCI stand-in (its 12.6 V battery reading), in the user's units.
 */
@RunWith(RobolectricTestRunner.class)
public class ObdDataStreamTest {
    @Rule
    public ObdSession session = ObdSession.withVci();

    @After
    public void tearDown() {
        // the screen's end quits the engine session, whose stream would read the VCI on
        session.close();
        AppSettings.INSTANCE.setDataUnit(0);
    }

    private View start(String item) throws Exception {
        OBDDiagActivity activity = session.start("obdii");
        View root = activity.getWindow().getDecorView();
        waitForText(root, "Read Codes");
        // the stream items are the menu's last
        scrollToEnd(root);
        waitForText(root, item);
        clickText(root, item);
        return root;
    }

    @Test
    public void liveDataShowsTheVciValuesInImperialUnits() throws Exception {
        AppSettings.INSTANCE.setDataUnit(1);
        View root = start("Live Data");
        waitForText(root, "12.6");
        waitForText(root, "78");
        assertTrue(texts(root).contains("mile"));
    }

    /** The table shows the VCI's value; a search narrows its rows and a shorter one widens them again. */
    @Test
    public void legacyTableShowsTheVciValue() throws Exception {
        View root = start("Live Data (table)");
        waitForText(root, "12.6 V");
        EditText search = root.findViewById(id("search_edit_text"));
        search.setText("bat");
        waitUntil(root, () -> !texts(root).contains("Distance with MIL on"));
        search.setText("t");
        waitForText(root, "Distance with MIL on");
    }
}
