/*
 * Shows strings as numbered rows, each with a checkbox, and checks only the row whose position
 * equals a single selected index, so at most one box is checked at a time. Setting the index
 * refreshes the list through notifyDataSetChanged. Rows are recycled through a holder cached in
 * the view tag.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import res.IdRes;
import res.LayoutIds;

public class TextListAdapter extends BaseAdapter {
    private Context context = null;
    private List<String> items = null;
    private LayoutInflater inflater;
    /**
     * Starts at -1, which matches no position, so no row begins checked.
     */
    private int selectedIndex;

    public TextListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        selectedIndex = -1;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Redraws the rows so the previously checked row is cleared as well as the new one
        // checked.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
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
        TextRowHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.textRowLayout, parent, false);
            holder = new TextRowHolder();
            holder.nameView = convertView.findViewById(IdRes.textNameId);
            holder.indexView = convertView.findViewById(IdRes.textIndexId);
            holder.checkBox = convertView.findViewById(IdRes.textCheckId);
            convertView.setTag(holder);
        } else {
            holder = (TextRowHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position));
        // Position 0 is shown as " 1.", with a leading space and a trailing period.
        holder.indexView.setText(" " + (position + 1) + ".");
        // Both branches set the box, because a recycled row would otherwise keep the check state
        // of the row it showed before.
        if (selectedIndex == position) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        return convertView;
    }

    class TextRowHolder {
        public TextView nameView = null;
        public TextView indexView = null;
        public CheckBox checkBox = null;
    }
}
