/*
 * RecyclerView adapter that shows a list of strings in one inflated row layout and splits them
 * into two view types by prefix. "Show-" items render as highlighted headers with white text and
 * get no click handling. All other items render black on white, carry their full text as the root
 * view's tag and share one click listener, which tells rows apart by that tag.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.res.ColorRes;
import app.res.IdRes;
import app.res.LayoutRes;

public class TextItemAdapter extends RecyclerView.Adapter<TextItemAdapter.TextViewHolder> {
    private View.OnClickListener clickListener;

    private List<String> items;

    private LayoutInflater inflater;

    public TextItemAdapter(List<String> items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        String title;
        // The header title is the segment between the first and second hyphen: "Show-Movies" shows
        // "Movies", and "Show-A-B" shows only "A".
        if (viewType == 1) {
            title = items.get(position).split("-")[1];
            holder.textView.setBackgroundResource(ColorRes.highlight);
            holder.textView.setTextColor(Color.WHITE);
        } else {
            title = items.get(position);
            holder.textView.setTextColor(Color.BLACK);
            holder.textView.setBackgroundResource(android.R.color.white);
            holder.rootView.setTag(title);
            // The listener is read at bind time, so setting it after rows are bound reaches only
            // rows bound later.
            holder.rootView.setOnClickListener(clickListener);
        }
        holder.textView.setText(title);
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder(this.inflater.inflate(LayoutRes.item, parent, false));
    }

    public TextItemAdapter setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Items prefixed with "Show-" are header rows
    @Override
    public int getItemViewType(int position) {
        return items.get(position).startsWith("Show-") ? 1 : 0;
    }

    class TextViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView textView;

        TextViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // The text view is looked up once per inflated row, not on every bind.
            textView = itemView.findViewById(IdRes.text);
        }
    }
}
