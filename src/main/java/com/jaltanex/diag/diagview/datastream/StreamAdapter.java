/*
 * Binds a list of StreamItem objects to list rows inflated from item_stream_value, one row per
 * item in list order. getCount and getItem read the caller's list directly, so changes the caller
 * makes to it show once the adapter is notified. getView reuses rows through a ViewHolder kept in
 * the view tag. It sets every text, color and icon visibility on each call, so a recycled row
 * carries nothing over from the item it showed before.
 */
package com.jaltanex.diag.diagview.datastream;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import res.IdRes;
import res.LayoutRes;

public class StreamAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference, not copied; every position the adapter receives indexes straight into
     * this list.
     */
    List<StreamItem> items;

    public StreamAdapter(Context context, List<StreamItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int indexId) {
        // The row position serves as the id, so an item's id changes if the list is reordered.
        return indexId;
    }

    @Override
    public View getView(int indexId, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means no recycled row is available, so a new row is inflated. Its holder is
        // built once and stored in the tag, and later calls only cast it back.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(LayoutRes.item_stream_value, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The shown index is one-based: an item with id 0 shows as 1, id 9 as 10.
        holder.idText.setText(String.valueOf(items.get(indexId).getItemId() + 1));
        // Null strings become empty text and the others are trimmed, so a reused row never keeps
        // text from its previous item.
        holder.nameText.setText(items.get(indexId).getDescription() != null ? items.get(indexId).getDescription().trim() : "");
        holder.valueText.setText(items.get(indexId).getRawValue() != null ? items.get(indexId).getRawValue().trim() : "");
        holder.valueText.setTextColor(items.get(indexId).isOutOfRange() ? Color.RED : Color.BLACK);
        holder.minText.setText(items.get(indexId).getBaseValue() != null ? items.get(indexId).getBaseValue().trim() : "");
        holder.maxText.setText(items.get(indexId).getDisplayName() != null ? items.get(indexId).getDisplayName().trim() : "");
        holder.unitText.setText(items.get(indexId).getUnit() != null ? items.get(indexId).getUnit().trim() : "");
        holder.descriptionText.setText(items.get(indexId).getValueRangeText());
        holder.alertIcon.setVisibility(items.get(indexId).isPrimary() ? View.VISIBLE : View.GONE);
        holder.warningIcon.setVisibility(items.get(indexId).isHidden() ? View.VISIBLE : View.GONE);
        holder.selectedIcon.setVisibility(items.get(indexId).isReadOnly() ? View.VISIBLE : View.GONE);
        // A visible item gets a green background. Other rows alternate by position, even positions
        // light gray and odd positions white; for example position 4 is light gray and position 5
        // is white.
        view.setBackgroundColor(items.get(indexId).isVisible() ? Color.GREEN : (indexId % 2 == 0 ? Color.LTGRAY : Color.WHITE));

        return view;
    }

    /**
     * Caches a row's child views so that findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        public TextView descriptionText;
        public View alertIcon;
        public TextView unitText;
        public View selectedIcon;
        public TextView maxText;
        public TextView valueText;
        public TextView idText;
        public View warningIcon;
        public TextView minText;
        public TextView nameText;

        public ViewHolder(View view) {
            idText = view.findViewById(IdRes.tv_index);
            nameText = view.findViewById(IdRes.tv_name);
            unitText = view.findViewById(IdRes.tv_unit);
            valueText = view.findViewById(IdRes.tv_value);
            minText = view.findViewById(IdRes.tv_min);
            descriptionText = view.findViewById(IdRes.tv_description);
            maxText = view.findViewById(IdRes.tv_max);
            warningIcon = view.findViewById(IdRes.iv_warning);
            alertIcon = view.findViewById(IdRes.iv_alert);
            selectedIcon = view.findViewById(IdRes.iv_selected);
        }
    }
}
