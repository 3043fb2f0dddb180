/*
 * Mobile drop-down screen that shows its groups in a four-column grid. It keeps a list of
 * OptionGroup entries in dropDownItems, each holding a title, its option strings, an ArrayAdapter
 * over them, a selected index and a count. New groups are built from '$'-separated text, options
 * can be appended to an existing group, and a group's selection can be changed. Every change
 * replaces the group with a new OptionGroup over the same string list. A selection change is also
 * pushed to the group's spinner when that row is on screen.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.jaltanex.adiagservice.data.OptionGroup;
import com.jaltanex.diag.diagview.GUIDiagDropDown;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import res.R;

/**
 * UIDropDown类
 */

public class MobileGUIDiagDropDown extends GUIDiagDropDown{
    /**
     * 下拉框布局
     */
    public MobileGUIDiagDropDown(Context context,String title) {
        super(context,title);
        Log.e(this.getClass().getSimpleName(),"GUIInit");
        initActionBar(false,false,false,false,false,false);
        gridView.setNumColumns(4);
    }

    @Override
    public void addString2DropDownItem(int pos, String value) {
        Log.d("addString2DropDownItem","addString2DropDownItem:" + value
                + " " + pos + "::");
        if (value == null) {
            return;
        }
        // A null value or an out-of-range position is ignored without any error.
        if (pos < 0 || pos >= dropDownItems.size()) {
            return;
        }
        OptionGroup optionGroup = dropDownItems.get(pos);
        List<String> list = optionGroup.getList();
        // The value is appended to the existing list. The group is then rebuilt over that list,
        // keeping its title, selected index and count.
        list.add(value);
        dropDownItems.set(pos,new OptionGroup(optionGroup.getTitle(),
                new ArrayAdapter<String>(mContext, R.layout.spinner_textview, list),list,
                optionGroup.getSelectedIndex(),optionGroup.getCount()));
    }

    @Override
    public void addDropDownItem(String item, String list, int pos) {
        Log.d("insertDropDownItem","insertDropDownItem:" + item + " " + list
               + "::" + pos);
        if (item == null || list == null) {
            return;
        }
        List<String> valueList = new ArrayList<>();
        // The '$' is escaped because split takes a regular expression. "A$B$C" yields three
        // options, "A$B$" yields two because trailing empty strings are dropped, and "$" yields
        // none.
        String[] valArray = list.split("\\$");
        if (valArray.length > 0) {
            valueList.addAll(Arrays.asList(valArray));
        }
        dropDownItems.add(new OptionGroup(item, new ArrayAdapter<String>(
                mContext, R.layout.spinner_textview, valueList),valueList,0,pos));
        dropDownAdapter.notifyDataSetChanged();

    }

    @Override
    public void setDropDownItemSelectCell(int pos, int cell) {
        if (pos < 0 || pos >= dropDownItems.size()) {
            return;
        }
        OptionGroup optionGroup = dropDownItems.get(pos);
        List<String> list = optionGroup.getList();
        int selectIndex = cell;
        // An out-of-range cell falls back to 0: with three options, cell 5 selects the first
        // option.
        if (cell < 0 || cell >= list.size()) {
            selectIndex = 0;
        }
        dropDownItems.set(pos,new OptionGroup(optionGroup.getTitle(),
                new ArrayAdapter<String>(mContext, R.layout.spinner_textview,list), list,
                selectIndex,optionGroup.getCount()));
        int start = dropDownList.getFirstVisiblePosition();
        int end = dropDownList.getLastVisiblePosition();
        // Only rows on screen have a child view. The child index is pos minus the first visible
        // position, so pos 7 with first visible 5 is child 2. Any failure to reach that spinner is
        // ignored.
        if (pos >= start && pos <= end) {
            try {
                Spinner spinner = dropDownList.getChildAt(pos - start).findViewById(R.id.spinner_objects);
                spinner.setSelection(selectIndex, true);
            } catch (Exception e) {
            }
        }

    }
}
