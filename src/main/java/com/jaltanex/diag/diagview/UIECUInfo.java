/*
 * Shows a numbered list of name, value and optional unit rows, with a summary line above them.
 * initView5 must run first: it inflates the layout, attaches the adapter and records showUnit,
 * which every InfoItem copies when it is created. setInfoItem then appends or updates rows by
 * index and refreshes the adapter, and updateSummary writes the summary text into views of the
 * inflated layout.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.jaltanex.diag.diagview.Id;
import com.jaltanex.diag.diagview.Layout2;

public class UIECUInfo extends BaseView {
    protected final List<InfoItem> infoList;
    protected ListView listView;
    protected int infoType = 0;
    /**
     * Copied into each InfoItem at creation, so changing it later does not affect existing rows.
     */
    protected boolean showUnit;
    protected BaseAdapter adapter;

    public UIECUInfo(Context context) {
        super(context);
        initActionBar(true, false, false, false, false, false);

        infoList = new ArrayList<>();
        adapter = new InfoAdapter();
    }

    public List<InfoItem> getInfoList() {
        return infoList;
    }

    /**
     * 添加或更新一个数据项
     *
     * @param id    id
     * @param name  名称
     * @param value 数值
     * @param unit  单位
     */
    public void setInfoItem(int id, String name, String value, String unit) {
        // An id at or beyond the list size appends, keeping the given id for display. With three
        // rows, id 7 lands at position 3 and is shown as 8. A smaller non-negative id is used as a
        // position and updates that row. A negative id changes nothing, but the adapter is still
        // notified.
        if (id >= infoList.size()) {
            infoList.add(new InfoItem(id, name, value, unit, showUnit));
        } else if (id >= 0) {
            InfoItem item = infoList.get(id);
            item.name = name;
            item.value = value;
            item.unit = unit;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 首次调用{@link UIECUInfo#setInfoItem(int, String, String, String)}添加数据项之前设置一些属性
     *
     * @param title    标题
     * @param showUnit 显示单位
     * @param mode     数据模式
     * @param text     文本
     */
    public void initView5(String title, boolean showUnit, int mode, String text, String javaCase) {
        setTitle(title);
        this.infoType = mode;
        this.showUnit = showUnit;
        View view = LayoutInflater.from(getContext()).inflate(Layout2.ecu_info, null);
        View unitView1 = view.findViewById(Id.ecu_info_unit);
        // The header unit column is hidden when units are off.
        unitView1.setVisibility(showUnit ? View.VISIBLE : View.GONE);
        listView = view.findViewById(Id.ecu_info_list);
        listView.setAdapter(adapter);
        TextView textView = view.findViewById(Id.ecu_info_text);
        // Null or blank text hides the text view. Otherwise it shows the trimmed text.
        if (text == null || text.trim().isEmpty()) {
            textView.setVisibility(GONE);
        } else {
            textView.setText(text.trim());
            textView.setVisibility(VISIBLE);
        }
        addView(view);
    }

    /**
     * 设置所有数据信息列表的摘要信息
     *
     * @param allName  摘要信息的名称
     * @param allValue 摘要信息的数值
     * @param allUnit  摘要信息的单位
     */
    public void updateSummary(String allName, String allValue, String allUnit) {
        // The views are looked up in this view's hierarchy, so initView5 must have added the
        // layout first.
        TextView nameView = findViewById(Id.ecu_info_name);
        nameView.setText(allName);
        TextView valueView = findViewById(Id.ecu_info_value);
        valueView.setText(allValue);
        // The unit is written only when the column is shown.
        if (showUnit) {
            TextView unitView = findViewById(Id.ecu_info_unit);
            unitView.setText(allUnit);
        }
    }

    public void goBack() {
        if (diagOnClickListener != null) {
            // Tells the listener option 0 was chosen, which is how the back action is reported.
            diagOnClickListener.onOptionChange(0);
        }
    }

    class InfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int position) {
            return infoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            InfoHolder holder;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(Layout2.ecu_info_item, parent, false);
                holder = new InfoHolder(view);
                view.setTag(holder);
            } else {
                holder = (InfoHolder) view.getTag();
            }
            // Shows the 1-based index from the item's id, not from its list position.
            holder.indexView.setText("" + (infoList.get(position).id + 1));
            holder.nameView.setText(infoList.get(position).name);
            holder.valueView.setText(infoList.get(position).value);
            holder.unitView.setText(infoList.get(position).unit);
            holder.unitView.setVisibility(infoList.get(position).hasUnit ?
                    View.VISIBLE : View.GONE);
            // Alternates the row background: even positions light gray, odd positions white.
            view.setBackgroundColor(position % 2 == 0 ? Color.LTGRAY : Color.WHITE);
            return view;
        }

        class InfoHolder {
            public TextView indexView;
            public TextView nameView;
            public TextView valueView;
            public TextView unitView;

            public InfoHolder(View view) {
                indexView = view.findViewById(Id.ecu_info_index);
                nameView = view.findViewById(Id.ecu_info_name);
                valueView = view.findViewById(Id.ecu_info_value);
                unitView = view.findViewById(Id.ecu_info_unit);
            }
        }
    }

    /**
     * hasUnit is fixed when the item is created, and setInfoItem updates never change it.
     */
    public static class InfoItem {
        public int id;
        public String name;
        public String value;
        public String unit;
        public boolean hasUnit;

        public InfoItem(int id, String name, String value, String unit, boolean hasUnit) {
            this.id = id;
            this.name = name;
            this.value = value;
            this.unit = unit;
            this.hasUnit = hasUnit;
        }

        @Override
        public String toString() {
            return "InfoItem{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    ", unit='" + unit + '\'' +
                    ", hasUnit=" + hasUnit +
                    '}';
        }
    }
}
