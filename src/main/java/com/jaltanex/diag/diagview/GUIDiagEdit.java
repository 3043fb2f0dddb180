/*
 * Builds an input screen: a list of edit fields, each backed by a ParamInfo, above a six-column
 * key grid. addEditItem appends a field and notifies the list adapter. setEditText stores the
 * value in the ParamInfo and also writes it into the EditText when that row is visible.
 * getEditText reads only from a visible EditText, so the text it returns depends on the list's
 * scroll position. The click listener is shared by both adapters.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.adapters.EditListAdapter;
import app.adapters.SelectListAdapter;

import com.jaltanex.adiagservice.data.ParamInfo;

import res.IdRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑视图支持矩阵键盘
 */
public class GUIDiagEdit extends BaseView {

    // Grid滚动视图的ID
    protected final int gridId = generateViewId();

    // 编辑列表
    protected ListView editList;
    /**
     * Backing list handed to EditListAdapter; a field's position here is the index used by
     * getEditText and setEditText.
     */
    protected List<ParamInfo> editItems;
    protected EditListAdapter editAdapter;

    // 参数调整列表
    protected GridView gridView;
    protected List<String> gridItems;
    protected SelectListAdapter gridAdapter;

    public GUIDiagEdit(Context context, String title) {
        super(context);
        setTitle(title);
        initActionBar(true, false, false, false, false, false);
        initView3(context);
    }

    /**
     * @param index 文本序号
     * @Description 返回编辑文本的内容
     */
    public String getEditText(int index) {
        // Reads the on-screen EditText, trimmed, rather than the ParamInfo value. An invalid
        // index, an off-screen row or a row without an edit_text view gives "".
        String str = "";
        if (index >= 0 && index < editItems.size()) {
            int start = editList.getFirstVisiblePosition();
            int end = editList.getLastVisiblePosition();
            if (index >= start && index <= end) {
                View view = editList.getChildAt(index - start);
                EditText edit = (EditText) view.findViewById(IdRes.edit_text);
                if (edit != null) {
                    str = edit.getText().toString().trim();
                }
            }
        }
        return str;
    }

    /**
     * @Description 初始化视图
     */
    protected void initView3(Context context) {
        // 编辑列表
        editList = new ListView(context);

        // 调整列表, 键盘
        gridView = new GridView(context);

        editItems = new ArrayList<ParamInfo>();
        gridItems = new ArrayList<String>();

        editAdapter = new EditListAdapter(context, editItems);
        gridAdapter = new SelectListAdapter(context, gridItems);

        // Vertical orientation is set before the body is added; the edit list fills the space from
        // the top down to the grid pinned at the bottom.
        setOrientation(LinearLayout.VERTICAL);
        RelativeLayout top = new RelativeLayout(context);

        // 按键区
        gridView.setAdapter(gridAdapter);
        gridView.setPadding(20, 10, 10, 10);
        gridView.setNumColumns(6);
        // 设置控件间的垂直间距
        gridView.setVerticalSpacing(5);
        // 设置控件间的水平间距
        gridView.setHorizontalSpacing(10);
        gridView.setId(gridId);
        {
            RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            top.addView(gridView, rll);
        }

        // 信息视图,编辑文本
        editList.setAdapter(editAdapter);
        editList.setPadding(10, 10, 10, 20);
        {
            RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rll.addRule(RelativeLayout.ABOVE, gridId);
            top.addView(editList, rll);
        }

        addView(top);
    }

    /**
     * @param index 键盘上按键的Index
     * @param str   按键上显示的文本
     * @Description Grid的text字符串设置, index--顺序Index 从0开始
     */
    public void setGridString(int index, String str) {
        // A valid index replaces the key text, and any other index appends it; the whole grid is
        // then rebound.
        if (index < gridItems.size() && index >= 0) {
            gridItems.set(index, str);
        } else {
            gridItems.add(str);
        }
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * @param name 编辑框的名称
     * @param type 编辑框内容的类型
     * @Description 添加编辑框
     */
    public void addEditItem(String name, int type, int dec) {
        // Fields appear in the order they are added, and each one's position becomes its index.
        editItems.add(new ParamInfo(name, type, dec));
        editAdapter.notifyDataSetChanged();
    }

    /**
     * @param index 文本序号
     * @param text  按键上显示的文本
     * @Description 更新按键内容文字
     */
    public void setGridText(int index, String text) {
        // Only existing keys are changed. The visible button is patched directly at child index -
        // first visible position, and errors are printed and ignored.
        if (index >= 0 && index < gridItems.size()) {
            gridItems.set(index, text);
            final int start = gridView.getFirstVisiblePosition();
            final int end = gridView.getLastVisiblePosition();
            if (index >= start && index <= end) {
                try {
                    Button btn = (Button) gridView.getChildAt(index - start).findViewById(IdRes.grid_button);
                    btn.setText(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @param index 文本序号
     * @param text  文本内容
     * @Description 设置编辑框内容文本/更新编辑文本
     */
    public void setEditText(int index, String text) {
        Log.d("test", "setEditText" + index + " " + text);
        if (index >= 0 && index < editItems.size()) {
            ParamInfo param = editItems.get(index);
            // Null is stored and shown as "", so the model and a visible EditText hold the same
            // text.
            if (text != null) {
                param.setValue(text);
            } else {
                param.setValue("");
            }
            editItems.set(index, param);

            int start = editList.getFirstVisiblePosition();
            int end = editList.getLastVisiblePosition();
            // Off-screen rows are not touched here; only their ParamInfo value is updated.
            if (index >= start && index <= end) {
                try {
                    EditText edit = (EditText) editList.getChildAt(index - start).findViewById(IdRes.edit_text);
                    edit.setText(text == null ? "" : text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setDiagClickListener(BaseView.DiagClickListener listener) {
        super.setDiagClickListener(listener);
        // Both the edit rows and the grid keys report to the listener registered on this view.
        editAdapter.listener = listener;
        gridAdapter.listener = listener;
    }
}
