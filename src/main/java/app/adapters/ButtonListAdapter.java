/*
 * Renders each string as a button row and forwards taps to the listener's onModeChange with the
 * row position. Row views are recycled. The button lookup runs only when a row is first inflated
 * and is cached in a holder kept as the view's tag.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.jaltanex.diag.diagview.BaseView;

import java.util.List;

import res.IdRes;
import res.LayoutIds;

public class ButtonListAdapter extends BaseAdapter {
    private Context context = null;
    private List<String> items = null;
    private LayoutInflater inflater;
    /**
     * Optional and checked for null on every tap, so it may be assigned at any time after the
     * adapter is created.
     */
    public BaseView.DiagClickListener listener = null;

    public ButtonListAdapter(Context context, List<String> items) {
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
        ButtonHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.buttonLayout, parent, false);
            holder = new ButtonHolder();
            holder.button = convertView.findViewById(IdRes.buttonId);
            convertView.setTag(holder);
        } else {
            holder = (ButtonHolder) convertView.getTag();
        }
        holder.button.setText(items.get(position));
        // Replaced on each bind so that a reused row reports the position it currently shows.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onModeChange(position);
            }
        });
        return convertView;
    }

    class ButtonHolder {
        Button button = null;
    }
}
