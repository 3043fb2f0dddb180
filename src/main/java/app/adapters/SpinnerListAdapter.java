/*
 * Shows one row per OptionGroup, with a 1-based index, the group's title and a spinner fed by the
 * group's own adapter. The group's stored selected index is restored into the spinner. A new
 * choice is written back into the group before the listener's onLevelChange receives the row
 * position. When the group's count is between 2 and 79, it sets the spinner's percentage share of
 * the row width against a divider.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaltanex.adiagservice.data.OptionGroup;
import com.jaltanex.diag.diagview.BaseView;

import java.util.List;

import res.IdRes;
import res.LayoutIds;

public class SpinnerListAdapter extends BaseAdapter {
    public BaseView.DiagClickListener listener = null;
    private Context context = null;
    private List<OptionGroup> items = null;
    private LayoutInflater inflater;

    public SpinnerListAdapter(Context context, List<OptionGroup> items) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        SpinnerHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.spinnerRowLayout, parent, false);
            holder = new SpinnerHolder();
            holder.indexView = convertView.findViewById(IdRes.spinnerIndexId);
            holder.nameView = convertView.findViewById(IdRes.spinnerNameId);
            holder.spinner = convertView.findViewById(IdRes.spinnerId);
            holder.divider = convertView.findViewById(IdRes.dividerId);
            convertView.setTag(holder);
        } else {
            holder = (SpinnerHolder) convertView.getTag();
        }
        holder.indexView.setText((position + 1) + "");
        holder.nameView.setText(items.get(position).getTitle());
        // Detach the listener so that restoring the selection does not report a change
        holder.spinner.setOnItemSelectedListener(null);
        // The spinner takes the group's adapter directly, so its options come from the group and
        // each bind replaces what a recycled row showed.
        holder.spinner.setAdapter(items.get(position).getAdapter());
        // A stored index at or beyond the option count is skipped, leaving the spinner on whatever
        // selection it has after setAdapter.
        if (items.get(position).getSelectedIndex() < items.get(position).getAdapter().getCount()) {
            holder.spinner.setSelection(items.get(position).getSelectedIndex(), true);
        }
        // Split the row width between spinner and divider by percentage
        int weight = items.get(position).getCount();
        // For a count of 30 the spinner gets weight 30 and the divider 70, both with zero base
        // width, so the spinner takes 30% of the row; outside 2..79 the existing layout params,
        // including those from an earlier bind of a recycled row, stay as they are.
        if (weight > 1 && weight < 80) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight);
            holder.spinner.setLayoutParams(lp);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 100 - weight);
            holder.divider.setLayoutParams(lp1);
        }
        // A new listener on each bind captures this row's position, so a recycled spinner updates
        // the group it now shows.
        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {
                // position1 is the option chosen inside the spinner, while position is the row
                // index, and only the row index goes to the listener.
                items.get(position).setSelectedIndex(position1);
                if (listener != null)
                    listener.onLevelChange(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return convertView;
    }

    class SpinnerHolder {
        public TextView indexView;
        public TextView nameView;
        public Spinner spinner;
        public View divider;
    }
}
