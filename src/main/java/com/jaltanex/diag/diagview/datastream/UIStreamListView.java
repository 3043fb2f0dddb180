/*
 * Shows live data-stream items in a RecyclerView and takes their names and values from
 * DataStreamCallback calls, which may arrive off the UI thread. addItem and setItemValue only
 * queue items in two DataCacheMaps. A self-reposting main-thread task drains those queues every
 * 100 ms: it appends new items to mDataList, rebuilds the shown list mCustomList and rebinds
 * changed rows in place. A per-line JSON file of chosen ids filters the shown rows, and a search
 * box narrows them against a saved copy. A chart list can replace the list view until goBack
 * closes it.
 */
package com.jaltanex.diag.diagview.datastream;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.adiagservice.data.DataCacheMap;
import com.jaltanex.adiagservice.data.DefaultValues;
import com.jaltanex.adiagservice.data.JsonUtils;
import com.jaltanex.diag.diagview.BaseView;
import com.welrorel.osal.process.MainHandle;

import callback.DataStreamCallback;
import res.R;
import app.util.timer.TaskScheduler;
import unitconv.UnitConverter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class UIStreamListView extends BaseView implements DataStreamCallback
{
    /**
     * Every created item keyed by its item id; addItem uses its size as the next id to create, and
     * setItemValue finds items here.
     */
    protected final ConcurrentHashMap<Integer, StreamItem> streamItemMap = new ConcurrentHashMap<>();
    /**
     * These three flags are true only when the runtime class is exactly UIStreamListView, so
     * subclasses report false to the callback's "on any thread" queries.
     */
    protected final boolean judgeItemVisibleOnAnyThread;
    protected final boolean addItemOnAnyThread;
    protected final boolean setValueOnAnyThread;
    protected static final int INVALID_POSITION = -1;
    /**
     * First and last visible adapter positions, written on the UI thread and read by isItemVisible
     * on the caller's thread; -1 means no layout yet.
     */
    protected final AtomicInteger listItemVisibleStartPosition = new AtomicInteger(INVALID_POSITION);
    protected final AtomicInteger listItemVisibleEndPosition = new AtomicInteger(INVALID_POSITION);
    /**
     * Rows the adapter actually shows: the file-selected, dialog-selected or search-filtered
     * subset of mDataList.
     */
    protected final List<StreamItem> mCustomList;
    /**
     * Every item received so far, in arrival order until the custom button sorts it by id; only
     * the UI thread touches it.
     */
    protected final List<StreamItem> mDataList;
    /**
     * Hand-off queues filled by addItem and setItemValue and drained by refreshUI on the main
     * thread.
     */
    protected final DataCacheMap<Integer, StreamItem> addedStreamItems = new DataCacheMap<>();
    protected final DataCacheMap<Integer, StreamItem> refreshedStreamItems = new DataCacheMap<>();

    protected View mListViewRoot;
    protected View mLineChartListLayout;
    protected View headCompareLayout;
    protected String dtc;
    protected StreamRecorder streamSave;
    protected RecyclerView mRecyclerView;
    protected DataStreamAdapter mRecyclerAdapter;

    protected boolean isInitCustomDataStream = false;
    protected boolean customFileExist = false;
    protected boolean streamValueRangeVisible = false;
    protected boolean streamValueBaseVisible = false;
    String mCustomDataPath;
    /**
     * Backup of the shown rows taken on the first search keystroke; empty means no search is
     * active.
     */
    protected List<StreamItem> mCustomDataListTemp;
    /**
     * Placeholder items read from the custom selection file, holding only id, name and
     * description.
     */
    protected List<StreamItem> mCustomDataListRead;
    protected TaskScheduler linearTimerProxy = null;

    protected boolean isListViewScrolling = false;
    protected float scrollSpeed = 0;
    /**
     * Time of the last full adapter refresh, compared against 500 ms in isItemVisible.
     */
    protected volatile long notifyTime = 0;
    private volatile TaskScheduler notifyTimer;
    private static final int UI_REFRESH_PERIOD = 100;


    /**
     * Builds the chart list only once per open; exitChartList clears the field so the next
     * showChartList builds a fresh one over the StreamDataManager that showChartList just created.
     */
    private void createChartListView() {
        if (mLineChartListLayout == null) {
            mLineChartListLayout = LayoutInflater.from(getContext()).inflate(R.layout.act_diag_stream_chart, null);
            RecyclerView chartListView = mLineChartListLayout.findViewById(R.id.id_rv_chart_list);
            chartListView.setLayoutManager(new LinearLayoutManager(getContext()));
            final ChartRecyclerAdapter adapter = new ChartRecyclerAdapter(StreamDataManager.getInstance(), 200);
            chartListView.setAdapter(adapter.setContext(getContext()));

            addView(mLineChartListLayout);
        }
    }


    /**
     * Returns true when a chart list was open and has been torn down, so goBack consumes the back
     * press instead of leaving the screen.
     */
    private boolean exitChartList() {
        if(mLineChartListLayout != null) {
            removeView(mLineChartListLayout);
            mLineChartListLayout = null;
            StreamDataManager.destroy();
            mListViewRoot.setVisibility(VISIBLE);
            topCustom.setVisibility(VISIBLE);
            return true;
        }

        return false;
    }

    /**
     * Defers a full adapter refresh by 500 ms through TaskScheduler.restart; the task cancels
     * itself after running, and isItemVisible may flush it early.
     */
    private void notifyByTimer() {
        notifyTimer = TaskScheduler.restart(notifyTimer, new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread via post, because notifyDataSetChanged must not
                        // run on the timer thread.
                        mRecyclerAdapter.notifyDataSetChanged();
                        notifyTime = System.currentTimeMillis();
                        TaskScheduler.cancelTask(notifyTimer);
                    }
                });
            }
        }, 500);
    }

    /**
     * Drains both queues on the main thread: new items grow mDataList and re-run the selection,
     * while refreshed items are rebound in place without a full notify.
     */
    private void refreshUI() {
        List<StreamItem> added = addedStreamItems.pickData();
        if(added != null && !added.isEmpty()) {
            mDataList.addAll(added);
            initCustomDataList();
            showAllStream();
        }

        List<StreamItem> refreshed = refreshedStreamItems.pickData();
        if (refreshed != null && !refreshed.isEmpty()) {
            for (final StreamItem data : refreshed) {
                // linear is false here, so line-chart rows are skipped; they are rebound only by
                // the 200 ms timer started in onAttachedToWindow.
                updateStreamItem(data, false, mRecyclerView, mCustomList, mRecyclerAdapter);
            }
        }
    }

    /**
     * Only one callback stays pending, because each run schedules the next one itself; stop
     * removes it.
     */
    private void startNextUiRefreshTask() {
        MainHandle.getInstance().getHandler().postDelayed(uiRefreshTask, UI_REFRESH_PERIOD);
    }

    private void stopUiRefreshTask() {
        MainHandle.getInstance().getHandler().removeCallbacks(uiRefreshTask);
    }

    private final Runnable uiRefreshTask = () -> {
        refreshUI();
        startNextUiRefreshTask();
    };

    /**
     * Rebinds a single row only if it is on screen, by matching the item id inside the visible
     * range of dataList; rows off screen get their values when the adapter binds them during
     * scrolling.
     */
    public static void updateStreamItem(StreamItem data, boolean linear, RecyclerView mRecyclerView,
                                        List<StreamItem> dataList, DataStreamAdapter
                                                mRecyclerAdapter) {
        int index = -1;

        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (firstPosition >= 0 && lastPosition != -1) {
            for (int i = firstPosition; i <= lastPosition; i++) {
                if (i >= dataList.size()) {
                    break;
                }

                StreamItem item = dataList.get(i);
                if (data.getItemId() == item.getItemId()) {
                    // Converts the adapter position to a child index, e.g. first visible 5 and
                    // match at 7 gives child 2, which is what getChildAt expects.
                    index = i - firstPosition;
                    break;
                }
            }
        }

        // Index stays -1 when the item is off screen or no layout exists yet, and then nothing is
        // rebound.
        if (index != -1 && layoutManager.getChildCount() > 0) {
            View itemView = layoutManager.getChildAt(index);
            RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(itemView);
            if(viewHolder instanceof DataStreamAdapter.TextViewHolder) {
                mRecyclerAdapter.bindText((DataStreamAdapter.TextViewHolder) viewHolder, data);
            } else if(viewHolder instanceof DataStreamAdapter.DashboardViewHolder) {
                mRecyclerAdapter.bindDashboard((DataStreamAdapter.DashboardViewHolder) viewHolder, data);
            } else if(viewHolder instanceof DataStreamAdapter.LineChartViewHolder && linear) {
                mRecyclerAdapter.bindLineChart((DataStreamAdapter.LineChartViewHolder) viewHolder, data);
            }
        }
    }

    /**
     * Computed once and cached, even when neither file exists. First choice is
     * cardbpath/custom/lang#lastnode with slashes turned into underscores and lowercased, e.g.
     * lastNode "A/B" and lang "en" give ".../custom/en#a_b".
     */
    protected String getCustomPath() {
        if (mCustomDataPath == null) {
            mCustomDataPath = mDiagBundle.getString("cardbpath") + "/custom" +
                    "/"  + mDiagBundle.getString("lang") + "#"  +
                    getLastNode().replaceAll("/", "_").toLowerCase();
            File file = new File(mCustomDataPath);
            // Fallback appends "#lastNode/currFile", flattened and lowercased as well; currFile
            // "X.txt" gives ".../custom/en#a_b_x.txt".
            if (!file.exists()) {
                mCustomDataPath = mDiagBundle.getString("cardbpath") + "/custom" +
                        "/"  + mDiagBundle.getString("lang");

                String path = "#" + getLastNode() + "/" + getCurrFile();
                mCustomDataPath =  mCustomDataPath + path.replaceAll("/", "_").toLowerCase();
            }
        }

        return mCustomDataPath;
    }


    /**
     * Every item created here carries the DTC parsed in init as its name.
     */
    protected StreamItem createStreamItem(int index, String description, String rawValue, String format,
                                          boolean rangeVisible, boolean baseVisible, int unitType) {
        StreamItem item = new StreamItem(index, description, rawValue, format, rangeVisible, baseVisible, unitType);
        item.setName(dtc);
        return item;
    }

    /**
     * Keeps the list and the id map in step; addItem's while loop depends on the map growing here
     * to terminate.
     */
    protected void addStreamItem2List(StreamItem item, List<StreamItem> list) {
        list.add(item);
        streamItemMap.put(item.getItemId(), item);
    }

    protected StreamItem getStreamItemById(int id) {
        return streamItemMap.get(id);
    }

    public UIStreamListView(Context context) {
        super(context);
        // getClass() compares the concrete runtime class, so any subclass gets false for all three
        // flags.
        judgeItemVisibleOnAnyThread = (getClass() == UIStreamListView.class);
        addItemOnAnyThread = (getClass() == UIStreamListView.class);
        setValueOnAnyThread = (getClass() == UIStreamListView.class);
        initActionBar(true, true, true, true, false, true);
        // isItemVisible reads the shown list on the engine's thread while the UI thread changes it.
        mCustomList = new CopyOnWriteArrayList<>();
        mDataList = new ArrayList<>();
        mCustomDataListTemp = new ArrayList<>();
        mCustomDataListRead = new ArrayList<>();
        // The refresh loop starts at construction, before attachment; onAttachedToWindow restarts
        // it so only one loop runs.
        startNextUiRefreshTask();
    }

    @Override
    public void goBack() {
        // An open chart list takes the whole back press.
        if(exitChartList()) {
            return;
        }

        if (diagOnClickListener != null) {
            diagOnClickListener.onItemClick(0);
        }

        if (streamSave != null) {
            streamSave.stopRecording();
        }
    }

    @Override
    public void init(String title, String info) {
        setTitle(title);
        // Only a string wrapped in braces is parsed as JSON; parse errors are printed and leave
        // the defaults, so both columns stay hidden and dtc stays null.
        if (info != null && info.startsWith("{") && info.endsWith("}")) {
            try {
                JSONObject object = new JSONObject(info);
                // The range column shows if either VMAX_MIN or VREF is true.
                streamValueRangeVisible = JsonUtils.isTrueField(object, "VMAX_MIN") || JsonUtils.isTrueField(object, "VREF");
                streamValueBaseVisible = JsonUtils.isTrueField(object, "VBASE");
                dtc = JsonUtils.getField(object, "DTC");
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mListViewRoot = LayoutInflater.from(getContext()).inflate(R.layout.data_stream_listview, null);
        mRecyclerView = mListViewRoot.findViewById(R.id.stream_listview);
        mListViewRoot.findViewById(R.id.stream_base).setVisibility(streamValueBaseVisible ? VISIBLE : GONE);
        mListViewRoot.findViewById(R.id.stream_range).setVisibility(streamValueRangeVisible ? VISIBLE : GONE);
        mListViewRoot.findViewById(R.id.stream_chart).setVisibility(INVISIBLE);
        headCompareLayout = mListViewRoot.findViewById(R.id.compare_head);
        // The adapter shares mCustomList itself, so every change to that list must be followed by
        // a notify or an in-place rebind.
        mRecyclerAdapter = new DataStreamAdapter(mCustomList, getContext(), 200, mSysUnitType);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.ItemDecoration iDecoration = new DividerDecoration(1);
        mRecyclerView.addItemDecoration(iDecoration);
        // Global layout also refreshes the visible range, so it is set before any scroll happens
        // and isItemVisible can use it.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this::updateListVisibleItemPosition);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastOffset = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a fling (SETTLING) counts as scrolling; dragging and idle both set false.
                isListViewScrolling = newState == RecyclerView.SCROLL_STATE_SETTLING;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateListVisibleItemPosition();

                // Speed is the change between successive per-callback deltas, e.g. dy 30 then dy
                // 50 gives 20.
                scrollSpeed = (float) Math.abs(dy - lastOffset);
                lastOffset = dy;
            }
        });

        addView(mListViewRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        topCustom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sorting by id gives the selection dialog a stable order; the custom button is
                // hidden while the chart list shows.
                Collections.sort(mDataList, new Comparator<StreamItem>() {
                    @Override
                    public int compare(StreamItem item1, StreamItem item2) {
                        return item1.getItemId() - item2.getItemId();
                    }
                });
                // Confirming rebuilds the shown rows from the enabled flags; export opens the
                // chart list, and its false result reports an empty choice.
                StreamSelectDialog streamSelectDialog = new StreamSelectDialog((Activity)getContext(),
                        mDataList, getCustomPath(), DefaultValues.defaultFlag());
                streamSelectDialog.show();
                streamSelectDialog.setCallback(new StreamSelectDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        setCustomDataList();
                    }

                    @Override
                    public boolean onExportRequested(List<Integer> exportList) {
                        return showChartList(exportList);
                    }
                });
            }
        });

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString().trim();
                // Clearing the box restores the pre-search rows; any text filters again from the
                // saved full set.
                if (keyword.isEmpty()) {
                    resetCustomDataStream();
                } else {
                    searchDataStream(keyword);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
        // Recording stays disabled until the delayed setup below has created the StreamRecorder.
        topReviewSave.setEnabled(false);

        // Runs 300 ms later on this view's message queue, so the custom file is read after the
        // layout is in place.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                initCustomDataStream();
                topReviewSave.setEnabled(true);
                String streamFolder = mDiagBundle.getString("playbackpath") + "/";
                // The folder is playbackpath/carid_lastnode followed directly by lang, with no
                // separator before lang.
                streamFolder += mDiagBundle.getString("carid") + "_" + getLastNode().replaceAll("/", "_").toLowerCase()
                        + mDiagBundle.getString("lang") + "/";
                // Saving is allowed only when a listener exists and reports itself editable.
                boolean canSave = diagOnClickListener != null && diagOnClickListener.isEditable();
                streamSave = new StreamRecorder(getContext(), topReviewSave, mRecyclerView, mCustomList, streamFolder,
                        mDiagBundle.getString("carName"), getLastNode(), canSave);
                mRecyclerAdapter.setDbPath(streamFolder);
                mRecyclerAdapter.setIndicatorView(headCompareLayout);
            }
        }, 300);
    }

    /**
     * Merges mDataList into the shown rows. Without a custom file, or with an empty selection,
     * every item is shown; otherwise only selected items are added and unselected ones are
     * removed.
     */
    protected void initCustomDataList() {
        boolean changed = false;
        for (final StreamItem extra : mDataList) {
            // contains relies on StreamItem equality between full items and the placeholders read
            // from the file.
            if (!customFileExist || mCustomDataListRead.contains(extra) || mCustomDataListRead.size() == 0) {
                if (!mCustomList.contains(extra)) {
                    changed = true;
                    mCustomList.add(extra);
                }
            } else if (mCustomDataListRead.size() > 0 && mCustomList.contains(extra)) {
                // Removal stops while one row remains, so the list never empties this way.
                if (mCustomList.size() > 1) {
                    changed = true;
                    mCustomList.remove(extra);
                }
            }
        }

        // Sorting and the deferred notify run only when rows changed, so repeated refreshUI passes
        // with no new items cost nothing.
        if (changed) {
            Collections.sort(mCustomList, new Comparator<StreamItem>() {
                @Override
                public int compare(StreamItem item1, StreamItem item2) {
                    return item1.getItemId() - item2.getItemId();
                }
            });

            notifyByTimer();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // removeCallbacks first, so the post made in the constructor and this one do not create
        // two loops.
        stopUiRefreshTask();
        startNextUiRefreshTask();
        // Rebinds visible line-chart rows on a 200 ms timer, posting each pass to the UI thread
        // because binding touches views.
        linearTimerProxy = TaskScheduler.restart(linearTimerProxy,
                new TimerTask() {
                    @Override
                    public void run() {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                for (final StreamItem data : mCustomList) {
                                    if(data.getType() == StreamItem.Type.LINE_CHART) {
                                        updateStreamItem(data, true, mRecyclerView, mCustomList, mRecyclerAdapter);
                                    }
                                }
                            }
                        });

                    }
                }, 200L, 200L);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (streamSave != null) {
            streamSave.stopRecording();
        }

        // Both periodic tasks stop here; onAttachedToWindow starts them again if the view is
        // re-attached.
        TaskScheduler.cancelTask(linearTimerProxy);
        stopUiRefreshTask();
        super.onDetachedFromWindow();
    }

    /**
     * Reads the selection file at getCustomPath and re-applies it. A missing file means show
     * everything; a present file restricts rows to its ids.
     */
    protected void initCustomDataStream() {
        mCustomDataListRead.clear();

        /*
         * init custom data list
         */
        File file = new File(getCustomPath());
        // customFileExist is not reset here, so once a file has been seen, later calls keep
        // filtering by mCustomDataListRead.
        if (!file.exists()) {
            isInitCustomDataStream = true;
            showAllStream();
            initCustomDataList();
            return;
        }

        // The flag stays false while reading, so anything that checks it during the read sees the
        // stream as not yet initialised.
        isInitCustomDataStream = false;
        customFileExist = true;
        FileInputStream fis = null;
        BufferedReader br = null;
        try {
            fis = new FileInputStream(file);
            br = new BufferedReader(new InputStreamReader(fis));
            String line;
            // One JSON object per line; lines without both id and name are skipped.
            while ((line = br.readLine()) != null) {
                JSONObject object = new JSONObject(line);
                if(object.has("id") && object.has("name")) {
                    StreamItem item = new StreamItem();
                    item.setName(dtc);
                    item.setItemId(object.getInt("id"));
                    item.setDescription(object.getString("name"));
                    mCustomDataListRead.add(item);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null)
                    fis.close();
                if (br != null)
                    br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A read error is only printed; whatever lines were read before it are still applied.
        isInitCustomDataStream = true;
        initCustomDataList();
        showAllStream();
    }

    /**
     * The button icon shows whether a non-empty custom selection is in effect.
     */
    protected void showAllStream() {
        if (customFileExist && mCustomDataListRead.size() > 0) {
            topCustom.setBackgroundResource(R.drawable.stream_custom);
        } else {
            topCustom.setBackgroundResource(R.drawable.stream_custom_all);
        }
    }

    protected void resetCustomDataStream() {
        // Without a saved backup no search is active, so there is nothing to restore.
        if (mCustomDataListTemp.size() == 0) {
            return;
        }

        mCustomList.clear();
        mCustomList.addAll(mCustomDataListTemp);
        mCustomDataListTemp.clear();
        mRecyclerAdapter.notifyDataSetChanged();
    }

    protected void searchDataStream(String keyword) {
        if (mCustomDataListTemp.size() == 0) {
            // The backup is taken on the first keystroke only, so later keywords filter the full
            // set and widening the keyword brings rows back.
            mCustomDataListTemp.addAll(mCustomList);
        }
        List<StreamItem> searchList = new ArrayList<>();
        for (StreamItem item : mCustomDataListTemp) {
            // The match is a case-sensitive substring test on the description.
            if (item.getDescription().contains(keyword.trim())) {
                searchList.add(item);
            }
        }

        mCustomList.clear();
        mCustomList.addAll(searchList);
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the dialog's choice from the enabled flags on mDataList, then clears readOnly and
     * visible on every item.
     */
    protected void setCustomDataList() {
        mCustomList.clear();
        for (StreamItem data : mDataList) {
            if (data.isEnabled()) {
                mCustomList.add(data);
            }
            data.setReadOnly(false);
            data.setVisible(false);
        }

        // Selecting nothing shows everything rather than an empty list.
        if (mCustomList.size() == 0) {
            mCustomList.addAll(mDataList);
        }
        headCompareLayout.setVisibility(GONE);
        mRecyclerAdapter.notifyDataSetChanged();
        // Reloads the selection file afterwards, so the final rows follow initCustomDataList's
        // rules for the file's ids.
        initCustomDataStream();
    }

    /**
     * May run off the UI thread; it only updates the item's fields and queues it for the 100 ms
     * refresh. It returns null for an id addItem never created.
     */
    @Override
    public StreamItem setItemValue(int id, String value) {
        final StreamItem data = getStreamItemById(id);
        if (data != null) {
            // Items with a unit get the value and unit converted together to the system unit type;
            // convertPair returns them as {value, unit}.
            if(data.getUnit() != null) {
                String[] values = UnitConverter.convertPair(value, data.getFormat(), mSysUnitType);
                data.setRawValue(values[0]);
                data.setUnit(values[1]);
            }else {
                data.setRawValue(value);
            }

            // The out-of-range state is recomputed from the new value before the row is redrawn.
            data.updateOutOfRange();
            refreshedStreamItems.putData(data);
        }
        return data;
    }

    @Override
    public boolean setValueOnAnyThread() {
        return setValueOnAnyThread;
    }

    /**
     * Fills gaps so ids stay dense: with 3 items mapped, addItem(5) creates blank items 3 and 4
     * and then item 5. An id below the map size renames the existing item, clears its value and
     * queues nothing new.
     */
    @Override
    public void addItem(int itemId, final String name, String format, String range) {
        ArrayList<StreamItem> added = new ArrayList<>();
        StreamItem item;
        // An id below the size that is still missing from the map gets a new item, without filling
        // any gaps.
        if (itemId < streamItemMap.size()) {
            item = getStreamItemById(itemId);
            if (item != null) {
                item.setDescription(name);
                item.setUnit(format);
                item.setFormat(format);
                item.setRawValue("");
            } else {
                item = createStreamItem(itemId, name, "", format, streamValueRangeVisible,
                        streamValueBaseVisible, mSysUnitType);
                addStreamItem2List(item, added);
            }
        } else {
            while (streamItemMap.size() < itemId) {
                item = createStreamItem(streamItemMap.size(), "", "", "", streamValueRangeVisible,
                        streamValueBaseVisible, mSysUnitType);
                addStreamItem2List(item, added);
            }
            item = createStreamItem(itemId, name, "", format, streamValueRangeVisible,
                    streamValueBaseVisible, mSysUnitType);
            addStreamItem2List(item, added);
        }

        // Limits are parsed for the named item only, never for the blank gap fillers.
        item.parseScaledLimits(range, mSysUnitType);
        // The batch may be empty when an existing item was renamed; refreshUI skips empty batches.
        addedStreamItems.putData(added);
    }

    /**
     * Three strings per shown row: one-based number, description, then value followed by unit;
     * e.g. item id 0 reports as "1".
     */
    @Override
    public List<String> getDataForReport() {
        List<String> dataList = new ArrayList<>();
        for (StreamItem data : mCustomList) {
            dataList.add("" + (data.getItemId() + 1));
            dataList.add(data.getDescription());
            dataList.add(data.getRawValue() + data.getUnit());
        }
        return dataList;
    }

    /**
     * Returns the live list of all items, not a copy.
     */
    public List<StreamItem> getInfoList() {
        return mDataList;
    }
    
    @Override
    public boolean addItemOnAnyThread() {
        return addItemOnAnyThread;
    }


    /**
     * Answers on the caller's thread whether a value for id is worth sending. Id 0 and charted ids
     * always are, and an id not created yet counts as visible.
     */
    @Override
    public boolean isItemVisible(int id) {
        if (id == 0) {
            return true;
        } else if (StreamDataManager.hasChart(id)) {
            return true;
        } else if (notifyTimer != null) {
            if (System.currentTimeMillis() - notifyTime > 500) {
                notifyTimer = TaskScheduler.cancelTask(notifyTimer);
                notifyTime = System.currentTimeMillis();
                MainHandle.getInstance().runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerAdapter.notifyDataSetChanged();
                    }
                });

            }
        }

        // With fewer than 8 streams, every row in the custom list counts as visible, whatever the
        // scroll position. One copy of the list serves both checks, so a change on the UI thread
        // meanwhile can't move the rows under them.
        List<StreamItem> shown = new ArrayList<>(mCustomList);
        if (mDataList.size() < 8) {
            for (StreamItem data : shown) {
                if (data.getItemId() == id) {
                    return true;
                }
            }
        }

        // Positions come from the last layout or scroll, so the answer can lag the screen by one
        // frame.
        int start = listItemVisibleStartPosition.get();
        int end = listItemVisibleEndPosition.get();
        Log.e("STREAM_LIST", "isItemVisible start=" + start + ",end=" + end);
        if(end != INVALID_POSITION) {
            for(int i = start; i <= end; i ++) {
                // Positions past the snapshot's end are skipped, e.g. start 3, end 9 and 6 shown
                // rows checks only 3 to 5.
                if(i < 0 || i >= shown.size()) {
                    continue;
                }

                if(id == shown.get(i).getItemId()) {
                    return true;
                }
            }
        }

        // Known items off screen return false; unknown ids return true.
        return getStreamItemById(id) == null;
    }

    @Override
    public boolean judgeItemVisibleOnAnyThread() {
        return judgeItemVisibleOnAnyThread;
    }

    /**
     * Stores -1 for both ends when nothing is laid out, because NO_POSITION equals
     * INVALID_POSITION.
     */
    protected void updateListVisibleItemPosition() {
        if (mRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                listItemVisibleStartPosition.set(((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition());
                listItemVisibleEndPosition.set(((LinearLayoutManager) layoutManager).findLastVisibleItemPosition());
            }
        }
    }

    /**
     * A null or empty id list leaves the list view in place, shows a toast and returns false;
     * otherwise it hides the list and the custom button until exitChartList runs.
     */
    public boolean showChartList(List<Integer> chartList) {
        if (chartList != null && !chartList.isEmpty()) {
            mListViewRoot.setVisibility(GONE);
            topCustom.setVisibility(GONE);
            StreamDataManager.create(chartList, mDataList);
            createChartListView();
            return true;
        } else {
            Toast.makeText(getContext(), R.string.stream_chart_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
