/*
 * Shows the vehicle's systems as a list and, in a second tab, as a SystemTopInfoView, with each
 * system's scan state, DTC count and selection mark. Selection, task, progress and results live in
 * the ScanManager singleton, and this view only mirrors them. User actions become requests through
 * SystemTopMessenger; the engine's replies arrive through public callbacks such as onDtcStopped,
 * onSelectModeEntered and onProgressUpdate, and through SystemInfoManager listener events. After
 * every state change the code updates both the adapter and the info view, so the two stay in step.
 * setSystemTopInfo must run after construction to load data and pick the starting tab.
 */
package com.jaltanex.diag.diagview.system_top;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltanex.adiagservice.data.AutoScanDataItem;
import com.jaltanex.adiagservice.data.DtcInfo;
import com.jaltanex.adiagservice.data.ListenerHelper;
import com.jaltanex.adiagservice.data.SystemClassic;
import com.jaltanex.adiagservice.data.SystemInfo;
import com.jaltanex.adiagservice.data.SystemInfoManager;
import com.jaltanex.adiagservice.data.SystemTopInfo;
import com.jaltanex.adiagservice.data.SystemTopProgress;
import com.jaltanex.adiagservice.data.SystemTopVehicleInfo;
import com.jaltanex.adiagservice.data.VehicleHead;
import com.jaltanex.diag.diagview.BaseDiagFragment;
import com.jaltanex.diag.diagview.BaseView;

import app.collections.SelectionSet;
import app.diag.dispatch.SystemTopMessenger;

import scan.ScanManager;
import scan.VciWorkState;

import res.DrawableIds;
import res.IdRes;
import res.LayoutIds;
import res.ResString;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Listens to the info view for clicks on leaves, classes and select-all, to the DTC dialog for
 * confirmation, and to the result map for per-system changes.
 */
