package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.jaltanex.adiagservice.data.SelectableItem;

import java.util.List;

/**
 * The options of a selection: each row shows its title and whether it is selected, as a radio
 * button in mode 0 (one choice) and as a check box in any other mode.
 */
public class DiagSelectAdapter extends BaseAdapter {
    private final List<SelectableItem> items;
    private final LayoutInflater inflater;
    private final int mode;

    public DiagSelectAdapter(Context context, List<SelectableItem> items, int mode) {
        this.items = items;
        this.mode = mode;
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
        if (convertView == null) {
            convertView = inflater.inflate(mode == 0 ? android.R.layout.simple_list_item_single_choice
                    : android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        CheckedTextView view = (CheckedTextView) convertView;
        SelectableItem item = items.get(position);
        view.setText(item.getTitle());
        view.setChecked(item.isSelected());
        return view;
    }
}
