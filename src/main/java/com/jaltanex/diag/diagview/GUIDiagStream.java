/*
 * Shows a live diagnostic data stream as a custom view: setData stores each value by zero-based
 * key in mDataList, while customDataList holds the user's chosen subset (kept in step with a
 * custom file) and filtDataList holds search hits, and dataStreamMode picks which list the table
 * and chart grid show through setDataListReference. The view switches between a table, a grid of
 * line charts, a two-item chart comparison and a list of saved comparison files, and resets the
 * bottom buttons for each screen. Recording writes a header and then one value line per 500 ms
 * tick to a fixed playback file, which is copied under the chosen name when recording stops.
 * Saving a snapshot waits for fresh values and then writes a .txt file that doCompareData can read
 * back as reference labels. isCurrentWin tells the caller which keys are worth refreshing, based
 * on save state and on what is on screen.
 */
package com.jaltanex.diag.diagview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltanex.adiagservice.data.DiagItem;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;

import app.adapters.ChartListAdapter;
import app.adapters.DetailListAdapter;
import app.adapters.TextListAdapter;
import resourceids.DrawableIds;
import com.jaltanex.diag.diagview.Id;
import com.jaltanex.diag.diagview.Layout2;
import resourceids.ResString;
import app.util.timer.TaskScheduler;
import unitconv.FileUtil;
import unitconv.UnitConverter;

public class GUIDiagStream extends BaseView {

    /**
     * Slot ids passed to setUnderButton. COMPARE_OK and COMPARE_CANCLE have the same values as
     * CHANGE_GRAPHICS and COMPARE_BUTTON, so the compare-list screen's OK and Cancel use the same
     * slots as the table's chart and compare buttons.
     */
    protected final int CHANGE_GRAPHICS = 0xC;
    protected final int COMPARE_BUTTON = 0xD;
    protected final int SAVE_BUTTON = 0xE;
    protected final int COMPARE_OK = 0xC;
    protected final int COMPARE_CANCLE = 0xD;
    protected final int COMPARE_DELETE = 0xF;
    /**
     * Names of the .txt files found in the comparison directory. The list object is kept and
     * refilled by showCompareList, because mCompareListAdapter wraps this exact instance.
     */
    protected List<String> mCompareFileList;
    /**
     * Label above the stream list for comparison or standard-range mode. setCmpVisible hides it
     * when the mode is 0.
     */
    protected TextView mCmpTextView;
    protected TextListAdapter mCompareListAdapter;
    protected ListView mCompareListView;
    /**
     * Built once by initCustomDataStream while still null, then reused. It is also handed to
     * MultiSelectDialog, so it stays null if the custom button is pressed before the first read.
     */
    protected String mCustomDataPath;
    /**
     * Master list with one item per key, whose type is key + 1. setData appends to it when a
     * higher key arrives and trims trailing blank entries on a null/null call.
     */
    protected List<DiagItem> mDataList;
    /**
     * Number of value lines written in the current recording. It is reset once the header has been
     * written.
     */
    protected int mPlaybackCount;
    /**
     * Search hits taken from customDataList, so they are the same DiagItem objects and marks or
     * flags set on them show in the custom list too.
     */
    protected List<DiagItem> filtDataList;
    /**
     * 定制数据流中的数据条目list
     */
    protected List<DiagItem> customDataList;
    /**
     * Grid of per-item charts. It is created on the first press of the chart button, so code that
     * runs before that must check for null.
     */
    protected GridView mLineChartLayout;
    /**
     * 1：查询结果列表，2：定制列表，其他：全部数据
     */
    protected int dataStreamMode = 2;

    /**
     * Cached suffix of the playback directory, built from the last node and language on the first
     * getPlaybackPath call.
     */
    protected String mStreamNodePath;
    /**
     * 保存回放的文件名
     */
    protected String mStreamSaveName;
    /**
     * Parent of mStreamListView. Hiding it hides the whole table screen, and the chart timer
     * checks its visibility to know when the table is back.
     */
    protected View mListViewRoot;
    protected ListView mStreamListView;
    protected Context mContext;
    /**
     * 保存进度时，UI线程外的间隔时间
     */
    protected int saveTimeOut = 3000;
    /**
     * listview正在滚动
     */
    protected boolean isListViewScrolling;
    /**
     * listview滚动速度
     */
    protected float scrollSpeed = 0;

    /**
     * 自定义
     * true：流程中
     * false：流程结束
     */
    protected boolean isCustomShowing;
    protected boolean isCustomListInit;
    /**
     * Starts false, so initCustomDataList does nothing until a read of an existing custom file
     * finishes. The flag is cleared during that read and set true in its finally block; a missing
     * file leaves it unchanged.
     */
    protected boolean isInitCustomDataStream;
    /**
     * 从文件中读取的定制数据流列表 的条目信息list
     */
    protected List<DiagItem> dataListFromFile;
    /**
     * 比较界面
     */
    protected View chartCompareLayout;
    protected View chartRootView;
    /**
     * Two-series chart inside chartCompareLayout. It is found once when that layout is inflated,
     * and it is only valid after the first comparison.
     */
    private LineChartViewCompareDark lineChartViewCompare;
    /**
     * 在浏览模式下，选择了哪些条目，进行比较的list
     */
    protected List<DiagItem> chartCmpList = new ArrayList<DiagItem>();
    /**
     * Handle of the periodic chart refresh. It is restarted by showlineChart and cancelled by the
     * tick itself once the table is visible again.
     */
    private TaskScheduler lineChartTimerProxy = null;
    /**
     * Progress dialog for a snapshot save. Whichever finishes first closes it and sets it back to
     * null: setData when the count is reached, SaveDataRunnable after its wait, or detaching the
     * view.
     */
    ProgressDialog mProDialog;
    /**
     * 是否正在保存定制流文件
     */
    protected boolean beSavingData = false;
    /**
     * Count of setData calls since saveDataStartFlag was set. When it reaches mDataList.size(),
     * every key has been refreshed and saving ends.
     */
    protected int saveDataCount = 0;
    /**
     * Set when isCurrentWin is asked about key 0 during a save. Only values from that point count
     * toward the save, so each key is counted on a pass that starts at key 0.
     */
    protected boolean saveDataStartFlag = false;
    /**
     * Writer on the fixed playback.spb file. The header thread opens it, timer ticks append to it,
     * and onStopPlayback closes it and sets it to null.
     */
    protected FileWriter mFileWrite;
    /**
     * Countdown in 500 ms ticks for the recording timer. onSavePlaybackEx sets it to 240 ticks,
     * shown as 02:00.
     */
    int review_counting = 240;
    /**
     * 定制文件是否存在
     */
    protected boolean customFileExist = false;
    /**
     * Floating recording widget that shows the countdown. It is created for each recording and
     * removed in onStopPlayback.
     */
    ReviewFloatView mFloatView;
    private Dialog alertDialog;

    /**
     * 置顶个数
     */
    protected int topCount = 0;
    /**
     * Adapter of the table. Every switch of the shown list creates a new adapter and sets the list
     * view's tag to the matching mode.
     */
    protected BaseAdapter mDataStreamListAdapter;

    /**
     * Toggled by the chart screen's compare button. While it is true, grid clicks mark items for
     * comparison instead of pinning them.
     */
    private boolean chartCompare = false;
    private Button chartCompareButton;
    protected ChartListAdapter mLineChartAdapter;
    protected View rootView;
    /**
     * 是否正在保存回放数据
     */
    protected boolean isSavingPlayback;
    /**
     * 比较信息的显示类型：
     * 0 : 不显示
     * 1 : 显示比较文件中的数据
     * 2 : 显示标准范围
     */
    protected int cmpVisibleType = 0;
    /**
     * 当前模式下引用的数据列表
     */
    protected List<DiagItem> refDataList;
    protected ScrollView scrollView;

    /**
     * mContext must be assigned before initBodyView, which builds the list adapters with it.
     */
    public GUIDiagStream(Context context, String title) {
        super(context);

        this.setTitle(title);
        this.initActionBar(true, true, true, true, false, true,
                true);
        mContext = context;
        this.initBodyView();

    }

