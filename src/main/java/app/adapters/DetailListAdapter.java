/*
 * Shows diagnostic items as four-cell detail rows: the type number, the name up to its first '|',
 * a status text and the raw value text. The item's level decides which status text is shown and
 * whether that cell is visible. The selected state paints the cells green, and every other row is
 * painted white. Rows are recycled through a holder in the view tag, so every bind rewrites text,
 * visibility and background.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltanex.adiagservice.data.DiagItem;

import java.util.List;

import res.IdRes;
import res.LayoutIds;

public class DetailListAdapter extends BaseAdapter {
    private Context context = null;
    private List<DiagItem> items = null;
    private LayoutInflater inflater;
    private boolean textVisible = true;
    private boolean detailVisible = true;

    public DetailListAdapter(Context context, List<DiagItem> items) {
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
        DetailRowHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.detailRowLayout, parent, false);
            holder = new DetailRowHolder();
            holder.idView = convertView.findViewById(IdRes.nameId);
            holder.nameView = convertView.findViewById(IdRes.detailId);
            holder.statusView = convertView.findViewById(IdRes.statusId);
            holder.valueView = convertView.findViewById(IdRes.valueId);
            convertView.setTag(holder);
        } else {
            holder = (DetailRowHolder) convertView.getTag();
        }
        // The empty-string concatenation makes the int type display as text instead of being taken
        // as a resource id.
        holder.idView.setText(items.get(position).getType() + "");
        holder.idView.setVisibility(textVisible ? View.VISIBLE : View.GONE);
        // Only the part before the first '|' is shown as the name
        if (items.get(position).getName().contains("|")) {
            // The pipe is escaped because split takes a regular expression, where a bare '|' is
            // alternation; for a name "Speed | km/h" the first piece "Speed " trims to "Speed".
            holder.nameView.setText(items.get(position).getName().split("\\|")[0].trim());
        } else {
            holder.nameView.setText(items.get(position).getName().trim());
        }
        // Level 2 shows the description and any other level shows the label; at level 0 the next
        // line hides the cell altogether.
        holder.statusView.setText((items.get(position).getLevel() != 2)?items.get(position).getLabel():items.get(position).getDescription());
        holder.statusView.setVisibility((items.get(position).getLevel() != 0) ? View.VISIBLE : View.GONE);
        holder.valueView.setText(items.get(position).getRawText().trim());
        holder.valueView.setVisibility(detailVisible ? View.VISIBLE : View.GONE);
        // The null check comes first so that a null label skips the contains call.
        if(items.get(position).getLabel() != null && !items.get(position).getLabel().contains("~")) {
            holder.valueView.setTextColor(Color.BLACK);
        }
        if (items.get(position).isSelected()) {
            holder.idView.setBackgroundColor(Color.GREEN);
            holder.nameView.setBackgroundColor(Color.GREEN);
            // The status cell is repainted only when it is visible in this bind; a hidden cell
            // keeps its previous background.
            if (holder.statusView.getVisibility() != View.GONE)
                holder.statusView.setBackgroundColor(Color.GREEN);
            holder.valueView.setBackgroundColor(Color.GREEN);

        } else {
            holder.idView.setBackgroundColor(Color.WHITE);
            holder.nameView.setBackgroundColor(Color.WHITE);
            if (holder.statusView.getVisibility() != View.GONE)
                holder.statusView.setBackgroundColor(Color.WHITE);
            holder.valueView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    class DetailRowHolder {
        public TextView idView;
        public TextView nameView;
        public TextView statusView;
        public TextView valueView;
    }
}
