/*
 * Lists diagnostic items in inflated rows that show the item's type number, its name and a
 * checkbox reflecting whether it is enabled. Rows are recycled through a holder cached in the view
 * tag, so the three child lookups happen only when a row is first inflated. Every bind overwrites
 * all three values.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaltanex.adiagservice.data.DiagItem;

import java.util.List;

import res.IdRes;
import res.LayoutIds;

public class DataItemAdapter extends BaseAdapter {
    private Context context = null;
    private List<DiagItem> items = null;
    private LayoutInflater inflater;

    public DataItemAdapter(Context context, List<DiagItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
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
        DataItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.dataItemLayout, parent, false);
            holder = new DataItemHolder();
            holder.nameView = convertView.findViewById(IdRes.nameId);
            holder.detailView = convertView.findViewById(IdRes.detailId);
            holder.checkBox = convertView.findViewById(IdRes.dataCheckId);
            convertView.setTag(holder);
        } else {
            holder = (DataItemHolder) convertView.getTag();
        }
        // Appending an empty string turns the int type into its decimal text; TextView.setText
        // with a bare int would treat it as a string resource id.
        holder.nameView.setText(items.get(position).getType() + "");
        holder.detailView.setText(items.get(position).getName());
        // Set on every bind, in both directions, so a recycled row never shows the previous item's
        // checked state; no listener is attached here, so a toggle is not written back to the
        // item.
        holder.checkBox.setChecked(items.get(position).isEnabled());
        return convertView;
    }

    class DataItemHolder {
        public TextView nameView;
        public TextView detailView;
        public CheckBox checkBox;
    }
}
