/*
 * Builds a screen with a list of dropdown groups above a six-column grid of action buttons. Each
 * group is an OptionGroup holding a title, a list of option strings, a selected index and a count.
 * Methods that change a group's options or selection build a new OptionGroup around the same
 * string list, with a new ArrayAdapter, and put it back at the same position in dropDownItems. Of
 * those methods, only setDropDownItemSelectCell also pushes the change to a visible spinner.
 * Adding or removing a whole group notifies the list adapter, and the click listener is shared by
 * both adapters.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import app.adapters.ActionListAdapter;
import app.adapters.SpinnerListAdapter;

import com.jaltanex.adiagservice.data.OptionGroup;

import res.IdRes;
import res.LayoutRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class GUIDiagDropDown extends BaseView {

    // Grid滚动视图的ID
    protected final int gridId = generateViewId();

    protected ListView dropDownList;
    /**
     * Backing list given to SpinnerListAdapter; the group position here is the groupIndex used by
     * every accessor.
     */
    protected List<OptionGroup> dropDownItems;
    protected SpinnerListAdapter dropDownAdapter;

    protected GridView gridView;
    protected List<String> gridItems;
    protected ActionListAdapter gridAdapter;

    protected Context mContext;

    public GUIDiagDropDown(Context context, String title) {
        super(context);
        mContext = context;
        setTitle(title);
        initActionBar(true, false, false, false, false, false);
        initBodyView();
    }

    /**
     * @param groupIndex 组索引, 从0开始
     */
    // 组添加
    public void addString2DropDownItem(int groupIndex, String text) {
        // Null text or an out-of-range group is ignored. Otherwise the text is appended to the
        // group's own list, and the group is rebuilt keeping its selected index and count.
        if (text != null && groupIndex >= 0 && groupIndex < dropDownItems.size()) {
            OptionGroup dGroup = dropDownItems.get(groupIndex);
            List<String> strList = dGroup.getList();
            strList.add(text);
            OptionGroup newGroup = new OptionGroup(dGroup.getTitle(),
                    new ArrayAdapter<>(mContext, LayoutRes.spinner_item, strList), strList, dGroup.getSelectedIndex(), dGroup.getCount());
            dropDownItems.set(groupIndex, newGroup);
        }
    }

    /**
     * 获取下拉框可选内容的数量
     */
    // 获取组长度
    public int getDropDownItemSelCount(int groupIndex) {
        // Returns the number of options, or 0 for an unknown group, which is the same as for a
        // group with no options.
        if (groupIndex >= 0 && groupIndex < dropDownItems.size()) {
            OptionGroup optionsGroup = dropDownItems.get(groupIndex);
            if (optionsGroup != null) {
                return optionsGroup.getList().size();
            }
        }
        return 0;
    }

    /**
     * 获取下拉列表的当前选项的序列号, 从0 开始
     *
     * @param groupIndex 组索引, 从0开始
     */
    // 获取选中项索引
    public int getDropDownItemSelectCell(int groupIndex) {
        // Returns 0 for an unknown group, which cannot be told apart from a group whose first
        // option is selected.
        if (groupIndex >= 0 && groupIndex < dropDownItems.size()) {
            OptionGroup options = dropDownItems.get(groupIndex);
            if (options != null) {
                return options.getSelectedIndex();
            }
        }
        return 0;
    }

    /**
     * 获取下拉列表当前选项的文本
     *
     * @param groupIndex 下拉列表组索引, 从0开始
     */
    public String getDropDownItemText(int groupIndex) {
        if (groupIndex >= 0 && groupIndex < dropDownItems.size()) {
            // A selected index outside the option list throws here; the exception is printed and
            // "" is returned.
            try {
                OptionGroup group = dropDownItems.get(groupIndex);
                return (String) group.getList().get(group.getSelectedIndex());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 初始化体部视图
     */
    protected void initBodyView() {
        dropDownList = new ListView(mContext);
        gridView = new GridView(mContext);

        dropDownItems = new ArrayList<>();
        gridItems = new ArrayList<>();

        // 下拉列表数据源
        dropDownAdapter = new SpinnerListAdapter(mContext, dropDownItems);
        gridAdapter = new ActionListAdapter(mContext, gridItems);

        RelativeLayout top = new RelativeLayout(mContext);

        // 按键视图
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

        // 下拉列表视图
        dropDownList.setAdapter(dropDownAdapter);
        dropDownList.setPadding(10, 10, 10, 20);
        {
            RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rll.addRule(RelativeLayout.ABOVE, gridId);
            top.addView(dropDownList, rll);
        }

        addView(top);
    }

    /**
     * @param groupIndex 组索引，从0开始
     * @param text       可选文本
     * @param index      插入位置, 从0 开始
     */
    public void insertString2DropDownItem(int groupIndex, String text, int index) {
        if (text != null && groupIndex >= 0 && groupIndex < dropDownItems.size()) {
            OptionGroup optionsGroup = dropDownItems.get(groupIndex);
            int selectedIndex = optionsGroup.getSelectedIndex();
            List<String> strings = optionsGroup.getList();
            // 插入位置有效
            if (index >= 0 && index <= strings.size()) {
                strings.add(index, text);
                // 插入位置在当前选项之前, 更新选中序号
                if (index <= selectedIndex) {
                    selectedIndex += 1;
                }
            }
            OptionGroup newOptionsGroup = new OptionGroup(optionsGroup.getTitle(),
                    new ArrayAdapter<>(mContext, LayoutRes.spinner_item, strings), strings, selectedIndex, optionsGroup.getCount());
            dropDownItems.set(groupIndex, newOptionsGroup);
        }
    }

    /**
     * @param text  设置键盘的文本
     * @param index 从0 开始
     */
    public void setGridString(int index, String text) {
        // A valid index replaces that button's text, and any other index appends. Every call
        // rebinds the whole grid through notifyDataSetChanged.
        if (index < gridItems.size() && index >= 0) {
            gridItems.set(index, text);
        } else {
            gridItems.add(text);
        }
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * @param name         下拉列表名称
     * @param optionString 下拉列表可选项，用$符号分隔
     * @param defSelect    默认选中可选项的索引
     */
    public void addDropDownItem(String name, String optionString, int defSelect) {
        if (name != null && optionString != null) {
            List<String> dropDownStrList = new ArrayList<>();
            // 拆分视图添加下拉框 把符号$作为拆分字符
            final String[] spi = optionString.split("\\$");
            if (spi.length >= 1) {
                dropDownStrList.addAll(Arrays.asList(spi));
            }

            // A new group always starts with selected index 0.
            dropDownItems.add(new OptionGroup(name, new ArrayAdapter<>(mContext, LayoutRes.spinner_item, dropDownStrList),
                    dropDownStrList, 0, defSelect));
            dropDownAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @param name 移除对应组
     */
    public void removeDropDownItem(String name) {
        Log.d("test", "removeDropDownItem:" + name + " " + name);
        if (name != null && dropDownItems != null) {
            // Only the first group whose title equals name is removed; later groups with the same
            // title stay.
            for (Iterator<OptionGroup> iterator = dropDownItems.iterator(); iterator.hasNext(); ) {
                OptionGroup group = iterator.next();
                if (name.equals(group.getTitle())) {
                    iterator.remove();
                    break;
                }
            }
            if (dropDownAdapter != null) {
                dropDownAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * @param groupIndex 组索引，从0开始
     * @param cell       移除列表中索引位置项， 从0开始
     */
    public void removeString2DropDownItem(int groupIndex, int cell) {
        if (groupIndex >= 0 && groupIndex < dropDownItems.size()) {
            OptionGroup optionsGroup = dropDownItems.get(groupIndex);
            List<String> strings = optionsGroup.getList();
            int selected = optionsGroup.getSelectedIndex();
            // 删除位置有效
            if (cell >= 0 && cell < strings.size()) {
                strings.remove(cell);
                // 当前选项被移除, 被替换, 更新显示索引号
                if (cell <= selected && selected > 0) {
                    selected -= 1;
                }
            }
            OptionGroup newOptionsGroup = new OptionGroup(optionsGroup.getTitle(),
                    new ArrayAdapter<>(mContext, LayoutRes.spinner_item, strings), strings, selected, optionsGroup.getCount());
            dropDownItems.set(groupIndex, newOptionsGroup);
        }
    }

    /**
     * 更新按键内容文字
     *
     * @param index 按键序号, 从0开始
     * @param text  文本
     */
    public void setGridText(int index, String text) {
        // Patches the visible button directly, with the same child-offset rule as the dropdown
        // list: child = index minus the first visible position.
        if (index >= 0 && index < gridItems.size()) {
            gridItems.set(index, text);
            int start = gridView.getFirstVisiblePosition();
            int end = gridView.getLastVisiblePosition();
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

    @Override
    public void setDiagClickListener(DiagClickListener listener) {
        super.setDiagClickListener(listener);
        // The same listener reaches both the spinner rows and the grid buttons.
        dropDownAdapter.listener = listener;
        gridAdapter.listener = listener;
    }

    // 设置选中项索引
    public void setDropDownItemSelectCell(int groupIndex, int cell) {
        if (groupIndex >= 0 && groupIndex < dropDownItems.size()) {
            OptionGroup optionsGroup = dropDownItems.get(groupIndex);
            List<String> strings = optionsGroup.getList();
            // An out-of-range cell falls back to selecting the first option instead of being
            // rejected.
            int selected = 0;// 默认选中第一个索引项
            if (cell >= 0 && cell < strings.size()) {
                selected = cell;
            }

            OptionGroup newOptionsGroup = new OptionGroup(optionsGroup.getTitle(),
                    new ArrayAdapter<>(mContext, LayoutRes.spinner_item, strings), strings, selected, optionsGroup.getCount());
            dropDownItems.set(groupIndex, newOptionsGroup);

            int start = dropDownList.getFirstVisiblePosition();
            int end = dropDownList.getLastVisiblePosition();
            // 索引有效
            if (groupIndex >= start && groupIndex <= end) {
                try {
                    Spinner spinner = (Spinner) dropDownList.getChildAt(groupIndex - start)
                            .findViewById(IdRes.spinner);
                    spinner.setSelection(selected, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
