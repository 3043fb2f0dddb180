/*
 * Shows live diagnostic data streams in a selectable list, with controls to select rows, pin them
 * to the top, record them and view them as charts. Incoming values arrive through addItem and
 * setItemValue, which update StreamItem objects in the shared lists and refresh the RecyclerView
 * through MobileStreamAdapter. Row selection is kept in the adapter as position strings, and
 * getSelectItems maps those positions back to items for pinning or recording. The StreamRecorder
 * is created 300 ms after init, and its listener re-enables the buttons through updateControlBts.
 * Latest values are also collected in valueRecords, which feeds the chart grid shown by
 * showChartView.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SelectionStore;
import app.adapters.ChartListAdapter;
import resids.ColorRes;
import resids.IdRes;
import resids.LayoutRes;
import resids.StringRes;
import com.jaltanex.adiagservice.data.DiagItem;
import com.jaltanex.diag.diagview.datastream.DataStreamAdapter;
import com.jaltanex.diag.diagview.datastream.DividerDecoration;
import com.jaltanex.diag.diagview.datastream.StreamItem;
import com.jaltanex.diag.diagview.datastream.UIStreamListView;
import unitconv.UnitConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MobileUIDataStreamNewView extends UIStreamListView {
    private Button selectAllButton, applyButton,chartButton, recordButton, backButton;
    private GridView chartGrid;
    protected ChartListAdapter chartAdapter;
    private View chartContainer,listContainer;
    /**
     * Items handed to the StreamRecorder when it is built; it is cleared and refilled with the
     * current selection just before each recording starts.
     */
    private final List<StreamItem> recordItems = new ArrayList<>();
    /**
     * Time of the last accepted record click, used to ignore clicks that come within 1000 ms of
     * it.
     */
    private long lastRecordClickTime;

    private StreamRecorder.RecordListener saverListener = new StreamRecorder.RecordListener() {
        @Override
        public void onStart() {
            updateControlBts();
        }

        @Override
        public void onComplete() {
            ((MobileStreamAdapter) mRecyclerAdapter).clearSelection();
            recordButton.setText(StringRes.record);
            updateControlBts();
        }

        @Override
        public void onTick(int ms) {
            // The tick count is halved and shown as minutes:seconds, so 250 becomes 125 and is
            // shown as 02:05.
            int seconds = ms / 2;
            recordButton.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
        }
    };

    /**
     * 获取已勾选的数据流
     */
    private List<StreamItem> getSelectItems() {
        // Each selected id is an adapter position stored as a string, so "3" resolves to the
        // fourth entry of mCustomList; the result follows selection order, not list order.
        List<String> ids = ((MobileStreamAdapter) mRecyclerAdapter).getSelectedIds();
        List<StreamItem> items = new ArrayList<>();
        for (String id : ids) {
            int index = Integer.valueOf(id);
            StreamItem item = mCustomList.get(index);
            items.add(item);
        }
        return items;
    }
    /**
     * 添加车辆信息
     */
    private void setCarInfo2StreamSaver(StreamRecorder saver){
        // Both names stay null when there is no bundle, and they are passed to the recorder as
        // they are.
        String path=null,name=null;
        if(mDiagBundle!=null){
            path=mDiagBundle.getString("group");
            name=mDiagBundle.getString("name");
        }
        saver.setNames(path, name);
    }
    public MobileUIDataStreamNewView(Context context) {
        super(context);
        Log.e(getClass().getSimpleName(), "GUIInit");
        initActionBar(false, true, false, false, false, false);
    }
    private StreamRecorder streamSaver;
    /**
     * Holds one DiagItem per stream id with its latest raw value; the chart adapter is built over
     * this same list.
     */
    private List<DiagItem>valueRecords=new ArrayList<>();

    @Override
    protected int getTitleBgColor() {
        return getResources().getColor(ColorRes.titleBackground);
    }

    @Override
    public void addItem(int itemId, String itemName, String valueText, String limit) {
        StreamItem streamItem;
        // Ids below the list size are updated in place, or created if no item has that id. Larger
        // ids pad the list with blank items first. For example, with size 3 and itemId 5, blanks
        // are added for 3 and 4, then item 5 is appended.
        if(itemId<mDataList.size()){
            streamItem=getStreamItemById(itemId);
            if(streamItem!=null){
                streamItem.setDescription(itemName);
                streamItem.setUnit(valueText);
                streamItem.setFormat(valueText);
                streamItem.setRawValue("");
            }else{
                streamItem=createStreamItem(itemId,itemName,"",valueText, streamValueRangeVisible, streamValueBaseVisible,mSysUnitType);
                addStreamItem2List(streamItem,mDataList);
            }
        }else{
            while (mDataList.size()<itemId){
                StreamItem item=createStreamItem(mDataList.size(),"","","", streamValueRangeVisible, streamValueBaseVisible,mSysUnitType);
                addStreamItem2List(item, mDataList);
            }
            streamItem=createStreamItem(itemId,itemName,"",valueText,streamValueRangeVisible, streamValueBaseVisible,mSysUnitType);
            addStreamItem2List(streamItem,mDataList);
        }
        // Limits are parsed for the system unit type on whichever item was found or created, and
        // the custom list is then rebuilt so the new item shows.
        streamItem.parseScaledLimits(limit,mSysUnitType);
        initCustomDataList();
        showAllStream();
    }

    /**
     * Empty hook called at the end of init with the inflated root, so subclasses can find extra
     * views after every standard listener is set.
     */
    protected void customInitView(View root) {
    }

    @Override
    public void init(String title, String screenId) {
        setTitle(title);
        LayoutInflater inflater=LayoutInflater.from(getContext());
        View root = inflater.inflate(LayoutRes.dataStreamView,null);
        selectAllButton = root.findViewById(IdRes.selectAll);
        applyButton = root.findViewById(IdRes.apply);
        chartButton = root.findViewById(IdRes.chart);
        recordButton = root.findViewById(IdRes.record);
        mRecyclerView = root.findViewById(IdRes.recyclerView);
        headCompareLayout = root.findViewById(IdRes.headCompare);
        backButton=root.findViewById(IdRes.back);
        listContainer=root.findViewById(IdRes.listContainer);
        chartContainer=root.findViewById(IdRes.chartContainer);
        chartGrid=root.findViewById(IdRes.chartGrid);



        // The adapter must exist before the listeners below, because each one casts
        // mRecyclerAdapter to MobileStreamAdapter when it runs.
        mRecyclerAdapter = new MobileStreamAdapter(mCustomList, getContext(), 200,mSysUnitType);
        ((MobileStreamAdapter)mRecyclerAdapter).setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is frozen while a recording runs. The row position comes from the tag
                // that onBindViewHolder sets on each text row.
                if (streamSaver != null && streamSaver.isRecording())
                    return;

                int position = (int) v.getTag(IdRes.itemPosition);
                ((MobileStreamAdapter) mRecyclerAdapter).toggleSelection(position);
                updateControlBts();
            }
        });
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerDecoration(1));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastDy = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The flag is true only while a fling is settling, not while the user is dragging.
                isListViewScrolling = newState == RecyclerView.SCROLL_STATE_SETTLING;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Speed is the change between consecutive dy values, not dy itself.
                scrollSpeed = Math.abs(dy - lastDy);
                lastDy = dy;
            }
        });

        addView(root,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        applyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MobileStreamAdapter) mRecyclerAdapter).applySelection(getSelectItems());
                ((MobileStreamAdapter) mRecyclerAdapter).clearSelection();
                updateControlBts();
            }
        });
        chartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showChartView();
            }
        });

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chartContainer.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
            }
        });

        recordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // streamSaver is null until the delayed setup below has run, so early clicks do
                // nothing.
                if (streamSaver == null) {
                    return;
                }
                long currentTime=System.currentTimeMillis();
                if((currentTime-lastRecordClickTime)<1000)
                {
                    return;
                }else{
                    lastRecordClickTime=currentTime;
                }
                // The selection is snapshotted into recordItems when recording starts; a second
                // accepted click stops it, and the listener then restores the buttons.
                if (!streamSaver.isRecording()) {
                    recordItems.clear();
                        recordItems.addAll(getSelectItems());
                    streamSaver.start2();
                } else {
                    streamSaver.stop();
                }
            }
        });
        selectAllButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: a full selection is cleared, and anything less becomes a full
                // selection.
                if (((MobileStreamAdapter) mRecyclerAdapter).isAllSelected())
                    ((MobileStreamAdapter) mRecyclerAdapter).clearSelection();
                else
                    ((MobileStreamAdapter) mRecyclerAdapter).selectAll();

                updateControlBts();
            }
        });


        //设置数据流记录器
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Builds playbackpath/carid_ followed by the last node with slashes turned into
                // underscores and lowercased, then lang and a closing slash. A node "A/B" gives
                // the segment "a_b".
                String recordPath = mDiagBundle.getString("playbackpath") + "/" + mDiagBundle.getString("carid") + "_" + getLastNode().replaceAll("/", "_").toLowerCase() +  mDiagBundle.getString("lang") +  "/";
                // Until this runs, updateControlBts treats the view as not recording and record
                // clicks return early.
                streamSaver = new StreamRecorder(getContext(), recordItems, recordPath, getLastNode());
                setCarInfo2StreamSaver(streamSaver);
                streamSaver.setListener(saverListener);
            }
        }, 300);

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace alone counts as empty and restores the full stream list instead of
                // filtering.
                String key=s.toString().trim();
                if(key.isEmpty()){
                    resetCustomDataStream();
                }else{
                    searchDataStream(key);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        customInitView(root);
    }

    private void updateControlBts() {
        // While recording, only the record button stays enabled so the recording can be stopped;
        // selecting, pinning and charting are blocked.
        if (streamSaver != null && streamSaver.isRecording()) {
            selectAllButton.setEnabled(false);
            applyButton.setEnabled(false);
            chartButton.setEnabled(false);
            recordButton.setEnabled(true);
        } else {
            List<String> keys = ((MobileStreamAdapter) mRecyclerAdapter).getSelectedIds();
            // Apply and record need at least one selected row.
            applyButton.setEnabled(!keys.isEmpty());
            recordButton.setEnabled(!keys.isEmpty());
            chartButton.setEnabled(true);
            selectAllButton.setEnabled(true);
            if (((MobileStreamAdapter) mRecyclerAdapter).isAllSelected())
                selectAllButton.setText(StringRes.deselectAll);
            else
                selectAllButton.setText(StringRes.selectAll);
        }
    }

    public void updateItemValue(int itemId, String value) {
        // Unknown ids are ignored.
        StreamItem streamItem = getStreamItemById(itemId);
        if (streamItem != null) {
            // Items with a unit get the value converted with the item's format for the system unit
            // type; the converter returns the value first and the unit second.
            if (streamItem.getUnit() != null) {
                String[] result = UnitConverter.convertPair(value, streamItem.getFormat(), mSysUnitType);
                streamItem.setRawValue(result[0]);
                streamItem.setUnit(result[1]);
            } else {
                streamItem.setRawValue(value);
            }
            // The range flag is recomputed after every value so the text colour in bindText
            // follows it.
            streamItem.updateOutOfRange();
            updateStreamItem(streamItem, false, mRecyclerView, mCustomList, mRecyclerAdapter);
        }
    }

    @Override
    public StreamItem setItemValue(int itemId, String value) {
        // The displayed item is updated first, and the lookup after it only decides whether to
        // record the value for the charts.
        updateItemValue(itemId,value);
        StreamItem streamItem = getStreamItemById(itemId);
        if (streamItem == null) {
            return null;
        }
        boolean found = false;
        // Only the first record with a matching id is updated, and a new record is added only when
        // none matches, so valueRecords keeps one entry per id.
        for(DiagItem diagItem:valueRecords){
            if(diagItem.getType()==itemId){
              diagItem.setRawText(value);
                found=true;
                break;
            }
        }
        if(found==false){
            DiagItem item=new DiagItem(itemId,streamItem.getDescription(),value,true);
            valueRecords.add(item);
        }
        // The chart grid is refreshed only while it is on screen; showChartView builds it from the
        // stored records when it is opened.
        if(chartContainer.getVisibility()==View.VISIBLE){
            chartAdapter.notifyDataSetChanged();
        }
        return streamItem;
    }

    @Override
    public boolean isItemVisible(int streamId) {
        boolean result = true;
        // Stream 0 always counts as visible, and so does every stream while recording, so recorded
        // values keep flowing.
        if (streamId == 0) return true;

        if (streamSaver != null && streamSaver.isRecording()) return true;

        int firstVisiblePosition = 0;
        int lastVisiblePosition = 0;
        LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // A last position of -1 means no rows are laid out, so the scan is skipped.
        if (lastVisiblePosition != -1) {
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                if (i > -1 && i < mCustomList.size() && streamId == mCustomList.get(i).getItemId()) {
                    return true;
                }
            }
        }
        // A known item that is not on screen is reported as hidden, while an id with no item
        // counts as visible.
        StreamItem item = getStreamItemById(streamId);
        if (item != null) result = false;
        return result;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((MobileStreamAdapter) mRecyclerAdapter).clearSelection();
        mCustomList.clear();

        if (streamSaver != null && streamSaver.isRecording()) {
            streamSaver.stop();
        }
    }

    /**
     * Binds the base holder's index, name, value and title fields to the ids in the text row
     * layout.
     */
    private static class TextItemHolder extends DataStreamAdapter.TextViewHolder {
        View rootView;

        public TextItemHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            indexView = itemView.findViewById(IdRes.indexText);
            nameView = itemView.findViewById(IdRes.nameText);
            valueView = itemView.findViewById(IdRes.valueText);
            titleView = itemView.findViewById(IdRes.titleText);
        }
    }
    private static class MobileStreamAdapter extends DataStreamAdapter implements SelectionStore {
        /**
         * Selected rows as string positions; the strings make remove(Object) match by value
         * instead of by index.
         */
        private final List<String> selectedItems = new ArrayList<>();

        private View.OnClickListener clickListener;
        /**
         * Number of pinned items at the top of the list, kept by applySelection.
         */
        int pinnedCount = 0;

        @Override
        protected void bindText(TextViewHolder holder, StreamItem item) {
            // Ids are shown one-based, so id 0 is listed as 1; the unit goes into the title view.
            holder.indexView.setText(String.valueOf(item.getItemId() + 1));
            holder.nameView.setText(item.getDescription() != null ? item.getDescription().trim() : "");
            holder.valueView.setText(item.getRawValue() != null ? item.getRawValue().trim() : "");
            holder.valueView.setTextColor(item.isOutOfRange() ? Color.RED : Color.BLACK);
            holder.titleView.setText(item.getUnit() != null ? item.getUnit().trim() : "");
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        MobileStreamAdapter(List<StreamItem> datas, Context context, int type, int itemPeriod) {
            super(datas, context, type, itemPeriod);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only text rows get the selection background, position tag and click listener, so
            // dashboard and chart rows cannot be selected.
            if (holder instanceof TextItemHolder) {
                if (selectedItems.contains(String.valueOf(position)))
                    holder.itemView.setBackgroundResource(ColorRes.itemSelected);
                else
                    holder.itemView.setBackgroundResource(ColorRes.itemNormal);
                holder.itemView.setTag(IdRes.itemPosition, position);
                holder.itemView.setOnClickListener(clickListener);
                bindText((com.jaltanex.diag.diagview.datastream.DataStreamAdapter.TextViewHolder) holder, (StreamItem) items.get(position));
            } else if (holder instanceof DashboardViewHolder) {
                bindDashboard((DashboardViewHolder) holder, (StreamItem) items.get(position));
            } else if (holder instanceof LineChartViewHolder) {
                bindLineChart((LineChartViewHolder) holder, (StreamItem) items.get(position));
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType is matched against StreamItem.Type ordinals; any other type gets a null
            // holder.
            if (viewType == StreamItem.Type.TEXT.ordinal()) {
                View textView = LayoutInflater.from(context).inflate(LayoutRes.textItem, parent, false);
                return new TextItemHolder(textView);
            } else if (viewType == StreamItem.Type.DASHBOARD.ordinal()) {
                View gaugeView = LayoutInflater.from(context).inflate(LayoutRes.dashboardItem, parent, false);
                return new DashboardViewHolder(gaugeView);
            } else if (viewType == StreamItem.Type.LINE_CHART.ordinal()) {
                View lineChartView = LayoutInflater.from(context).inflate(LayoutRes.lineChartItem, parent, false);
                return new LineChartViewHolder(lineChartView, dataPeriod);
            }
            return null;
        }

        private void selectAll() {
            selectedItems.clear();
            // Every position from 0 to size-1 is stored, matching the position form used by
            // toggleSelection.
            for (int i = 0; i < items.size(); i++) {
                selectedItems.add(String.valueOf(i));
            }
            notifyDataSetChanged();
        }

        private void clearSelection() {
            selectedItems.clear();
            notifyDataSetChanged();
        }

        private void toggleSelection(int pos) {
            List<String> keys = selectedItems;
            if (keys.contains(String.valueOf(pos))) {
                keys.remove(String.valueOf(pos));
            } else {
                keys.add(String.valueOf(pos));
            }
            notifyDataSetChanged();
        }

        private boolean isAllSelected() {
            // Compares counts only, so an empty list with nothing selected also counts as all
            // selected.
            return selectedItems.size() == getItemCount();
        }

        private List<String> getSelectedIds() {
            // Returns the live list, not a copy, so callers see later selection changes.
            return selectedItems;
        }

        /**
         * Toggles pinning for each item, using the visible flag as the pinned marker. A pinned
         * item goes back among the unpinned items in id order, and pinnedCount drops by one. An unpinned
         * item moves to slot pinnedCount, the end of the pinned block at the top. For example,
         * with pinnedCount 0, pinning item 7 moves it to index 0 and pinnedCount becomes 1.
         */
        private void applySelection(List<StreamItem> selectItems) {
            if (selectItems == null || selectItems.isEmpty()) return;
            for (StreamItem item : selectItems) {
                // The item is removed first so the index arithmetic below counts only the other
                // items.
                items.remove(item);
                if (item.isVisible()) {
                    item.setVisible(false);
                    pinnedCount--;
                    int index = pinnedCount;
                    // Scans the unpinned block from its start for the first larger id. With one
                    // other pinned item and unpinned ids 1, 3 and 6, unpinning id 4 starts at
                    // index 1 and stops at index 3, giving 1, 3, 4, 6.
                    while (index < items.size() && items.get(index).getItemId() < item.getItemId())
                        index++;
                    items.add(index, item);
                } else {
                    item.setVisible(true);
                    items.add(pinnedCount, item);
                    pinnedCount++;
                }
            }
            notifyDataSetChanged();
        }
    }

    private void showChartView(){
        // The adapter is created once, over valueRecords, and kept for later openings; the back
        // button swaps the containers back.
        if(chartAdapter==null){
            StreamChartAdapter adapter=new StreamChartAdapter(getContext(),valueRecords,200);
            chartAdapter=adapter;
            chartGrid.setAdapter(adapter);
        }
        listContainer.setVisibility(View.GONE);
        chartContainer.setVisibility(View.VISIBLE);
    }
}
