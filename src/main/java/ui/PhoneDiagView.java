/*
 * Base fragment for phone diagnosis screens that fills in the library's callbacks. View requests
 * are answered through DiagViewFactory, report initialisation triggers refreshDiagView on the UI
 * thread, and most other hooks do nothing or return fixed values. Its main logic is the bottom
 * button bar: addUnderButton keeps the inherited underButtonViews map keyed by button id and
 * rebuilds buttonLayout from it in ascending id order. Subclasses override the empty hooks and
 * refreshDiagView, and reInitCarDiagView forces portrait orientation after the base
 * reinitialisation.
 */
package ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltanex.adiagservice.data.AutoScanDataItem;
import com.jaltanex.adiagservice.data.VehicleHead;
import com.jaltanex.diag.diagview.GUIAutoScan;
import com.jaltanex.diag.diagview.GUIDiagAcquireVin;
import com.jaltanex.diag.diagview.GUIDiagAct;
import com.jaltanex.diag.diagview.GUIDiagDropDown;
import com.jaltanex.diag.diagview.GUIDiagEdit;
import com.jaltanex.diag.diagview.GUIDiagInfo;
import com.jaltanex.diag.diagview.GUIDiagListMenu;
import com.jaltanex.diag.diagview.GUIDiagMenu;
import com.jaltanex.diag.diagview.GUIDiagSelect;
import com.jaltanex.diag.diagview.GUIDiagStream;
import com.jaltanex.diag.diagview.GUIDiagTable;
import com.jaltanex.diag.diagview.GUIDiagVWStream;
import com.jaltanex.diag.diagview.GUIMsgBox;
import com.jaltanex.diag.diagview.GUIPowerBalance;
import com.jaltanex.diag.diagview.UIDTCInfo;
import com.jaltanex.diag.diagview.UIDTCTree;
import com.jaltanex.diag.diagview.UIECUInfo;
import com.jaltanex.diag.diagview.UIMenu;
import com.jaltanex.diag.diagview.UISpecFuncView;
import com.jaltanex.diag.diagview.BaseDiagFragment;
import com.jaltanex.diag.diagview.datastream.UIActStream;
import com.jaltanex.diag.diagview.kmsflush.GUITableView;
import com.jaltanex.diag.diagview.lengthcoding.GUIDiagLengthCodingView;
import com.jaltanex.diag.diagview.report.ReportCallback;
import com.welrorel.diag.mobile.ui.fragment.IPhoneDiagViewCreator;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import app.tools.FileTools;
import callback.DataStreamCallback;
import resources.DimenRes;
import resources.IdRes;
import resources.LayoutRes;

/**
 * Phone-side diag fragment: view creation goes to DiagViewFactory with this fragment as creator,
 * a saved report is written to its file, and the other report and auto-scan callbacks are left
 * empty.
 */
public abstract class PhoneDiagView extends BaseDiagFragment implements IPhoneDiagViewCreator {
    protected boolean paused = false;

    /**
     * Empty hook for subclasses to override; onReportInit calls it through runOnUiThread, so an
     * override may touch views.
     */
    public void refreshDiagView() {

    }

