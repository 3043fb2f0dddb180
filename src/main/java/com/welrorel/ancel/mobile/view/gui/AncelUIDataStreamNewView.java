/*
 * Shows a live data stream as a selectable list whose rows can be pinned to the top, recorded
 * through a StreamRecorder, or viewed as a grid of line charts. init inflates the layout, builds a
 * SelectableStreamAdapter over mCustomList and wires the buttons and the search box. The recorder
 * itself is created 300 ms later, so every path that uses it checks for null first. Selection is
 * held in the adapter as row positions; getSelectItems turns them back into StreamItems, and
 * updateControlBts enables or disables the buttons from that selection and from the recording
 * state. setItemValue copies each incoming value into customDataList, which feeds the chart grid,
 * and the app-message methods at the end hand their work to AppMessageHelper.
 */
package com.welrorel.ancel.mobile.view.gui;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diag.dispatch.AppMessageHelper;
import appres.AppColors;
import appres.AppIds;
import appres.AppLayouts;
import appres.AppStrings;
import app.adapters.ChartListAdapter;
import diagres.ColorRes;
import diagres.IdRes;
import diagres.LayoutRes;
import diagres.StringRes;
import app.adapter.SelectionStore;

import com.jaltanex.adiagservice.data.DiagItem;
import com.jaltanex.diag.diagview.datastream.DataStreamAdapter;
import com.jaltanex.diag.diagview.datastream.StreamItem;
import com.jaltanex.diag.diagview.datastream.UIStreamListView;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.StreamChartAdapter;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.StreamRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AncelUIDataStreamNewView extends UIStreamListView {

    private Button btSelectAll;
    private Button btTop;
    private Button btChart;
    private Button btSave;
    private Button btShowDataList;
    private StreamRecorder saveDataStreamHelper;
    /**
     * The recorder is given this same list instance, so a Save click clears and refills it in
     * place instead of replacing it; a new list object would not be seen by the existing recorder.
     */
    private List<StreamItem> saveStreamItemList = new ArrayList<>();

    private View dataStreamSelectListViewControlLayout;
    private View dataStreamSelectChartViewControlLayout;
    private GridView dataStreamSelectChartViewGridView;

    protected ChartListAdapter mLineChartAdapter; //折线图数据流显示器
    /**
     * Time in ms of the last Save click that was acted on. It starts at 0, so the first click
     * always passes the one-second check.
     */
    private long perTime;


    /**
     * Keeps the Save button and the other controls in step with the recorder: the label shows
     * elapsed time while recording and returns to the save text when recording ends.
     */
    private StreamRecorder.RecordListener onSaveStateChange = new StreamRecorder.RecordListener() {

        @Override
        public void onTick(final int second) {
            // The tick count is halved before being split into minutes and seconds; for example
            // 250 becomes 125, which formats as "02:05".
            btSave.setText(String.format(Locale.getDefault(), "%02d:%02d", second / 2 / 60, second / 2 % 60));
        }

        @Override
        public void onComplete() {
            ((SelectableStreamAdapter)mRecyclerAdapter).clearSelection();
            btSave.setText(AppStrings.save_data_stream);
            updateControlBts();
        }

        @Override
        public void onStart() {
            updateControlBts();
        }
    };

    /**
     * Keys are row positions stored as strings, so each is parsed back to an int and used as an
     * index into mCustomList. The result follows the key order: selection order after taps,
     * ascending order after select all.
     */
    private List<StreamItem> getSelectItems() {
        List<String > selectedKeys = ((SelectableStreamAdapter)mRecyclerAdapter).getSelectedKeys();
        List<StreamItem> selectedItems = new ArrayList<>();
        for (String key: selectedKeys) {
            int i = Integer.valueOf(key);
            selectedItems.add(mCustomList.get(i));
        }

        return selectedItems;
    }

    /**
     * When there is no bundle, both names reach setNames as null.
     */
    private void setCarInfo2StreamSaver(StreamRecorder helper){

        String model = null;
        String carId = null;

        if (mDiagBundle != null) {
            model = mDiagBundle.getString("group");
            carId = mDiagBundle.getString("name");
        }

        helper.setNames(model, carId);
    }

    public AncelUIDataStreamNewView(Context context) {
        super(context);
    }

    @Override
    public void init(String title, String extra) {
        setTitle(title);

        // The layout is inflated without a parent and then attached by addView below with
        // MATCH_PARENT in both directions.
        final View contentView = LayoutInflater.from(getContext()).inflate(AppLayouts.data_stream_new_view, null);
        btSelectAll = contentView.findViewById(AppIds.bt_select_all);
        btTop = contentView.findViewById(AppIds.bt_top);
        btChart = contentView.findViewById(AppIds.bt_chart);
        btSave = contentView.findViewById(AppIds.bt_save);
        mRecyclerView =  contentView.findViewById(AppIds.data_stream_recycler_view);
        btShowDataList = contentView.findViewById(AppIds.bt_show_data_list);

        dataStreamSelectListViewControlLayout = contentView.findViewById(AppIds.data_stream_select_list_view_control_layout);
        dataStreamSelectChartViewControlLayout = contentView.findViewById(AppIds.data_stream_select_chart_view_control_layout);
        dataStreamSelectChartViewGridView = contentView.findViewById(AppIds.data_stream_select_chart_view_grid_view);
        mRecyclerAdapter = new SelectableStreamAdapter(mCustomList, getContext(), mSysUnitType);
        ((SelectableStreamAdapter)mRecyclerAdapter).setOnItemClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps are ignored while recording, so the selection cannot change underneath
                // the recorder.
                if (saveDataStreamHelper != null && saveDataStreamHelper.isRecording())
                    return;

                // The position tag is set on each text row in onBindViewHolder.
                int position = (int) v.getTag(IdRes.item_position);
                ((SelectableStreamAdapter)mRecyclerAdapter).toggleSelection(position);
                updateControlBts();
            }
        });
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Pinning reorders the rows, which makes the stored positions point at different items;
        // the selection is cleared right after the move for that reason.
        btTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SelectableStreamAdapter)mRecyclerAdapter).moveItemsToTop(getSelectItems());
                ((SelectableStreamAdapter)mRecyclerAdapter).clearSelection();
                updateControlBts();
            }
        });

        btChart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showChartView();
            }
        });

        btShowDataList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dataStreamSelectChartViewControlLayout.setVisibility(GONE);
                dataStreamSelectListViewControlLayout.setVisibility(VISIBLE);
            }
        });

        btSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveDataStreamHelper == null)
                    return;
                // Clicks less than 1000 ms after the last accepted one are dropped. For example,
                // clicks at 0, 600 and 1200 ms after an accepted click: the 600 ms one is ignored
                // and the 1200 ms one toggles the recorder.
                long nowTime = System.currentTimeMillis();
                if (nowTime - perTime < 1000){
                    return;
                }
                perTime = nowTime;
                // Starting a recording snapshots the current selection into the shared list first.
                // A click during recording stops it instead, and onComplete then resets the label
                // and selection.
                if (!saveDataStreamHelper.isRecording()) {
                    saveStreamItemList.clear();
                    saveStreamItemList.addAll(getSelectItems());
                    saveDataStreamHelper.start2();
                } else {
                    saveDataStreamHelper.stop();
                }
            }
        });

        btSelectAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button toggles between selecting every row and clearing the selection,
                // depending on the current state.
                if (((SelectableStreamAdapter)mRecyclerAdapter).isAllSelected()) {
                    ((SelectableStreamAdapter)mRecyclerAdapter).clearSelection();
                } else {
                    ((SelectableStreamAdapter)mRecyclerAdapter).selectAll();
                }
                updateControlBts();
            }
        });

        // saveDataStreamHelper stays null until this runs 300 ms later. Every use of it checks for
        // null.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The folder name joins carid and the last node, with each slash in the node
                // turned into an underscore and the whole node lower-cased, then appends lang with
                // no separator. A node "Engine/Live" therefore becomes "engine_live" followed
                // directly by the lang value.
                String saveFilePath = mDiagBundle.getString("playbackpath") + "/" +
                        mDiagBundle.getString("carid") + "_" + getLastNode().replaceAll("/", "_").toLowerCase() + mDiagBundle.getString("lang") + "/";
                // The recorder records the items held in saveStreamItemList, which the Save
                // handler fills just before start2.
                saveDataStreamHelper = new StreamRecorder(getContext(), saveStreamItemList, saveFilePath, getLastNode());
                setCarInfo2StreamSaver(saveDataStreamHelper);
                saveDataStreamHelper.setListener(onSaveStateChange);
            }
        }, 300);

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text decides the mode: an empty or all-space query restores the full
                // custom list, and anything else runs a search.
                String str = s.toString().trim();
                if (str.isEmpty()) {
                    resetCustomDataStream();
                } else {
                    searchDataStream(str);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Runs last, after all views and listeners are set up, so subclasses can adjust a fully
        // wired layout.
        customInitView(contentView);
    }

    protected void customInitView(View contentView) {

    }

    /**
     * Id 0 is reported visible. While recording, every id is reported visible so that values keep
     * arriving for rows that are off screen. Otherwise only ids on screen count. An id that
     * matches no stream item falls through to true, and a known item that is off screen gets
     * false.
     */
    @Override
    public boolean isItemVisible(int id) {
        //默认返回可见
        if (id == 0)
            return true;

        //记录数据流返回可见
        if (saveDataStreamHelper != null && saveDataStreamHelper.isRecording())
            return true;

        // These return NO_POSITION when nothing is laid out, so the loop runs only when a last
        // position exists, and it also checks each index against the list bounds.
        int startPosition = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int endPosition = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if(endPosition != RecyclerView.NO_POSITION){
            for (int i = startPosition; i <= endPosition; i++) {
                if (i >= 0 && i < mCustomList.size() && id == mCustomList.get(i).getItemId())
                    return true;
            }
        }

        // Reaching this point means the id is not in any on-screen row.
        StreamItem streamItem = getStreamItemById(id);
        if (streamItem != null)
            return false;
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // On detach, the selection and the custom list are emptied and any active recording is
        // stopped, so a recording never outlives the view.
        super.onDetachedFromWindow();
        ((SelectableStreamAdapter)mRecyclerAdapter).clearSelection();  //清除选中项
        mCustomList.clear();
        if (saveDataStreamHelper != null && saveDataStreamHelper.isRecording()) {
            saveDataStreamHelper.stop();
        }
    }

    /**
     * After the superclass update, the value is mirrored into customDataList, matching entries by
     * type against itemId. The first value for an id adds a new DiagItem carrying the stream
     * description. Unknown ids return null and leave customDataList unchanged.
     */
    @Override
    public StreamItem setItemValue(final int itemId, String value) {
        super.setItemValue(itemId, value);

        StreamItem streamItem = getStreamItemById(itemId);
        if (streamItem == null)
            return null;

        boolean isExists = false;
        for (DiagItem diagItem: customDataList) {
            if (diagItem.getType() == itemId) {
                diagItem.setRawText(value);
                isExists = true;
                break;
            }
        }
        if (!isExists) {
            DiagItem item = new DiagItem(itemId, streamItem.getDescription(), value, true);
            customDataList.add(item);
        }

        // The chart adapter is refreshed only while the chart layout is showing; showChartView
        // creates the adapter before it makes that layout visible.
        if (dataStreamSelectChartViewControlLayout.getVisibility() == VISIBLE) {
            mLineChartAdapter.notifyDataSetChanged();
        }

        return streamItem;
    }


    /**
     * While recording, only Save stays enabled so that the user can stop. Otherwise Top and Save
     * need at least one selected row, and Chart and Select All are always available.
     */
    private void updateControlBts() {
        if (saveDataStreamHelper != null && saveDataStreamHelper.isRecording()) {    //如果正在保存流数据, 要禁用其它按钮
            btSelectAll.setEnabled(false);
            btTop.setEnabled(false);
            btChart.setEnabled(false);
            btSave.setEnabled(true);
        } else {
            List<String > selectedKeys = ((SelectableStreamAdapter)mRecyclerAdapter).getSelectedKeys();
            btTop.setEnabled(!selectedKeys.isEmpty());
            btSave.setEnabled(!selectedKeys.isEmpty());
            btChart.setEnabled(true);
            btSelectAll.setEnabled(true);

            //根据当前选择状态更新全选按钮文字
            if (((SelectableStreamAdapter)mRecyclerAdapter).isAllSelected()) {
                btSelectAll.setText(StringRes.deselect_all);
            } else {
                btSelectAll.setText(StringRes.select_all);
            }
        }
    }

    /**
     * Keeps selection as position strings alongside the rows. It also keeps the pinned rows as a
     * block at the head of items, of size topCount.
     */
    private class SelectableStreamAdapter extends DataStreamAdapter implements SelectionStore {
        private final List<String> selectedItems = new ArrayList<>();

        private View.OnClickListener clickListener;

        /**
         * Number of pinned rows at the head of items, which is also the index where the next
         * pinned row is inserted.
         */
        int topCount = 0;

        SelectableStreamAdapter(List<StreamItem> data, Context context, int unit) {
            super(data, context, 1000, unit);
        }

        public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
            clickListener = onItemClickListener;
        }

        private List<String> getSelectedKeys() {
            return selectedItems;
        }

        /**
         * remove receives a String, so it removes the matching element rather than an index. The
         * whole list is rebound so that row backgrounds show the new state.
         */
        private void toggleSelection(int position) {
            if (selectedItems.contains(String.valueOf(position))) {
                selectedItems.remove(String.valueOf(position));
            } else {
                selectedItems.add(String.valueOf(position));
            }
            notifyDataSetChanged();
        }

        private void clearSelection() {
            selectedItems.clear();
            notifyDataSetChanged();
        }

        private boolean isAllSelected() {
            return selectedItems.size() == getItemCount();
        }

        private void selectAll() {
            // Clearing first keeps the keys unique, which the size comparison in isAllSelected
            // depends on.
            selectedItems.clear();

            for (int i = 0; i < items.size(); i++) {
                selectedItems.add(String.valueOf(i));
            }

            notifyDataSetChanged();
        }

        /**
         * Item visibility doubles as the pinned flag. Pinning inserts at topCount and unpinning
         * reinserts among the unpinned rows in id order. With topCount 0, pinning id 5 then id 8
         * puts them at 0 and 1 and leaves topCount at 2. Unpinning id 5 places it before the first
         * unpinned row with a higher id and topCount drops to 1.
         */
        private void moveItemsToTop(List<StreamItem> list) {
            if (list == null || list.isEmpty())
                return;

            for (StreamItem item: list) {
                // The item is taken out first so that the insertion indexes below are counted
                // without it.
                items.remove(item);

                if (item.isVisible()) {
                    item.setVisible(false);
                    // Decrementing before the scan makes it start at the first unpinned slot now
                    // that this item has left the pinned block.
                    topCount--;
                    int index = topCount;
                    while (index < items.size() && items.get(index).getItemId() < item.getItemId())
                        index++;
                    items.add(index, item);
                } else {
                    item.setVisible(true);
                    items.add(topCount, item);

                    topCount++;
                }
            }

            notifyDataSetChanged();
        }

        @Override
        protected void bindText(final TextViewHolder holder, StreamItem item) {
            // The index column is one-based, so item id 0 shows as "1". Null text fields show as
            // empty, and an out-of-range value is drawn in red.
            holder.indexView.setText(String.valueOf(item.getItemId() + 1));
            holder.nameView.setText(item.getDescription() != null ? item.getDescription().trim() : "");
            holder.valueView.setText(item.getRawValue() != null ? item.getRawValue().trim() : "");
            holder.valueView.setTextColor(item.isOutOfRange() ? Color.RED : Color.BLACK);
            holder.titleView.setText(item.getUnit() != null ? item.getUnit().trim() : "");
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            // Each StreamItem type ordinal maps to its own row layout. Any other view type gets no
            // holder.
            if (type == StreamItem.Type.TEXT.ordinal()) {
                View layout = LayoutInflater.from(context).inflate(AppLayouts.data_stream_text_item, viewGroup, false);
                return new SelectableStreamAdapter.TextRowViewHolder(layout);
            }
            if (type == StreamItem.Type.DASHBOARD.ordinal()) {
                View layout = LayoutInflater.from(context).inflate(LayoutRes.dashboard_item, viewGroup, false);
                return new SelectableStreamAdapter.DashboardViewHolder(layout);
            }
            if (type == StreamItem.Type.LINE_CHART.ordinal()) {
                View layout = LayoutInflater.from(context).inflate(LayoutRes.line_chart_item, viewGroup, false);
                return new SelectableStreamAdapter.LineChartViewHolder(layout, 1000);
            }

            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // Only text rows get selection highlighting and the click listener. Unselected rows
            // alternate colors by position, so position 3 uses the odd-row color.
            if (viewHolder instanceof TextRowViewHolder) {
                // 更新背景颜色
                if (selectedItems.contains(String.valueOf(position))) {
                    ((TextRowViewHolder)viewHolder).rowLayout.setBackgroundResource(ColorRes.selected_item_background);
                } else {
                    if (position % 2 == 0) {
                        ((TextRowViewHolder)viewHolder).rowLayout.setBackgroundColor(ContextCompat.getColor(AncelUIDataStreamNewView.this.getContext(), AppColors.data_stream_row_even));
                    } else {
                        ((TextRowViewHolder)viewHolder).rowLayout.setBackgroundColor(ContextCompat.getColor(AncelUIDataStreamNewView.this.getContext(), AppColors.data_stream_row_odd));
                    }
                }

                // 设置点击事件
                viewHolder.itemView.setTag(IdRes.item_position, position);
                // One listener is shared by all rows; it tells rows apart by the position tag set
                // just above.
                viewHolder.itemView.setOnClickListener(clickListener);

                // 更新文本
                bindText((TextViewHolder)viewHolder, items.get(position));
            } else if (viewHolder instanceof SelectableStreamAdapter.DashboardViewHolder) {
                bindDashboard((SelectableStreamAdapter.DashboardViewHolder)viewHolder, items.get(position));
            } else if (viewHolder instanceof SelectableStreamAdapter.LineChartViewHolder) {
                bindLineChart((SelectableStreamAdapter.LineChartViewHolder)viewHolder, items.get(position));
            }
        }



        /**
         * Text row holder that points the base class's text fields at this layout's views and also
         * keeps the row background view for highlighting.
         */
        private class TextRowViewHolder extends TextViewHolder {
            View rowLayout;
            View itemView;

            public TextRowViewHolder(View v) {
                super(v);
                itemView = v;
                rowLayout = v.findViewById(AppIds.row_layout);
                indexView = v.findViewById(AppIds.tv_index);
                nameView = v.findViewById(AppIds.tv_name);
                valueView = v.findViewById(AppIds.tv_value);
                titleView = v.findViewById(AppIds.tv_unit);
            }
        }

    }

    /**
     * Chart data for the grid. setItemValue fills it, and the StreamChartAdapter made in
     * showChartView reads from it.
     */
    private List<DiagItem> customDataList = new ArrayList<DiagItem>();

    //显示折线图列表的视图
    private void showChartView() {
        // The chart adapter is created only on the first call. Later calls only swap which control
        // layout is visible, and btShowDataList swaps them back.
        if (mLineChartAdapter == null) {
            StreamChartAdapter chartAdapter = new StreamChartAdapter(getContext(), customDataList, 1000);
            mLineChartAdapter = chartAdapter;
            dataStreamSelectChartViewGridView.setAdapter(chartAdapter);
        }
        dataStreamSelectListViewControlLayout.setVisibility(GONE);
        dataStreamSelectChartViewControlLayout.setVisibility(VISIBLE);
    }


    /**
     * This and the following app-message overloads pass this view plus their arguments to the
     * matching AppMessageHelper method. The overloads differ only in whether they take a msgCode,
     * a param and a response class.
     */
    @Override
    public int appMsgRspMaxLen(int msgType){
        return AppMessageHelper.appMsgRspMaxLen(this, msgType);
    }
    public Object handleAppMsg(int msgType, int msgCode, String content, int param, Class responseClass){
        return AppMessageHelper.handleAppMsg(this, msgType, msgCode, content, param, responseClass);
    }
    public List handleAppMsgEx(int msgType, int msgCode, String content, int param, Class responseClass){
        return AppMessageHelper.handleAppMsgEx(this, msgType, msgCode, content, param, responseClass);
    }
    @Override
    public int appMsgRspMaxLen(int msgType, int msgCode){
        return AppMessageHelper.appMsgRspMaxLen(this, msgType, msgCode);
    }
    public Object handleAppMsg(int msgType, int msgCode, String content, Class responseClass){
        return AppMessageHelper.handleAppMsg(this, msgType, msgCode, content, responseClass);
    }
    public List handleAppMsgEx(int msgType, int msgCode, String content, Class responseClass){
        return AppMessageHelper.handleAppMsgEx(this, msgType, msgCode, content, responseClass);
    }
    public Object handleAppMsg(int msgType, String content, int param, Class responseClass){
        return AppMessageHelper.handleAppMsg(this, msgType, content, param, responseClass);
    }
    public List handleAppMsgEx(int msgType, String content, int param, Class responseClass){
        return AppMessageHelper.handleAppMsgEx(this, msgType, content, param, responseClass);
    }
    public Object handleAppMsg(int msgType, String content, Class responseClass){
        return AppMessageHelper.handleAppMsg(this, msgType, content, responseClass);
    }
    public List handleAppMsgEx(int msgType, String content, Class responseClass){
        return AppMessageHelper.handleAppMsgEx(this, msgType, content, responseClass);
    }
    @Override
    public String handleAppMsg(int msgType, int msgCode, String content){
        return AppMessageHelper.handleAppMsg(this, msgType, msgCode, content);
    }
    @Override
    public String handleAppMsg(int msgType, int msgCode, String content, int param){
        return AppMessageHelper.handleAppMsg(this, msgType, msgCode, content, param);
    }
    @Override
    public String handleAppMsg(int msgType, String content){
        return AppMessageHelper.handleAppMsg(this, msgType, content);
    }


}
