/*
 * Shows live data-stream items on a list page, a chart grid page and a page of saved playback
 * files, fed through the DataStreamCallback methods addItem and setItemValue. Every reported item
 * is kept in allItems, while displayItems holds the subset that is shown: narrowed by a custom
 * selection read from a JSON-lines file, replaced by search results, and reordered when the user
 * pins rows to the top. Recording starts with onSavePlayback, which asks for a name.
 * onSavePlaybackEx then samples the visible rows every 500 ms into recordedItems and
 * recordedJsons, and onStopPlayback writes both lists to a .db file on a worker thread. Loading a
 * playback file copies its values into the live items as display names and marks every item
 * read-only, which switchPage reads back as playback mode.
 */
package com.jaltanex.diag.diagview.datastream;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltanex.diag.diagview.BaseDiagFragment;
import com.jaltanex.diag.diagview.BaseView;
import com.jaltanex.diag.diagview.ReviewFloatView;

import app.adapters.TextListAdapter;
import callback.DataStreamCallback;
import callback.DataStreamDefaults;
import res.DrawableIds;
import res.IdRes;
import res.LayoutIds;
import res.ResString;
import app.util.timer.TaskScheduler;
import unitconv.UnitConverter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UIDataStream extends BaseView implements DataStreamCallback {

    /**
     * Backs listAdapter and, from the first chart click, gridAdapter as well. It is rebuilt by the
     * custom selection, swapped for search results and reordered by setItemTop, so each change
     * must be followed by a notify on the adapters.
     */
    List<StreamItem> displayItems; // 当前显示的数据流部分
    /**
     * Snapshot of displayItems taken on the first search keystroke. While it is non-empty a search
     * is in progress, and resetCustomDataStream restores it and empties it.
     */
    List<StreamItem> backupItems;
    /**
     * Entries parsed from the custom file carry only an id and a name. They are matched against
     * allItems with contains, and an empty list means no filtering.
     */
    List<StreamItem> customItems;
    /**
     * Every item that addItem has accepted, in arrival order until the custom button sorts it by
     * id.
     */
    List<StreamItem> allItems; // 数据流汇总
    StreamAdapter listAdapter;

    TextListAdapter reviewAdapter; // 回放数据适配器
    /**
     * The same list instance is cleared and refilled by reloadPlaybackFiles, so the reviewAdapter
     * built on it only needs notifyDataSetChanged.
     */
    List<String> reviewFileNames; // 数据流回放文件名
    /**
     * Each distinct item seen on screen while recording, written as item rows to the database.
     */
    List<StreamItem> recordedItems;
    /**
     * One JSON object per 500 ms tick, mapping the item id as a string to the raw value shown at
     * that moment.
     */
    List<String> recordedJsons;
    private boolean recording;
    /**
     * Resolved once by getCustomPath and reused, even when neither candidate file exists.
     */
    String customPathCache;
    private String playbackKey;
    /**
     * File name without extension, set by the save dialog after sanitising. It is read both by
     * writeRecordsToDb and by the delayed journal cleanup.
     */
    private String saveName;
    private Dialog saveDialog;
    boolean vmaxMinEnabled;
    boolean vbaseEnabled;
    ReviewFloatView reviewFloatView;
    /**
     * Counts half-second ticks, not seconds: 240 ticks give a 120 s recording, shown as 02:00.
     */
    int remainingSeconds;
    private TaskScheduler gridRefreshTimer;
    private TaskScheduler notifyTimer;
    /**
     * Rows per second of list scrolling, measured in onScroll and used by isItemVisible to skip
     * updates during fast flings.
     */
    private float scrollSpeed;
    private boolean flinging;
    boolean customMode;
    boolean customLoaded;
    /**
     * Number of pinned items kept at the head of displayItems by setItemTop.
     */
    int topItemCount;
    ListView listView;
    GridView gridView;
    ChartListAdapter gridAdapter;
    ListView reviewListView;
    View listContainer;
    View gridContainer;
    View reviewContainer;
    View footerBar;
    Button backButton;
    Button reviewButton;
    Button gridButton;
    Button loadButton;
    Button cancelButton;
    Button deleteButton;
    Button clearCustomButton;

    /**
     * Resets each item's display name to its raw value, which drops any values loaded from
     * playback. It then refills reviewFileNames with the .db files in the playback directory,
     * sorted by name. If the directory is missing, list returns null and the list is left empty.
     */
    private void reloadPlaybackFiles() {
        for (StreamItem item : this.allItems) {
            item.setDisplayName(item.getRawValue());
        }
        String[] names = new File(getPlaybackPath()).list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".db");
            }
        });
        if (this.reviewFileNames == null) {
            // Created lazily so the first call can run before the review adapter exists. Later
            // calls reuse the same instance.
            this.reviewFileNames = new ArrayList();
        }
        this.reviewFileNames.clear();
        if (names != null && names.length > 0) {
            // Lexical order; the timestamp names the save dialog generates therefore sort oldest
            // first.
            Arrays.sort(names);
            for (String name : names) {
                this.reviewFileNames.add(name);
            }
        }
    }

    /**
     * 编码数据并写入DataBase对象
     */
    private void writeRecordsToDb(List<StreamItem> recordedItems, List<String> recordedJsons) {
        // Runs on the worker thread that onStopPlayback starts; the lists passed in are the ones
        // captured when recording stopped.
        StreamDatabase sdb = StreamDatabase.create(getContext(), getPlaybackPath() + "/" + this.saveName + ".db");
        for (StreamItem item : recordedItems) {
            sdb.insertItem(item);
        }
        Iterator<String> it2 = recordedJsons.iterator();
        while (it2.hasNext()) {
            sdb.insertValue(it2.next());
        }
        sdb.loadValueSets();
        // The journal file is removed separately, half a second after the writes.
        scheduleJournalDelete();
    }

    private void scheduleJournalDelete() {
        // 延迟删除SQLite事务日志
        TaskScheduler.start(new TimerTask() {
            public void run() {
                // saveName is read when the task runs, not when it is scheduled.
                File journal = new File(getPlaybackPath() + "/" + saveName + ".db-journal");
                if (journal.exists()) {
                    journal.delete();
                }
            }
        }, 500);
    }

    /**
     * Finds the item among the visible rows only, because ListView children exist just for those
     * rows. viewPos is the child index relative to the first visible row: with rows 5 to 12 on
     * screen and the item at index 7, child 2 is updated. Off-screen items are left alone and pick
     * up their values when their row is next bound.
     */
    private void refreshItemRow(StreamItem item) {
        int viewPos = -1;
        int start = this.listView.getFirstVisiblePosition();
        int end = this.listView.getLastVisiblePosition();
        for (int i = start; i <= end; i++) {
            if (i < this.displayItems.size() && item.getItemId() == this.displayItems.get(i).getItemId()) {
                viewPos = i - start;
                break;
            }
        }
        if (viewPos != -1 && this.listView.getCount() > 0) {
            ((TextView) this.listView.getChildAt(viewPos).findViewById(IdRes.stream_name)).setText(item.getDescription());
            TextView value = (TextView) this.listView.getChildAt(viewPos).findViewById(IdRes.stream_value);
            value.setText(item.getRawValue());
            // As ARGB ints, -65536 is opaque red, used for out-of-range values, and -16777216 is
            // opaque black.
            value.setTextColor(item.isOutOfRange() ? -65536 : -16777216);
            // 0 and 8 are View.VISIBLE and View.GONE; the playback marker shows only on items
            // loaded from a file.
            this.listView.getChildAt(viewPos).findViewById(IdRes.playback_tag).setVisibility(item.isReadOnly() ? 0 : 8);
        }
    }

    /**
     * Page 1 is the chart grid and page 2 the playback file list; any other value shows the list.
     * Asking for page 2 while in playback mode instead leaves playback and returns to the list.
     */
    private void switchPage(int pageIndex) {
        if (pageIndex != 1) {
            if (pageIndex != 2) {
                // When returning from the grid, the list scrolls to the grid's first visible
                // position. This is skipped when that position is out of range or the list already
                // starts one row after it.
                if (this.gridContainer.getVisibility() == 0) {
                    int start = this.gridView.getFirstVisiblePosition();
                    if (!(start == -1 || start >= this.listView.getCount() || this.listView.getFirstVisiblePosition() == start + 1)) {
                        this.listView.setSelection(start);
                    }
                }
                this.listAdapter.notifyDataSetChanged();
                this.gridContainer.setVisibility(8);
                this.listContainer.setVisibility(0);
                this.reviewContainer.setVisibility(8);
                if (this.displayItems.size() > 0) {
                    // Load marks all items read-only together, so the first item tells whether
                    // playback mode is on. Here it picks the footer's visibility and the review
                    // button's label.
                    this.footerBar.setVisibility(this.displayItems.get(0).isReadOnly() ? 0 : 8);
                    this.reviewButton.setText(getContext().getString(this.displayItems.get(0).isReadOnly() ? ResString.exit_playback : ResString.playback));
                    for (StreamItem item : this.displayItems) {
                        refreshItemRow(item);
                    }
                }
            } else if (this.displayItems.size() <= 0 || !this.displayItems.get(0).isReadOnly()) {
                this.gridContainer.setVisibility(8);
                this.listContainer.setVisibility(8);
                this.reviewContainer.setVisibility(0);
            } else {
                for (StreamItem item2 : this.allItems) {
                    item2.setReadOnly(false);
                }
                switchPage(0);
            }
        } else {
            // When leaving the list, the grid scrolls to the list's first visible item unless that
            // item is already on screen in the grid.
            if (this.listContainer.getVisibility() == 0) {
                int start = this.listView.getFirstVisiblePosition();
                this.listView.getLastVisiblePosition();
                if (!(start == -1 || start >= this.gridView.getCount() || (start >= this.gridView.getFirstVisiblePosition() && start <= this.gridView.getLastVisiblePosition()))) {
                    this.gridView.setSelection(start);
                }
            }
            this.gridContainer.setVisibility(0);
            this.listContainer.setVisibility(8);
            this.reviewContainer.setVisibility(8);
        }
    }


    /**
     * First tries cardbpath/custom/<lang>#<node>, where the last node has slashes replaced by
     * underscores and is lowercased; for node "A/B" and lang "en" that is .../custom/en#a_b. If
     * that file is absent, it falls back to a name that also includes the current file, such as
     * .../custom/en#a_b_f for file "F". The result is cached even if the fallback does not exist
     * either.
     */
    private String getCustomPath() {
        if (this.customPathCache == null) {
            this.customPathCache = mDiagBundle.getString("cardbpath") + "/custom/" + mDiagBundle.getString("lang") + "#"
                    + getLastNode().replaceAll("/", "_").toLowerCase();
            if (!new File(this.customPathCache).exists()) {
                this.customPathCache = mDiagBundle.getString("cardbpath") + "/custom/" + mDiagBundle.getString("lang");
                this.customPathCache = this.customPathCache + ("#" + getLastNode() + "/" + getCurrFile()).replaceAll("/", "_").toLowerCase();
            }
        }
        return this.customPathCache;
    }

    /**
     * The key is the mangled node plus the language, such as "a_b" + "en" = "a_ben", giving
     * <playbackpath>/<carid>_a_ben/. The key is cached on first use, but the two bundle paths are
     * read on every call.
     */
    private String getPlaybackPath() {
        if (this.playbackKey == null) {
            this.playbackKey = (getLastNode().replaceAll("/", "_").toLowerCase() + mDiagBundle.getString("lang"));
        }
        return (mDiagBundle.getString("playbackpath") + "/" + mDiagBundle.getString("carid") + "_" + this.playbackKey) + "/";
    }

    /**
     * Linear search over allItems that returns null when no item has the id.
     */
    private StreamItem getStreamItemById(int itemId) {
        StreamItem streamItem = null;
        Iterator it = this.allItems.iterator();
        while (it.hasNext()) {
            StreamItem item = (StreamItem) it.next();
            if (item.getItemId() == itemId) {
                streamItem = item;
                break;
            }
        }
        return streamItem;
    }

    /**
     * Brings displayItems in line with allItems. Outside custom mode, or with an empty custom set,
     * every item is added. In custom mode only items in customItems are added and the others are
     * removed, though a removal is skipped once only one item remains. After any change the list
     * is re-sorted by id, which also puts rows pinned by setItemTop back in id order.
     */
    private void initCustomDataList() {
        int needSort = 0;
        Iterator it = this.allItems.iterator();
        while (it.hasNext()) {
            StreamItem streamItem = (StreamItem) it.next();
            if (!this.customMode || this.customItems.contains(streamItem) || this.customItems.size() == 0) {
                if (!this.displayItems.contains(streamItem)) {
                    this.displayItems.add(streamItem);
                    needSort = 1;
                }
            } else if (this.customItems.size() <= 0 || !this.displayItems.contains(streamItem) || this.displayItems.size() <= 1) {
                continue;
            } else {
                this.displayItems.remove(streamItem);
                needSort = 1;
            }
        }
        if (needSort != 0) {
            Collections.sort(this.displayItems, new Comparator<StreamItem>() {
                public int compare(StreamItem streamItem, StreamItem otherStreamItem) {
                    // Subtraction cannot overflow here, since addItem admits only ids of zero or
                    // more.
                    return streamItem.getItemId() - otherStreamItem.getItemId();
                }
            });
            // Refresh is deferred through the timer, so a burst of addItem calls is not redrawn on
            // each call.
            notifyByTimer();
        }
    }

    /**
     * Reads the custom file one JSON object per line. Lines with both "id" and "name" become
     * placeholder items, and other lines are skipped. A malformed line throws into the catch,
     * which ends the read but keeps the entries parsed so far. If no file exists only customLoaded
     * is set: customMode and displayItems are left as they are.
     */
    private void initCustomDataStream() {
        this.customItems.clear();
        File f = new File(getCustomPath());
        if (f.exists()) {
            // customLoaded stays false while the file is being read and is set again before the
            // display is reconciled.
            this.customLoaded = false;
            this.customMode = true;
            FileInputStream fis = null;
            BufferedReader br = null;
            try {
                fis = new FileInputStream(f);
                br = new BufferedReader(new InputStreamReader(fis));
                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    JSONObject js = new JSONObject(line);
                    if (js.has("id") && js.has("name")) {
                        StreamItem item = new StreamItem();
                        item.setItemId(js.getInt("id"));
                        item.setDescription(js.getString("name"));
                        this.customItems.add(item);
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                try {
                    // Closing the BufferedReader also closes the stream under it, so the second
                    // close is harmless.
                    if (fis != null) {
                        fis.close();
                    }
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            this.customLoaded = true;
            initCustomDataList();
            showAllStream();
        } else {
            this.customLoaded = true;
        }
    }

    /**
     * Passes the previous handle to TaskScheduler.restart together with a new task due in 500 ms.
     * The task hops to the UI thread with post, refreshes listAdapter and then cancels and clears
     * its own handle.
     */
    private void notifyByTimer() {
        this.notifyTimer = TaskScheduler.restart(this.notifyTimer, new TimerTask() {
            public void run() {
                post(new Runnable() {
                    public void run() {
                        listAdapter.notifyDataSetChanged();
                        notifyTimer = TaskScheduler.cancelTask(notifyTimer);
                    }
                });
            }
        }, 500);
    }

    /**
     * An empty backup means no search is active, so there is nothing to restore. Any reordering
     * done on the search results is discarded along with them.
     */
    private void resetCustomDataStream() {
        if (this.backupItems.size() == 0) {
            return;
        }
        this.displayItems.clear();
        this.displayItems.addAll(this.backupItems);
        this.backupItems.clear();
        this.listAdapter.notifyDataSetChanged();
    }

    /**
     * The first keystroke snapshots displayItems, and every later query filters that snapshot
     * rather than the previous results. Matching is a case-sensitive substring test on the
     * description, so "rpm" does not match "Engine RPM".
     */
    private void searchDataStream(String queryText) {
        if (this.backupItems.size() == 0) {
            this.backupItems.addAll(this.displayItems);
        }
        List<StreamItem> resultItems = new ArrayList();
        for (StreamItem item : this.backupItems) {
            if (item.getDescription().contains(queryText.trim())) {
                resultItems.add(item);
            }
        }
        this.displayItems.clear();
        this.displayItems.addAll(resultItems);
        this.listAdapter.notifyDataSetChanged();
    }

    /**
     * Runs when the selection dialog is confirmed. The displayed list becomes the items whose
     * enabled flag is set, the list page is shown, and the custom file is read again so
     * customItems and the show-all button follow the saved choice.
     */
    private void setCustomDataList() {
        this.displayItems.clear();
        for (StreamItem item : this.allItems) {
            if (item.isEnabled()) {
                this.displayItems.add(item);
            }
        }
        this.listAdapter.notifyDataSetChanged();
        switchPage(0);
        initCustomDataStream();
    }

    /**
     * The show-all button appears only in custom mode when the custom set is smaller than the full
     * item list.
     */
    private void showAllStream() {
        if (!this.customMode || this.customItems.size() >= this.allItems.size()) {
            this.clearCustomButton.setVisibility(8);
        } else {
            this.clearCustomButton.setVisibility(0);
        }
    }

    /**
     * Negative ids are ignored. A known id keeps its object but has its value and unit blanked; an
     * unknown id creates an item with the flags from init and the current unit system. Limits are
     * then parsed from dataFormat and the display is reconciled.
     */
    @Override
    public void addItem(int itemId, String description, String outOfRangeDesc, String dataFormat) {
        if (itemId >= 0) {
            StreamItem item = getStreamItemById(itemId);
            if (item != null) {
                item.setDescription(description);
                item.setRawValue("");
                item.setUnit("");
                item.setFormat(outOfRangeDesc);
            } else {
                item = new StreamItem(itemId, description, "", outOfRangeDesc, this.vmaxMinEnabled, this.vbaseEnabled, mSysUnitType);
                this.allItems.add(item);
            }
            item.parseLimits(dataFormat);
            initCustomDataList();
            refreshItemRow(item);
            showAllStream();
        }
    }

    @Override
    public boolean addItemOnAnyThread() {
        return DataStreamDefaults.addItemOnAnyThread(this);
    }

    /**
     * Returns three strings per displayed item: a 1-based number, the description, and the value
     * joined to its unit. Item 0 "Speed" with 40 km/h gives "1", "Speed", "40km/h".
     */
    @Override
    public List<String> getDataForReport() {
        List<String> itemValues = new ArrayList();
        for (StreamItem item : this.displayItems) {
            itemValues.add((item.getItemId() + 1) + "");
            itemValues.add(item.getDescription());
            itemValues.add(item.getRawValue() + item.getUnit());
        }
        return itemValues;
    }

    /**
     * Stops any recording first so captured data is saved before the listener is told to go back.
     */
    @Override
    public void goBack() {
        onStopPlayback();
        if (this.diagOnClickListener != null) {
            this.diagOnClickListener.onItemClick(0);
        }
    }

    @Override
    public void init(String name, String extraJson) {
        setTitle(name);

        // extraJson is parsed only when it looks like a JSON object, and a parse error leaves both
        // flags false.
        if (extraJson != null && extraJson.startsWith("{") && extraJson.endsWith("}")) {
            try {
                JSONObject jsonObject = new JSONObject(extraJson);
                if (jsonObject.has("VMAX_MIN")) {
                    // Only the exact string "TRUE" enables the column; "true" does not.
                    this.vmaxMinEnabled = "TRUE".equals(jsonObject.getString("VMAX_MIN"));
                }
                if (jsonObject.has("VBASE")) {
                    this.vbaseEnabled = "TRUE".equals(jsonObject.getString("VBASE"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        final View rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.ui_data_stream, null);
        rootView.findViewById(IdRes.col_base).setVisibility(this.vbaseEnabled ? View.VISIBLE : View.GONE);
        rootView.findViewById(IdRes.col_max_min).setVisibility(this.vmaxMinEnabled ? View.VISIBLE : View.GONE);
        this.listView = rootView.findViewById(IdRes.stream_list);
        this.listView.setAdapter(this.listAdapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clicking a row pins or unpins it.
                UIDataStream.this.setItemTop(position);
            }
        });
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastFirstItem = 0;
            private long lastTime = 0;

            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // State 2 is SCROLL_STATE_FLING.
                flinging = scrollState == 2;
            }

            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                long currentTime = System.currentTimeMillis();
                if (currentTime != this.lastTime) {
                    // The integer quotient is taken before conversion to float. Moving from row 5
                    // to row 15 in 200 ms gives 10 * 1000 / 200 = 50 rows per second.
                    scrollSpeed = (float) Math.abs(((firstVisibleItem - this.lastFirstItem) * 1000) / (currentTime - this.lastTime));
                    this.lastTime = currentTime;
                    this.lastFirstItem = firstVisibleItem;
                    return;
                }
                // Two callbacks in the same millisecond would divide by zero, so that case is
                // treated as fast scrolling (100).
                scrollSpeed = 100.0f;
            }
        });
        this.listContainer = rootView.findViewById(IdRes.list_layout);
        this.gridContainer = rootView.findViewById(IdRes.chart_layout);
        this.reviewContainer = rootView.findViewById(IdRes.review_layout);
        this.backButton = rootView.findViewById(IdRes.btn_list);
        this.backButton.setOnClickListener(this);
        this.reviewButton = rootView.findViewById(IdRes.btn_review);
        this.reviewButton.setOnClickListener(this);
        this.gridButton = rootView.findViewById(IdRes.btn_chart);
        this.gridButton.setOnClickListener(this);
        this.loadButton = rootView.findViewById(IdRes.btn_load);
        this.loadButton.setOnClickListener(this);
        this.cancelButton = rootView.findViewById(IdRes.btn_cancel);
        this.cancelButton.setOnClickListener(this);
        this.deleteButton = rootView.findViewById(IdRes.btn_delete);
        this.deleteButton.setOnClickListener(this);
        this.footerBar = rootView.findViewById(IdRes.playback_tag);
        this.clearCustomButton = rootView.findViewById(IdRes.btn_show_all);
        this.clearCustomButton.setOnClickListener(this);
        // The tag tracks whether a recording is in progress and picks which icon and action the
        // next click uses.
        this.topReviewSave.setTag(Boolean.FALSE);
        this.topReviewSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if ((Boolean) UIDataStream.this.topReviewSave.getTag()) {
                    UIDataStream.this.topReviewSave.setTag(Boolean.FALSE);
                    UIDataStream.this.topReviewSave.setImageResource(DrawableIds.ic_record);
                    UIDataStream.this.onStopPlayback();
                    return;
                }
                UIDataStream.this.topReviewSave.setTag(Boolean.TRUE);
                UIDataStream.this.topReviewSave.setImageResource(DrawableIds.ic_recording);
                UIDataStream.this.onSavePlayback();
            }
        });
        this.topCustom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The enabled flag is seeded from what is on screen, so the dialog opens with the
                // current selection ticked.
                for (StreamItem item : UIDataStream.this.allItems) {
                    item.setEnabled(UIDataStream.this.displayItems.contains(item));
                }
                Collections.sort(UIDataStream.this.allItems, new Comparator<StreamItem>() {
                    public int compare(StreamItem streamItem, StreamItem otherStreamItem) {
                        return streamItem.getItemId() - otherStreamItem.getItemId();
                    }
                });
                StreamSelectDialog streamSelectDialog = new StreamSelectDialog((Activity) UIDataStream.this.getContext(), UIDataStream.this.allItems, UIDataStream.this.getCustomPath());
                streamSelectDialog.show();
                streamSelectDialog.setCallback(new StreamSelectDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        UIDataStream.this.setCustomDataList();
                    }
                    @Override
                    public boolean onExportRequested(List list) {
                        // Export permission is decided by StreamFilters, given this callback and
                        // the selected list.
                        return StreamFilters.canSubmit(this, list);
                    }
                });
            }
        });
        this.mSearchEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            // Clearing the box restores the list saved at the start of the search; any other text
            // filters that saved list again.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String queryText = s.toString().trim();
                if (queryText.isEmpty()) {
                    UIDataStream.this.resetCustomDataStream();
                } else {
                    UIDataStream.this.searchDataStream(queryText);
                }
            }
        });
        addView(rootView);
        // The custom file is read 300 ms after the layout is attached.
        postDelayed(new Runnable() {
            public void run() {
                UIDataStream.this.initCustomDataStream();
            }
        }, 300);
    }

    /**
     * Tells the caller whether an update for itemId is needed, using checks in order. The review
     * page accepts all updates. With fewer than 10 items, any displayed item counts. A fast fling
     * admits only id 0. Otherwise an item counts if its row is visible in the list or grid page.
     * Unknown ids return true.
     */
    @Override
    public boolean isItemVisible(int itemId) {
        // 回放视窗
        if (this.reviewContainer.getVisibility() == View.VISIBLE) {
            return true;
        }

        // 流项目较少
        if (this.allItems.size() < 10) {
            for (StreamItem item : this.displayItems) {
                if (item.getItemId() == itemId) {
                    return true;
                }
            }
        }
        // 快速滑动时只刷新第一项
        if (this.flinging && this.scrollSpeed > 15.0f) {
            return itemId == 0;
        }
        if (this.listContainer.getVisibility() == 0) {
            int firstVisible = this.listView.getFirstVisiblePosition();
            int lastVisible = this.listView.getLastVisiblePosition();
            if (lastVisible != -1) {
                for (int i = firstVisible; i <= lastVisible; i++) {
                    if (i < this.displayItems.size() && itemId == this.displayItems.get(i).getItemId()) {
                        return true;
                    }
                }
            }
        }

        if (this.gridContainer.getVisibility() == 0) {
            int firstVisible = this.gridView.getFirstVisiblePosition();
            int lastVisible = this.gridView.getLastVisiblePosition();
            // gridView is non-null here, because the grid page only becomes visible after a chart
            // click has built it.
            if (lastVisible != -1) {
                for (int i = firstVisible; i <= lastVisible; i++) {
                    if (i < this.displayItems.size() && itemId == this.displayItems.get(i).getItemId()) {
                        return true;
                    }
                }
            }
        }
        return getStreamItemById(itemId) == null;
    }

    @Override
    public boolean judgeItemVisibleOnAnyThread() {
        return DataStreamDefaults.judgeItemVisibleOnAnyThread(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == IdRes.btn_chart) {
            // 图表页面
            if (this.gridView == null) {
                this.gridView = (GridView) this.gridContainer.findViewById(IdRes.chart_grid);
                this.gridAdapter = new ChartListAdapter(getContext(), this.displayItems);
                this.gridView.setAdapter(this.gridAdapter);
                this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        UIDataStream.this.setItemTop(position);
                    }
                });
            }
            // Refreshes the grid every second while the list page is hidden. The first tick after
            // the list becomes visible cancels the task.
            this.gridRefreshTimer = TaskScheduler.restart(this.gridRefreshTimer, new TimerTask() {
                public void run() {
                    post(new Runnable() {
                        public void run() {
                            if (listContainer.getVisibility() == 8) {
                                gridAdapter.notifyDataSetChanged();
                            } else {
                                TaskScheduler.cancelTask(gridRefreshTimer);
                            }
                        }
                    });
                }
            }, 1000, 1000);
            switchPage(1);
        } else if (viewId == IdRes.btn_list) {
            // 返回列表页
            switchPage(0);
        } else if (viewId == IdRes.btn_review) {
            // 回放
            switchPage(2);
            // The file list is refreshed before the adapter is built, so a new adapter starts with
            // current names and needs no notify, hence the early return.
            reloadPlaybackFiles();
            if (this.reviewListView == null) {
                this.reviewListView = (ListView) this.reviewContainer.findViewById(IdRes.review_list);
                this.reviewAdapter = new TextListAdapter(getContext(), this.reviewFileNames);
                this.reviewListView.setAdapter(this.reviewAdapter);
                this.reviewListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        UIDataStream.this.reviewAdapter.setSelectedIndex(position);
                    }
                });
                return;
            }
            this.reviewAdapter.notifyDataSetChanged();
        } else if (viewId == IdRes.btn_cancel) {
            // 取消
            switchPage(0);
        } else if (viewId == IdRes.btn_load) {
            // 装载
            List<StreamItem> items = null;
            // With a file selected, each saved item's raw value is copied into the display name of
            // the live item with the same id, and all items are marked read-only for playback
            // mode. Without a selection the list page is simply shown.
            if (this.reviewAdapter.getSelectedIndex() >= 0) {
                File dbFile = new File(getPlaybackPath() + "/" + this.reviewAdapter.getItem(this.reviewAdapter.getSelectedIndex()));
                if (dbFile.exists()) {
                    items = StreamDatabase.create(getContext(), dbFile.getAbsolutePath()).loadItems(mSysUnitType);
                }
                if (items != null) {
                    for (StreamItem playbackItem : items) {
                        for (StreamItem currentItem : this.allItems) {
                            if (currentItem.getItemId() == playbackItem.getItemId()) {
                                currentItem.setDisplayName(playbackItem.getRawValue());
                                break;
                            }
                        }
                    }
                }
                for (StreamItem item : this.allItems) {
                    item.setReadOnly(true);
                }
            }
            switchPage(0);
        } else if (viewId == IdRes.btn_delete) {
            // 删除
            if (this.reviewAdapter.getSelectedIndex() >= 0 && this.reviewAdapter.getSelectedIndex() < this.reviewAdapter.getCount()) {
                File deleteFile = new File(getPlaybackPath() + "/" + this.reviewAdapter.getItem(this.reviewAdapter.getSelectedIndex()));
                if (deleteFile.exists()) {
                    deleteFile.delete();
                    reloadPlaybackFiles();
                    this.reviewAdapter.notifyDataSetChanged();
                }
            }
        } else if (viewId == IdRes.btn_show_all) {
            // 清除自定义
            File dbFile = new File(getCustomPath());
            if (dbFile.exists()) {
                dbFile.delete();
            }
            this.customMode = false;
            initCustomDataStream();
            this.displayItems.clear();
            this.displayItems.addAll(this.allItems);
            this.listAdapter.notifyDataSetChanged();
            showAllStream();
        }
    }

    /**
     * The record button's tag is already TRUE when the dialog opens. Cancel calls
     * setPlaybackState(true), as the other stop paths do, and no recording starts.
     */
    public void onSavePlayback() {
        final EditText edit = new EditText(getContext());
        this.saveDialog = new AlertDialog.Builder(getContext()).setCancelable(false).setTitle(getResources().getString(ResString.save_playback)).setView(edit).setPositiveButton(getResources().getString(ResString.confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                String saveName = edit.getText().toString().trim();
                if ("".equals(saveName)) {
                    // An empty name becomes a 14-digit yyyyMMddHHmmss timestamp in the default
                    // locale.
                    saveName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(System.currentTimeMillis());
                }
                // Whitespace and \ / : * ? " < > | are stripped, so "my test/1" becomes "mytest1",
                // and the result is cut to 250 characters.
                UIDataStream.this.saveName = Pattern.compile("[\\s\\\\/:\\*\\?\"<>\\|]").matcher(saveName).replaceAll("");
                if (UIDataStream.this.saveName.length() > 250) {
                    UIDataStream.this.saveName = UIDataStream.this.saveName.substring(0, 250);
                }
                Toast.makeText(UIDataStream.this.getContext(), UIDataStream.this.getResources().getString(ResString.recording_started), Toast.LENGTH_SHORT).show();
                UIDataStream.this.onSavePlaybackEx();
                UIDataStream.this.saveDialog.dismiss();
            }
        }).setNegativeButton(getResources().getString(ResString.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                setPlaybackState(true);
                UIDataStream.this.saveDialog.dismiss();
            }
        }).create();
        this.saveDialog.show();
    }

    public void onSavePlaybackEx() {
        this.reviewFloatView = new ReviewFloatView(getContext());
        this.reviewFloatView.addToWindow();
        // 240 half-second ticks make a 120 s limit. The display divides by two, so 120 / 60 = 2
        // and 120 % 60 = 0 give "02:00".
        this.remainingSeconds = 240;
        this.reviewFloatView.setRunningTime(String.format(Locale.getDefault(), "%02d:%02d", new Object[]{Integer.valueOf((this.remainingSeconds / 2) / 60), Integer.valueOf((this.remainingSeconds / 2) % 60)}));
        this.reviewFloatView.setClicklistener(new ReviewFloatView.ClickListener() {
            @Override
            public void onClick2() {
                UIDataStream.this.setPlaybackState(true);
                UIDataStream.this.onStopPlayback();
            }
        });
        this.recording = true;
        this.recordedItems = new ArrayList();
        this.recordedJsons = new ArrayList();
        // First run after 1 s, then every 500 ms. Sampling is posted to the UI thread because it
        // reads the ListView, while the stop check below runs on the timer thread.
        startTimer(new TimerTask() {
            public void run() {
                post(new Runnable() {
                    public void run() {
                        int start;
                        // The clock updates only on even counts, once per second of the countdown.
                        if (UIDataStream.this.remainingSeconds % 2 == 0 && UIDataStream.this.remainingSeconds >= 0) {
                            UIDataStream.this.reviewFloatView.setRunningTime(String.format(Locale.getDefault(), "%02d:%02d", new Object[]{Integer.valueOf((UIDataStream.this.remainingSeconds / 2) / 60), Integer.valueOf((UIDataStream.this.remainingSeconds / 2) % 60)}));
                        }
                        UIDataStream.this.remainingSeconds--;
                        if (UIDataStream.this.recording) {
                            List<StreamItem> currShows = new ArrayList();
                            start = UIDataStream.this.listView.getFirstVisiblePosition();
                            int end = UIDataStream.this.listView.getLastVisiblePosition();
                            if (end != -1 && UIDataStream.this.listView.getCount() > 0) {
                                for (int i = start; i <= end; i++) {
                                    if (i < UIDataStream.this.displayItems.size()) {
                                        currShows.add(UIDataStream.this.displayItems.get(i));
                                    }
                                }
                            }
                            JSONObject jsonResult = new JSONObject();
                            for (StreamItem currShowItem : currShows) {
                                // An item seen for the first time is added to recordedItems. For
                                // an item already there, its recorded raw value is filled in only
                                // while that value is still blank.
                                if (UIDataStream.this.recordedItems.contains(currShowItem)) {
                                    Iterator it = UIDataStream.this.recordedItems.iterator();
                                    while (true) {
                                        if (it.hasNext()) {
                                            StreamItem item = (StreamItem) it.next();
                                            if (item.getItemId() == currShowItem.getItemId()) {
                                                if (item.getRawValue() != null && !item.getRawValue().trim().isEmpty()) {
                                                    break;
                                                }
                                                item.setRawValue(currShowItem.getRawValue());
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                } else {
                                    UIDataStream.this.recordedItems.add(currShowItem);
                                }
                                try {
                                    Object value = "";
                                    if (currShowItem.getRawValue() != null) {
                                        value = currShowItem.getRawValue();
                                    }
                                    // Each tick stores the values shown at that moment keyed by
                                    // id, with a null value stored as an empty string.
                                    jsonResult.put(currShowItem.getItemId() + "", value);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            UIDataStream.this.recordedJsons.add(jsonResult.toString());
                        }
                    }
                });
                // Ends the task once recording has been stopped elsewhere or the countdown passes
                // zero. In the second case this path also saves the recording and resets the
                // button.
                if (!UIDataStream.this.recording || UIDataStream.this.remainingSeconds < 0) {
                    if (UIDataStream.this.recording) {
                        UIDataStream.this.onStopPlayback();
                        UIDataStream.this.setPlaybackState(true);
                    }
                    cancel();
                }
            }
        }, 1000, 500);
    }

    /**
     * Clearing recording first makes later calls no-ops, so the stop button, goBack and the timer
     * save at most once. The UI work runs on the activity's UI thread because this method can be
     * called from the timer thread.
     */
    public void onStopPlayback() {
        if (this.recording) {
            this.recording = false;
            BaseDiagFragment.currentInstance.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (UIDataStream.this.reviewFloatView != null) {
                        UIDataStream.this.reviewFloatView.removeFromWindow();
                    }
                    Toast.makeText(UIDataStream.this.getContext(), UIDataStream.this.getResources().getString(ResString.recording_saved), Toast.LENGTH_SHORT).show();
                    // The lists are captured before the worker thread starts, so a new recording,
                    // which allocates fresh lists, cannot mix its data into this save.
                    final List<StreamItem> items = UIDataStream.this.recordedItems;
                    final List<String> jsons = UIDataStream.this.recordedJsons;
                    new Thread(new Runnable() {
                        public void run() {
                            UIDataStream.this.writeRecordsToDb(items, jsons);
                        }
                    }).start();
                }
            });
            if (this.saveDialog != null && this.saveDialog.isShowing()) {
                this.saveDialog.dismiss();
            }
        }
    }

    /**
     * The visible flag marks a pinned row. Pinning moves the row to index topItemCount, just after
     * the rows already pinned. Unpinning searches from topItemCount for the first item with a
     * larger id and moves the row just before it, or to the end if there is none. Example:
     * topItemCount 2 and ids [7,3,1,5,9]; unpinning 7 finds 9 at j = 4, removes index 0 and
     * inserts at 3, giving [3,1,5,7,9] with topItemCount 1.
     */
    public void setItemTop(int position) {
        StreamItem streamItem = this.displayItems.get(position);
        if (streamItem.isVisible()) {
            streamItem.setVisible(false);
            int j = this.topItemCount;
            while (j < this.displayItems.size()) {
                if (streamItem.getItemId() < this.displayItems.get(j).getItemId()) {
                    this.displayItems.remove(position);
                    // j - 1 because removing the row from in front of j shifts the target one
                    // place left.
                    this.displayItems.add(j - 1, streamItem);
                    break;
                }
                j++;
            }
            if (j == this.displayItems.size()) {
                this.displayItems.remove(position);
                this.displayItems.add(streamItem);
            }
            this.topItemCount--;
        } else {
            streamItem.setVisible(true);
            this.displayItems.remove(position);
            this.displayItems.add(this.topItemCount, streamItem);
            this.topItemCount++;
        }
        if (this.listContainer.getVisibility() == 0) {
            this.listAdapter.notifyDataSetChanged();
        }
        if (this.gridContainer.getVisibility() == 0) {
            this.gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Converts the raw value with the item's format and the current unit system into a value and
     * unit pair. It then refreshes the out-of-range flag and the visible row. Unknown ids return
     * null and change nothing.
     */
    @Override
    public StreamItem setItemValue(int itemId, String value) {
        StreamItem item = getStreamItemById(itemId);
        if (item != null) {
            String[] valuePair = UnitConverter.convertPair(value, item.getFormat(), mSysUnitType);
            item.setRawValue(valuePair[0]);
            item.setUnit(valuePair[1]);
            item.updateOutOfRange();
            refreshItemRow(item);
        }
        return item;
    }

    @Override
    public boolean setValueOnAnyThread() {
        return DataStreamDefaults.setValueOnAnyThread(this);
    }

    protected UIDataStream() {
        super(null);
    }
}
