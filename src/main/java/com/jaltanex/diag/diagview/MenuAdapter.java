/*
 * Shows one column for each group that is in both groupList and groupMap, and each column is a
 * ListView filled through createChildAdapter. Positions count present groups only. getItemCount
 * and presentGroup skip groups missing from the map in the same way, so removeGroup shifts the
 * later columns one place left. Item clicks go to whatever clickListener holds at click time, with
 * the column index captured when the column was bound.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

/**
 * The levels of a list menu side by side: one column per group of groupList, each a list of the
 * group's items from groupMap. A click on an item reports the column and the row.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.GroupHolder> {

    public interface MenuClickListener {
        void onItemClick(View v, int groupIndex, int itemIndex);
    }

    protected final Context context;
    /**
     * The caller's map itself is kept, so removeGroup also removes the group from the caller's
     * map.
     */
    protected final Map<String, List<MenuBean>> groupMap;
    protected final List<String> groupList;
    protected MenuClickListener clickListener;

    public MenuAdapter(Context context, Map<String, List<MenuBean>> groupMap, List<String> groupList) {
        this.context = context;
        this.groupMap = groupMap;
        this.groupList = groupList;
    }

    public void setMenuClickListener(MenuClickListener listener) {
        setClickListener(listener);
    }

    public MenuAdapter setClickListener(MenuClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public void removeGroup(String group) {
        groupMap.remove(group);
        notifyDataSetChanged();
    }

    /**
     * groupPosition is unused here, but a subclass can use it to return a different child adapter
     * for each column.
     */
    protected MenuListAdapter createChildAdapter(int groupPosition) {
        return new MenuListAdapter(context);
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListView list = new ListView(context);
        // Half the parent's width lets two columns share the screen, e.g. 540 px each in a 1080 px
        // parent. Before the parent is laid out its width is 0, and the column then wraps its
        // content.
        list.setLayoutParams(new RecyclerView.LayoutParams(
                parent.getWidth() > 0 ? parent.getWidth() / 2 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new GroupHolder(list);
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        final int groupIndex = holder.getAdapterPosition();
        List<MenuBean> items = groupMap.get(presentGroup(position));
        holder.list.setAdapter(createChildAdapter(position).setItems(items));
        holder.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemIndex, long id) {
                // The listener is read when the click happens, so one set after binding still
                // receives clicks, and a null listener drops them.
                if (clickListener != null) {
                    clickListener.onItemClick(view, groupIndex, itemIndex);
                }
            }
        });
    }

    private String presentGroup(int position) {
        for (String group : groupList) {
            // The decrement runs only for present groups. With groupList [A, B, C] and only A and
            // C in the map, position 1 passes A (1 becomes 0), skips B untouched and returns C.
            if (groupMap.containsKey(group) && position-- == 0) {
                return group;
            }
        }
        // Null for a position at or beyond the number of present groups.
        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (String group : groupList) {
            if (groupMap.containsKey(group)) {
                count++;
            }
        }
        return count;
    }

    public static class GroupHolder extends RecyclerView.ViewHolder {
        final ListView list;

        GroupHolder(ListView list) {
            super(list);
            this.list = list;
        }
    }
}