public class GUISystemTopInfo extends BaseView implements
        SystemTopInfoView.Listener,
        DtcListDialog.OnConfirmListener,
        SystemInfoManager.SystemInfoListener, app.diag.dispatch.VciConnection {

    /**
     * Static, so the next instance can restore them: onDetachedFromWindow saves the info view's
     * scroll offset and visibility, and setSystemTopInfo reads them back when the top info's back
     * flag is set. -1 means no scroll.
     */
    protected static int savedScrollOffset = -1;
    protected static boolean savedListVisible = true;

    /**
     * The lambdas call instance methods, so they are created per instance and are ready before
     * initLayout attaches them.
     */
    private final View.OnClickListener tabClickListener = v -> onTabClick(v);
    protected final View.OnClickListener buttonClickListener = v -> onButtonClick(v);
    protected AdapterView.OnItemClickListener itemClickListener = (a, v, p, d) -> onItemClick(a, v, p, d);

    private static void onItemClick(android.widget.AdapterView<?> a, View v, int p, long d) {
    }

    /**
     * Keeps a list of every row view it has inflated, so a state change can rebind only the
     * affected rows in place without reloading the whole list.
     */
    public class SystemTopAdapter extends BaseAdapter {

        private final Context context;
        /**
         * The same list object that ScanManager holds, so its size decides how many rows there are
         * and also decides the select-all check.
         */
        private final List<SystemInfo> systemList;
        /**
         * A row goes in here only when getView inflates it. Recycled rows stay in the list, and
         * their tag changes on each bind.
         */
        private final List<ItemView> itemViews = new ArrayList<>();
        /**
         * Index of the system now being scanned, shown as scanning; -1 means none.
         */
        private int selectedInd = -1;
        private boolean editable = true;
        /**
         * Looked up for per-system results in bindItemState; initLayout passes scanResultMap here,
         * not the outer infoMap field.
         */
        private final SelectionSet<SystemInfo> infoMap;

        public SystemTopAdapter(Context context, List<SystemInfo> systemList, SelectionSet<SystemInfo> infoMap) {
            this.context = context;
            this.systemList = systemList;
            this.infoMap = infoMap;
        }

        /**
         * Sets the status and result text from the scan result. The scanning system shows as
         * scanning; a negative result shows as failed; zero or more shows as done with the count,
         * in red above zero. With no result the row stays pending with "--". Example: result 3
         * gives "3" in red, result 0 gives "0" in black.
         */
        private void bindItemState(ItemView item, SystemInfo data) {
            String resultText = "--";
            int textColor = Color.BLACK;
            int statusTextId = ResString.status_pending;

            if (data != null) {
                SystemInfo resultInfo = infoMap.get(data.getInd());
                int index = data.getInd();
                // The scanning check wins over any stored result, so a system being rescanned
                // shows scanning, not its old count.
                if (index == selectedInd) {
                    statusTextId = ResString.status_scanning;
                } else if (resultInfo != null) {
                    if (resultInfo.getResult() < 0) {
                        statusTextId = ResString.result_failed;
                    } else {
                        statusTextId = ResString.status_done;
                        resultText = String.valueOf(resultInfo.getResult());
                        if (resultInfo.getResult() > 0) {
                            textColor = Color.RED;
                        }
                    }
                }
            }

            item.statusText.setText(statusTextId);
            item.resultText.setText(resultText);
            item.resultText.setTextColor(textColor);
        }

        /**
         * Rebinds only the rows whose system is the old or the new scanning index. Example: moving
         * from 4 to 7 rebinds rows 4 and 7 and leaves the rest alone.
         */
        private void updateSelectedInd(int selectedInd) {
            int prevSel = this.selectedInd;
            this.selectedInd = selectedInd;

            for (ItemView item : itemViews) {
                SystemInfo systemInfo = (SystemInfo) item.getTag();
                if (systemInfo == null || (systemInfo.getInd() != this.selectedInd && prevSel != systemInfo.getInd())) continue;
                bindItemState(item, systemInfo);
            }
        }

        /**
         * Stops at the first row bound to ind. A system not on screen is skipped and binds on its
         * next getView.
         */
        private void refreshItem(int ind) {
            for (ItemView item : itemViews) {
                SystemInfo systemInfo = (SystemInfo) item.getTag();
                if (systemInfo != null && systemInfo.getInd() == ind) {
                    bindItemState(item, systemInfo);
                    break;
                }
            }
        }

        /**
         * Does nothing if the state is unchanged. The select-all icon follows isSelectMode(),
         * which refreshSelectMode also passes in as editable.
         */
        public void setEditable(boolean editable) {
            if (this.editable != editable) {
                this.editable = editable;
                for (ItemView itemView : itemViews) {
                    itemView.selectIcon.setVisibility(editable ? View.VISIBLE : View.GONE);
                }
                if (selectAllIcon != null) {
                    selectAllIcon.setVisibility(isSelectMode() ? View.VISIBLE : View.GONE);
                }
            }
        }

        /**
         * Reads the selection again from the shared selectedInds set. The select-all icon is
         * checked only when every system is selected, because a HashSet cannot count the same
         * index twice.
         */
        public void updateSelectAllState() {
            for (ItemView itemView : itemViews) {
                SystemInfo systemInfo = (SystemInfo) itemView.getTag();
                itemView.selectIcon.setSelected(isSystemSelected(systemInfo));
            }

            selectAllIcon.setSelected(selectedInds.size() == systemList.size());
        }

        /**
         * Sets the visible rows straight to select; the select-all check is still worked out from
         * the set's size.
         */
        public void setAllSelected(boolean select) {
            for (ItemView itemView : itemViews) {
                itemView.selectIcon.setSelected(select);
            }
            selectAllIcon.setSelected(selectedInds.size() == systemList.size());
        }

        @Override
        public int getCount() {
            return systemList.size();
        }

        @Override
        public Object getItem(int position) {
            return systemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when the list gives one. Only new ItemViews are added to itemViews,
         * so each row appears there once.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemView item;
            if (convertView == null) {
                item = new ItemView(context);
                itemViews.add(item);
            } else {
                item = (ItemView) convertView;
            }

            // Rows alternate backgrounds by position, and the shown index is 1-based: position 0
            // shows "1".
            item.rowView.setBackgroundResource(position % 2 == 0 ? DrawableIds.row_bg_even : DrawableIds.row_bg_odd);
            SystemInfo systemInfo = systemList.get(position);
            // The row, the DTC icon and the select icon all carry the same SystemInfo tag, which
            // the click handlers and refresh loops read back.
            item.setTag(systemInfo);
            item.dtcIcon.setTag(systemInfo);
            item.indexText.setText(String.valueOf(position + 1));
            item.classicText.setText(getClassicName(systemInfo));
            bindItemState(item, systemInfo);
            String sysName = systemInfo == null ? "" : systemInfo.getSys_name();
            item.nameText.setText(sysName);
            item.selectIcon.setVisibility(editable ? View.VISIBLE : View.GONE);
            item.selectIcon.setTag(systemInfo);
            item.selectIcon.setSelected(isSystemSelected(systemInfo));

            return item;
        }

        /**
         * Marks every visible row of the given class. Rows of other classes are skipped.
         */
        public void setClassicSelected(int classicId, boolean selected) {
            for (ItemView itemView : itemViews) {
                SystemInfo systemInfo = (SystemInfo) itemView.getTag();
                if (systemInfo != null && systemInfo.getClassic() != classicId) continue;
                itemView.selectIcon.setSelected(selected);
            }

            selectAllIcon.setSelected(selectedInds.size() == systemList.size());
        }

        /**
         * Stops at the first row showing ind; the select-all check is worked out again afterwards.
         */
        public void setSystemSelected(int ind, boolean b) {
            for (ItemView itemView : itemViews) {
                SystemInfo systemInfo = (SystemInfo) itemView.getTag();
                if (systemInfo != null && systemInfo.getInd() == ind) {
                    itemView.selectIcon.setSelected(b);
                    break;
                }
            }

            selectAllIcon.setSelected(selectedInds.size() == systemList.size());
        }
    }

    /**
     * One list row, inflated from system_top_item into itself. Its select and DTC icons share one
     * click handler that switches on the view id.
     */
    private class ItemView extends LinearLayout {
        private final TextView indexText;
        private final TextView nameText;
        private final TextView classicText;
        private final TextView resultText;
        private final TextView statusText;
        private final ImageView dtcIcon;
        private final ImageView selectIcon;
        private final View rowView;

        public ItemView(Context context) {
            super(context);

            inflate(context, LayoutIds.system_top_item, this);

            rowView = findViewById(IdRes.item_row);
            selectIcon = (ImageView) findViewById(IdRes.item_select);
            indexText = (TextView) findViewById(IdRes.item_index);
            classicText = (TextView) findViewById(IdRes.item_classic);
            nameText = (TextView) findViewById(IdRes.item_name);
            resultText = (TextView) findViewById(IdRes.item_result);
            statusText = (TextView) findViewById(IdRes.item_status);
            dtcIcon = (ImageView) findViewById(IdRes.item_dtc);

            selectIcon.setOnClickListener(this::onItemViewClick);
            dtcIcon.setOnClickListener(this::onItemViewClick);
        }

        /**
         * The SystemInfo comes from the tag getView set. A null tag means the row has no system,
         * and the click does nothing.
         */
        public void onItemViewClick(View view) {
            int viewId = view.getId();
            SystemInfo systemInfo;
            if (viewId == IdRes.item_dtc) {
                systemInfo = (SystemInfo) view.getTag();
                if (systemInfo != null) {
                    showDtcDetail(systemInfo);
                }
            } else if (viewId == IdRes.item_select) {
                systemInfo = (SystemInfo) view.getTag();
                if (systemInfo != null) {
                    updateSystemState(systemInfo);
                }
            }
        }
    }

    /**
     * The collections below are taken once from the singleton and shared with it, so changes made
     * here are seen by any other holder of the ScanManager.
     */
    protected final ScanManager scanManager = ScanManager.getInstance();
    protected final List<SystemInfo> systemList = scanManager.getSystemList();
    protected final VehicleHead vehicleData = new VehicleHead();
    /**
     * The set of selected system indices, used for row checks and for the list passed to a DTC
     * scan.
     */
    protected final HashSet<Integer> selectedInds = scanManager.getSelectedInds();
    protected final SelectionSet<SystemClassic> classicMap = scanManager.getClassicMap();
    protected final SelectionSet<SystemInfo> infoMap = scanManager.getInfoMap();
    protected final SystemInfoManager scanResultMap = scanManager.getScanResultMap();

    /**
     * Starts at a mask that updateButtons never produces, so the first setBtnShow call always
     * applies the visibility.
     */
    protected int buttonState = 0xFFFF;
    protected SystemTopAdapter adapter;
    protected SystemTopInfoView infoView;
    protected DtcListDialog detailDialog;
    protected View modeView;
    protected View tabView; // info
    protected View otherTabView; // list
    protected View panelView;
    protected ListView systemListView;
    protected TextView countText;
    protected TextView hintText;
    protected View listHintPanel;
    protected ProgressBar progressBar;
    protected TextView progressText;
    protected View progressPanel;
    protected View controlPanel;
    protected View footerView;
    protected TextView statusText;

    protected Button exportButton;
    protected Button readDtcButton;
    protected Button scanDtcButton;
    protected Button stopButton;
    protected Button continueButton;
    protected Button selectModeButton;
    protected ImageView selectAllIcon;

    protected TextView titleText;
    protected TextView vehicleNameText;
    protected TextView systemNameText;

    protected boolean showBottomButtons;
    protected boolean scanViewReady;
    /**
     * Scroll offset held back while the list tab is showing; setTabSelected applies it when the
     * info tab opens.
     */
    private int pendingScrollPos = -1;
    private ProgressDialog progressDialog;

    /**
     * The progress dialog is built before initLayout so that any later request can show it.
     */
    public GUISystemTopInfo(Context context, String systemName, boolean showButtons) {
        super(context);

        setTitle(systemName);
        initActionBar(true, false, false, false, false, false);
        initProgressDialog();
        initLayout(context, showButtons);
    }

    /**
     * Any failure finding the tab or info views is caught and logged, which leaves those fields
     * null. The later code null-checks infoView or catches exceptions.
     */
    protected void initViews() {
        try {
            modeView = findViewById(IdRes.layout_mode);
            tabView = findViewById(IdRes.tab_info);
            otherTabView = findViewById(IdRes.tab_list);
            panelView = findViewById(IdRes.layout_info_panel);
            infoView = (SystemTopInfoView) findViewById(IdRes.system_top_info_view);
            infoView.setSystemScanResultMap(scanResultMap);

            // The list tab starts selected; setSystemTopInfo may switch to the info tab.
            otherTabView.setSelected(true);
            tabView.setOnClickListener(tabClickListener);
            otherTabView.setOnClickListener(tabClickListener);
            infoView.setListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here: the select-all icon is found before the adapter is built, because the
     * adapter's selection methods use it. The result-map listener goes on last, once every view it
     * updates exists.
     */
    protected void initLayout(Context context, boolean showButtons) {
        inflate(context, LayoutIds.system_top_info, this);

        showBottomButtons = showButtons;

        systemNameText = (TextView) findViewById(IdRes.tv_system_name);
        vehicleNameText = (TextView) findViewById(IdRes.tv_vehicle_name);
        titleText = (TextView) findViewById(IdRes.tv_title);
        progressBar = (ProgressBar) findViewById(IdRes.progress_bar);
        progressText = (TextView) findViewById(IdRes.tv_progress);
        progressPanel = findViewById(IdRes.layout_progress);
        statusText = (TextView) findViewById(IdRes.tv_status);
        hintText = (TextView) findViewById(IdRes.tv_hint);
        countText = (TextView) findViewById(IdRes.tv_count);
        controlPanel = findViewById(IdRes.layout_control);
        footerView = findViewById(IdRes.layout_footer);

        initButtons();
        systemListView = (ListView) findViewById(IdRes.lv_system);
        systemListView.setOnItemClickListener(itemClickListener);
        listHintPanel = findViewById(IdRes.layout_list_hint);
        selectAllIcon = (ImageView) findViewById(IdRes.iv_select_all);
        selectAllIcon.setOnClickListener(buttonClickListener);

        // The adapter gets scanResultMap as its lookup map, so rows show scan results.
        adapter = new SystemTopAdapter(context, systemList, scanResultMap);
        systemListView.setAdapter(adapter);

        initViews();
        scanResultMap.addListener(this);
    }

    /**
     * updateButtons at the end sets each action button's visibility from the current ScanManager
     * state.
     */
    private void initButtons() {
        exportButton = (Button) findViewById(IdRes.btn_export);
        exportButton.setVisibility(showBottomButtons ? View.VISIBLE : View.GONE);
        exportButton.setOnClickListener(buttonClickListener);

        readDtcButton = (Button) findViewById(IdRes.btn_read_dtc);
        readDtcButton.setOnClickListener(buttonClickListener);

        scanDtcButton = (Button) findViewById(IdRes.btn_scan_dtc);
        scanDtcButton.setOnClickListener(buttonClickListener);

        stopButton = (Button) findViewById(IdRes.btn_stop);
        stopButton.setOnClickListener(buttonClickListener);

        continueButton = (Button) findViewById(IdRes.btn_continue);
        continueButton.setOnClickListener(buttonClickListener);

        selectModeButton = (Button) findViewById(IdRes.btn_select_mode);
        selectModeButton.setOnClickListener(buttonClickListener);

        updateButtons();
    }

    /**
     * Not cancelable by Back or by touching outside. Only dismissProgressDialog closes it, once a
     * reply or detach arrives.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getContext().getString(ResString.progress_wait));
    }

    private boolean isSelectMode() {
        return scanManager.isSelectMode();
    }

    /**
     * Setting the same task again does nothing, so the progress text is not rewritten.
     */
    private void setSystemTopTask(int task) {
        if (scanManager.getTask() == task) return;
        scanManager.setTask(task);
        updateProgressView();
    }

    /**
     * Task 0 means idle. In that case the panel is left as it is here; hideProgressView is what
     * hides it.
     */
    private void updateProgressView() {
        int task = scanManager.getTask();
        boolean idle = (task == 0);

        if (!idle) {
            // task 11 is the one started by readDtc()
            int textId = (task == 11) ? ResString.reading_dtc_progress : ResString.scanning_progress;
            setProgressText(textId);
            progressPanel.setVisibility(View.VISIBLE);
        }
    }

    private void setProgressText(int textId) {
        setProgressText(getContext().getString(textId));
    }

    private void setProgressText(String text) {
        progressText.setText(text);
    }

    /**
     * Each bit maps to one button: 0x1 export, 0x2 read DTC, 0x4 scan DTC, 0x10 stop, 0x20
     * continue. The select-mode button is not in the mask. An unchanged mask returns early.
     */
    private void setBtnShow(int mask) {
        if (buttonState == mask) return;
        buttonState = mask;

        exportButton.setVisibility((mask & 0x0001) != 0 ? View.VISIBLE : View.GONE);
        readDtcButton.setVisibility((mask & 0x0002) != 0 ? View.VISIBLE : View.GONE);
        scanDtcButton.setVisibility((mask & 0x0004) != 0 ? View.VISIBLE : View.GONE);
        stopButton.setVisibility((mask & 0x0010) != 0 ? View.VISIBLE : View.GONE);
        continueButton.setVisibility((mask & 0x0020) != 0 ? View.VISIBLE : View.GONE);
    }

    private void refreshScanState() {
        updateProgressView();
        refreshProgress();
    }

    /**
     * Sent only when no task runs or the current task is halted (isRunning true). Otherwise the
     * request is dropped.
     */
    private void requestSystemDetail(int ind) {
        if (!(scanManager.getTask() == 0 || scanManager.isRunning())) return;
        SystemTopMessenger.reportIndicator(ind, this);
    }

    /**
     * With no progress the bar goes to 0 and the scanning mark is cleared (-1).
     */
    private void refreshProgress() {
        SystemTopProgress progress = scanManager.getProgress();
        int ind = (progress == null) ? -1 : progress.getInd();
        int value = (progress == null) ? 0 : progress.getProgress();

        // While a task is halted no row is marked as scanning, even though progress still names a
        // system.
        int selectedInd = scanManager.isRunning() ? -1 : ind;
        setSystemTopViewScanning(selectedInd);
        setProgressCount(value);
    }

    private void setProgressCount(int value) {
        progressBar.setProgress(value);
    }

    private void exitSelectMode() {
        setSelectMode(false);
    }

    /**
     * Reached from the confirm dialog shown by toggleSelectMode. The progress dialog stays up
     * until a reply dismisses it.
     */
    private void startFullScan() {
        showProgressDialog();
        SystemTopMessenger.reportCode18(this);
    }

    /**
     * Goes through the result map by position, builds a report item for each result, and gives the
     * batch along with the collected vehicle data. Nothing is sent when no item could be built.
     */
    private void exportReport() {
        List<AutoScanDataItem> dataItems = new ArrayList<>();
        int count = scanResultMap.size();

        for (int i = 0; i < count; i++) {
            SystemInfo systemInfo = scanResultMap.valueAt(i);
            AutoScanDataItem item = buildAutoScanItem(i, systemInfo);
            if (item != null) dataItems.add(item);
        }

        if (dataItems.isEmpty()) return;

        BaseDiagFragment.currentInstance.addAutoScanItems(vehicleData, dataItems);
    }

    /**
     * Returns null when the system is not in infoMap, so exportReport skips it. index is the
     * position in the result map, not the system's ind.
     */
    private AutoScanDataItem buildAutoScanItem(int index, SystemInfo systemInfo) {
        SystemInfo callInfo = infoMap.get(systemInfo.getInd());
        if (callInfo == null) return null;

        AutoScanDataItem item = new AutoScanDataItem(index);
        item.id = callInfo.getSys_id();
        item.text = callInfo.getSys_name();
        item.classic = callInfo.getClassic();
        item.ind = callInfo.getInd();

        // Codes are checked in order: -2 is unavailable, any other negative is failed, positive
        // with a non-empty DTC list is has-DTC. Everything else, 0 included or positive with no
        // DTCs, counts as no DTC. Example: result 2 with an empty list is reported as no DTC.
        int valueTextId = ResString.result_no_dtc;
        if (systemInfo.getResult() == -2) {
            valueTextId = ResString.result_unavailable;
        } else if (systemInfo.getResult() < 0) {
            valueTextId = ResString.result_failed;
        } else if (systemInfo.getResult() > 0 && systemInfo.getDtc() != null && !systemInfo.getDtc().isEmpty()) {
            valueTextId = ResString.result_has_dtc;
            item.dtcInfoList = new ArrayList<>();
            for (DtcInfo dtcInfo : systemInfo.getDtc()) {
                item.dtcInfoList.add(dtcInfo.toReportInfo());
            }
        }
        item.value = getContext().getString(valueTextId);
        return item;
    }

    /**
     * Gives "" when the item is null, its class is not in classicMap, or the class has no name.
     */
    private String getClassicName(SystemInfo item) {
        SystemClassic classic;
        String classicName = (item == null || (classic = classicMap.get(item.getClassic())) == null)
                ? null : classic.getName();
        return (classicName == null) ? "" : classicName;
    }

    /**
     * Runs only when idle, and rescans only the systems whose last result found DTCs (result > 0).
     * If none did, nothing happens and the mode and buttons stay as they were.
     */
    private void readDtc() {
        if (scanManager.getTask() != 0) return;

        List<Integer> indList = new ArrayList<>();
        int count = scanResultMap.size();

        for (int i = 0; i < count; i++) {
            SystemInfo systemInfo = scanResultMap.valueAt(i);
            if (systemInfo.getResult() > 0) {
                indList.add(systemInfo.getInd());
            }
        }

        if (indList.isEmpty()) return;
        exitSelectMode();
        // The running flag is cleared before the task is set, so updateButtons shows Stop and not
        // Continue.
        scanManager.setRunning(false);
        setSystemTopTask(11);
        updateButtons();
        SystemTopMessenger.reportIndexesCode11(indList, this);
    }

    /**
     * Goes ahead only if the messenger accepts the request. Clearing the running flag then brings
     * Stop back and lets refreshProgress mark the scanning row again.
     */
    private void continueScan() {
        if (!SystemTopMessenger.reportModeState(scanManager.getTask(), this)) return;
        scanManager.setRunning(false);
        updateButtons();
        refreshScanState();
    }

    /**
     * Entering select mode needs a round trip to the engine. Leaving it asks for confirmation, and
     * that dialog's confirm button comes back here as btn_confirm.
     */
    private void toggleSelectMode() {
        if (!scanManager.isSelectMode()) {
            enterSelectMode();
            return;
        }
        VciWorkState.showConfirm(getContext(), buttonClickListener);
    }

    private void onTabClick(View view) {
        setTabSelected(view == tabView);
    }

    /**
     * Also takes the select-all icon and the confirm dialog's button, because both share this
     * listener.
     */
    private void onButtonClick(View v) {
        int vid = v.getId();
        if (vid == IdRes.btn_export) {
            exportReport();
        } else if (vid == IdRes.btn_read_dtc) {
            readDtc();
        } else if (vid == IdRes.btn_scan_dtc) {
            readAllDtc();
        } else if (vid == IdRes.btn_select_mode) {
            toggleSelectMode();
        } else if (vid == IdRes.iv_select_all) {
            updateSelectAllState();
        } else if (vid == IdRes.btn_stop) {
            stopScan();
        } else if (vid == IdRes.btn_continue) {
            continueScan();
        } else if (vid == IdRes.btn_confirm) {
            startFullScan();
        }
    }

    /**
     * The dialog stays up only if the messenger accepts the stop. The matching onDtcStopped or
     * onScanStopped then dismisses it.
     */
    private void stopScan() {
        showProgressDialog();

        if (!SystemTopMessenger.reportStateAlt(scanManager.getTask(), this)) {
            dismissProgressDialog();
        }
    }

    /**
     * onSelectModeEntered completes this and dismisses the dialog.
     */
    private void enterSelectMode() {
        showProgressDialog();
        SystemTopMessenger.reportCode17(this);
    }

    /**
     * Runs only when idle, and leaves select mode first. Old results are cleared so every row goes
     * back to pending before the scan of the selected systems starts as task 5.
     */
    private void readAllDtc() {
        if (scanManager.getTask() != 0) return;

        exitSelectMode();
        clearScanResult();
        scanManager.setRunning(false);
        setSystemTopTask(5);
        updateButtons();
        // Passes a copy, so later selection changes in the shared set do not change the list given
        // to the messenger.
        startDtcScan(new ArrayList<>(selectedInds));
    }

    /**
     * Progress goes to 100 with no scanning system before the task is set to idle, so the last row
     * loses its scanning mark.
     */
    private void onScanCompleted() {
        onProgressUpdate(new SystemTopProgress().setInd(-1).setProgress(100));
        setSystemTopTask(0);
        updateButtons();
    }

    /**
     * Clears selection, results and progress in the shared ScanManager. This is the reset that
     * setSystemTopInfo does on a fresh entry.
     */
    private void resetScanData() {
        scanManager.clearScanData();
        scanManager.clearSelection();
        scanManager.setTask(0);
        scanManager.setProgress(null);
    }

    /**
     * Opens only for a real index, only while idle or halted, and only for a system known to
     * infoMap. With no stored result the dialog gets a null result and an empty DTC list.
     */
    private void showDtcDetail(SystemInfo info) {
        if (info.getInd() < 0) return;
        if (!(scanManager.getTask() == 0 || scanManager.isRunning())) return;

        SystemInfo callInfo = infoMap.get(info.getInd());
        if (callInfo == null) return;

        SystemInfo resultInfo = (SystemInfo) scanResultMap.get(info.getInd());
        List<DtcInfo> dtcList = (resultInfo == null) ? null : resultInfo.getDtc();
        if (dtcList == null) dtcList = new ArrayList<>();

        Integer result = (resultInfo == null) ? null : resultInfo.getResult();
        showDetailDialog(result, callInfo, dtcList);
    }

    /**
     * true shows the info view and its panel and hides the list hint; false does the reverse.
     * Exceptions are caught because initViews may have left these views null.
     */
    private void setTabSelected(boolean selected) {
        try {
            tabView.setSelected(selected);
            otherTabView.setSelected(!selected);
            infoView.setVisibility(selected ? View.VISIBLE : View.GONE);

            // A deferred offset is applied once and then cleared. Offsets of 0 or less are never
            // posted from here.
            if (selected && pendingScrollPos > 0) {
                infoView.postScrollBy(pendingScrollPos);
                pendingScrollPos = -1;
            }

            panelView.setVisibility(selected ? View.VISIBLE : View.GONE);
            listHintPanel.setVisibility(selected ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDetailDialog(Integer result, SystemInfo systemInfo, List<DtcInfo> dtcList) {
        detailDialog = DtcListDialog.showDtcList(getContext(), result, systemInfo, dtcList, this);
    }

    private void dismissDetailDialog() {
        if (detailDialog != null) {
            detailDialog.dismiss();
            detailDialog = null;
        }
    }

    /**
     * Selects every system, or clears them all. The adapter follows the new state, while the info
     * view follows isAllChecked.
     */
    private void updateSelectAllState() {
        boolean allSelected = this.scanManager.toggleAll();
        if (infoView != null) {
            infoView.setAllSelected(scanManager.isAllChecked());
        }
        if (adapter != null) {
            adapter.setAllSelected(allSelected);
        }
    }

    /**
     * Stores the event in ScanManager first, because refreshProgress reads it back from there.
     */
    private void updateProgress(SystemTopProgress event) {
        scanManager.setProgress(event);
        refreshProgress();
    }

    /**
     * The toggle in ScanManager returns the class's new state. Both views are then updated, and
     * the info view also gets the new all-selected state.
     */
    private void updateClassicState(SystemClassic classic) {
        boolean selected = scanManager.toggleClassic(classic);

        if (infoView != null) {
            infoView.setItemSelected(classic.getId(), selected, scanManager.isAllChecked());
        }
        if (adapter != null) {
            adapter.setClassicSelected(classic.getId(), selected);
        }
    }

    /**
     * After the toggle the info view needs the leaf's state, its class's state and the all state,
     * since one leaf can change the marks on its parents.
     */
    private void updateSystemState(SystemInfo systemInfo) {
        boolean selected = scanManager.toggleSystem(systemInfo);

        if (infoView != null) {
            infoView.setLeafSelection(systemInfo.getClassic(), systemInfo.getInd(),
                    selected, scanManager.isClassicSelected(systemInfo.getClassic()),
                    scanManager.isAllChecked());
        }
        if (adapter != null) {
            adapter.setSystemSelected(systemInfo.getInd(), selected);
        }
    }

    private boolean isSystemSelected(SystemInfo systemInfo) {
        return systemInfo != null && selectedInds.contains(systemInfo.getInd());
    }

    /**
     * Empties the shared result map, then clears the info view's DTC marks and rebinds every list
     * row to pending.
     */
    public void clearScanResult() {
        scanResultMap.clear();
        if (infoView != null) {
            infoView.clearDtcStates();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A stop reply for a task other than the current one does nothing. Otherwise the task is
     * marked halted (running true), the scanning mark is cleared and Continue is offered.
     */
    private void finishScanTask(int task) {
        if (scanManager.getTask() != task) return;
        scanManager.setRunning(true);
        setSystemTopViewScanning(-1);
        updateButtons();
    }

    /**
     * Select mode shows only the scan button. When idle, export and read-DTC depend on
     * ScanManager. A halted task (isRunning true) shows Continue, plus Export if allowed; a task
     * in progress shows only Stop.
     */
    private void updateButtons() {
        int buttonsVisible;

        if (isSelectMode()) {
            buttonsVisible = 0x0004;
        } else if (scanManager.getTask() == 0) {
            buttonsVisible = scanManager.canExport() ? 0x0001 : 0;
            if (scanManager.canReadDtc()) buttonsVisible |= 0x0002;
        } else if (scanManager.isRunning()) {
            buttonsVisible = scanManager.canExport() ? 0x0021 : 0x0020;
        } else {
            buttonsVisible = 0x0010;
        }

        setBtnShow(buttonsVisible);
    }

    private void hideProgressView() {
        setProgressText(null);
        progressPanel.setVisibility(View.GONE);
    }

    /**
     * Does nothing if the mode is unchanged; otherwise the mode is stored in ScanManager and both
     * views are refreshed.
     */
    private void setSelectMode(boolean selectMode) {
        if (scanManager.isSelectMode() == selectMode) return;
        scanManager.setSelectMode(selectMode);
        refreshSelectMode();
    }

    /**
     * Both views take the mode, then read the selection again from ScanManager, so checks made
     * earlier show up correctly.
     */
    private void refreshSelectMode() {
        if (infoView != null) {
            infoView.setSelectMode(isSelectMode());
            infoView.updateSelectionState();
        }
        if (adapter != null) {
            adapter.setEditable(isSelectMode());
            adapter.updateSelectAllState();
        }
    }

    private void showProgressDialog() {
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    /**
     * Called for each per-system change from the result map. It rebinds the one row and that
     * system's DTC mark.
     */
    private void notifySystemChanged(SystemInfo systemInfo) {
        if (adapter != null) {
            adapter.refreshItem(systemInfo.getInd());
        }
        if (infoView != null) {
            infoView.updateDtcState(systemInfo.getInd());
        }
    }

    /**
     * -1 clears the scanning mark in both views.
     */
    private void setSystemTopViewScanning(int ind) {
        if (adapter != null) {
            adapter.updateSelectedInd(ind);
        }
        if (infoView != null) {
            infoView.setCurrentScanningSystem(ind);
        }
    }

    private void startDtcScan(List<Integer> indList) {
        logDebug("startDtcScan : " + indList);
        SystemTopMessenger.reportIndexes(indList, this);
    }

    /**
     * Matches task 5, which readAllDtc starts. The dialog is dismissed even when the task no
     * longer matches.
     */
    public void onDtcStopped() {
        dismissProgressDialog();
        finishScanTask(5);
    }

    /**
     * Matches task 11, which readDtc starts.
     */
    public void onScanStopped() {
        dismissProgressDialog();
        finishScanTask(11);
    }

    /**
     * Acknowledges the select-mode request of enterSelectMode: the systems can be picked.
     */
    public void onSelectModeEntered() {
        dismissProgressDialog();
        setSelectMode(true);
        updateButtons();
    }

    /**
     * Removing the listener first stops result events from reaching a detached view. The info
     * view's scroll and visibility go into the statics for the next instance.
     */
    @Override
    protected void onDetachedFromWindow() {
        scanResultMap.removeListener(this);
        super.onDetachedFromWindow();
        dismissDetailDialog();

        if (infoView != null) {
            savedScrollOffset = infoView.getCurrentScrollOffset();
            savedListVisible = infoView.getVisibility() == View.VISIBLE;
        }

        dismissProgressDialog();
    }

    /**
     * The order matters: onScanCompleted sets progress to 100 and the task to idle, then
     * resetScanData sets progress to null. refreshScanState then puts the bar at 0 with no
     * scanning row, and the panel is hidden last.
     */
    public void resetAll() {
        onScanCompleted();
        resetScanData();
        clearScanResult();
        refreshScanState();
        hideProgressView();
        updateButtons();
        refreshSelectMode();
        dismissProgressDialog();
    }

    /**
     * Back leaves select mode first; otherwise it goes to the engine as under-button 100, like
     * Back on a view without its own handling.
     */
    public void goBack() {
        if (isSelectMode()) {
            exitSelectMode();
        } else if (diagOnClickListener != null) {
            diagOnClickListener.onPageChange(100);
        }
    }

    /**
     * No handling is needed for the prepared event.
     */
    public void onScanPrepared() {}

    /**
     * A finished scan and a done scan both run the same completion path, which ends at the idle
     * state.
     */
    public void onScanDone(SystemInfo systemInfo) {
        onScanCompleted();
    }

    public void onProgressChanged(SystemTopProgress event) {
        updateProgress(event);
    }

    public void onScanFinished(SystemInfo systemInfo) {
        onScanCompleted();
    }

    /**
     * Does the same as onProgressChanged: it stores the event and redraws progress.
     */
    public void onProgressUpdate(SystemTopProgress event) {
        updateProgress(event);
    }

    @Override
    public void onSystemInfoChanged(SystemInfo systemInfo) {
        notifySystemChanged(systemInfo);
    }

    @Override
    public void onLeafClick(SystemInfo systemInfo) {
        showDtcDetail(systemInfo);
    }

    @Override
    public void onLeafLongClick(SystemInfo systemInfo) {
        updateSystemState(systemInfo);
    }

    @Override
    public void onClassicClick(SystemClassic classic) {
        updateClassicState(classic);
    }

    @Override
    public void onSelectAllClick() {
        updateSelectAllState();
    }

    @Override
    public void onConfirm(SystemInfo systemInfo) {
        requestSystemDetail(systemInfo.getInd());
    }

    /**
     * Hands the reset to ListenerHelper with this view as the target.
     */
    @Override
    public void onReset() {
        ListenerHelper.onDataChanged(this);
    }

    public void setSystemNames(String vehicleName, String systemName) {
        this.vehicleNameText.setText(vehicleName);
        this.systemNameText.setText(systemName);
    }

    /**
     * Each item goes into vehicleData, which exportReport sends later. Type 0 also sets the
     * vehicle name and type 1 the system name; other types are only stored. A null list does
     * nothing.
     */
    public void setVehicleInfo(List<SystemTopVehicleInfo> items) {
        if (items != null) {
            for (SystemTopVehicleInfo item : items) {
                vehicleData.setField(item.getType(), item.getValue());
                if (item.getType() == 0) {
                    vehicleNameText.setText(item.getValue());
                } else if (item.getType() == 1) {
                    systemNameText.setText(item.getValue());
                }
            }
        }
    }

    /**
     * The top info goes into ScanManager first, and the info view reports whether it could build
     * its display from it. If it could not, the mode tabs are hidden and the list stays shown.
     */
    public void setSystemTopInfo(SystemTopInfo topInfo) {
        scanManager.setTopInfo(topInfo);

        scanViewReady = infoView != null && infoView.setDiagnosisData(scanManager);
        if (modeView != null) modeView.setVisibility(scanViewReady ? View.VISIBLE : View.GONE);

        if (scanViewReady) {
            // On a return (back flag set) the saved tab and scroll come back and the selection is
            // kept. On a fresh entry the scan data is reset and the info tab opens with no scroll.
            boolean backState = (topInfo != null) ? topInfo.getBack() : false;
            boolean showInfo = backState ? savedListVisible : true;
            int scrollOffset = backState ? savedScrollOffset : -1;

            if (!backState) resetScanData();
            setTabSelected(showInfo);

            // The offset is posted at once if the info tab shows; otherwise it waits in
            // pendingScrollPos until that tab opens.
            if (showInfo) {
                pendingScrollPos = -1;
                infoView.postScrollBy(scrollOffset);
            } else {
                pendingScrollPos = scrollOffset;
            }
        } else {
            setTabSelected(false);
        }

        refreshSelectMode();
        refreshScanState();
    }

    /**
     * Logs at error level under the SYSTEM_TOP tag, so the lines show under most log filters.
     */
    static void logDebug(String message) {
        Log.e("SYSTEM_TOP", message);
    }
}