    @Override
    public void onReportInit(ReportCallback report) {
        // The report argument is ignored and only triggers the refresh; runOnUiThread runs the
        // task at once when already on the UI thread and queues it otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshDiagView();
            }
        });

    }

    @Override
    public void addAutoScanItems(VehicleHead vehicleHead, List<AutoScanDataItem> autoScanDataItems) {

    }

    @Override
    public void prepareRun() {

    }

    /**
     * Writes the report's JSON into the file the report was given when it started.
     */
    @Override
    public void saveReportFile(String id, String data, File file) {
        // id is ignored; only data and file are used.
        FileTools.writeText(data, file);
    }

    @Override
    protected void disableVci() {
        // relocated is inherited; while it is true none of the base disableVci steps run.
        if (!relocated) super.disableVci();
    }

    @Override
    public void onReportTable(List<List<String>> list) {

    }

    @Override
    public void addReportData(int i, List<String> list) {

    }

    @Override
    public void bindTitleView(TextView textView) {

    }

    @Override
    public void addDtcTreeReport(UIDTCTree.ReportBean reportBean) {

    }

    /**
     * Adds, updates or removes one bottom-bar button keyed by id: null or empty text removes it, a
     * matching existing button gets new text and listener in place, and otherwise a new button is
     * inflated, stored in underButtonViews and shown after a delayed rebuild.
     */
    @Override
    public void addUnderButton(final String text, final int id, final View.OnClickListener onClickListener, boolean onlyIfNotActive) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only direct children of buttonLayout are searched, and the first whose id
                // matches is cast to Button, so any view holding that id there must be a Button.
                Button target = null;
                View button;
                for (int i = 0, n = buttonLayout.getChildCount(); i < n; i++) {
                    View child = buttonLayout.getChildAt(i);
                    if (child.getId() == id) {
                        target = (Button) child;
                        break;
                    }
                }

                // Removal path: the view leaves the bar at once and its map entry is dropped, with
                // no rebuild scheduled; an id that is absent is harmless because both steps are
                // guarded.
                if (text == null || text.isEmpty()) {
                    if (target != null) {
                        buttonLayout.removeView(target);
                    }
                    if (underButtonViews.containsKey(id)) {
                        underButtonViews.remove(id);
                    }
                } else {
                    // An existing button keeps its place and layout parameters; only its text and
                    // listener change, and underButtonViews is left as it is.
                    if (target != null) {
                        target.setText(text);
                        target.setOnClickListener(onClickListener);
                    } else {
                        button = LayoutInflater.from(activity).inflate(LayoutRes.underButtonItem, null, false);
                        Button btn = button.findViewById(IdRes.underButton);
                        btn.setText(text);
                        btn.setId(id);
                        btn.setMinWidth(getDiagResources().getDimensionPixelSize(DimenRes.underButtonMinWidth));
                        // Width 0 with weight 1 makes every button share the bar's width equally,
                        // while the min width keeps each one from shrinking below the dimension
                        // resource; the height comes from underButtonHeight.
                        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, getDiagResources().getDimensionPixelOffset(DimenRes.underButtonHeight));
                        params.weight = 1.0F;
                        btn.setOnClickListener(onClickListener);
                        // Stored before the rebuild is scheduled so the timer task finds it in the
                        // map.
                        underButtonViews.put(id, button);
                        // Rebuild the button bar after a short delay, ordered by button id.
                        final Timer timer = new Timer();
                        // Each new button starts its own Timer: if buttons 3, 1 and 2 arrive
                        // within 300 ms, three rebuilds run and each lays out every id in the map,
                        // leaving the order 1, 2, 3. timer.cancel() inside the task ends that
                        // timer's thread after its single run.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clearing first avoids adding a view that already has a
                                        // parent, which LinearLayout rejects with an exception;
                                        // the ids are then copied into an array and sorted
                                        // ascending.
                                        buttonLayout.removeAllViews();
                                        Set<Integer> idsSet = underButtonViews.keySet();
                                        int size = idsSet.size();
                                        Integer[] ids = new Integer[size];
                                        idsSet.toArray(ids);
                                        Arrays.sort(ids);
                                        for (int i = 0; i < size; i++) {
                                            Integer id = ids[i];
                                            if (underButtonViews.containsKey(id)) {
                                                // Every button is added with the params of the call
                                                // that scheduled this rebuild; each call builds them
                                                // from the same resources, so the values match.
                                                buttonLayout.addView(underButtonViews.get(id), params);
                                            }
                                        }
                                    }
                                });
                            }
                        }, 300L);
                    }
                }
            }
        });
    }

    @Override
    public void onSaveReportRequest() {

    }

    @Override
    public void onReportEntry(int i, List<String> list) {

    }

    /**
     * Each create method below passes this fragment to DiagViewFactory as the creator and returns
     * a newly built view.
     */
    @Override
    public GUIAutoScan createGUIAutoScan(int i) {
        return DiagViewFactory.newAutoScanView(this, i);
    }

    @Override
    public GUIDiagAcquireVin createGUIDiagAcquireVin() {
        return DiagViewFactory.newAcquireVinView(this);
    }

    @Override
    public GUIDiagAct createGUIDiagAct() {
        return DiagViewFactory.newActView(this);
    }

    @Override
    public GUIDiagDropDown createGUIDiagDropDown() {
        return DiagViewFactory.newDropDownView(this);
    }

    @Override
    public GUIDiagEdit createGUIDiagEdit() {
        return DiagViewFactory.newEditView(this);
    }

    @Override
    public GUIDiagInfo createGUIDiagInfo(String s) {
        return DiagViewFactory.newImageListView(this, s);
    }

    @Override
    public GUIDiagLengthCodingView createGUIDiagLengthCodingView() {
        return DiagViewFactory.newLongCodingView(this);
    }

    @Override
    public GUIDiagListMenu createGUIDiagListMenu() {
        return DiagViewFactory.newDiagListMenuView(this);
    }

    @Override
    public GUIDiagMenu createGUIDiagMenu() {
        return DiagViewFactory.newDiagnosisMenuView(this);
    }

    @Override
    public GUIDiagSelect createGUIDiagSelect(int i) {
        return DiagViewFactory.newSelectView(this, i);
    }

    @Override
    public GUIDiagTable createGUIDiagTable() {
        return DiagViewFactory.newTableView(this);
    }

    @Override
    public GUIDiagVWStream createGUIDiagVWStream(int i) {
        return DiagViewFactory.newVWStreamView(this, i);
    }

    @Override
    public GUIMsgBox createGUIMsgBox() {
        return DiagViewFactory.newMsgBoxView(this);
    }

    @Override
    public GUIPowerBalance createGUIPowerBalance(String s) {
        return DiagViewFactory.newPowerBalanceView(this, s);
    }

    @Override
    public GUITableView createGUITableView() {
        return DiagViewFactory.newGUITableView(this);
    }

    @Override
    public GUIDiagStream createGuiDiagStream() {
        return DiagViewFactory.newDataStreamView(this);
    }

    @Override
    public DataStreamCallback createIMReadiness() {
        return DiagViewFactory.newIMReadinessView(this);
    }

    @Override
    public DataStreamCallback createStreamInterface() {
        return DiagViewFactory.newStreamInterfaceView(this);
    }

    @Override
    public UIActStream createUIActStream() {
        return DiagViewFactory.newActStreamView(this);
    }

    @Override
    public UIDTCInfo createUIDTCInfo() {
        return DiagViewFactory.newDTCInfoView(this);
    }

    @Override
    public UIDTCTree createUIDTCTree() {
        return DiagViewFactory.newDTCTreeView(this);
    }

    @Override
    public UIECUInfo createUIECUInfo() {
        return DiagViewFactory.newECUInfoView(this);
    }

    /**
     * s picks the menu class: the string SideBarList gives the sidebar menu, and any other value
     * gives the list menu.
     */
    @Override
    public UIMenu createUIMenu(String s) {
        return DiagViewFactory.newMenuView(this, s);
    }

    @Override
    public UISpecFuncView createUISpecFuncView() {
        return DiagViewFactory.newSpecFuncView(this);
    }

    @Override
    public void showHtml(String s) {

    }

    @Override
    public void onDiagEvent(String event, String data) {

    }

    /**
     * Together with the empty addAutoScanItems, this class keeps no auto-scan report data;
     * subclasses override both to add it.
     */
    @Override
    public boolean supportAutoScanReport() {
        return false;
    }

    /**
     * Null means this class offers no shared button listener; a subclass returns one to provide
     * it.
     */
    @Override
    public View.OnClickListener createButtonListener() {
        return null;
    }

    /**
     * A fixed machine type id of 60 for every instance unless a subclass overrides it.
     */
    @Override
    public int getMachineTypeId() {
        return 60;
    }

    @Override
    public int getUnitType() {
        return 0;
    }

    /**
     * Runs the base reinitialisation first, then requests portrait only when another orientation
     * is set, so an activity already in portrait gets no extra call. getContext() must be an
     * Activity here, or the cast throws ClassCastException.
     */
    @Override
    public void reInitCarDiagView(String vehicleStreamList) {
        super.reInitCarDiagView(vehicleStreamList);
        Activity activity = (Activity) getContext();
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
