/*
 * Adapter that shows each MenuBean's value as a single-line text row. A row is drawn red when its
 * bean is in GUIDiagListMenu.menuStack or sits at selectedPosition, and black otherwise. setItems
 * must be called before the list asks for rows, because getCount reads items directly.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class MenuListAdapter extends BaseAdapter {
    protected List<MenuBean> items;
    /**
     * -1 means no row is selected, since row positions start at 0.
     */
    protected int selectedPosition = -1;
    private Context context;
    protected LayoutInflater inflater;

    public MenuListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public MenuListAdapter setItems(List<MenuBean> items) {
        this.items = items;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        TextView view = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        MenuBean item = items.get(position);
        view.setText(item.getValue());

        // contains() uses MenuBean.equals, so a bean in the stack matches by value, group and
        // child, not by object identity.
        if (GUIDiagListMenu.menuStack.contains(item) || this.selectedPosition == position) {
            view.setTextColor(Color.RED);
        } else {
            view.setTextColor(Color.BLACK);
        }
        return view;
    }
}
