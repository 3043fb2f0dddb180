/*
 * Bundles one single-choice list for display: a title, an adapter with its backing list, the
 * selected index and a count passed in separately. Only the selected index can change after
 * construction. The count is stored as given and is not checked against the list size.
 */
package com.jaltanex.adiagservice.data;

import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 单选项数据集合
 */
public class OptionGroup {
    private String title;                   // 标题
    private ArrayAdapter<String> adapter;   // 选项列表
    private List<String> list;
    private int selectedIndex;              // 选中索引
    private int count;                      // 总数

    public OptionGroup(String title, ArrayAdapter<String> adapter, List<String> list, int selectedIndex, int count) {
        this.title = title;
        this.adapter = adapter;
        this.list = list;
        this.selectedIndex = selectedIndex;
        this.count = count;
    }

    public ArrayAdapter<String> getAdapter() {
        return adapter;
    }

    public List<String> getList() {
        return list;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
