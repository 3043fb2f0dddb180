/*
 * A RecyclerView adapter base whose subclasses supply only a row layout and a holder.
 * onCreateViewHolder inflates the layout into the parent without attaching it and passes the view
 * to createHolder; onBindViewHolder leaves all binding to the holder. The setters return the
 * adapter so they can be chained, and rows appear only once setData has given a list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list given with setData. A subclass names the row layout
 * (getLayoutId, or getItemLayout) and makes the holder (createHolder, or createViewHolder); each
 * holder binds its row in bind. The click listener is kept for the holders to attach.
 */
public abstract class BaseListAdapter<VH extends BaseListAdapter.BaseViewHolder2> extends RecyclerView.Adapter<VH> {

    public abstract static class BaseViewHolder2 extends RecyclerView.ViewHolder {
        public BaseViewHolder2(View itemView) {
            super(itemView);
        }

        public abstract void bind(int position);
    }

    protected Context context;
    protected List<?> data;
    protected View.OnClickListener clickListener;

    public BaseListAdapter<VH> setContext(Context context) {
        this.context = context;
        return this;
    }

    public BaseListAdapter<VH> setData(List<?> data) {
        this.data = data;
        // Redraws every row, since the adapter cannot tell which items changed; the list is held,
        // not copied, so later edits to it show only after another notify.
        notifyDataSetChanged();
        return this;
    }

    public BaseListAdapter<VH> setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public Object getItem(int position) {
        // Unlike getItemCount this has no null guard, so it throws before setData and for a
        // position outside the list.
        return data.get(position);
    }

    /**
     * Falls back to getItemLayout, whose default throws; a subclass overrides one of the two, or
     * creating the first row fails with UnsupportedOperationException.
     */
    protected int getLayoutId(int viewType) {
        return getItemLayout(viewType);
    }

    protected int getItemLayout(int viewType) {
        throw new UnsupportedOperationException("no row layout");
    }

    /**
     * The same two-level default as the layout: a subclass overrides createHolder or
     * createViewHolder, or the first inflated row throws.
     */
    protected VH createHolder(View view) {
        return createViewHolder(view);
    }

    protected VH createViewHolder(View view) {
        throw new UnsupportedOperationException("no row holder");
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // A context given with setContext wins; without one the parent's context is used, so
        // setContext is optional.
        Context ctx = context != null ? context : parent.getContext();
        return createHolder(LayoutInflater.from(ctx).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Null data counts as empty, so the list shows no rows until setData is called.
        return data == null ? 0 : data.size();
    }
}
