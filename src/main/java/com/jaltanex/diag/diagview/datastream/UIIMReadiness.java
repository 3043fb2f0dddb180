/*
 * Shows a readiness screen with fixed rows for the keys "IGN", "MIL", "CtDTC" and "PdDTC", and a
 * two-column grid for any other tagged items. The data callbacks may run on any thread: they only
 * record items in streamItemMap and queue them in addedStreamItems or refreshedStreamItems.
 * uiRefreshTask runs on the main handler every UI_REFRESH_PERIOD ms, collects the queued items
 * with pickData, and routes each by its item key to a fixed row or the grid. The loop starts in
 * the constructor, is restarted on attach, and is stopped on detach, which also closes the info
 * dialog.
 */
package com.jaltanex.diag.diagview.datastream;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.DataStreamCallback;

import com.jaltanex.adiagservice.data.DataCacheMap;
import com.jaltanex.adiagservice.data.JsonUtils;
import com.jaltanex.diag.diagview.BaseView;
import com.welrorel.osal.process.MainHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class UIIMReadiness extends BaseView implements DataStreamCallback {
    private final static int UI_REFRESH_PERIOD = 100;
    /**
     * Bit flags combined in updateStateView: VIEW_SELECTED maps to setSelected and VIEW_ACTIVE to
     * setActivated.
     */
    protected final static int VIEW_SELECTED = 0x01;
    protected final static int VIEW_ACTIVE = 0x02;
    /**
     * Held in a field so removeCallbacks can match the same instance; each run schedules the next
     * one, forming the loop.
     */
    private final Runnable uiRefreshTask;
    private AlertDialog infoDialog;

    protected StreamListAdapter readyStatusListAdapter;
    protected TextView ignNameText;
    protected TextView ignValueText;
    protected TextView milNameText;
    protected View milStateView;
    protected TextView ctDtcNameText;
    protected TextView ctDtcValueText;
    protected TextView pdDtcNameText;
    protected TextView pdDtcValueText;

    /**
     * addedStreamItems queues items whose name or tag changed, refreshedStreamItems queues value
     * changes, and streamItemMap holds every item by id as a concurrent map because callbacks may
     * come from other threads.
     */
    protected final DataCacheMap<Integer, StreamItem> addedStreamItems = new DataCacheMap<>();
    protected final DataCacheMap<Integer, StreamItem> refreshedStreamItems = new DataCacheMap<>();
    protected final ConcurrentHashMap<Integer, StreamItem> streamItemMap = new ConcurrentHashMap<>();

    private void closeInfoDialog() {
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }
    }

    private StreamItem getStreamItemById(int itemId) {
        return streamItemMap.get(itemId);
    }

    private StreamItem createStreamItem(int index, String key, String value, String unit, int unitType) {
        return new StreamItem(index, key, value, unit, false, false, unitType);
    }

    private void stopUiRefreshTask() {
        MainHandle.getInstance().getHandler().removeCallbacks(uiRefreshTask);
    }

    private void startNextUiRefreshTask() {
        MainHandle.getInstance().getHandler().postDelayed(uiRefreshTask, UI_REFRESH_PERIOD);
    }

    /**
     * New items are applied before new values, so names and the grid list are in place before a
     * value for the same item lands.
     */
    private void refreshUI() {
        updateNewItem();
        updateNewValue();
    }

    /**
     * "MIL" has a name row but no value text; its value is shown through getStateView instead.
     */
    private TextView getNameView(String key) {
        switch (key) {
            case "IGN":
                return ignNameText;
            case "MIL":
                return milNameText;
            case "CtDTC":
                return ctDtcNameText;
            case "PdDTC":
                return pdDtcNameText;
        }
        return null;
    }

    private TextView getValueView(String key) {
        switch (key) {
            case "IGN":
                return ignValueText;
            case "CtDTC":
                return ctDtcValueText;
            case "PdDTC":
                return pdDtcValueText;
        }
        return null;
    }

    private View getStateView(String key) {
        switch (key) {
            case "MIL":
                return milStateView;
        }
        return null;
    }

    /**
     * Items whose key has no fixed name row form this batch's grid list, which is passed to
     * setItems. A batch made up only of fixed-row items passes an empty list.
     */
    private void updateNewItem() {
        List<StreamItem> streamItems = addedStreamItems.pickData();
        if (streamItems != null && !streamItems.isEmpty()) {
            List<StreamItem> extraList = new ArrayList<>();
            for (StreamItem item : streamItems) {
                TextView nameView = getNameView(item.getItemKey());
                if (nameView != null) {
                    nameView.setText(item.getDescription());
                } else {
                    extraList.add(item);
                }
            }

            readyStatusListAdapter.setItems(extraList);
        }
    }

    /**
     * Each value goes to the fixed value text if there is one, else to a state view as its short
     * name, else to the grid through refreshStates.
     */
    private void updateNewValue() {
        List<StreamItem> streamItems = refreshedStreamItems.pickData();
        if (streamItems != null && !streamItems.isEmpty()) {
            List<StreamItem> extraList = new ArrayList<>();
            for (StreamItem item : streamItems) {
                TextView valueView = getValueView(item.getItemKey());
                if (valueView != null) {
                    valueView.setText(item.getRawValue());
                } else {
                    View stateView = getStateView(item.getItemKey());
                    if (stateView != null) {
                        updateStateView(stateView, item.getShortName());
                    } else {
                        extraList.add(item);
                    }
                }
            }
            readyStatusListAdapter.refreshStates(extraList);
        }
    }

    /**
     * "ON" and "YES" select the view, "OFF" and "NO" activate it, and anything else, including
     * null, clears both. For example, "NO" gives status 2, which means selected false and
     * activated true.
     */
    public static void updateStateView(View readyView, String state) {
        int status = 0;
        if (state != null) {
            switch (state) {
                case "ON":
                case "YES":
                    status = VIEW_SELECTED;
                    break;
                case "OFF":
                case "NO":
                    status = VIEW_ACTIVE;
                    break;
            }
        }
        readyView.setSelected((status & VIEW_SELECTED) != 0);
        readyView.setActivated((status & VIEW_ACTIVE) != 0);
    }

    /**
     * Each call inflates and shows a new dialog wrapped in a FrameLayout. Size and gravity are
     * applied after show(), when the window exists, so the dialog wraps its content and sits
     * centered.
     */
    private void showInfoDialog() {
        FrameLayout parentView = new FrameLayout(getContext());
        parentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
        inflater.inflate(AppR.LayoutIds.readinessInfoDialog, parentView, true);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), AppR.ResStyle.infoDialogTheme);
        builder.setView(parentView);
        builder.setCancelable(true);
        infoDialog = builder.show();
        View closeButtonView = parentView.findViewById(AppR.IdRes.infoDialogClose);
        closeButtonView.setOnClickListener(this::onInfoDialogCloseClick);
        Window dialogWindow = infoDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = infoDialog.getWindow().getAttributes();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(params);
        }
    }

    /**
     * The refresh loop starts here, even before the view is attached.
     */
    public UIIMReadiness(Context context) {
        super(context);
        uiRefreshTask = () -> {
            refreshUI();
            startNextUiRefreshTask();
        };
        initActionBar(true, false, false, false, false, true);
        setInfoBtnShow(true);
        startNextUiRefreshTask();
    }

    public void onInfoDialogCloseClick(View view) {
        closeInfoDialog();
    }

    @Override
    public void onDiagInfoClick() {
        showInfoDialog();
    }

    /**
     * Removing before posting keeps only one pending copy of the loop, even if the constructor's
     * post is still queued.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        stopUiRefreshTask();
        startNextUiRefreshTask();
    }

    @Override
    protected void onDetachedFromWindow() {
        closeInfoDialog();
        stopUiRefreshTask();
        super.onDetachedFromWindow();
    }

    /**
     * Binds the views and grid adapter that the refresh loop writes to; the grid uses two columns.
     */
    @Override
    public void init(String title, String versionInfo) {
        setTitle(title);
        View baseView = LayoutInflater.from(getContext()).inflate(
                AppR.LayoutIds.readinessLayout, null
        );
        ignNameText = baseView.findViewById(AppR.IdRes.ignName);
        ignValueText = baseView.findViewById(AppR.IdRes.ignValue);

        milNameText = baseView.findViewById(AppR.IdRes.milName);
        milStateView = baseView.findViewById(AppR.IdRes.milState);

        ctDtcNameText = baseView.findViewById(AppR.IdRes.ctDtcName);
        ctDtcValueText = baseView.findViewById(AppR.IdRes.ctDtcValue);

        pdDtcNameText = baseView.findViewById(AppR.IdRes.pdDtcName);
        pdDtcValueText = baseView.findViewById(AppR.IdRes.pdDtcValue);

        RecyclerView recyclerView = baseView.findViewById(AppR.IdRes.readyStatusList);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        readyStatusListAdapter = new StreamListAdapter();
        recyclerView.setAdapter(readyStatusListAdapter.setContext(getContext()));

        addView(baseView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    /**
     * Back is reported to the listener as an item click at position 0.
     */
    @Override
    public void goBack() {
        if (diagOnClickListener != null) {
            diagOnClickListener.onItemClick(0);
        }
    }

    /**
     * Iterates the concurrent map, so row order is not defined. A non-empty short name (state) is
     * reported in place of value with unit.
     */
    @Override
    public List<String> getDataForReport() {
        List<String> datas = new ArrayList<>();
        for (StreamItem item : streamItemMap.values()) {
            datas.add("" + (item.getItemId() + 1));
            datas.add(item.getDescription());
            if (item.getShortName() == null || item.getShortName().isEmpty()) {
                datas.add(item.getRawValue() + item.getUnit());
            } else {
                datas.add(item.getShortName());
            }
        }
        return datas;
    }

    /**
     * Every item counts as visible, so all values are delivered.
     */
    @Override
    public boolean isItemVisible(int itemId) {
        return true;
    }

    /**
     * The "TAG" field is pulled from the tag JSON, and items without one are ignored entirely. An
     * existing item is renamed, gets the new unit and has its value cleared, and in every accepted
     * case it is queued for the name pass.
     */
    @Override
    public void addItem(int itemId, String name, String unit, String tag) {
        tag = JsonUtils.getFieldFromJson(tag, "TAG");
        if (tag == null || tag.isEmpty()) {
            return;
        }
        StreamItem typeItem = getStreamItemById(itemId);
        if (typeItem == null) {
            typeItem = createStreamItem(itemId, name, "", unit, mSysUnitType);
            streamItemMap.put(typeItem.getItemId(), typeItem);
        } else {
            typeItem.setDescription(name);
            typeItem.setUnit(unit);
            typeItem.setFormat(unit);
            typeItem.setRawValue("");
        }
        typeItem.setItemKey(tag);
        addedStreamItems.putData(typeItem);
    }

    /**
     * value must parse as a JSON object, otherwise null is returned. "VALUE" falls back to the
     * whole string, "STATE" becomes the short name (and is cleared when absent), and a non-empty
     * "TAG" replaces the key. For example, {"TAG":"MIL","STATE":"ON"} selects the MIL state view.
     * Unknown ids queue nothing and return null.
     */
    @Override
    public StreamItem setItemValue(int itemId, String value) {
        String stateStr;
        String valueStr;
        String itemKey;
        try {
            JSONObject jsonObject = new JSONObject(value);
            itemKey = (jsonObject.has("TAG") ? jsonObject.getString("TAG") : null);

            valueStr = (jsonObject.has("VALUE") ? jsonObject.getString("VALUE") : value);
            stateStr = (jsonObject.has("STATE") ? jsonObject.getString("STATE") : null);
        } catch (Exception e) {
            return null;
        }

        StreamItem item = getStreamItemById(itemId);
        if (item != null) {
            item.setRawValue(valueStr);
            item.setShortName(stateStr);
            if (itemKey != null && !itemKey.isEmpty()) {
                item.setItemKey(itemKey);
            }
            refreshedStreamItems.putData(item);
        }
        return item;
    }

    /**
     * These three methods return true so callers may call them off the main thread; the views are
     * still changed only by the main-handler loop.
     */
    @Override
    public boolean setValueOnAnyThread() {
        return true;
    }

    @Override
    public boolean judgeItemVisibleOnAnyThread() {
        return true;
    }

    @Override
    public boolean addItemOnAnyThread() {
        return true;
    }
}
