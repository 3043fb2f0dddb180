/*
 * Supplies a grid's cells as one button per string, reusing a recycled view when the grid passes
 * one. A click sends the cell's position to diagClickListener.onStreamSelect if a listener is set
 * when the click happens.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.jaltanex.diag.diagview.BaseView;
import com.welrorel.ancel.mobile.R;

import java.util.List;

/**
 * The cells of a table's grid, one button each. A click reports the cell position through
 * onStreamSelect, which the diagnosis host hands to the engine as a table button.
 */
public class CellAdapter extends BaseAdapter {
    private final List<String> items;
    private final LayoutInflater inflater;
    public BaseView.DiagClickListener diagClickListener = null;

    public CellAdapter(Context context, List<String> items) {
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
        if (convertView == null) {
            // A recycled view is reused as is and only its text and listener are replaced below,
            // so the cell layout must keep a Button with id itemButton.
            convertView = inflater.inflate(R.layout.diag_table_cell, parent, false);
        }
        Button button = (Button) convertView.findViewById(R.id.itemButton);
        button.setText(items.get(position));
        // A new listener per bind captures this position and replaces the one from the view's
        // earlier row; the field is read at click time, so a listener set after the grid shows
        // still takes effect.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (diagClickListener != null) {
                    diagClickListener.onStreamSelect(position);
                }
            }
        });
        return convertView;
    }
}