    /**
     * Clears the table's buttons and the compare-list OK/Cancel slots. COMPARE_DELETE is not
     * cleared here; showTable clears it.
     */
    private void cleanUnderButton() {
        this.setUnderButton(null, CHANGE_GRAPHICS, null);
        this.setUnderButton(null, COMPARE_BUTTON, null);
        this.setUnderButton(null, SAVE_BUTTON, null);
        this.setUnderButton(null, COMPARE_OK, null);
        this.setUnderButton(null, COMPARE_CANCLE, null);
    }

    /**
     * Every grid adapter is built here, so the same third argument is used wherever the grid's
     * list is swapped.
     */
    private ChartListAdapter createLineChartAdapter(List<DiagItem> list) {
        ChartListAdapter lineChartAdapter = new ChartListAdapter(mContext,
                list, 200);
        return lineChartAdapter;
    }

    /**
     * Example with bundle values "/Db", "C1", last node "Eng" and language "EN": the result is
     * "/db/c1_engen". The whole path is lowercased, including the database root.
     */
    private String getCmpDataPath() {
        return (mDiagBundle.getString("cardbpath") + "/"
                + mDiagBundle.getString("carid") + "_" + this.getLastNode() + mDiagBundle
                    .getString("lang"))
                .toLowerCase();
    }

    /**
     * 根据定制文件的内容，同步定制列表中的条目
     */
    private void initCustomDataList() {
        if (!isInitCustomDataStream) {
            return;
        }
        boolean hasChanged = false;
        // An item falls into the first branch when the file is non-empty, does not contain it, and
        // either its name is non-blank or its type id is absent from the file. Example: the file
        // lists types 1 and 3; item 2 named "RPM" takes this branch and is removed, while item 3
        // with a changed name also takes it but is kept because its id is listed.
        for (final DiagItem item : mDataList) {
            if (customFileExist && !dataListFromFile.contains(item)
                    && dataListFromFile.size() != 0
                    && (!"".equals(item.getName().trim()) || !hasCustomId(item.getType()))) {

                // Removal needs the item to be present, at least two entries left, and its id
                // missing from the file. The size test cannot be true here because the outer
                // condition already needs a non-empty file.
                if (dataListFromFile.size() <= 0 || !customDataList.contains(item) || customDataList
                        .size() <= 1 || hasCustomId(item.getType())) {
                    continue;
                }
                customDataList.remove(item);
                hasChanged = true;
                continue;
            }

            // Reached when no file applies or the file allows the item. Items already present are
            // skipped, so repeated setData calls cause no duplicates.
            if (customDataList.contains(item)) {
                continue;
            }
            customDataList.add(item);
            hasChanged = true;
        }
        if (hasChanged) {
            // Types are small positive ids, so subtracting them cannot overflow. Sorting by type
            // puts the list back in key order, which also moves items pinned by setItemTop back to
            // their key positions.
            Collections.sort(customDataList, new Comparator<DiagItem>() {
                @Override
                public int compare(DiagItem lhs, DiagItem rhs) {
                    return lhs.getType() - rhs.getType();
                }
            });
            mDataStreamListAdapter.notifyDataSetChanged();
        }
        // Refreshes the custom button icon after every sync, even when nothing changed.
        showAllStream();
    }

    /**
     * 读取定制数据流文件，按照文件内容更新定制列表
     */
    private void initCustomDataStream() {

        // First tries "<cardbpath>/custom/<lang>#<last node>" with '/' turned into '_' and only
        // the node part lowercased. For example language "en" and node "A/B" give
        // ".../custom/en#a_b". If that file is absent, it falls back to appending "<last
        // node>/<current file>", so "A/B" and "f" give "#a_b_f".
        if (mCustomDataPath == null) {
            mCustomDataPath = mDiagBundle.getString("cardbpath")
                    + "/custom/"
                    + mDiagBundle.getString("lang")
                    + "#"
                    + getLastNode().replaceAll("/", "_").toLowerCase();
            File cFile = new File(mCustomDataPath);
            if (!cFile.exists()) {
                mCustomDataPath = (mDiagBundle.getString("cardbpath") + "/custom/" + mDiagBundle.getString("lang"));
                mCustomDataPath = mCustomDataPath + ("#" + this.getLastNode() + "/" + this.getCurrFile())
                        .replaceAll("/", "_").toLowerCase();
            }
        }

        File customFile = new File(mCustomDataPath);
        Log.d("D_Log", customFile.getAbsolutePath());

        // A missing file only clears the file list and updates the icon. customFileExist and
        // isInitCustomDataStream keep their current values.
        if (!customFile.exists()) {
            dataListFromFile.clear();
            showAllStream();
            return;
        }
        int i = 0;

        // Cleared for the read so initCustomDataList does nothing while dataListFromFile is
        // half-filled.
        isInitCustomDataStream = false;
        customFileExist = true;
        dataListFromFile.clear();
        FileInputStream inputStream = null;
        BufferedReader br = null;

        try {
            inputStream = new FileInputStream(customFile);
            br = new BufferedReader(new InputStreamReader(inputStream));
            String line;

            // Lines are "enabled#@#type#@#name#@#x" with four fields, or "enabled#@#type" with
            // two. Any first field other than "false" counts as enabled. Lines without the
            // separator, or with another field count, are skipped.
            while ((line = br.readLine()) != null) {
                if (!line.contains("#@#")) {
                    continue;
                }
                String[] nameids = line.split("#@#");
                if (nameids.length == 4) {
                    boolean enabled = true;
                    if ("false".equals(nameids[0])) {
                        enabled = false;
                    }
                    // A type that is not a number throws here. The catch below then skips the
                    // remaining lines and the pruning and refresh steps after the loop.
                    dataListFromFile.add(new DiagItem(Integer.parseInt(nameids[1]), nameids[2], nameids[3], enabled));
                } else if (nameids.length == 2) {
                    boolean enabled = true;
                    if ("false".equals(nameids[0])) {
                        enabled = false;
                    }
                    dataListFromFile.add(new DiagItem(Integer.parseInt(nameids[1]), "", "", enabled));
                }
            }

            // Removes custom entries that the file does not list. i-- recheck the same index after
            // the removal shifts later entries down.
            for (i = 0; i < customDataList.size(); i++) {
                if (!dataListFromFile.contains(customDataList.get(i))) {
                    customDataList.remove(i);
                    i--;
                }
            }

            mDataStreamListAdapter.notifyDataSetChanged();
            mLineChartAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            // Any failure while reading or parsing is only logged. The finally block still marks
            // the read as done.
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Set even after a failure, so later setData calls sync against whatever part of the
            // file was read.
            isInitCustomDataStream = true;
            showAllStream();
        }
    }

