/*
 * A diagnostic data-stream screen that shows items as a selectable list or a chart grid, filters
 * them by name, pins selected items to the top and records snapshots of selected items. mDataList
 * holds every item, and customDataList is what the list and chart adapters display; it is rebuilt
 * from mDataList on pinning, filtering and reset. Selection lives in StreamListAdapter as index
 * strings into customDataList, which getSelectItems and updateControlBts read. Recording goes
 * through a StreamRecorder created 300 ms after initStreamListView; its listener drives the record
 * button's text and the button states, and setData keeps savedItems current while recording runs.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import app.adapters.TextListAdapter;

import com.jaltanex.adiagservice.data.DiagItem;
import com.jaltanex.diag.diagview.GUIDiagStream;
import com.jaltanex.diag.diagview.MultiSelectDialog;
import com.jaltanex.diag.diagview.datastream.StreamItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MobileUIDataStreamView extends GUIDiagStream {
    protected Button topButton;
    protected Button chartButton;
    protected Button recordButton;
    protected Button selectAllButton;
    protected Button backButton;
    /**
     * The chart button shows chartContainer and hides listContainer, and the back button does the
     * reverse; isCurrentWin and setData check which one is visible.
     */
    private View listContainer, chartContainer;
    private GridView chartGrid;

    protected List<DiagItem> pendingDataList = new ArrayList<>();
    /**
     * Time of the last accepted record-button click, used to drop clicks that come less than 1000
     * ms after it.
     */
    private long lastClickTime;

    /**
     * Snapshot of the selected items. This same list object is handed to StreamRecorder, and
     * setSaveDataStreamItem refills it in place with clear and add instead of replacing it.
     */
    private final List<StreamItem> savedItems = new ArrayList<>();
    private StreamRecorder streamSaver;
    private StreamRecorder.RecordListener saveListener = new StreamRecorder.RecordListener() {
        @Override
        public void onStart() {
            updateControlBts();
        }

        @Override
        public void onTick(int time) {
            // The tick count is halved before it is split into minutes and seconds; for example,
            // time 250 gives 125, shown as 02:05.
            recordButton.setText(String.format(Locale.getDefault(),"%02d:%02d",time/2/60,time/2%60));
        }

        // Once the selection is cleared, updateControlBts sees an empty selection when not
        // recording, so top and record end up disabled.
        @Override
        public void onComplete() {
            ((StreamListAdapter)mDataStreamListAdapter).clearSelection();
            recordButton.setText(R.string.record);
            updateControlBts();
        }
    };

    public MobileUIDataStreamView(Context ctx, String imgName) {
        super(ctx, imgName);

        Log.e(getClass().getSimpleName(), "GUIInit");

        initActionBar(false, true, false, false, false, false,false);

    }

    /**
     * Each selected entry is parsed as a decimal index into customDataList. A non-numeric entry throws
     * NumberFormatException.
     */
    private List<DiagItem> getSelectItems(){
        List<String> strSelectedItems = ((StreamListAdapter)mDataStreamListAdapter).getSelectedItems();
        int nIndex;
        List<DiagItem>  selectList =new ArrayList<>() ;
        for (String strSselectedIten : strSelectedItems) {
            nIndex = Integer.parseInt(strSselectedIten);
            // Indices are positions in customDataList, so they resolve against whatever that list
            // holds at the moment of the click.
            selectList.add(customDataList.get(nIndex)) ;

        }
        return  selectList;
    }

    /**
     * A null mDiagBundle passes null group and name to setNames.
     */
    private void setCarInfo2StreamSaver(StreamRecorder streamSaver) {
        String group = null;
        String name = null;

        if (mDiagBundle != null) {
            group = mDiagBundle.getString("group");
            name = mDiagBundle.getString("name");
        }
        streamSaver.setNames(group, name);
    }


    protected void customInitStreamListView() {
    }

    /**
     * Toggles the pinned state kept in each item's selected flag, with topCount as the number of
     * pinned items at the head of the list. Pinning moves an item to index topCount. Unpinning
     * reinserts it before the first later item with a greater type, or at the end if there is
     * none. Example: [3,1,2,4,5] with 3 pinned and topCount 1; unpinning 3 finds type 4 at i=3,
     * removes 3 and inserts it at 2, giving [1,2,3,4,5] and topCount 0.
     */
    private void setItemTop(List<DiagItem>  items) {
        if (dataStreamMode == 1 || items==null || items.isEmpty()) {
            return;
        }
        // refDataList points at mDataList itself, so the moves below reorder mDataList directly.
        refDataList = mDataList;
        int i;
        for (DiagItem streamItem : items) {
            if (!streamItem.isSelected()) {
                streamItem.setSelected(true);

                refDataList.remove(streamItem);
                refDataList.add(topCount, streamItem);
                topCount++;
            } else {
                streamItem.setSelected(false);

                for (i = topCount; i < refDataList.size(); i++) {
                    if (refDataList.get(i).getType() > streamItem.getType()) {
                        refDataList.remove(streamItem);
                        // Index i - 1, because removing the item from ahead of i shifts every
                        // later element down by one.
                        refDataList.add(i - 1, streamItem);
                        break;
                    }
                }
                if (i == refDataList.size()) {
                    refDataList.remove(streamItem);
                    refDataList.add(streamItem);
                }
                topCount--;
            }
        }

        // Rebuilding from the whole mDataList means any active name filter is no longer applied
        // after pinning.
        customDataList.clear();
        customDataList.addAll(mDataList);
        if (mDataStreamListAdapter != null) {
            mDataStreamListAdapter.notifyDataSetChanged();
        }
        if (mLineChartAdapter != null) {
            mLineChartAdapter.notifyDataSetChanged();
        }
    }

    private void setSaveDataStreamItem() {
        List<DiagItem> selectedItems = getSelectItems();
        // An empty selection leaves savedItems as it was.
        if(selectedItems.isEmpty()){
            return;
        }
        savedItems.clear();
        StreamItem item;
        for (DiagItem streamItem : selectedItems) {
            item =new StreamItem();
            // The id is the item type; setData matches incoming actionIds + 1 against it.
            item.setItemId(streamItem.getType());
            item.setDescription(streamItem.getName());
            item.setRawValue(streamItem.getRawText());
            savedItems.add(item);
        }
    }

    /**
     * The chart adapter is created once, on customDataList, so it follows the same filtered and
     * pinned order as the list.
     */
    private void showChartView(){
        if(mLineChartAdapter == null){
            mLineChartAdapter = new StreamChartAdapter(mContext, customDataList, 200);
            chartGrid.setAdapter((StreamChartAdapter)mLineChartAdapter);
        }
        listContainer.setVisibility(View.GONE);
        chartContainer.setVisibility(View.VISIBLE);
    }

    /**
     * While recording, only the record button stays enabled so that it can stop the recording.
     * Otherwise top and record need at least one selected row, and the select-all label shows the
     * action the next click will take.
     */
    private void updateControlBts() {
        if (streamSaver != null && streamSaver.isRecording()) {
            selectAllButton.setEnabled(false);
            topButton.setEnabled(false);
            chartButton.setEnabled(false);
            recordButton.setEnabled(true);
        } else {
            List<String> selectedItems = ((StreamListAdapter)mDataStreamListAdapter).getSelectedItems();
            topButton.setEnabled(!selectedItems.isEmpty());
            recordButton.setEnabled(!selectedItems.isEmpty());
            chartButton.setEnabled(true);
            selectAllButton.setEnabled(true);
            if(((StreamListAdapter)mDataStreamListAdapter).isAllSelected()){
                selectAllButton.setText(R.string.unselect_all);
            } else {
                selectAllButton.setText(R.string.select_all);
            }
        }
    }

    @Override
    public void findDataStream(String psName) {
        if (psName==null||psName.isEmpty()){
            return;
        }

        // Filters the full mDataList into customDataList. The unfiltered list comes back through
        // setFullDataStream, when the search box is emptied.
        if (filtDataList == null) {
            filtDataList = new ArrayList<>();
        }
        filtDataList.clear();
        // Matching is a case-insensitive substring test in the default locale; for example, "rpm"
        // matches "Engine RPM". Items with a null name never match.
        String filtName = psName.toLowerCase();
        // With an empty mDataList this returns before customDataList is touched, so the list keeps
        // its current contents.
        if(mDataList.size() == 0) return;
        for (DiagItem items : mDataList){
            if (items.getName() != null && items.getName().toLowerCase().contains(filtName)) {
                filtDataList.add(items);
            }
        }
        customDataList.clear();
        customDataList.addAll(filtDataList);
        mDataStreamListAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getTitleBgColor() {
        return this.getResources().getColor(R.color.title_bg);
    }

    @Override
    protected void initBodyView() {
        filtDataList = new ArrayList<>();
        dataListFromFile = new ArrayList<>();

        // The compare list is built and added only once, then hidden on every call.
        if (mCompareListView == null) {
            mCompareFileList = new ArrayList<>();
            mCompareListView = new ListView(mContext);
            mCompareListView.setFastScrollEnabled(true);
            mCompareListAdapter = new TextListAdapter(mContext, mCompareFileList);
            mCompareListView.setAdapter(mCompareListAdapter);
            mCompareListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mCompareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mCompareListAdapter.setSelectedIndex(position);
                }
            });
            this.addView(mCompareListView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        mCompareListView.setVisibility(View.GONE);
        // The layout must be inflated into rootView before initStreamListView, which looks up
        // every button and container inside it.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.data_stream_view, this, true);
        initStreamListView();
        //输入框搜索
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is empty after trimming restores the full list instead of filtering.
                String pstrName = s.toString().trim();
                if (TextUtils.isEmpty(pstrName)){
                    setFullDataStream();
                }else {
                    findDataStream(pstrName);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // The tag holds the playback-saving state as a Boolean; it has to be set before the
        // listener casts it.
        topReviewSave.setTag(false);
        topReviewSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true tag means saving is in progress, so this click stops it and switches the
                // icon back.
                if((boolean)topReviewSave.getTag()){
                    topReviewSave.setTag(false);
                    topReviewSave.setImageResource(R.drawable.ic_playback_save);
                    onStopPlayback();
                }
                else{
                    topReviewSave.setTag(true);
                    topReviewSave.setImageResource(R.drawable.ic_playback_saving);
                    onSavePlayback();
                }
            }
        });

        topCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires this view's context to be an Activity.
                MultiSelectDialog noticeDialog = new MultiSelectDialog((Activity) getContext(),getDataStreamList(),mCustomDataPath);
                noticeDialog.show();
                noticeDialog.setListener(new MultiSelectDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming the dialog rebuilds the list through setCustomDataStream.
                        setCustomDataStream();
                    }
                });
            }
        });
    }

    @Override
    protected void initStreamListView() {
        selectAllButton = (Button) rootView.findViewById(R.id.btn_select_all);
        topButton = (Button) rootView.findViewById(R.id.btn_top);
        chartButton = (Button) rootView.findViewById(R.id.btn_chart);
        recordButton = (Button) rootView.findViewById(R.id.btn_record);
        backButton = (Button) rootView.findViewById(R.id.btn_back);

        listContainer = rootView.findViewById(R.id.layout_list);
        chartContainer = rootView.findViewById(R.id.layout_chart);
        chartGrid = (GridView)rootView.findViewById(R.id.grid_chart);

        mStreamListView = (ListView) rootView.findViewById(R.id.list_stream);
        mStreamListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastFirstItem = 0;
            private long lastTimeMillis = 0;

            // scrollSpeed is rows per second between callbacks; for example, moving from row 10 to
            // row 30 in 500 ms gives 20*1000/500 = 40. Two callbacks in the same millisecond set
            // it to 100, which also avoids dividing by zero.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                long clickTime = System.currentTimeMillis();
                if (clickTime != lastTimeMillis) {
                    scrollSpeed = Math.abs((firstVisibleItem - lastFirstItem) * 1000 / (clickTime - lastTimeMillis));
                    lastTimeMillis = clickTime;
                    lastFirstItem = firstVisibleItem;
                } else {
                    scrollSpeed = 100;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a fling counts as scrolling; touch scrolling and idle both set this to
                // false.
                isListViewScrolling = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING;
            }
        });

        mListViewRoot = (View) mStreamListView.getParent().getParent();
        mStreamListView.setFastScrollEnabled(true);
        mDataList = new ArrayList<>();
        customDataList = new ArrayList<>();
        // The adapter wraps customDataList itself, so the in-place edits elsewhere show up after
        // notifyDataSetChanged.
        mDataStreamListAdapter = new StreamListAdapter(mContext,customDataList);
        mStreamListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on rows are ignored until the delayed recorder setup has run, and again
                // while recording.
                if(streamSaver!=null && !streamSaver.isRecording()) {
                    ((StreamListAdapter) mDataStreamListAdapter).onItemSelected(position);
                    updateControlBts();
                }
            }
        });
        mStreamListView.setAdapter(mDataStreamListAdapter);
        mStreamListView.setTag(2);

        topButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pins or unpins the selected rows, then clears the selection so that the indices
                // cannot point at rows that have since moved.
                setItemTop(getSelectItems());
                ((StreamListAdapter)mDataStreamListAdapter).clearSelection();
                updateControlBts();
            }
        });
        chartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showChartView();
            }
        });

        recordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (streamSaver == null) {
                    return;
                }
                long nowTime = System.currentTimeMillis();
                // Drops a click that comes less than one second after the last accepted one.
                if (nowTime - lastClickTime < 1000) {
                    //快速点击
                    return;
                }
                lastClickTime = nowTime;
                if(!streamSaver.isRecording()) {
                    // The snapshot must be filled before start2, since the recorder was given the
                    // savedItems list at construction.
                    setSaveDataStreamItem();
                    streamSaver.start2();
                } else {
                    streamSaver.stop();
                }
            }
        });


        selectAllButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View view) {
                // Toggles between selecting every row and none.
                if(((StreamListAdapter)mDataStreamListAdapter).isAllSelected()){
                    ((StreamListAdapter)mDataStreamListAdapter).clearSelection();
                } else {
                    ((StreamListAdapter)mDataStreamListAdapter).selectAll();
                }
                updateControlBts();
            }
        });

        backButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                chartContainer.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
            }
        });

        // The recorder is created after a 300 ms delay and reads mDiagBundle at that point.
        // Example path: playbackpath "/p", carid "C", last node "A/B" and lang "en" give
        // "/p/C_a_ben/", with lang appended directly after the lowercased node.
        postDelayed(new Runnable(){
            @Override
            public void run() {
                String dirPath = mDiagBundle.getString("playbackpath") + "/" +
                        mDiagBundle.getString("carid") + "_" + getLastNode().replaceAll("/", "_").toLowerCase() +
                        mDiagBundle.getString("lang") + "/";

                streamSaver = new StreamRecorder(mContext, savedItems, dirPath,  getLastNode());
                setCarInfo2StreamSaver(streamSaver);
                streamSaver.setListener(saveListener);
            }
        },300);

        customInitStreamListView();
    }

    @Override
    protected void setUnderBT() {
    }


    @Override
    protected void onDetachedFromWindow() {
        // On detach the selection and the displayed list are emptied, and an active recording is
        // stopped.
        super.onDetachedFromWindow();

        ((StreamListAdapter)mDataStreamListAdapter).clearSelection();
        customDataList.clear();

        if(streamSaver!=null&&streamSaver.isRecording()){
            streamSaver.stop();
        }
    }


    /**
     * Returns true while the chart is visible, while recording, or when the list is empty.
     * Otherwise it returns true only if a row between the first and last visible positions has
     * type actionId + 1; for example, actionId 4 matches type 5.
     */
    @Override
    public boolean isCurrentWin(int actionId) {
        if(chartContainer.getVisibility()==View.VISIBLE)
            return true;
        if(streamSaver!=null && streamSaver.isRecording()) return true;

        setDataListReference();

        if(refDataList.size() == 0) return true;

        // only items in the visible range of the list count
        int first = mStreamListView.getFirstVisiblePosition();
        int last  = mStreamListView.getLastVisiblePosition();
        for(;first <= last;first++)
            if(refDataList.get(first).getType() == actionId + 1) return true;
        return false;
    }

    @Override
    public void setData(int actionId, String value1, String value2) {
        // While recording, the first snapshot entry whose id equals the item type (the 0-based
        // actionId + 1) takes value1 as its description and value2 as its raw value.
        super.setData(actionId, value1, value2);

        if(streamSaver != null && streamSaver.isRecording()) {
            for(StreamItem item : savedItems){
                if(item.getItemId() == actionId + 1){
                    item.setRawValue(value2);
                    item.setDescription(value1);
                    break;
                }
            }
        }

        // Every update redraws the chart while it is visible.
        if(chartContainer.getVisibility()== View.VISIBLE) mLineChartAdapter.notifyDataSetChanged();
    }

    /**
     * Restores the unfiltered, current-order list.
     */
    @Override
    public void setFullDataStream(){
        customDataList.clear();
        customDataList.addAll(mDataList);
        mDataStreamListAdapter.notifyDataSetChanged();
    }
}
