/*
 * Shows one value row per distinct item key and updates those rows in place as data arrives.
 * setItems appends items whose key is new and refreshes the whole list. Only when a batch contains
 * no new key are its repeated items pushed as text into the rows showing that key. refreshStates
 * pushes each item's short name to the matching rows as a state. Rows are found through the
 * holders list, which each holder joins when it is created and is not removed from.
 */
package com.jaltanex.diag.diagview.datastream;

import android.view.View;

import adapter.BaseListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StreamListAdapter extends BaseListAdapter<StreamListAdapter.StreamViewHolder> {

    private final List<StreamItem> items = new ArrayList<>();
    /**
     * Keeps the first item seen for each key, so items stay in first-arrival order and later items
     * with the same key are not stored.
     */
    private final HashMap<String, StreamItem> itemMap = new HashMap<>();
    private final List<StreamViewHolder> holders = new ArrayList<>();

    private void updateValues(StreamItem streamItem){
        for (StreamViewHolder holder : holders){
            if (holder.matchesKey(streamItem.getItemKey()))
                holder.setValue(streamItem.getDescription());
        }
    }

    private void updateStates(StreamItem streamItem){
        for (StreamViewHolder holder : holders){
            if (holder.matchesKey(streamItem.getItemKey()))
                holder.setState(streamItem.getShortName());
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return AppR.LayoutIds.item_stream_state;
    }

    @Override
    protected StreamViewHolder createHolder(View view) {
        return new StreamViewHolder(view);
    }

    public void setItems(List<StreamItem> data) {
        // Filter duplicate keys
        List<StreamItem> newItems = new ArrayList<>();
        List<StreamItem> newDuplicates = new ArrayList<>();
        for (StreamItem item : data) {
            String itemKey = item.getItemKey();
            // Items with a null or empty key are dropped and never shown.
            if (itemKey == null || itemKey.isEmpty())
                continue;
            // With key A already present, a batch [A, B] adds B and refreshes the list, but A's
            // new description is not applied. A batch [A] alone updates the rows showing A.
            if (itemMap.containsKey(itemKey)) {
                newDuplicates.add(item);
            } else {
                itemMap.put(itemKey, item);
                newItems.add(item);
            }
        }
        if (!newItems.isEmpty()) {
            this.items.addAll(newItems);
            notifyDataSetChanged();
        } else {
            for (StreamItem item : newDuplicates)
                updateValues(item);
        }
    }

    public void refreshStates(List<StreamItem> items){
        for (StreamItem item : items) {
            String itemKey = item.getItemKey();
            if (itemKey == null || itemKey.isEmpty())
                continue;
            updateStates(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class StreamViewHolder extends BaseViewHolder2 {
        private final TextView valueView;
        private String key;

        public StreamViewHolder(View view) {
            super(view);
            valueView = view.findViewById(AppR.IdRes.tv_value);
            holders.add(this);
        }

        private void setValue(String value) {
            valueView.setText(value);
        }

        private void setState(String state) {
            UIIMReadiness.updateStateView(valueView, state);
        }

        private boolean matchesKey(String key) {
            return this.key.equals(key);
        }

        @Override
        public void bind(int index) {
            StreamItem item = items.get(index);
            // Records the key so that later updateValues and updateStates calls can find this row.
            // Rebinding the holder to another position replaces the key.
            key = item.getItemKey();
            setValue(item.getDescription());
            setState(item.getShortName());
        }
    }
}
