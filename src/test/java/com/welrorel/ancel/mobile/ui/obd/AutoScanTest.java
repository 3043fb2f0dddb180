package com.welrorel.ancel.mobile.ui.obd;

import static org.junit.Assert.assertTrue;
import static testsupport.Views.*;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.ObdSession;
import testsupport.Ui;

/**
 * The engine's auto scan and system-top scan screens in an OBD session, driven by the engine
 * stand-in's engine/autoscan/engine.json: each opens from the engine's calls, and its buttons reach
 * the engine, which answers with what it received.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoScanTest {
    @Rule
    public ObdSession session = new ObdSession();

    private View start() throws Exception {
        View root = session.start("autoscan").getWindow().getDecorView();
        waitFor(root, "Auto Scan");
        return root;
    }

    /**
     * The engine's systems and texts show; the codes button reaches the engine with the row
     * selected, and Back leaves through the engine's exit button.
     */
    @Test
    public void autoScanButtonsReachTheEngineWithTheSelectedRow() throws Exception {
        View root = start();
        clickText(root, "Auto Scan");
        waitFor(root, "ABS");
        waitFor(root, "WVWZZZ1JZXW000001");
        waitFor(root, "Scan complete");

        ListView list = findView(root, ListView.class);
        list.performItemClick(null, 0, 0);
        clickText(root, "Codes");
        waitFor(root, "Engine: no fault codes");
        list.performItemClick(null, 1, 1);
        clickText(root, "Codes");
        waitFor(root, "ABS: C0035 C0040");

        session.activity().onBackPressed();
        Ui.waitFor(() -> !texts(root).contains("Scan complete"));
        waitFor(root, "System Scan");
    }

    /** In code mode a system's row counts its codes, and its code icon asks the engine for them. */
    @Test
    public void codeModeRowCountsItsCodesAndItsIconAsksTheEngine() throws Exception {
        View root = start();
        clickText(root, "Fault Code Scan");
        waitFor(root, "ABS");
        waitFor(root, root.getContext().getString(res.R.string.auto_scan_dtc) + " 2");

        ListView list = findView(root, ListView.class);
        list.getChildAt(1).findViewById(res.R.id.auto_scan_list_item_dtc_search_image).performClick();
        waitFor(root, "ABS: C0035 C0040");
    }

    /**
     * The engine's system-top messages open the screen with its systems and their results; a
     * system's fault codes show in its list dialog, whose help button asks the engine for that
     * system; Back leaves through the engine.
     */
    @Test
    public void systemTopShowsTheCodesAndOpensTheSystemAtTheEngine() throws Exception {
        View root = start();
        clickText(root, "System Scan");
        waitFor(root, "CAN gateway");
        waitFor(root, "ABS");

        clickText(root, "ABS");
        Dialog codes = waitForDialog("C0035");
        waitFor(codes.getWindow().getDecorView(), "Anti-lock Brakes");
        waitFor(codes.getWindow().getDecorView(), "Right front wheel speed sensor circuit");
        codes.findViewById(res.R.id.help).performClick();

        Dialog box = waitForDialog("{\"ind\":1}");
        clickText(box.getWindow().getDecorView(), "OK");
        Ui.waitFor(() -> !box.isShowing());

        Thread.sleep(800); // the screen drops a Back within 700 ms of the last tap
        session.activity().onBackPressed();
        waitFor(root, "Fault Code Scan");
    }

    /** After the scan, reading the codes asks the engine for the systems that have some only. */
    @Test
    public void readCodesAsksTheEngineForTheSystemsWithCodes() throws Exception {
        readCodes(start());
    }

    /** Opens the system scan and reads its codes: the engine's box shows what it was asked for. */
    private static View readCodes(View root) throws Exception {
        clickText(root, "System Scan");
        Ui.waitFor(() -> root.findViewById(res.R.id.btn_read_dtc) != null && root.findViewById(res.R.id.btn_read_dtc).isShown());
        root.findViewById(res.R.id.btn_read_dtc).performClick();

        Dialog box = waitForDialog("{\"ind\":[1]}");
        clickText(box.getWindow().getDecorView(), "OK");
        Ui.waitFor(() -> !box.isShowing());
        return root;
    }

    /** Stopping the codes' reading waits for the engine's stop reply (15), which closes the wait. */
    @Test
    public void stoppedReadCodesClosesItsWaitOnTheEngineReply() throws Exception {
        View root = readCodes(start());
        click(root, "btn_stop");
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        Ui.waitFor(() -> !wait.isShowing() && root.findViewById(res.R.id.btn_continue).isShown());
    }

    /**
     * Select mode opens on the engine's reply (17) to the select button; the systems picked there
     * are the ones Scan DTC sends.
     */
    @Test
    public void selectModeOnTheEngineReplyScansThePickedSystems() throws Exception {
        View root = selectMode(start());
        View leaf = (View) find(root, "ABS").getParent();
        leaf.findViewById(com.jaltanex.diag.diagview.system_top.SystemTopLeavesView.SELECT_VIEW_ID).performClick();
        click(root, "btn_scan_dtc");

        Dialog box = waitForDialog("Scan codes");
        waitFor(box.getWindow().getDecorView(), "{\"ind\":[1]}");
    }

    /** In select mode the select-all icon picks every system, so Scan DTC sends them all. */
    @Test
    public void selectAllPicksEverySystem() throws Exception {
        View root = selectMode(start());
        click(root, "iv_select_all");
        click(root, "btn_scan_dtc");

        Dialog box = waitForDialog("Scan codes");
        waitFor(box.getWindow().getDecorView(), "{\"ind\":[0,1]}");
    }

    /** Opens the system scan and its select mode. */
    private static View selectMode(View root) throws Exception {
        clickText(root, "System Scan");
        waitFor(root, "ABS");
        click(root, "btn_select_mode");
        Ui.waitFor(() -> root.findViewById(res.R.id.btn_scan_dtc).isShown());
        return root;
    }

    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = findView(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