    /**
     * @param key 需要比较的定制数据流输出对应的顺序号
     */
    private void selectCompareChart(int key) {
        // key is the grid position, used as an index into the list the grid shows; out-of-range
        // positions are ignored.
        setDataListReference();
        if (key >= refDataList.size()) {
            return;
        }
        // Marks toggle, so a second tap on a chart takes it out of the selection.
        boolean oldMark = refDataList.get(key).isMarked();

        refDataList.get(key).setMarked(!oldMark);

        if (mLineChartAdapter != null) {
            mLineChartAdapter.notifyDataSetChanged();
        }

        // Marked items are collected from customDataList, not refDataList. Search hits are the
        // same objects as custom entries, so marks made on filtered results are still found.
        chartCmpList.clear();
        for (DiagItem item : customDataList) {
            if (item.isMarked()) {
                chartCmpList.add(item);
            }
        }

        // The comparison opens only once at least two items are marked. If more are marked,
        // setCompareChartView uses only the first two in custom-list order.
        if (chartCmpList.size() < 2) {
            return;
        }

        // The comparison layout is inflated and attached only once and is then shown or hidden.
        // Its close button ends comparison mode, restores the grid and clears every mark.
        if (chartCompareLayout == null) {

            chartCompareLayout = LayoutInflater.from(getContext()).inflate(
                    Layout2.chart_compare_view, null);
            addView(chartCompareLayout);
            chartCompareLayout.findViewById(Id.btn_compare_close)
                    .setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            chartCompare = false;
                            if (chartCompareButton != null) {
                                chartCompareButton.setText(getResources()
                                        .getString(ResString.compare));
                            }
                            chartCompareLayout.setVisibility(View.GONE);
                            chartRootView.setVisibility(View.VISIBLE);
                            for (DiagItem item : customDataList) {
                                item.setMarked(false);
                            }
                            if (mLineChartAdapter != null) {
                                mLineChartAdapter.notifyDataSetChanged();
                            }
                        }
                    });

            lineChartViewCompare = (LineChartViewCompareDark) chartCompareLayout.findViewById(Id.line_chart_compare);
            lineChartViewCompare.setDataPeriod(200);
        }
        // The chart is reset on each new selection before setCompareChartView feeds it the current
        // pair.
        lineChartViewCompare.initialize();
        setCompareChartView();

        chartRootView.setVisibility(View.GONE);
        chartCompareLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the display level on every item in both lists: 0 shows plain values, 1 shows labels
     * read from a comparison file, and 2 shows standard ranges. The label under the table is
     * hidden only for level 0.
     */
    private void setCmpVisible(int visibleType) {
        cmpVisibleType = visibleType;
        for (int i = 0; i < customDataList.size(); i++) {
            customDataList.get(i).setLevel(visibleType);
        }

        for (DiagItem item : mDataList) {
            item.setLevel(visibleType);
        }
        mCmpTextView.setText(ResString.compare_data);
        mCmpTextView.setVisibility(visibleType == 0 ? View.GONE : View.VISIBLE);

        mDataStreamListAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on each chart timer tick while the comparison is visible. It copies id, name and
     * current value of the first two compared items into the header and passes the list to the
     * chart.
     */
    private void setCompareChartView() {
        if (chartCmpList.size() < 2) {
            return;
        }

        if (chartCompareLayout == null) {
            return;
        }

        ((TextView) chartCompareLayout.findViewById(Id.first_item_id)).setText(String
                .valueOf(chartCmpList.get(0).getType()));
        ((TextView) chartCompareLayout.findViewById(Id.first_item_name)).setText(chartCmpList.get(0).getName());
        ((TextView) chartCompareLayout.findViewById(Id.first_item_value)).setText(chartCmpList.get(0).getRawText());
        ((TextView) chartCompareLayout.findViewById(Id.second_item_id)).setText(String
                .valueOf(chartCmpList.get(1).getType()));
        ((TextView) chartCompareLayout.findViewById(Id.second_item_name)).setText(chartCmpList.get(1).getName());
        ((TextView) chartCompareLayout.findViewById(Id.second_item_value)).setText(chartCmpList.get(1).getRawText());

        lineChartViewCompare.setData(chartCmpList);
    }

    /**
     * Shows custom_on only when a custom file was read and listed at least one entry; every other
     * case shows custom_off.
     */
    private void showAllStream() {
        if (!customFileExist || dataListFromFile.size() <= 0) {
            topCustom.setBackgroundResource(DrawableIds.custom_off);
        } else {
            topCustom.setBackgroundResource(DrawableIds.custom_on);
        }
    }

    /**
     * The chart grid's first visible position is captured before the grid is hidden. It is reused
     * as the table's scroll position, but only when the custom list covers all of mDataList, so
     * positions in both views point to the same items.
     */
    private void showTable() {
        int index = 0;
        hideSoftInputKeyboard();
        if (mLineChartLayout != null) {
            index = mLineChartLayout.getFirstVisiblePosition();
            chartRootView.setVisibility(View.GONE);
        }

        if (mCompareListView != null) {
            mCompareListView.setVisibility(View.GONE);
        }

        if (mListViewRoot != null) {
            // The list view's tag records which mode its adapter was built for, so the adapter is
            // rebuilt only when the mode has changed. Mode 0 keeps whatever adapter is set.
            if (dataStreamMode == 1 && (Integer) mStreamListView.getTag() != 1) {
                mDataStreamListAdapter = new DetailListAdapter(mContext, filtDataList);
                mStreamListView.setAdapter(mDataStreamListAdapter);
                mStreamListView.setTag(1);
            } else if (dataStreamMode == 2 && (Integer) mStreamListView.getTag() != 2) {
                mDataStreamListAdapter = new DetailListAdapter(mContext, customDataList);
                mStreamListView.setAdapter(mDataStreamListAdapter);
                mStreamListView.setTag(2);
            }

            if (customDataList.size() > 0 && customDataList.size() == mDataList.size()) {
                mStreamListView.setSelection(index);
            }
            mListViewRoot.setVisibility(View.VISIBLE);
        }

        this.setUnderButton(getResources().getString(ResString.line_chart), CHANGE_GRAPHICS, onShowLineChart);
        this.setUnderButton(getResources().getString(ResString.compare), COMPARE_BUTTON, onShowCompareList);
        this.setUnderButton(getResources().getString(ResString.save), SAVE_BUTTON, onSaveDataStream);

        // Removes the Delete button that showCompareList adds.
        this.setUnderButton(null, COMPARE_DELETE, null);
    }

    /**
     * Refreshes the grid every 200 ms, starting after 200 ms. Each tick runs on the UI thread,
     * cancels itself once the grid is gone or the table is no longer hidden, and otherwise redraws
     * the comparison chart if it is visible or the grid if not.
     */
    private void showlineChart() {
        if (mLineChartAdapter != null) {
            mLineChartAdapter.notifyDataSetChanged();
        }

        lineChartTimerProxy = TaskScheduler.restart(lineChartTimerProxy, new TimerTask() {

            @Override
            public void run() {
                ((Activity) getContext()).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mLineChartLayout == null || mListViewRoot.getVisibility() != View.GONE) {
                            lineChartTimerProxy = TaskScheduler.cancelTask(lineChartTimerProxy);
                            return;
                        }
                        if (chartCompareLayout != null
                                && chartCompareLayout.getVisibility() == View.VISIBLE && lineChartViewCompare != null) {
                            setCompareChartView();
                        } else {
                            mLineChartAdapter.notifyDataSetChanged();
                        }

                    }
                });
            }
        }, 200, 200);
        // The chart screen has its own buttons in its layout, so the table's bottom buttons are
        // cleared.
        this.cleanUnderButton();

    }

    /**
     * Creates the directory if needed, then overwrites the named file with content. Write errors
     * are only logged.
     */
    private void writeToFile(String path, String filename, String content) {
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }

        FileWriter writer = null;
        try {
            writer = new FileWriter(path + "/" + filename);
            writer.write(content);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public void doCompareData(String filename) {
        int TAG1 = 0;
        int TAG2 = 0;

        String str = "";
        try {
            FileInputStream fis = new FileInputStream(new File(getCmpDataPath()
                    + "/" + filename));
            // Reads the whole file into one buffer sized by available(). If reading fails, str
            // stays empty and no labels are set, but the view still switches into comparison mode
            // below.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            str = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            Log.e("test", e.toString());
        }
        TAG1 = str.indexOf("SOF$");
        TAG2 = str.indexOf("@SOF$");
        if (!(str.equals("")) && str.contains("#path:" + this.getLastNode())) {
            // Skips the four characters of "SOF$". Files from SaveDataRunnable have " SOF$" before
            // the first item, so the first match is that opening marker and not the "SOF$" inside
            // the closing "@SOF$".
            TAG1 += 4;
            if (TAG1 < TAG2) {
                str = str.substring(TAG1, TAG2);
                str = str.replaceAll("\\n", "");

                String[] values = str.split("\\$#\\$");
                // Labels are applied only if the file has exactly as many entries as there are
                // live keys. split drops the trailing empty piece after the last "$#$", so n saved
                // items give n values.
                if (values.length == mDataList.size()) {
                    for (String val : values) {
                        if (!val.contains("#@#")) {
                            continue;
                        }
                        String[] nameids = val.split("#@#");
                        if (nameids == null || nameids.length != 4) {
                            continue;
                        }
                        // An entry is matched on both type and name, and its value is converted to
                        // the current unit system before it becomes the item's label. Items
                        // missing from customDataList get no label.
                        for (DiagItem item : customDataList) {
                            if (item.getType() == Integer.parseInt(nameids[1])
                                    && item.getName().equals(nameids[2])) {
                                item.setLabel(UnitConverter.convertText(
                                        nameids[3], mSysUnitType));
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Switches every item to level 1 and returns to the table. The compare button now stops
        // the comparison instead.
        setCmpVisible(1);
        showTable();
        this.setUnderButton(getResources().getString(ResString.stop_compare),
                COMPARE_BUTTON, onCompareDataStop);
    }

    /**
     * 按照keyword 进行查询信息，并显示
     *
     * @param keyword 条件
     */
    public void findDataStream(String keyword) {
        // The text watcher sends blank input to setFullDataStream, so empty keywords never get
        // here from the search box.
        if (keyword == null || keyword.isEmpty()) {
            return;
        }
        if (this.filtDataList == null) {
            this.filtDataList = new ArrayList<DiagItem>();
        } else {
            this.filtDataList.clear();
        }

        // Matching is a case-insensitive substring test on item names. "rpm" matches "Engine RPM",
        // and items with a null name are skipped.
        keyword = keyword.toLowerCase();

        // Search draws only on customDataList, so items excluded by the custom file never match.
        // With an empty custom list the hits are cleared but the mode and adapters stay unchanged.
        if (customDataList.size() == 0) {
            return;
        }

        for (DiagItem item : customDataList) {
            if (item.getName() == null) {
                continue;
            }
            if (item.getName().toLowerCase().contains(keyword)) {
                filtDataList.add(item);
            }
        }

        if (mStreamListView != null) {
            mDataStreamListAdapter = new DetailListAdapter(mContext, filtDataList);
            mStreamListView.setAdapter(mDataStreamListAdapter);
            mStreamListView.setTag(1);
        }

        if (mLineChartLayout != null) {
            mLineChartAdapter = this.createLineChartAdapter(filtDataList);
            mLineChartLayout.setAdapter(mLineChartAdapter);
            mLineChartLayout.setTag(1);
        }

        // Mode 1 makes isCurrentWin, setData and setItemTop work on the search hits through
        // setDataListReference.
        dataStreamMode = 1;
    }

    @Override
    public List<String> getDataForReport() {
        List<String> arg = new ArrayList<String>();
        for (DiagItem item : customDataList) {
            arg.add(item.getType() + "");
            arg.add(item.getName());
            arg.add(item.getRawText());
        }

        return arg;
    }

    /**
     * Called when the custom dialog opens. isCustomShowing makes isCurrentWin accept every key
     * while the dialog is up.
     */
    public List<DiagItem> getDataStreamList() {
        this.isCustomShowing = true;
        initCustomDataStream();
        // Each item's enabled flag becomes its membership in the file list, so a missing file
        // leaves every item disabled. setCustomDataStream later reads these same flags on the
        // mDataList objects.
        for (final DiagItem item : mDataList) {
            if (dataListFromFile.contains(item)) {
                item.setEnabled(true);
            } else {
                item.setEnabled(false);
            }
        }
        return mDataList;
    }

    public List<DiagItem> getInfoList() {
        return mDataList;
    }

    /**
     * Example with last node "A/B", language "en" and car id "C1": the result is
     * "<playbackpath>/C1_a_ben/". The suffix is built only once, so later node changes do not
     * alter it.
     */
    public String getPlaybackPath() {
        if (mStreamNodePath == null) {
            mStreamNodePath = this.getLastNode().replaceAll("/", "_")
                    .toLowerCase()
                    + mDiagBundle.getString("lang");
        }
        return mDiagBundle.getString("playbackpath") + "/"
                + mDiagBundle.getString("carid") + "_" + mStreamNodePath + "/";
    }

    /**
     * Matches on type alone, unlike the list contains checks used elsewhere. It returns false when
     * the file gave no entries.
     */
    public boolean hasCustomId(int targetId) {
        if (dataListFromFile.size() == 0) {
            return false;
        }
        for (DiagItem item : dataListFromFile) {
            if (item.getType() == targetId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The search and file lists must exist before initStreamListView and before any setData. The
     * compare list view is added once, filling the view (-1 is MATCH_PARENT), and starts hidden.
     */
    protected void initBodyView() {
        filtDataList = new ArrayList<DiagItem>();
        dataListFromFile = new ArrayList<DiagItem>();

        if (mCompareListView == null) {
            mCompareFileList = new ArrayList<String>();
            mCompareListView = new ListView(mContext);
            mCompareListView.setFastScrollEnabled(true);
            mCompareListAdapter = new TextListAdapter(mContext,
                    mCompareFileList);
            mCompareListView.setAdapter(mCompareListAdapter);
            mCompareListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mCompareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int position, long itemId) {
                    mCompareListAdapter.setSelectedIndex(position);

                }
            });
            addView(mCompareListView, -1, -1);
        }
        mCompareListView.setVisibility(View.GONE);
        // Inflating with attach set to true adds the stream layout to this view, so
        // initStreamListView can find its list through findViewById.
        rootView = LayoutInflater.from(mContext).inflate(Layout2.data_stream_view,
                this, true);
        initStreamListView();

        mSearchEditText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String keyword = s.toString().trim();
                if ("".equals(keyword)) {
                    setFullDataStream();
                } else {
                    findDataStream(keyword);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        // The button's tag holds the recording state as a Boolean. Each click flips it together
        // with the icon and then starts or stops a recording.
        topReviewSave.setTag(false);
        topReviewSave.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if ((Boolean) topReviewSave.getTag()) {

                    topReviewSave.setTag(false);
                    topReviewSave.setImageResource(DrawableIds.review_save);

                    onStopPlayback();
                } else {

                    topReviewSave.setTag(true);
                    topReviewSave.setImageResource(DrawableIds.review_stop);

                    onSavePlayback();
                }
            }
        });
        topCustom.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // The dialog gets mDataList with enabled flags set from the custom file.
                // Confirming rebuilds the custom list from the flags as the user left them.
                MultiSelectDialog dialog = new MultiSelectDialog((Activity) getContext(), getDataStreamList(),
                        mCustomDataPath);
                dialog.show();
                dialog.setListener(new MultiSelectDialog.ConfirmListener() {
                    public void onConfirm() {
                        setCustomDataStream();
                    }
                });

            }
        });
    }

    /**
     * Always opens the fixed playback.spb file and truncates any earlier recording. If opening
     * fails, mFileWrite keeps its previous value, which is null after a stop, and ticks then write
     * nothing.
     */
    public void initFileWriter() {
        File playFile = new File(mDiagBundle.getString("playbackpath") + "/playback.spb");
        if (!playFile.getParentFile().exists()) {
            try {
                playFile.getParentFile().mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        try {
            mFileWrite = new FileWriter(playFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected void initStreamListView() {
        mStreamListView = (ListView) findViewById(Id.stream_list);
        mStreamListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastFirst = 0;
            private long lastTime = 0;

            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Only a fling counts as scrolling. Together with scrollSpeed this lets
                // isCurrentWin skip updates for rows flying past.
                isListViewScrolling = i == SCROLL_STATE_FLING;
            }

            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                long t = System.currentTimeMillis();
                if (t != lastTime) {

                    // Speed is in rows per second. For example, the first visible row going from
                    // 10 to 40 in 500 ms gives 1000*30/500 = 60. Two events in the same
                    // millisecond count as a speed of 100.
                    scrollSpeed = Math.abs(1000 * (i - lastFirst)
                            / (t - lastTime));
                    lastTime = t;
                    lastFirst = i;
                } else {
                    scrollSpeed = 100;
                }
            }
        });
        mListViewRoot = (View) mStreamListView.getParent();
        mCmpTextView = (TextView) mListViewRoot.findViewById(Id.compare_text);
        mCmpTextView.setVisibility(View.GONE);

        mStreamListView.setFastScrollEnabled(true);
        // The master and custom lists are created here, so setData and the sync methods depend on
        // this having run from initBodyView.
        mDataList = new ArrayList<DiagItem>();
        customDataList = new ArrayList<DiagItem>();

        mDataStreamListAdapter = new DetailListAdapter(mContext, customDataList);
        mStreamListView.setAdapter(mDataStreamListAdapter);
        // Tag 2 matches the initial dataStreamMode of 2, so showTable does not rebuild the adapter
        // on first display.
        mStreamListView.setTag(2);

        mStreamListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long itemId) {
                setItemTop(position);
            }
        });
    }

    /**
     * Keys are zero-based and an item's type is key + 1. While a snapshot is saving, each call
     * resets the save timeout, key 0 starts the counted pass, and after that every key is
     * accepted. Before that, only key 0 is accepted.
     */
    public boolean isCurrentWin(int key) {
        if (this.beSavingData) {
            saveTimeOut = 3000;
            if (saveDataStartFlag) {
                return true;
            }
            if (key == 0) {
                saveDataStartFlag = true;
                return true;
            }
            return false;
        }
        // Key 0 is always accepted outside saving. Every other key is rejected during a fast fling
        // above 15 rows per second.
        if (key < 1) {
            return true;
        }


        if (isListViewScrolling && scrollSpeed > 15) {
            return false;
        }
        // Keys past the known list are accepted so setData can grow mDataList. While the custom
        // dialog or the compare file list is showing, every key is accepted.
        if (isCustomShowing || key >= mDataList.size()) {
            return true;
        }
        if (mCompareListView != null
                && mCompareListView.getVisibility() == View.VISIBLE) {
            return true;
        }

        // In the table, a key is accepted only if an item with type key + 1 sits between the first
        // and last visible rows of the current list. Example: with visible rows 5 to 12, key 7
        // passes only if one of those rows has type 8.
        if (mListViewRoot.getVisibility() == View.VISIBLE) {
            setDataListReference();
            if (refDataList.size() == 0) {
                return true;
            }
            int firstPosition = mStreamListView.getFirstVisiblePosition();
            int lastPosition = mStreamListView.getLastVisiblePosition();
            for (int ix = firstPosition; ix <= lastPosition && ix < refDataList.size(); ix++) {
                if (refDataList.get(ix).getType() == key + 1) {
                    return true;
                }
            }
        }

        if (chartRootView != null && mLineChartLayout != null
                && chartRootView.getVisibility() == View.VISIBLE) {
            int firstPosition = mLineChartLayout.getFirstVisiblePosition();
            int lastPosition = mLineChartLayout.getLastVisiblePosition();
            // A grid that has not been laid out reports -1 as its last position, and then it
            // accepts no keys.
            if (lastPosition != -1) {
                setDataListReference();
                for (int ix = firstPosition; ix <= lastPosition && ix < refDataList.size(); ix++) {
                    if (refDataList.get(ix).getType() == key + 1) {
                        return true;
                    }
                }
            }
        }

        // While the comparison chart is shown, the compared items are always accepted so both
        // lines keep updating.
        if (chartCompareLayout != null
                && chartCompareLayout.getVisibility() == View.VISIBLE) {
            for (DiagItem item : chartCmpList) {
                if (key + 1 == item.getType()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closes a pending save dialog when the view leaves the window, so the dialog does not
        // outlive it.
        if (mProDialog != null) {
            mProDialog.dismiss();
            mProDialog = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 数据回放，按钮事件
     */
    public void onSavePlayback() {
        // The name prompt can only be closed by its buttons. Cancel also calls
        // setPlaybackState(true).
        final EditText input = new EditText(getContext());
        alertDialog = new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setTitle(getResources().getString(ResString.input_name))
                .setView(input)
                .setPositiveButton(
                        getResources().getString(ResString.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                String name = input.getText().toString()
                                        .trim();

                                // A blank name becomes the 14-digit yyyyMMddHHmmss timestamp of
                                // the moment OK is pressed.
                                if ("".equals(name)) {
                                    SimpleDateFormat format = new SimpleDateFormat(
                                            "yyyyMMddHHmmss", Locale.getDefault());
                                    name = format.format(System.currentTimeMillis());
                                }
                                // Strips whitespace and the characters \ / : * ? " < > | and then
                                // cuts the result to 250 characters. For example "my run:1"
                                // becomes "myrun1".
                                Pattern p = Pattern.compile("[\\s\\\\/:\\*\\?\"<>\\|]");
                                Matcher m = p.matcher(name);
                                mStreamSaveName = m.replaceAll("");
                                if (mStreamSaveName.length() > 250) {
                                    mStreamSaveName = mStreamSaveName
                                            .substring(0, 250);
                                }
                                Toast.makeText(
                                        mContext,
                                        getResources()
                                                .getString(
                                                        ResString.playback_start),
                                        Toast.LENGTH_SHORT).show();
                                onSavePlaybackEx();
                                alertDialog.dismiss();
                            }
                        })
                .setNegativeButton(
                        getResources().getString(ResString.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                setPlaybackState(true);
                                alertDialog.dismiss();
                            }
                        }).create();
        alertDialog.show();
    }

    /**
     * Shows the floating countdown, writes the header on a separate thread, and starts a 500 ms
     * timer that appends value lines until the countdown ends or recording stops.
     */
    public void onSavePlaybackEx() {
        mFloatView = new ReviewFloatView(mContext);
        mFloatView.addToWindow();

        // 1201 / 5 is 240 in integer division. At two ticks per second, 240 / 2 = 120 seconds,
        // shown as "02:00".
        review_counting = 1201 / 5;// 建议录制时长
        mFloatView.setRunningTime(String.format(Locale.getDefault(), "%02d:%02d",
                review_counting / 2 / 60, review_counting / 2 % 60));
        mFloatView.setClicklistener(new ReviewFloatView.ClickListener() {
            @Override
            public void onClick2() {
                setPlaybackState(true);
                onStopPlayback();
            }
        });

        new Thread(new Runnable() {
            public void run() {
                StringBuilder buffer = new StringBuilder();
                buffer.append("#This file is created by program, please don't edit it . \r\n");
                buffer.append("#name:").append(mStreamSaveName).append("\r\n");
                SimpleDateFormat format = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                buffer.append("#date:").append(format.format(new Date()))
                        .append("\r\n");
                buffer.append("#path:").append(getLastNode()).append("\r\n");
                buffer.append("#car:")
                        .append(mDiagBundle.getString("carName") + "\n");
                buffer.append("#count:")
                        .append(mDataList.size() + "\n");
                buffer.append("\r\n SOF$");

                // When the custom list is a strict subset, items outside it or without a name are
                // disabled on the shared mDataList objects before their toString lines go into the
                // header.
                if (customDataList.size() < mDataList.size()) {
                    for (DiagItem item : mDataList) {
                        if (!customDataList.contains(item) || "".equals(item.getName())) {
                            item.setEnabled(false);
                        }
                    }
                }

                for (DiagItem info : mDataList) {
                    buffer.append("\n").append(info.toString()).append("$#$");
                }

                buffer.append("\n @SOF$");

                // Called for its side effect of caching mStreamNodePath while the node is current,
                // before savePlaybackFiles uses it.
                getPlaybackPath();
                initFileWriter();
                try {

                    mFileWrite.write(buffer.toString());
                    mFileWrite.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Set only after the header is written, so timer ticks before this point write
                // nothing and the header always comes first in the file.
                isSavingPlayback = true;
                mPlaybackCount = 0;
            }
        }).start();

        // The timer starts 10 ms after this call and then ticks every 500 ms, separately from the
        // header thread.
        startTimer(new TimerTask() {
            private boolean headerWritten = false;

            public void run() {
                // The display changes on even counts only, which is once per second. It is posted
                // to the view because this runs on the timer's thread.
                if ((review_counting % 2) == 0 && review_counting >= 0) {
                    post(new Runnable() {

                        public void run() {
                            mFloatView.setRunningTime(String.format(
                            Locale.getDefault(),
                                    "%02d:%02d",
                                    review_counting / 2 / 60,
                                    review_counting / 2 % 60));
                        }
                    });
                }

                review_counting--;
                if (isSavingPlayback) {
                    headerWritten = true;
                }
                try {
                    // The writer is opened by the header thread and set to null by onStopPlayback.
                    // A tick without it, or before the header is written, writes nothing.
                    if (isSavingPlayback && mFileWrite != null) {
                        // Each tick appends one frame such as "1=12$#$2=ok$#$" followed by
                        // "\n@SOF$", taking the current raw value for every key in key order.
                        for (int i = 0; i < mDataList.size(); i++) {
                            mFileWrite.write((i + 1) + "="
                                    + mDataList.get(i).getRawText() + "$#$");
                        }
                        mFileWrite.write("\n@SOF$");
                        mFileWrite.flush();
                        mPlaybackCount++;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Once the header is written, ends when the counter runs out or recording was
                // stopped elsewhere. Only the first case calls onStopPlayback here.
                if (headerWritten && (!isSavingPlayback || review_counting < 0)) {
                    if (isSavingPlayback) {
                        onStopPlayback();
                        setPlaybackState(true);
                    }
                    this.cancel();
                }
            }
        }, 10, 500);
    }

    /**
     * 停止保存回放数据
     */
    public void onStopPlayback() {
        // Only acts while recording, which makes repeated calls harmless. The flag is cleared
        // before the writer is closed, so later timer ticks skip writing.
        if (isSavingPlayback) {
            isSavingPlayback = false;
            if (mFileWrite != null) {
                try {
                    mFileWrite.close();
                    mFileWrite = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // This can be called from the timer thread, so the widget and the toast are handled
            // through the current fragment's activity on the UI thread.
            BaseDiagFragment.currentInstance.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mFloatView != null) {
                        mFloatView.removeFromWindow();
                    }
                    Toast.makeText(
                            mContext,
                            getResources().getString(ResString.playback_saved),
                            Toast.LENGTH_SHORT).show();
                }
            });
            savePlaybackFiles();
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    }

    /**
     * 保存回放信息至文件
     */
    public void savePlaybackFiles() {
        // 回放数据先写入固定路径，再复制为保存的文件名
        File file = new File(mDiagBundle.getString("playbackpath") + "/playback.spb");
        // If no recording file exists, nothing is copied. The copy goes to
        // "<getPlaybackPath()>/<mStreamSaveName>.spb".
        if (!file.exists()) {
            return;
        }

        FileUtil.copyFile(file.getAbsolutePath(), getPlaybackPath() + "/"
                + mStreamSaveName + ".spb");
    }

    /**
     * Runs after the custom dialog is confirmed. It rebuilds the custom list from the enabled
     * flags and clears every pin flag on the way.
     */
    public void setCustomDataStream() {
        isCustomShowing = false;

        customDataList.clear();
        for (DiagItem item : mDataList) {
            if (item.isEnabled()) {
                item.setSelected(false);
                customDataList.add(item);
            }
        }

        // If nothing is enabled, all items are shown instead of an empty list.
        if (customDataList.size() == 0) {
            customDataList.addAll(mDataList);
        }

        // Re-reads the custom file, which also removes any entries the file does not list.
        initCustomDataStream();

        if (mStreamListView != null) {
            mDataStreamListAdapter = new DetailListAdapter(mContext, customDataList);
            mStreamListView.setAdapter(mDataStreamListAdapter);
            mStreamListView.setTag(2);
        }

        if (mLineChartLayout != null) {
            mLineChartAdapter = this.createLineChartAdapter(customDataList);
            mLineChartLayout.setAdapter(mLineChartAdapter);
            mLineChartLayout.setTag(2);
        }

        // The view now treats a custom file as present. Comparison or range display is switched
        // off, and the compare button comes back if the table is showing.
        dataStreamMode = 2;
        customFileExist = true;

        setCmpVisible(0);

        if (mListViewRoot != null && mListViewRoot.getVisibility() == View.VISIBLE) {
            setUnderButton(getContext().getString(ResString.compare), COMPARE_BUTTON, onShowCompareList);
        }
    }

    /**
     * key is zero-based and gives the item with type key + 1. A call with name and text both null
     * trims blank trailing items after key instead of storing a value.
     */
    public void setData(int key, String name, String text) {

        Gson gson = new Gson();
        UnitConverter.Measure measure = null;

        // Text of the form "{...}" is read as a JSON measure with value, range and out-of-range
        // flag, and converted to the current unit system. Invalid JSON is logged and the text is
        // then treated as plain.
        if (text != null && text.startsWith("{") && text.endsWith("}")) {
            try {
                measure = gson.fromJson(text, UnitConverter.Measure.class);
                measure = UnitConverter.convertMeasure(measure, mSysUnitType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        String convertedText = UnitConverter.convertText(text, mSysUnitType);
        // A key beyond the end creates every missing item up to it, each with this call's name and
        // value. Example: with 3 items and key 5, types 4, 5 and 6 are created, and later calls
        // for keys 3 and 4 overwrite their copies.
        if (key >= mDataList.size()) {
            for (int ix = mDataList.size(); ix <= key; ix++) {
                DiagItem item;
                if (measure == null) {
                    item = new DiagItem(ix + 1, name, "", convertedText, false,
                            0);
                } else {
                    item = new DiagItem(ix + 1, name, "", measure.text, false,
                            2);
                }
                mDataList.add(item);
                // A new item joins the custom list when no custom file applies or the file lists
                // it.
                if (!this.customFileExist || this.dataListFromFile.contains(item)) {
                    if (!customDataList.contains(item)) {
                        customDataList.add(item);
                    }
                }
            }

            mDataStreamListAdapter.notifyDataSetChanged();
        } else if (name == null && text == null) {
            // Scans items after key and removes those whose name and raw value are both blank from
            // mDataList and from every matching type in customDataList. ix-- and j-- recheck the
            // index that the removal shifted.
            if (key < mDataList.size() - 1) {
                for (int ix = key + 1; ix < mDataList.size(); ix++) {
                    if (!"".equals(mDataList.get(ix).getName().trim())) {
                        continue;
                    }
                    if ("".equals(mDataList.get(ix).getRawText().trim())) {
                        for (int j = 0; j < customDataList.size(); j++) {
                            if (customDataList.get(j).getType() == mDataList.get(ix).getType()) {
                                customDataList.remove(j);
                                j--;
                            }
                        }
                        mDataList.remove(ix);
                        ix--;
                    }
                }
                mDataStreamListAdapter.notifyDataSetChanged();
            }

        }

        initCustomDataList();

        // If a read custom file gave no entries and the custom list ended up empty, all items are
        // shown.
        if (customDataList.size() == 0 && this.isInitCustomDataStream
                && this.dataListFromFile.size() == 0 && mDataList.size() > 0) {
            customDataList.clear();
            customDataList.addAll(mDataList);
            mDataStreamListAdapter.notifyDataSetChanged();
        }

        // Only a valid key with a non-null name updates the stored item. A null text keeps the old
        // value but still sets the name.
        if (!(key < 0 || key >= mDataList.size() || name == null)) {
            for (DiagItem item : mDataList) {
                if (key + 1 == item.getType()) {
                    item.setName(name);
                    if (measure == null) {
                        if (text != null) {
                            item.setRawText(convertedText);
                        }
                    } else {
                        if (text != null) {
                            item.setRawText(measure.text);
                        }

                        // Unless file comparison is active, a measure switches the table to
                        // standard-range display and stores its range as "max~min" in the
                        // description.
                        if (cmpVisibleType != 1) {
                            mCmpTextView.setText(ResString.standard_range);
                            mCmpTextView.setVisibility(View.VISIBLE);
                            item.setLevel(2);
                            item.setDescription(measure.max + "~" + measure.min);
                            if (this.cmpVisibleType != 2) {
                                this.setCmpVisible(2);
                            }
                        }
                    }
                    break;
                }
            }

            // Visible rows are also updated directly, unless the chart grid is showing. getChildAt
            // counts only visible rows, so position is taken relative to the first visible row.
            // For example, visible rows 20 to 30 with the match at 23 give child 3.
            if (chartRootView == null || chartRootView.getVisibility() != View.VISIBLE) {
                setDataListReference();
                int firstPosition = mStreamListView.getFirstVisiblePosition();
                int lastPosition = mStreamListView.getLastVisiblePosition();

                int position = -1;
                if (refDataList.size() != 0) {
                    for (int indx = firstPosition; indx <= lastPosition; indx++) {

                        if (indx < refDataList.size() && refDataList.get(indx).getType() == key + 1) {

                            position = indx - firstPosition;
                            break;
                        }
                    }
                }
                if (mStreamListView.getChildCount() > 0 && position != -1) {
                    TextView textView = (TextView) mStreamListView.
                            getChildAt(position).findViewById(Id.item_value);
                    TextView tvErrorRange = (TextView) mStreamListView.
                            getChildAt(position).findViewById(Id.compare_text);
                    if (measure == null) {
                        if (text != null) {
                            textView.setText(convertedText.trim());
                        }
                        textView.setTextColor(Color.BLACK);
                    } else {
                        // Values out of range are shown in red; all others in black.
                        textView.setTextColor(measure.outOfRange ? Color.RED : Color.BLACK);
                        if (text != null) {
                            textView.setText(measure.text.trim());
                        }
                        if (cmpVisibleType != 1) {
                            tvErrorRange.setVisibility(View.VISIBLE);
                            tvErrorRange.setText(String.format("%s~%s", measure.max, measure.min));
                        }
                    }
                    TextView titleType = (TextView) mStreamListView.getChildAt(position).findViewById(Id
                            .item_name);
                    if ("".equals(titleType.getText().toString()) || !name.equals(titleType.getText().toString())) {
                        titleType.setText(name.trim());
                    }
                }
            }
        }
        // Before the counted pass starts, secondary progress follows the incoming key. After that,
        // progress is calls counted times 100 divided by item count, so 25 of 50 gives 50. When
        // every key has been counted, saving ends and SaveDataRunnable stops waiting.
        if (beSavingData) {
            if (saveDataStartFlag) {
                saveDataCount++;
                if (mProDialog != null) {
                    mProDialog.setProgress(saveDataCount * 100 / mDataList
                            .size());
                }
            } else {
                if (mProDialog != null) {
                    mProDialog.setSecondaryProgress(key * 100 / mDataList
                            .size());
                }
            }
            if (saveDataCount >= mDataList.size()) {
                beSavingData = false;
                saveDataCount = 0;
                saveDataStartFlag = false;
                if (mProDialog != null) {
                    mProDialog.dismiss();
                    mProDialog = null;
                }
            }
        }
    }

    /**
     * Must be called before refDataList is used, because dataStreamMode changes with search and
     * custom actions.
     */
    public void setDataListReference() {
        switch (dataStreamMode) {
            case 1:
                refDataList = filtDataList;
                break;
            case 2:
                refDataList = customDataList;
                break;
            default:
                refDataList = mDataList;
                break;
        }
    }

    @Override
    public void setDiagBundle(Bundle diagBundle) {
        super.setDiagBundle(diagBundle);
    }

    @Override
    public void setDiagClickListener(
            DiagClickListener diagClickListener) {
        // Once the listener is set, the table buttons are installed and the custom file is read
        // 300 ms later, through the view's message queue.
        super.setDiagClickListener(diagClickListener);
        setUnderBT();
    }

    /**
     * Leaves search mode: it empties the hits and points both views back at the custom list.
     */
    public void setFullDataStream() {
        if (filtDataList != null) {
            filtDataList.clear();
        }
        if (mStreamListView != null) {
            mDataStreamListAdapter = new DetailListAdapter(mContext, customDataList);
            mStreamListView.setAdapter(mDataStreamListAdapter);
            mStreamListView.setTag(2);
        }

        if (mLineChartLayout != null) {
            mLineChartAdapter = this.createLineChartAdapter(customDataList);
            mLineChartLayout.setAdapter(mLineChartAdapter);
            mLineChartLayout.setTag(2);
        }

        dataStreamMode = 2;
    }

    /**
     * 刷新数据列表，把当前数据位置的内容，置顶
     *
     * @param position 操作针对的是当前数据列表
     */
    protected void setItemTop(final int position) {
        // 数据流查询状态下，不能进行置顶操作
        if (dataStreamMode == 1) {
            // Pinning moves items inside refDataList, so it is allowed only when that list is the
            // full custom list.
            return;
        }
        // 非完整定制列表模式，不能进行置顶操作
        if (customDataList.size() < mDataList.size()) {
            return;
        }

        setDataListReference();
        // Pinned items fill indices 0 to topCount-1, and each new pin goes in right after the
        // earlier ones.
        DiagItem item = refDataList.get(position);
        if (item.isSelected()) {
            item.setSelected(false);
            // To unpin, it finds the first unpinned item with a larger type and puts the item just
            // before it; ix - 1 allows for the earlier removal shifting that item down one place.
            // Example: [7,3,1,2,4,...] with 7 and 3 pinned; unpinning 3 finds 4 at ix 4, and the
            // list becomes [7,1,2,3,4,...].
            int ix = topCount;
            for (; ix < refDataList.size(); ix++) {
                if (refDataList.get(ix).getType() > item.getType()) {
                    refDataList.remove(position);
                    refDataList.add(ix - 1, item);
                    break;
                }
            }
            // If no larger type follows, the item goes to the end of the list.
            if (ix == refDataList.size()) {
                refDataList.remove(item);
                refDataList.add(item);
            }
            topCount--;
        } else {
            item.setSelected(true);
            refDataList.remove(position);
            refDataList.add(topCount, item);
            topCount++;
        }

        if (mDataStreamListAdapter != null) {
            mDataStreamListAdapter.notifyDataSetChanged();
        }

        if (mLineChartAdapter != null) {
            mLineChartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Installs the table buttons and reads the custom file 300 ms later.
     */
    protected void setUnderBT() {
        this.setUnderButton(getResources().getString(ResString.line_chart), CHANGE_GRAPHICS, onShowLineChart);
        this.setUnderButton(getResources().getString(ResString.compare), COMPARE_BUTTON, onShowCompareList);
        this.setUnderButton(getResources().getString(ResString.save), SAVE_BUTTON, onSaveDataStream);
        postDelayed(new Runnable() {
            public void run() {
                initCustomDataStream();
            }
        }, 300);
    }

    /**
     * Lists only .txt files from the comparison directory, sorted by name. A missing directory
     * gives null from list() and leaves the list empty. The table is hidden and OK, Cancel and
     * Delete buttons are added.
     */
    public void showCompareList() {
        File dirFile = new File(getCmpDataPath());
        String[] files = dirFile.list(new FilenameFilter() {
            public boolean accept(File file, String filename) {
                return filename.endsWith(".txt");
            }

        });
        mCompareFileList.clear();
        if (!(files == null || files.length <= 0)) {
            Arrays.sort(files);
            for (String file : files) {
                mCompareFileList.add(file);
            }
        }

        if (mListViewRoot != null) {
            mListViewRoot.setVisibility(View.GONE);
        }

        if (mCompareListView != null) {
            mCompareListView.setVisibility(View.VISIBLE);
            mCompareListAdapter.notifyDataSetChanged();
        }

        this.cleanUnderButton();
        this.setUnderButton(getResources().getString(ResString.ok), COMPARE_OK, onShowCompareData);
        this.setUnderButton(getResources().getString(ResString.cancel), COMPARE_CANCLE, onShowTable);
        this.setUnderButton(getResources().getString(ResString.delete), COMPARE_DELETE, onCompareDel);
    }

    /**
     * The name is cleaned the same way as in onSavePlayback. The file base name is the last node
     * with '/' turned into '_', followed by the name, and SaveDataRunnable lowercases it.
     */
    public void showSaveDiaglog() {
        final EditText input = new EditText(getContext());
        new AlertDialog.Builder(getContext())
                .setCancelable(true)
                .setTitle(getResources().getString(ResString.input_name))
                .setView(input)
                .setPositiveButton(
                        getResources().getString(ResString.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                String name = input.getText().toString()
                                        .trim();
                                if ("".equals(name)) {
                                    SimpleDateFormat format = new SimpleDateFormat(
                                            "yyyyMMddHHmmss", Locale.getDefault());
                                    name = format.format(System.currentTimeMillis());
                                }
                                Pattern p = Pattern.compile("[\\s\\\\/:\\*\\?\"<>\\|]");
                                Matcher m = p.matcher(name);
                                mStreamSaveName = m.replaceAll("");
                                if (mStreamSaveName.length() > 250) {
                                    mStreamSaveName = mStreamSaveName
                                            .substring(0, 250);
                                }
                                // Creating the runnable sets beSavingData at once on this thread,
                                // so isCurrentWin starts treating keys as a save pass before the
                                // worker runs.
                                Thread t = new Thread(new SaveDataRunnable(
                                        getLastNode().replaceAll("/", "_")
                                                + mStreamSaveName));
                                t.start();

                                mProDialog = new ProgressDialog(mContext);
                                mProDialog
                                        .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                mProDialog.setTitle(getResources().getString(
                                        ResString.saving));
                                mProDialog.setProgress(0);
                                mProDialog.setCancelable(false);

                                mProDialog.show();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(
                        getResources().getString(ResString.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * Shows the chart grid and hides the table. The chart layout, its buttons and the grid's click
     * handling are built only on the first use.
     */
    OnClickListener onShowLineChart = new OnClickListener() {
        public void onClick(View view) {
            setCmpVisible(0);
            if (mListViewRoot != null) {
                mListViewRoot.setVisibility(View.GONE);
            }

            if (mLineChartLayout == null) {
                chartRootView = LayoutInflater.from(getContext()).inflate(
                        Layout2.line_chart_view, null);

                mLineChartLayout = (GridView) chartRootView
                        .findViewById(Id.line_chart_grid);
                chartRootView.findViewById(Id.btn_show_table)
                        .setOnClickListener(onShowTable);
                chartCompareButton = (Button) chartRootView
                        .findViewById(Id.btn_chart_compare);
                chartCompareButton.setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {
                        chartCompare = !chartCompare;

                        chartCompareButton.setText(getResources().getString(
                                chartCompare ? ResString.cancel :
                                        ResString.compare));
                        if (!chartCompare) {
                            for (final DiagItem item : customDataList) {
                                item.setMarked(false);
                            }
                            if (null != mLineChartAdapter) {
                                mLineChartAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(
                                    getContext(),
                                    getResources().getString(
                                            ResString.select_compare_items),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                addView(chartRootView);

                mLineChartAdapter = createLineChartAdapter(customDataList);
                mLineChartLayout.setAdapter(mLineChartAdapter);
                mLineChartLayout.setTag(2);
                mLineChartLayout.setFastScrollEnabled(true);
                mLineChartLayout.setClickable(false);

                // In comparison mode a grid click marks the chart; otherwise it pins the item the
                // same way a table row click does.
                mLineChartLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> adapterView,
                                            View view, int key, long position) {
                        if (chartCompare) {
                            selectCompareChart(key);
                        } else {
                            setItemTop(key);
                        }
                    }
                });
            }

            // As in showTable, the grid's tag records its adapter's mode, and the adapter is
            // rebuilt only when the mode has changed.
            if (dataStreamMode == 1 && (Integer) mLineChartLayout.getTag() != 1) {
                mLineChartAdapter = createLineChartAdapter(filtDataList);
                mLineChartLayout.setAdapter(mLineChartAdapter);
                mLineChartLayout.setTag(1);
            } else if (dataStreamMode == 2 && (Integer) mLineChartLayout.getTag() != 2) {
                mLineChartAdapter = createLineChartAdapter(customDataList);
                mLineChartLayout.setAdapter(mLineChartAdapter);
                mLineChartLayout.setTag(2);
            }

            if (customDataList.size() > 0 && customDataList.size() == mDataList.size()) {
                final int index = mStreamListView.getFirstVisiblePosition();
                final int lastVisible = mStreamListView.getLastVisiblePosition();
                if (mLineChartLayout != null) {
                    // Posted so it runs after the grid is laid out. If the grid's visible range is
                    // not inside the table's, it jumps to the table's first row, moved to the next
                    // odd index when even: 4 becomes 5, while 3 stays 3.
                    post(new Runnable() {
                        public void run() {
                            if (mLineChartLayout.getFirstVisiblePosition() < index
                                    || mLineChartLayout.getLastVisiblePosition() > lastVisible) {
                                mLineChartLayout.setSelection(index % 2 == 0 ? index + 1 : index);
                            }
                        }
                    });
                }
            }

            if (chartRootView != null) {
                chartRootView.setVisibility(View.VISIBLE);
            }
            showlineChart();
        }
    };

    OnClickListener onShowTable = new OnClickListener() {

        public void onClick(View view) {
            showTable();
        }
    };

    OnClickListener onShowCompareList = new OnClickListener() {

        public void onClick(View view) {
            showCompareList();
        }
    };

    OnClickListener onShowCompareData = new OnClickListener() {
        public void onClick(View view) {
            // Acts only when a file is checked and its index is inside the list. Otherwise the OK
            // press does nothing.
            if (mCompareFileList != null
                    && mCompareListView.getCheckedItemPosition() >= 0
                    && mCompareListView.getCheckedItemPosition() < mCompareFileList
                    .size()) {
                String file = mCompareFileList.get(mCompareListView
                        .getCheckedItemPosition());
                doCompareData(file);
            }
        }
    };

    OnClickListener onCompareDel = new OnClickListener() {
        public void onClick(View view) {
            if (mCompareFileList != null
                    && mCompareListView.getCheckedItemPosition() >= 0
                    && mCompareListView.getCheckedItemPosition() < mCompareFileList
                    .size()) {
                File file = new File(getCmpDataPath()
                        + "/"
                        + mCompareFileList.get(mCompareListView
                        .getCheckedItemPosition()));
                // The list is refreshed only when the file existed and a delete was attempted.
                if (file.exists()) {
                    file.delete();
                    showCompareList();
                }
            }
        }
    };

    OnClickListener onCompareDataStop = new OnClickListener() {

        public void onClick(View view) {
            // Returns every item to level 0 and puts back the button that opens the compare file
            // list.
            setCmpVisible(0);
            setUnderButton(getContext().getString(ResString.compare),
                    COMPARE_BUTTON, onShowCompareList);
        }
    };

    OnClickListener onSaveDataStream = new OnClickListener() {
        public void onClick(View view) {
            showSaveDiaglog();
        }
    };

    /**
     * Writes a snapshot of all current values as "<base>.txt" in the comparison directory, in the
     * format doCompareData parses.
     */
    class SaveDataRunnable implements Runnable {
        String fileBaseName = "";

        public SaveDataRunnable(String fBaseName) {
            // Lowercasing makes the file name match the lowercased comparison directory naming.
            fileBaseName = fBaseName.toLowerCase();
            beSavingData = true;
        }

        public void run() {
            StringBuilder buffer = new StringBuilder();
            buffer.append("#This file is created by program, please don't edit it . \r\n");
            buffer.append("#name:").append(fileBaseName).append("\r\n");
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            buffer.append("#date:").append(format.format(new Date()))
                    .append("\r\n");
            buffer.append("#path:").append(getLastNode()).append("\r\n");
            buffer.append("#car:")
                    .append(mDiagBundle.getString("carName") + "\r\n");
            buffer.append("#count:")
                    .append(mDataList.size() + "\r\n");

            try {
                // Waits in 500 ms steps while beSavingData is true. isCurrentWin keeps resetting
                // saveTimeOut to 3000, so the wait ends when setData has counted every key or when
                // about 3 s pass without a call. With no calls, 3000 down to -500 takes seven
                // sleeps, or 3.5 s.
                do {
                    if (beSavingData) {
                        Thread.sleep(500);
                    } else {
                        break;
                    }
                } while ((saveTimeOut -= 500) >= 0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Resets the timeout for the next save, whichever way the wait ended.
            saveTimeOut = 3000;

            if (mProDialog != null) {
                mProDialog.dismiss();
                mProDialog = null;
            }

            // The opening " SOF$" is what doCompareData looks for, and "@SOF$" follows the last
            // "$#$" directly, so the split there yields exactly one piece per item.
            buffer.append("\r\n SOF$");
            for (DiagItem info : mDataList) {
                buffer.append("\n").append(info.toString()).append("$#$");
            }
            buffer.append("@SOF$");

            // The parent directory is created if needed. Any write error is only logged, and the
            // file then stays missing or partly written.
            File cmpFile = new File(getCmpDataPath() + "/" + fileBaseName
                    + ".txt");
            if (!cmpFile.getParentFile().exists()) {
                cmpFile.getParentFile().mkdirs();
            }
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(cmpFile);
                fos.write(buffer.toString().getBytes());
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
