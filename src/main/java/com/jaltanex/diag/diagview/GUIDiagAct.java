/*
 * Builds a diagnostic screen with a two-label header row pinned to the top, a six-column button
 * grid pinned to the bottom, a scrollable info text of fixed height just above the grid, and a
 * list of diagnostic rows filling the space between header and info area. Callers fill the grid
 * through setGridString and setGridText, and the list through setData. Each setter first changes
 * the backing list that its adapter was built on. It then writes the new text straight into the
 * matching on-screen child view, when that row or button is visible. The constructor runs
 * initView2 last, and every setter depends on the lists, adapters and views created there.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.adapters.ButtonListAdapter;
import app.adapters.DetailListAdapter;

import com.jaltanex.adiagservice.data.DiagItem;

import res.DimenRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示内容较少的窗口
 */
public class GUIDiagAct extends BaseView {

    /**
     * Header labels (nameView, valueView) and the message text shown in the scrollable info area.
     */
    protected TextView nameView;
    protected TextView valueView;
    protected TextView infoView;

    protected GridView gridView;
    /**
     * gridItems and diagItems are the same list objects handed to gridAdapter and listAdapter, so
     * the setters mutate them in place and then notify or patch views.
     */
    protected List<String> gridItems;
    protected ButtonListAdapter gridAdapter;
    protected Context mContext;
    protected ListView diagListView;
    protected List<DiagItem> diagItems;
    protected BaseAdapter listAdapter;

    // 固定视图的ID
    protected final int fixId = generateViewId();

    // 信息滚动视图的ID
    protected final int infoScrollId = generateViewId();

    // Grid滚动视图的ID
    protected final int gridId = generateViewId();

    @Override
    public List<String> getDataForReport() {
        // Flattens the rows into three strings each, in the order type, name and raw text; two
        // rows give six strings, and an empty list gives an empty result.
        List<String> dataForReportList = new ArrayList<>();
        for (DiagItem item : diagItems) {

            dataForReportList.add(item.getType() + "");
            dataForReportList.add(item.getName());
            dataForReportList.add(item.getRawText());
        }
        return dataForReportList;
    }

    /**
     * Title and action bar are set up before initView2 builds the body and adds it to this view.
     */
    public GUIDiagAct(Context context, String title) {
        super(context);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        setTitle(title);
        initActionBar(true, false, false, false, false, true);
        initView2(context);
    }

    /**
     * @param text  设置grid的文本
     * @param index 从0开始
     */
    public void setGridString(String text, int index) {
        // An index inside the list is delegated to setGridText; any other index appends at the
        // end, so with two buttons and index 5 the text becomes button 2. A negative index is also
        // below size, reaches setGridText and is ignored there.
        if (index < gridItems.size()) {
            setGridText(index, text);
        } else {
            gridItems.add(text);
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @Description 创建一个字符串列表视图
     */
    protected void initView2(Context context) {
        // All four regions sit in one RelativeLayout and are positioned by rules that refer to the
        // generated ids, so each region's id is set before a later region's rule names it.
        RelativeLayout top = new RelativeLayout(context);

        // 固定视图
        LinearLayout fixLayout = new LinearLayout(context);
        fixLayout.setOrientation(LinearLayout.HORIZONTAL);
        fixLayout.setGravity(Gravity.CENTER);
        // Zero width with weight 1, shared by both labels, splits the header row into two equal
        // halves.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        {
            nameView = new TextView(context);
            nameView.setText(getResources().getString(StringRes.name_label));
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(DimenRes.text_size));
            nameView.setTextColor(Color.BLACK);
            nameView.setPadding(20, 5, 10, 5);
            fixLayout.addView(nameView, ll);

            valueView = new TextView(context);
            valueView.setText(getResources().getString(StringRes.value_label));
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(DimenRes.text_size));
            valueView.setTextColor(Color.BLACK);
            fixLayout.addView(valueView, ll);

            // 居中
            fixLayout.setId(fixId);
            RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            top.addView(fixLayout, rll);
        }

        // 按键区

        gridItems = new ArrayList<String>();

        gridAdapter = new ButtonListAdapter(mContext, gridItems);

        gridView = new GridView(mContext);
        gridView.setAdapter(gridAdapter);
        gridView.setPadding(10, 1, 10, 10);
        // With six columns, button i sits in row i / 6 and column i % 6; index 8, for example, is
        // row 1, column 2.
        gridView.setNumColumns(6);
        gridView.setHorizontalSpacing(10);
        gridView.setVerticalSpacing(5);
        gridView.setId(gridId);
        {
            RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            top.addView(gridView, rll);
        }

