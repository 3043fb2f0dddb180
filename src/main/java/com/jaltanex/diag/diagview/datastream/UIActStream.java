/*
 * Shows an action screen that combines a data-stream list, a grid of action buttons, a text and
 * status banner, and an optional visualization panel. initStreamView must run before the other
 * view methods: it reads display flags from the info JSON, inflates the layout, and binds the
 * RecyclerView, GridView and visualization views they use. addStreamItem (selection state) and
 * addOrUpdateItem (values) both put items into streamItems. rebuildVisibleItems copies the enabled
 * ones into visibleItems, the list the stream adapter displays. Adapter refreshes after a reorder
 * are deferred through refreshTimer, and isItemInView flushes a stale pending refresh while
 * deciding which item values the caller should push. Button presses reach diagOnClickListener as
 * positions.
 */
package com.jaltanex.diag.diagview.datastream;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.adiagservice.data.JsonUtils;
import com.jaltanex.adiagservice.data.StateMsgData;
import com.jaltanex.diag.diagview.BaseView;

import app.util.timer.TaskScheduler;
import unitconv.UnitConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class UIActStream extends BaseView {
    //Base Info
    protected View actTextLayout;
    protected TextView actTextView;
    protected TextView actStatusView;

    //Data stream
    protected RecyclerView recyclerView;

    //Button
    protected GridView buttonGrid;

    //Display options
    protected boolean showStreamEnabled = true;
    /**
     * Set from "VMAX_MIN" and "VBASE" in initStreamView and passed into each StreamItem at
     * creation, so only items created afterwards carry them; they also toggle the matching column
     * titles.
     */
    protected boolean vmaxMinEnabled;
    protected boolean baseEnabled;

    //Visualization
    protected boolean visualizationEnabled = false;
    protected View visualizationPanel;
    protected DpfVisualizationView visualizationView;
    protected View visualizationTabOn;
    protected View visualizationTabOff;

    /**
     * streamItems holds every known item; visibleItems is the list object handed to the stream
     * adapter in the constructor, so it is only ever cleared and refilled in place, never
     * reassigned.
     */
    protected List<StreamItem> streamItems;
    protected List<StreamItem> visibleItems;
    protected List<ButtonItem> buttonItems;
    protected DataStreamAdapter streamAdapter;
    protected ButtonAdapter buttonAdapter;

    /**
     * Written by the scroll listener installed in initStreamView and read by isItemInView to skip
     * per-row checks during a fast fling.
     */
    protected boolean settling = false;
    protected float scrollDelta = 0;
    /**
     * lastRefreshTime records the last stream adapter refresh; refreshTimer is non-null while a
     * deferred refresh from notifyByTimer is still pending.
     */
    private long lastRefreshTime = 0;
    private TaskScheduler refreshTimer;

    public UIActStream(Context context) {
        super(context);
        initActionBar(true, false, false, true, false, true);

        streamItems = new ArrayList<>();
        visibleItems = new ArrayList<>();
        buttonItems = new ArrayList<>();
        // The adapter keeps visibleItems itself, which is why rebuildVisibleItems mutates that
        // list rather than building a new one.
        streamAdapter = new DataStreamAdapter(visibleItems, context, 200, mSysUnitType);
        buttonAdapter = new ButtonAdapter();
    }

    /**
     * index matches the item's position in buttonItems, because updateButtonItem only appends at
     * the current size.
     */
    public class ButtonItem {
        public int index;
        public String text;
        public boolean enabled;

        public ButtonItem(int index, String text) {
            this.index = index;
            this.text = text;
            this.enabled = true;
        }
    }

    public class ButtonAdapter extends BaseAdapter {
        protected ButtonAdapter() {

        }

        @Override
        public int getCount() {
            return buttonItems.size();
        }

        @Override
        public Object getItem(int position) {
            return buttonItems.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            Button button;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(AppR.LayoutIds.actButtonItem, viewGroup, false);
                button = (Button) view;
            } else {
                button = (Button)view;
            }

            button.setText(buttonItems.get(position).text);
            button.setEnabled(buttonItems.get(position).enabled);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (diagOnClickListener != null) {
                        diagOnClickListener.onStateChange(position);
                    }
                }
            });

            return view;
        }
    }

    /**
     * Updates the model, then the on-screen child if it is in the visible range. Child indices are
     * offset by the first visible position: first visible 4, index 6 gives child 2. A missing view
     * or button is logged and ignored, and notifyDataSetChanged rebinds all rows anyway.
     * Out-of-range indices do nothing.
     */
    public void setButtonEnabled(int index, boolean status) {
        if (index >= 0 && index < buttonItems.size()) {
            ButtonItem item = buttonItems.get(index);
            item.enabled = status;
            int viewIndex = buttonGrid.getFirstVisiblePosition();
            int endIndex = buttonGrid.getLastVisiblePosition();
            if (index >= viewIndex && index <= endIndex) {
                View view = buttonGrid.getChildAt(index - viewIndex);
                try {
                    Button btn = view.findViewById(AppR.IdRes.actButton);
                    btn.setEnabled(item.enabled);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            buttonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An existing index is renamed. An index equal to the current size appends a new button and
     * resizes the grid. Any other index is ignored, so buttons must arrive in order 0, 1, 2 and so
     * on.
     */
    public void updateButtonItem(int index, String text, String remark) {
        if (index >= 0 && index < buttonItems.size()) {
            updateButtonText(index, text);
            buttonAdapter.notifyDataSetChanged();
        } else if (index == buttonItems.size()) {
            buttonItems.add(new ButtonItem(index, text));
            buttonAdapter.notifyDataSetChanged();
            adjustGridHeight();
        }
    }

    private void updateButtonText(int index, String text) {
        if (index >= 0 && index < buttonItems.size()) {
            buttonItems.get(index).text = text;
            int viewIndex = buttonGrid.getFirstVisiblePosition();
            int endIndex = buttonGrid.getLastVisiblePosition();
            if (index >= viewIndex && index <= endIndex) {
                View view = buttonGrid.getChildAt(index - viewIndex);
                try {
                    Button btn = view.findViewById(AppR.IdRes.actButton);
                    btn.setText(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Height comes from measuring a freshly inflated first button with unspecified specs: one row,
     * doubled once there are more than 6 buttons. For example, 7 buttons measuring 48 px each give
     * 96 px. With no buttons the height is 0 and the grid collapses.
     */
    public void adjustGridHeight() {
        int height = 0;
        if (buttonAdapter.getCount() > 0) {
            View childView = buttonAdapter.getView(0, null, buttonGrid);
            childView.measure(0, 0);
            height = childView.getMeasuredHeight();
            if (buttonAdapter.getCount() > 6) {
                height *= 2;
            }
        }

        ViewGroup.LayoutParams params = buttonGrid.getLayoutParams();
        params.height = height;
        buttonGrid.setLayoutParams(params);
        buttonGrid.invalidate();
        buttonAdapter.notifyDataSetChanged();
    }

    /**
     * Null or blank text hides the whole text layout; otherwise the trimmed text is shown.
     */
    private void setActTextInfo(String info) {
        if (info != null && !info.trim().isEmpty()) {
            actTextView.setText(info.trim());
            actTextLayout.setVisibility(View.VISIBLE);
        } else {
            actTextLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null or blank status leaves the previous status text unchanged, and nothing happens before
     * actStatusView is bound.
     */
    private void setActStatus(String status) {
        if (status != null && !status.trim().isEmpty() && actStatusView != null) {
            actStatusView.setText(status.trim());
        }
    }

    /**
     * Type 0 routes to the status line and type 1 to the text banner; other types are ignored.
     */
    public void setActInfo(int type, String info) {
        if (type == 0) {
            setActStatus(info);
        } else if (type == 1) {
            setActTextInfo(info);
        }
    }

    /**
     * Linear search by id over all known items; returns null when the id is unknown.
     */
    private StreamItem getStreamItemById(int itemId) {
        for (StreamItem info:streamItems) {
            if (info.getItemId() == itemId) {
                return info;
            }
        }
        return null;
    }

    /**
     * Items are only ever appended here, so an item disabled later stays shown until
     * setCustomDataList clears the list. When something was added, or the list is empty, the list
     * is rebuilt: items with isVisible() come first, then the rest, each group ordered by id. For
     * example, ids 5 (top), 2, 9 (top) and 1 become 5, 9, 1, 2. The adapter is then notified
     * through the timer.
     */
    private void rebuildVisibleItems() {
        boolean needUpdate = false;
        for (StreamItem item : streamItems) {
            if (item.isEnabled() && !visibleItems.contains(item)) {
                visibleItems.add(item);
                needUpdate = true;
            }
        }

        if (visibleItems.size() == 0 || needUpdate) {
            List<StreamItem> topInfos = new ArrayList<>();
            List<StreamItem> normalInfos = new ArrayList<>();
            for (StreamItem item : visibleItems) {
                if (item.isVisible()) {
                    topInfos.add(item);
                } else {
                    normalInfos.add(item);
                }
            }

            Collections.sort(normalInfos, new Comparator<StreamItem>() {
                @Override
                public int compare(StreamItem o1, StreamItem o2) {
                    return o1.getItemId() - o2.getItemId();
                }
            });

            Collections.sort(topInfos, new Comparator<StreamItem>() {
                @Override
                public int compare(StreamItem o1, StreamItem o2) {
                    return o1.getItemId() - o2.getItemId();
                }
            });

            visibleItems.clear();
            visibleItems.addAll(topInfos);
            visibleItems.addAll(normalInfos);

            notifyByTimer();
        }
    }

    /**
     * Hands the previous timer and a new task to TaskScheduler.restart with a delay of 500. The
     * task posts to the UI thread to refresh the adapter, stamp lastRefreshTime and clear
     * refreshTimer, so isItemInView then sees no pending refresh.
     */
    private void notifyByTimer() {
        refreshTimer = TaskScheduler.restart(refreshTimer, new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        streamAdapter.notifyDataSetChanged();
                        lastRefreshTime = System.currentTimeMillis();
                        refreshTimer = TaskScheduler.cancelTask(refreshTimer);
                    }
                });
            }
        }, 500);
    }

    /**
     * setVisualizationShown(false) runs unconditionally, so the tab and visualization views must
     * exist in the layout even when the feature is off. The panel is shown and the tabs wired only
     * when visualizationEnabled is true, which initStreamView sets before calling this.
     */
    private void bindVisualizationViews(View layout) {
        visualizationPanel = layout.findViewById(AppR.IdRes.visualizationPanel);
        visualizationTabOn = layout.findViewById(AppR.IdRes.visualizationTabOn);
        visualizationTabOff = layout.findViewById(AppR.IdRes.visualizationTabOff);
        visualizationView = (DpfVisualizationView) layout.findViewById(AppR.IdRes.dpfVisualizationView);
        visualizationView.setOnClickListener(this::onVisualizationClick);
        setVisualizationShown(false);
        if (visualizationEnabled) {
            visualizationPanel.setVisibility(View.VISIBLE);
            visualizationView.setStreamItemList(streamItems);
            visualizationTabOn.setOnClickListener(this::onVisualizationOnClick);
            visualizationTabOff.setOnClickListener(this::onVisualizationOffClick);
        }
    }

    /**
     * Ignored for negative ids or when the stream is hidden. A new item gets a full adapter
     * refresh. For an existing item, UnitConverter.convertPair turns the value and unit into a
     * value/unit pair for mSysUnitType, and only that row is updated.
     */
    public void addOrUpdateItem(int itemId, String name, String value, String unit, String tag) {
        if (itemId < 0 || !showStreamEnabled) {
            return;
        }

        StreamItem item = getStreamItemById(itemId);
        boolean refreshData = false;
        if (item == null) {
            item = new StreamItem(itemId, name, value, unit, vmaxMinEnabled, baseEnabled, mSysUnitType);
            streamItems.add(item);
            refreshData = true;
        } else {
            item.setDescription(name);
            item.setFormat(unit);
            String[] vs = UnitConverter.convertPair(value, unit, mSysUnitType);
            item.setRawValue(vs[0]);
            item.setUnit(vs[1]);
        }
        // Limits are re-parsed from the tag after the value is stored, so updateOutOfRange judges
        // the new value against current limits.
        item.parseScaledLimits(tag, mSysUnitType);
        item.updateOutOfRange();

        rebuildVisibleItems();
        if (refreshData) {
            streamAdapter.notifyDataSetChanged();
        } else {
            UIStreamListView.updateStreamItem(item, false, recyclerView, visibleItems, streamAdapter);
        }
    }

    /**
     * Clearing first lets the rebuild drop items the selection dialog disabled and re-sort from
     * scratch.
     */
    protected void setCustomDataList() {
        visibleItems.clear();
        rebuildVisibleItems();
    }

    public void onHidden() {
    }

    public void onVisualizationClick(View view) {
    }

    public void onVisualizationOnClick(View view) {
        setVisualizationShown(true);
    }

    public void onVisualizationOffClick(View view) {
        setVisualizationShown(false);
    }

    /**
     * Emits three strings per shown item in display order: 1-based number, description, and value
     * with unit appended.
     */
    @Override
    public List<String> getDataForReport() {
        List<String> datas = new ArrayList<>();
        for (StreamItem item : visibleItems) {
            datas.add("" + (item.getItemId() + 1));
            datas.add(item.getDescription());
            datas.add(item.getRawValue() + item.getUnit());
        }
        return datas;
    }

    private void setVisualizationShown(boolean shown) {
        visualizationTabOn.setSelected(shown);
        visualizationTabOff.setSelected(!shown);
        visualizationView.setVisibility(shown ? VISIBLE : GONE);
    }

    /**
     * Code 0 starts and code 1 stops the visualization. Code 2 forwards the message text and
     * expects msg to be a StateMsgData. Other codes, or calls made before the view is bound, do
     * nothing.
     */
    public void handleVisualizationMessage(int msgCode, Object msg) {
        switch (msgCode) {
            case 0:
                if (visualizationView != null) {
                    visualizationView.start();
                }
                break;
            case 2:
                if (visualizationView != null && msg != null) {
                    visualizationView.setMessage(((StateMsgData) msg).getMsg());
                }
                break;
            case 1:
                if (visualizationView != null) {
                    visualizationView.stop();
                }
                break;
        }
    }

    public List<StreamItem> getInfoList() {
        return streamItems;
    }

    /**
     * The JSON is parsed only when it looks like an object. VBSHOWSTREAM changes showStreamEnabled
     * only when the key is present, so it otherwise stays true. A JSONException is logged and the
     * flags keep whatever was already assigned. The flags must be settled before
     * bindVisualizationViews and the column titles read them. Always returns true.
     */
    public boolean initStreamView(String title, String header, String infoJson) {
        setTitle(title);

        if (infoJson != null && !infoJson.isEmpty() && infoJson.startsWith("{") && infoJson.endsWith("}")) {
            try {
                JSONObject jsonObject = new JSONObject(infoJson);
                if (jsonObject.has("VBSHOWSTREAM")) {
                    showStreamEnabled = JsonUtils.isTrueField(jsonObject, "VBSHOWSTREAM");
                }
                vmaxMinEnabled = JsonUtils.isTrueField(jsonObject, "VMAX_MIN");
                baseEnabled = JsonUtils.isTrueField(jsonObject, "VBASE");
                visualizationEnabled =  JsonUtils.isTrueField(jsonObject, "VISUALIZATION");
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        View layout = LayoutInflater.from(getContext()).inflate(AppR.LayoutIds.actStreamLayout, null);
        TextView headerView = layout.findViewById(AppR.IdRes.streamHeaderText);
        if (header != null && !header.trim().isEmpty()) {
            headerView.setText(header);
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
        View basePanel = layout.findViewById(AppR.IdRes.basePanel);

        bindVisualizationViews(layout);

        recyclerView = (RecyclerView)layout.findViewById(AppR.IdRes.streamList);
        buttonGrid = (GridView)layout.findViewById(AppR.IdRes.buttonGrid);

        streamAdapter.setIndicatorView(basePanel);
        streamAdapter.setMenuEnabled(false);
        recyclerView.setAdapter(streamAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerDecoration(LinearLayoutManager.VERTICAL));
        buttonGrid.setAdapter(buttonAdapter);

        actStatusView = layout.findViewById(AppR.IdRes.actStatus);
        actTextView = layout.findViewById(AppR.IdRes.actText);
        actTextLayout = layout.findViewById(AppR.IdRes.actTextLayout);

        // settling is true only while a fling settles. scrollDelta is the change in dy between
        // consecutive callbacks: dy of 40 then 10 gives 30.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastOffset = 0;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                settling = newState == RecyclerView.SCROLL_STATE_SETTLING;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDelta = Math.abs(dy - lastOffset);
                lastOffset = dy;
            }
        });

        // Before the selection dialog opens, each item's enabled flag is synced to whether it is
        // currently shown, and streamItems is sorted by id for the dialog. On confirm,
        // setCustomDataList rebuilds the shown list from the flags the dialog left. The context
        // must be an Activity for the cast.
        topCustom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (StreamItem item : streamItems) {
                    item.setEnabled(visibleItems.contains(item));
                }
                Collections.sort(streamItems, new Comparator<StreamItem>() {
                    @Override
                    public int compare(StreamItem o1, StreamItem o2) {
                        return o1.getItemId() - o2.getItemId();
                    }
                });
                StreamSelectDialog dialog = new StreamSelectDialog((Activity) getContext(), streamItems,  null);
                dialog.show();
                dialog.setCallback(new StreamSelectDialog.ConfirmCallback() {
                    @Override
                    public boolean onExportRequested(List streamList) {
                        return StreamFilters.canSubmit(this, streamList);
                    }

                    @Override
                    public void onConfirm() {
                        setCustomDataList();
                    }
                });
            }
        });

        // Column titles follow the flags parsed above.
        layout.findViewById(AppR.IdRes.streamTitle).setVisibility(showStreamEnabled ? VISIBLE : GONE);
        layout.findViewById(AppR.IdRes.maxMinTitle).setVisibility(vmaxMinEnabled ? VISIBLE : GONE);
        layout.findViewById(AppR.IdRes.baseTitle).setVisibility(baseEnabled ? VISIBLE : GONE);

        addView(layout);
        return true;
    }

    /**
     * Synchronized. An id that already exists is left untouched. With status JSON, "SELECTED" sets
     * enabled, and "TOP" and "FIXED" are applied only if the item is enabled by then. For example,
     * {"SELECTED":true,"TOP":true} gives an enabled item shown at the top. A null or blank status
     * leaves the item disabled, and malformed JSON keeps whatever was set before the error.
     */
    public synchronized void addStreamItem(int itemId, String name, String status) {
        StreamItem item = getStreamItemById(itemId);
        if (item == null) {
            item = new StreamItem(itemId, name, "", "", vmaxMinEnabled, baseEnabled, mSysUnitType);

            if (status != null && !status.trim().isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(status);
                    if (jsonObject.has("SELECTED")) {
                        item.setEnabled(jsonObject.getBoolean("SELECTED"));
                    }
                    if (item.isEnabled() && jsonObject.has("TOP")) {
                        item.setVisible(jsonObject.getBoolean("TOP"));
                    }
                    if (item.isEnabled() && jsonObject.has("FIXED")) {
                        item.setHighlighted(jsonObject.getBoolean("FIXED"));
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            } else {
                item.setEnabled(false);
            }
            streamItems.add(item);
            rebuildVisibleItems();
        }
    }

    /**
     * First flushes a refresh that has been pending for more than 500 since the last one. With
     * fewer than 8 known items, any shown item counts as in view. During a settling fling with
     * scrollDelta above 15, only id 0 is reported. Otherwise, ids at the layout manager's visible
     * positions count. For example, with rows 3–9 on screen, the item at position 12 returns
     * false.
     */
    public boolean isItemInView(int itemId) {
        if (refreshTimer != null && System.currentTimeMillis() - lastRefreshTime > 500) {
            refreshTimer = TaskScheduler.cancelTask(refreshTimer);
            lastRefreshTime = System.currentTimeMillis();
            streamAdapter.notifyDataSetChanged();
        }

        if (streamItems.size() < 8) {
            for (StreamItem item : visibleItems) {
                if (item.getItemId() == itemId) {
                    return true;
                }
            }
        }

        if (settling && scrollDelta > 15) {
            return itemId == 0;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
        if (lastVisiblePos != -1) {
            for (int pos = firstVisiblePos; pos <= lastVisiblePos; pos++) {
                if (pos >= 0 && pos < visibleItems.size() && itemId == visibleItems.get(pos).getItemId()) {
                    return true;
                }
            }
        }

        // Ids with no item return true, so values for unknown items are not held back.
        return getStreamItemById(itemId) == null;
    }
}
