/*
 * Fills a ListView with one selectable row per stream item, showing a one-based number, the
 * description and a checkbox. The first time a row is inflated, its ViewHolder is kept in the
 * view's tag, and later calls reuse those view references. Every call sets the text, checked and
 * enabled state again, so a recycled row does not keep the values of the item it showed before.
 */
package com.jaltanex.diag.diagview.datastream;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

public class StreamItemAdapter extends BaseAdapter {
    private Context context;
    private List<StreamItem> items;
    private LayoutInflater inflater;

    public StreamItemAdapter(Context context, List<StreamItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // A null list gives an empty list view.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        // 转换view
        if (convertView == null) {
            convertView = inflater.inflate(AppR.LayoutIds.item_stream_select, parent, false);

            holder = new ViewHolder();
            holder.indexView = (TextView) convertView.findViewById(AppR.IdRes.tv_index);
            holder.nameView = (TextView) convertView.findViewById(AppR.IdRes.tv_name);
            holder.checkBox = (CheckBox) convertView.findViewById(AppR.IdRes.cb_select);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 绑定数据
        holder.indexView.setText((items.get(position).getItemId()+1)+"");
        holder.nameView.setText(items.get(position).getDescription());
        // The checked state follows isEnabled. The next step disables the box for highlighted
        // items, so they cannot be toggled from the row.
        holder.checkBox.setChecked(items.get(position).isEnabled());

        // 高亮
        holder.checkBox.setEnabled(!items.get(position).isHighlighted());

        return convertView;
    }

    /**
     * Caches the three child views looked up once per inflated row, so getView does not search the
     * row again on reuse.
     */
    class ViewHolder {
        public TextView indexView;       // 序号
        public TextView nameView;
        public CheckBox checkBox;
    }
}