        infoView = new TextView(context);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(
                DimenRes.text_size));
        infoView.setTextColor(Color.BLACK);

        // 信息视图 (可滚动)
        ScrollView infoScrollView = new ScrollView(mContext);
        infoScrollView.setPadding(10, 5, 10, 5);
        infoScrollView.addView(infoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        infoScrollView.setId(infoScrollId);
        {
            // The info area is a fixed 80 pixels tall and sits directly above the grid; longer
            // text scrolls inside the ScrollView.
            RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80);
            rll.addRule(RelativeLayout.ABOVE, gridId);
            top.addView(infoScrollView, rll);
        }
        // The list is added last so it can sit between the header (fixId) and the info area
        // (infoScrollId).
        initListView(top);
    }

    protected void initListView(ViewGroup topView) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent, so its placement comes only from the RelativeLayout params
        // built below.
        View listView = inflater.inflate(LayoutRes.diag_list, null);
        diagListView = (ListView) listView.findViewById(IdRes.diag_list_view);
        diagListView.setFastScrollEnabled(true);
        diagItems = new ArrayList<>();
        listAdapter = new DetailListAdapter(mContext, diagItems);
        diagListView.setAdapter(listAdapter);
        RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rll.addRule(RelativeLayout.ABOVE, infoScrollId);
        rll.addRule(RelativeLayout.BELOW, fixId);
        topView.addView(listView, rll);
        addView(topView);
    }

    /**
     * 更新按键内容文字
     *
     * @param index 按键序号, 从0开始
     * @param text  文本
     */
    public void setGridText(int index, String text) {
        // Only existing buttons are changed. The list entry is always replaced, and the on-screen
        // button is patched directly instead of notifying the adapter. Buttons that are off screen
        // are left to the adapter, which holds the same list.
        if (index >= 0 && index < gridItems.size()) {
            gridItems.set(index, text);

            int start = gridView.getFirstVisiblePosition();
            int end = gridView.getLastVisiblePosition();
            if (index >= start && index <= end) {
                try {
                    // Grid children are numbered from the first visible position: if that is 6,
                    // index 8 is child 2. Any failure, such as a missing button view, is printed
                    // and ignored.
                    Button btn = (Button) gridView.getChildAt(index - start).findViewById(IdRes.grid_button);
                    btn.setText(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * If index is past the end, the list is padded with rows numbered i + 1 up to index. With size
     * 1, index 3, label "A" and value "1", rows 2, 3 and 4 are added, all holding "A"/"1". If
     * label and value are both null, the padded rows are blank instead.
     */
    public void setData(int index, String label, String value) {
        if (index >= diagItems.size()) {
            if (label == null && value == null) {
                for (int i = diagItems.size(); i <= index; i++) {
                    diagItems.add(new DiagItem(i + 1, "", "", "", false, 0));
                }
            } else {
                for (int i = diagItems.size(); i <= index; i++) {
                    diagItems.add(new DiagItem(i + 1, label, value, value, false, 0));
                }
            }
            listAdapter.notifyDataSetChanged();
        } else {
            // A null/null call on an existing index removes every later row whose name and raw
            // text are blank after trimming. The i-- keeps the loop from skipping the row that
            // shifts into the removed slot.
            if (label == null && value == null) { // 空数据时移除后面的空行
                if (index < diagItems.size() - 1) {
                    for (int i = index + 1; i < diagItems.size(); i++) {
                        if ("".equals(diagItems.get(i).getName().trim()) && "".equals(diagItems.get(i).getRawText().trim())) {
                            diagItems.remove(i);
                            i--;
                        }
                    }
                    listAdapter.notifyDataSetChanged();
                }
            }
        }

        // Only a call with both strings non-null overwrites the model row; padding and trimming
        // alone never change the row at index.
        if (index >= 0 && index < diagItems.size() && label != null && value != null) {

            DiagItem diagItem = diagItems.get(index);
            diagItem.setName(label);
            diagItem.setRawText(value);
        }

        // The visible child for a row is index minus the first visible position; rows off screen
        // are not touched here.
        int firstPosition = diagListView.getFirstVisiblePosition();
        int lastPosition = diagListView.getLastVisiblePosition();
        int selectidx = -1;
        if (index >= firstPosition && index <= lastPosition) {
            selectidx = index - firstPosition;
        }
        if (diagListView.getChildCount() > 0 && selectidx != -1) {
            if (label != null && value != null) {
                TextView valueTV = (TextView) diagListView.getChildAt(selectidx).findViewById(IdRes.item_value);
                valueTV.setText(value.trim());
                TextView label2TV = (TextView) diagListView.getChildAt(selectidx).findViewById(IdRes.item_name);
                // The value view is always rewritten. The name view keeps its text when it is
                // non-empty and equals label exactly, so a label with surrounding spaces never
                // matches the trimmed text shown and is rewritten each time.
                if (!"".equals(label2TV.getText().toString()) && label.equals(label2TV.getText().toString())) {
                    // 不用更新了
                } else {
                    label2TV.setText(label.trim());
                }
            }
        }
    }

    @Override
    public void setDiagClickListener(DiagClickListener listener) {
        // The same listener is also given to the grid adapter, so button clicks reach it.
        super.setDiagClickListener(listener);
        gridAdapter.listener = listener;
    }

    /**
     * 更新信息区的内容, 和按键区分开, 防止误操作
     */
    public void setInfo(String str) {
        // Only the text of the info area changes; the grid is not touched.
        infoView.setText(str);
    }

    /**
     * 设置Name视图的文字.
     */
    public void setName(String str) {
        // Replaces the header text that initView2 loaded from the name resource string.
        nameView.setText(str);
    }

    /**
     * 设置Value视图的文字.
     */
    public void setValue(String str) {
        // Replaces the header text that initView2 loaded from the value resource string.
        valueView.setText(str);
    }

}
