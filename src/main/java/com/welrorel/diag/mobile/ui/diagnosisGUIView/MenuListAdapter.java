/*
 * Shows a list of MenuBean entries as single TextView rows. Each row's colour is picked from two
 * sources: the shared GUIDiagListMenu menu stack and this adapter's selectedPosition.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltanex.diag.diagview.GUIDiagListMenu;
import com.jaltanex.diag.diagview.MenuBean;

import res.LayoutRes;

import java.util.List;

public class MenuListAdapter extends com.jaltanex.diag.diagview.MenuListAdapter {
    public MenuListAdapter(Context context) {
        super(context);
    }

    @Override
    public MenuListAdapter setItems(List<MenuBean> items) {
        this.items = items;
        // Tells any attached list to redraw with the new items. The adapter itself is returned so
        // that calls can be chained.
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
        // The position is used as the id, so ids follow list order and are not tied to the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call and convertView is not reused, so every row's text
        // and colour are set from scratch.
        TextView tv = (TextView) inflater.inflate(LayoutRes.menuListItem, parent, false);
        MenuBean item = items.get(position);
        tv.setText(item.getValue());
        // Red marks an entry that is on the menu stack or sits at the selected position. For
        // example, with selectedPosition 2, row 2 is red even if it is not on the stack.
        if (GUIDiagListMenu.menuStack.contains(item) || selectedPosition == position) {
            tv.setTextColor(0xffff0000);
        } else {
            tv.setTextColor(0xff000000);
        }
        return tv;
    }
}
