/*
 * Plugs the local MenuListAdapter in as the child list for every group of the library menu
 * adapter. removeGroup takes a group's entry out of groupMap and leaves groupList as it is.
 * setClickListener returns this subclass, so setup calls can be chained.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;

import com.jaltanex.diag.diagview.MenuAdapter;
import com.jaltanex.diag.diagview.MenuBean;

import java.util.List;
import java.util.Map;

public class GroupedMenuAdapter extends MenuAdapter {
    public GroupedMenuAdapter(Context context, Map<String, List<MenuBean>> groupMap, List<String> groupList) {
        super(context, groupMap, groupList);
    }

    @Override
    public void removeGroup(String group) {
        groupMap.remove(group);
    }

    @Override
    protected MenuListAdapter createChildAdapter(int groupPosition) {
        return new MenuListAdapter(context);
    }

    @Override
    public GroupedMenuAdapter setClickListener(MenuAdapter.MenuClickListener listener) {
        this.clickListener = listener;
        return this;
    }
}
