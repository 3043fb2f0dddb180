/*
 * Shows live diagnostic values as a list that can be searched, pinned, shown as charts and
 * recorded. initBodyView inflates the layout and calls initStreamListView, which binds the buttons
 * and builds the list adapter over customDataList. A recorder is created 300 ms later. mDataList
 * holds every item, and customDataList holds the rows shown; search, pinning and setFullDataStream
 * rebuild customDataList from mDataList. During recording, setData copies incoming values into the
 * recorded items, and updateControlBts keeps the buttons in step with the selection and the
 * recording state.
 */
package com.welrorel.ancel.mobile.view.gui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.jaltanex.adiagservice.data.DiagItem;
import com.jaltanex.diag.diagview.GUIDiagStream;
import com.jaltanex.diag.diagview.MultiSelectDialog;
import com.jaltanex.diag.diagview.datastream.StreamItem;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.StreamChartAdapter;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.StreamRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import resources.R;

import com.welrorel.diag.mobile.ui.diagnosisGUIView.StreamListAdapter;

import app.adapters.TextListAdapter;

@SuppressLint("ViewConstructor")
public class AncelUIDataStreamView extends GUIDiagStream {
    /**
     * Created 300 ms after initStreamListView runs; while it is null, item taps and the save
     * button do nothing.
     */
    private StreamRecorder saveDataStreamHelper;
    private View dataStreamSelectListViewControlLayout;
    private View dataStreamSelectChartViewControlLayout;
    private GridView dataStreamSelectChartViewGridView;
    protected Button btSelectAll;
    protected Button btTop;
    protected Button btChart;
    protected Button btSave;
    protected Button btShowDataList;
    /**
     * Handed to the recorder when it is built. setSaveDataStreamItem refills it from the
     * selection, and setData updates its values while recording.
     */
    private final List<StreamItem> saveStreamItemList = new ArrayList<>();
    /**
     * Time of the last accepted save tap, used to drop taps that come within one second of it.
     */
    private long upTime;

    public AncelUIDataStreamView(Context context, String title) {
        super(context, title);

    }


    /**
     * Selected indexes are kept as strings and read as positions in customDataList. Returns an empty
     * list when nothing is selected.
     */
    private List<DiagItem> getSelectItems() {
        StreamListAdapter streamListAdapter = (StreamListAdapter) mDataStreamListAdapter;
        List<String> selectedIndexes = streamListAdapter.getSelectedItems();
        if (selectedIndexes.isEmpty()) {
            return new ArrayList<>();
        }
        List<DiagItem> selectedItemList = new ArrayList<>();
        for (String index : selectedIndexes) {
            // Stored positions refer to customDataList, so they follow the current filter and row
            // order.
            int i = Integer.parseInt(index);
            selectedItemList.add(customDataList.get(i));
        }
        return selectedItemList;
    }

    /**
     * Passes the bundle's "group" and "name" values as car id and name; both stay null when there
     * is no bundle.
     */
    private void setCarInfo2StreamSaver(StreamRecorder saver) {
        String carid = null;
        String carName = null;
        if (mDiagBundle != null) {
            carid = mDiagBundle.getString("group");
            carName = mDiagBundle.getString("name");
        }
        saver.setNames(carid, carName);
    }

    /**
     * Pins unpinned items to the top of the list and moves pinned ones back
     * to their place by type.
     */
    private void setItemTop(List<DiagItem> itemList) {
        // Mode 1 leaves the order unchanged. refDataList is pointed at mDataList, so the moves
        // below reorder the full list, not the filtered one.
        if (dataStreamMode == 1 || itemList == null || itemList.isEmpty()) {
            return;
        }
        refDataList = mDataList;
        for (DiagItem item : itemList) {
            // Example: with topCount 0, an unpinned item at index 3 is removed and inserted at 0,
            // and topCount becomes 1.
            if (!item.isTop()) {
                item.setTop(true);
                refDataList.remove(item);
                refDataList.add(topCount, item);
                topCount++;
                continue;
            }
            // A pinned item goes back after the pinned block, just before the first item with a
            // larger type. Because it sits before topCount, removing it shifts later rows down by
            // one, hence position - 1. Example: with [P(5), Q(9), A(3), B(7)] and topCount 2, B at
            // index 3 is the first larger type, so P lands at index 2, giving [Q, A, P, B], and
            // topCount drops to 1.
            item.setTop(false);
            int position;
            for (position = topCount; position < refDataList.size(); position++) {
                if (refDataList.get(position).getType() > item.getType()) {
                    refDataList.remove(item);
                    refDataList.add(position - 1, item);
                    break;
                }
            }
            // No larger type was found, so the item goes to the end.
            if (position == refDataList.size()) {
                refDataList.remove(item);
                refDataList.add(item);
            }
            topCount--;
        }
        // The shown list is rebuilt from the whole list, which drops any active search filter.
        customDataList.clear();
        customDataList.addAll(mDataList);
        if (mDataStreamListAdapter != null) {
            mDataStreamListAdapter.notifyDataSetChanged();
        }
        if (mLineChartAdapter != null) {
            mLineChartAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initStreamListView() {
        btSelectAll = rootView.findViewById(R.id.bt_data_stream_select_list_view_select_all);
        btTop = rootView.findViewById(R.id.bt_data_stream_select_list_view_top);
        btChart = rootView.findViewById(R.id.bt_data_stream_select_list_view_chart);
        btSave = rootView.findViewById(R.id.bt_data_stream_select_list_view_save);
        btShowDataList = rootView.findViewById(R.id.bt_data_stream_select_chart_view_data_list);
        dataStreamSelectListViewControlLayout = rootView.findViewById(R.id.ll_data_stream_select_list_view_control);
        dataStreamSelectChartViewControlLayout = rootView.findViewById(R.id.ll_data_stream_select_chart_view_control);
        dataStreamSelectChartViewGridView = rootView.findViewById(R.id.data_stream_select_chart_view_grid_view);

        mStreamListView = rootView.findViewById(R.id.lv_data_stream_list_view);
        mStreamListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private long startTime = 0;
            private int startPosition = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a fling counts as scrolling here; touch scrolling and idle both clear the
                // flag.
                isListViewScrolling = scrollState == SCROLL_STATE_FLING;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // scrollSpeed is rows per second between two callbacks: moving 5 rows in 250 ms
                // gives 5 * 1000 / 250 = 20. Two calls in the same millisecond would divide by
                // zero, so a fixed 100 is used instead.
                long endTime = System.currentTimeMillis();
                if (startTime != endTime) {
                    scrollSpeed = Math.abs((firstVisibleItem - startPosition) * 1000 / (endTime - startTime));
                    startTime = endTime;
                    startPosition = firstVisibleItem;
                } else {
                    scrollSpeed = 100;
                }
            }
        });
        // The list's grandparent in the inflated layout serves as mListViewRoot.
        mListViewRoot = (View) mStreamListView.getParent().getParent();
        mStreamListView.setFastScrollEnabled(true);
        // Pinning and search rebuild customDataList, which the adapter shows, from mDataList.
        mDataList = new ArrayList<>();
        customDataList = new ArrayList<>();
        mDataStreamListAdapter = new StreamListAdapter(mContext, customDataList);
        mStreamListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is frozen while recording and before the recorder exists.
                if (saveDataStreamHelper == null || saveDataStreamHelper.isRecording()) {
                    return;
                }
                StreamListAdapter adapter = (StreamListAdapter) mDataStreamListAdapter;
                adapter.onItemSelected(position);
                updateControlBts();
            }
        });
        mStreamListView.setAdapter(mDataStreamListAdapter);
        mStreamListView.setTag(2);
        btTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DiagItem> selectedItemList = getSelectItems();
                // Pinning reorders the rows, so the stored selected positions would no longer
                // match them; the selection is cleared.
                setItemTop(selectedItemList);
                StreamListAdapter adapter = (StreamListAdapter) mDataStreamListAdapter;
                adapter.clearSelection();
                updateControlBts();
            }
        });
        btChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChartView();
            }
        });
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore repeated taps within one second
                final long nowTime = System.currentTimeMillis();
                if (nowTime - upTime < 1000) {
                    return;
                }
                upTime = nowTime;
                if (saveDataStreamHelper == null) {
                    return;
                }
                // Starting first copies the current selection into saveStreamItemList; a tap while
                // recording stops it. onSaveStateChange then updates the button text and states.
                if (!saveDataStreamHelper.isRecording()) {
                    setSaveDataStreamItem();
                    saveDataStreamHelper.start2();
                } else {
                    saveDataStreamHelper.stop();
                }
            }
        });
        btSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StreamListAdapter adapter = (StreamListAdapter) mDataStreamListAdapter;
                // A full selection is cleared; anything less becomes a full selection.
                if (adapter.isAllSelected()) {
                    adapter.clearSelection();
                } else {
                    adapter.selectAll();
                }
                updateControlBts();
            }
        });
        btShowDataList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataStreamSelectChartViewControlLayout.setVisibility(GONE);
                dataStreamSelectListViewControlLayout.setVisibility(VISIBLE);
            }
        });

        // Runs on the UI thread and reads mDiagBundle without a null check, so the bundle must be
        // set by then. The folder is playbackpath/carid_ followed by the node and then lang, then
        // a slash. The node has its slashes turned into underscores and is lower-cased; for
        // example, "Engine/Live" gives "engine_live".
        postDelayed(new Runnable() {
            @Override
            public void run() {

                String playbackPath = mDiagBundle.getString("playbackpath")
                        + "/" + mDiagBundle.getString("carid") + "_"
                        + getLastNode().replaceAll("/", "_").toLowerCase() + mDiagBundle.getString("lang") + "/";
                saveDataStreamHelper = new StreamRecorder(mContext, saveStreamItemList, playbackPath, getLastNode());
                setCarInfo2StreamSaver(saveDataStreamHelper);
                saveDataStreamHelper.setListener(onSaveStateChange);
            }
        }, 300);

        // Subclass hook, run after all list controls are bound.
        customInitStreamListView();
    }

    @Override
    public void findDataStream(String condition) {
        // A null or empty query leaves the shown list as it is; the search watcher sends blank
        // text to setFullDataStream instead.
        if (condition == null || condition.isEmpty()) {
            return;
        }
        if (filtDataList == null) {
            filtDataList = new ArrayList<>();
        }
        filtDataList.clear();
        condition = condition.toLowerCase();
        // With no data the shown list is also left unchanged, although filtDataList has already
        // been emptied.
        if (mDataList.size() == 0) {
            return;
        }
        // Filters the full mDataList on each query, so a shorter query widens the result again.
        // Matching ignores case, and items with a null name never match.
        for (DiagItem item : mDataList) {
            if (item.getName() == null || !item.getName().toLowerCase().contains(condition)) {
                continue;
            }
            filtDataList.add(item);
        }
        customDataList.clear();
        customDataList.addAll(filtDataList);
        mDataStreamListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the selection and shown rows and stops an active recording, so no recording
        // continues after the view is detached.
        StreamListAdapter adapter = (StreamListAdapter) mDataStreamListAdapter;
        adapter.clearSelection();
        customDataList.clear();
        if (saveDataStreamHelper != null && saveDataStreamHelper.isRecording()) {
            saveDataStreamHelper.stop();
        }
    }

    @Override
    public void setData(int type, String name, String value) {
        super.setData(type, name, value);
        // Only the first recorded item whose id equals the item type (the 0-based key + 1) is
        // updated.
        if (saveDataStreamHelper != null && saveDataStreamHelper.isRecording()) {
            for (StreamItem item : saveStreamItemList) {
                if (item.getItemId() == type + 1) {
                    item.setRawValue(value);
                    item.setDescription(name);
                    break;
                }
            }
        }

        // Charts are refreshed only while the chart controls are visible; showChartView creates
        // mLineChartAdapter before it shows them.
        if (dataStreamSelectChartViewControlLayout.getVisibility() == VISIBLE) {
            mLineChartAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setFullDataStream() {
        // Restores the unfiltered list in mDataList's current order, pinned items included.
        customDataList.clear();
        customDataList.addAll(mDataList);
        mDataStreamListAdapter.notifyDataSetChanged();
    }

    // This view has no bottom buttons
    @Override
    protected void setUnderBT() {
    }

    protected void customInitStreamListView() {

    }

    private void setSaveDataStreamItem() {
        // An empty selection returns early and leaves the previous recorded items in place. Each
        // recorded item takes its id from the DiagItem type, which setData matches as key + 1.
        List<DiagItem> selectItems = getSelectItems();
        if (selectItems.isEmpty()) {
            return;
        }
        saveStreamItemList.clear();
        for (DiagItem diagItem : selectItems) {
            StreamItem item = new StreamItem();
            item.setItemId(diagItem.getType());
            item.setDescription(diagItem.getName());
            item.setRawValue(diagItem.getRawText());
            saveStreamItemList.add(item);
        }
    }

    @Override
    public boolean isCurrentWin(int index) {
        // True while the chart view is shown, while recording, or when there is no data. Otherwise
        // it is true only when a visible row's type minus 1 equals index; for example, index 4
        // matches a visible row of type 5.
        if (dataStreamSelectChartViewControlLayout.getVisibility() == VISIBLE) {
            return true;
        }
        if (saveDataStreamHelper != null && saveDataStreamHelper.isRecording()) {
            return true;
        }
        setDataListReference();
        if (refDataList.size() == 0) return true;
        int firstItem = mStreamListView.getFirstVisiblePosition(),
                endItem = mStreamListView.getLastVisiblePosition();
        for (int i = firstItem; i <= endItem; i++) {
            if (refDataList.get(i).getType() - 1 == index) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initBodyView() {
        // The compare list view is created once, added at full size and hidden; later calls only
        // hide it.
        filtDataList = new ArrayList<>();
        dataListFromFile = new ArrayList<>();
        if (mCompareListView == null) {
            mCompareFileList = new ArrayList<>();
            mCompareListView = new ListView(mContext);
            mCompareListView.setFastScrollEnabled(true);
            mCompareListAdapter = new TextListAdapter(mContext, mCompareFileList);
            mCompareListView.setAdapter(mCompareListAdapter);
            mCompareListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            mCompareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mCompareListAdapter.setSelectedIndex(position);
                }
            });
            addView(mCompareListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mCompareListView.setVisibility(GONE);
        // The layout is inflated into this view before initStreamListView, which finds its
        // controls through rootView.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_data_stream_select, this, true);

        initStreamListView();

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text decides: blank shows the full list, and anything else filters
                // it.
                String condition = s.toString();
                condition = condition.trim();
                if (TextUtils.isEmpty(condition)) {
                    setFullDataStream();
                } else {
                    findDataStream(condition);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The tag holds whether playback saving is on; each tap flips it, swaps the icon, and
        // starts or stops saving.
        topReviewSave.setTag(Boolean.FALSE);
        topReviewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((boolean) topReviewSave.getTag()) {
                    topReviewSave.setTag(Boolean.FALSE);
                    topReviewSave.setImageResource(R.drawable.ic_review);
                    onStopPlayback();
                } else {
                    topReviewSave.setTag(Boolean.TRUE);
                    topReviewSave.setImageResource(R.drawable.ic_review_save);
                    onSavePlayback();
                }
            }
        });
        topCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog needs the context cast to Activity; on confirm it calls
                // setCustomDataStream.
                MultiSelectDialog multiSelectDialog = new MultiSelectDialog((Activity) getContext(), getDataStreamList(), mCustomDataPath);
                multiSelectDialog.show();
                multiSelectDialog.setListener(new MultiSelectDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        setCustomDataStream();
                    }
                });
            }
        });
    }

    private void showChartView() {
        // The chart adapter is made once over customDataList, so the charts show the same
        // filtered, ordered items as the list.
        if (mLineChartAdapter == null) {
            mLineChartAdapter = new StreamChartAdapter(mContext, customDataList, 1000);
            dataStreamSelectChartViewGridView.setAdapter((StreamChartAdapter) mLineChartAdapter);
        }
        dataStreamSelectListViewControlLayout.setVisibility(GONE);
        dataStreamSelectChartViewControlLayout.setVisibility(VISIBLE);
    }

    private StreamRecorder.RecordListener onSaveStateChange = new StreamRecorder.RecordListener() {
        @Override
        public void onStart() {
            updateControlBts();
        }

        @Override
        public void onTick(int second) {
            // The count is halved before formatting: 150 becomes 75, shown as 01:15.
            btSave.setText(String.format(Locale.getDefault(), "%02d:%02d", second / 2 / 60, second / 2 % 60));
        }

        @Override
        public void onComplete() {
            // When recording ends, the selection is cleared and the button text is reset.
            StreamListAdapter adapter = (StreamListAdapter) mDataStreamListAdapter;
            adapter.clearSelection();
            btSave.setText(R.string.save_data);
            updateControlBts();
        }
    };

    private void updateControlBts() {
        // While recording, only the save button stays enabled, and it now stops the recording.
        if (saveDataStreamHelper != null && saveDataStreamHelper.isRecording()) {
            btSelectAll.setEnabled(false);
            btTop.setEnabled(false);
            btChart.setEnabled(false);
            btSave.setEnabled(true);
        } else {
            List<String> selectedIndexes = ((StreamListAdapter) mDataStreamListAdapter).getSelectedItems();
            // Pin and save need at least one selected row; the select-all label shows the action
            // the next tap will take.
            btTop.setEnabled(!selectedIndexes.isEmpty());
            btSave.setEnabled(!selectedIndexes.isEmpty());
            btChart.setEnabled(true);
            btSelectAll.setEnabled(true);
            if (((StreamListAdapter) mDataStreamListAdapter).isAllSelected()) {
                btSelectAll.setText(R.string.clear_all);
            } else {
                btSelectAll.setText(R.string.select_all);
            }
        }
    }


}
