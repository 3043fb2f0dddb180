/*
 * Binds diagnostic data-stream items to list rows showing the item's type, trimmed name and
 * trimmed raw value. It builds on SelectableAdapter, which inflates rows through createItem and
 * fills them through bindItem. Rows whose position is in the inherited selectedItems set get the
 * selected background, and all other rows get the normal stream background colour.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltanex.adiagservice.data.DiagItem;
import com.jaltanex.diag.diagview.BaseView;

import java.util.List;

import app.adapter.SelectableAdapter;
import res.ColorRes;
import res.IdRes;
import res.LayoutRes;

/**
 * 数据流列表的适配器
 */
public class StreamListAdapter extends SelectableAdapter<StreamListAdapter.ViewHolder> {
    private List<DiagItem> dataList;
    private LayoutInflater inflater;

    public StreamListAdapter(Context context, List<DiagItem> dataList) {
        super(2);
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Looks up the three text views once per inflated row so binding does not search the view tree
     * again.
     */
    class ViewHolder extends SelectableAdapter.ViewHolder {
        TextView indexView;
        TextView titleView;
        TextView valueView;

        ViewHolder(final View itemView) {
            super(itemView);
            indexView = itemView.findViewById(IdRes.streamCount);
            titleView = itemView.findViewById(IdRes.streamTitleName);
            valueView = itemView.findViewById(IdRes.streamValue);
        }
    }

    @Override
    protected void bindItem(StreamListAdapter.ViewHolder viewHolder, int position) {
        viewHolder.indexView.setText(String.valueOf(dataList.get(position).getType()));
        // A name containing "|" shows only the part before the first pipe. For example, "Engine
        // speed | rpm" shows as "Engine speed".
        String[] streamTitle = dataList.get(position).getName().contains("|") ? dataList.get(position).getName().split("\\|") : null;
        if (streamTitle != null) {
            viewHolder.titleView.setText(dataList.get(position).getName().split("\\|")[0].trim());
        } else {
            viewHolder.titleView.setText(dataList.get(position).getName().trim());
        }
        viewHolder.valueView.setText(dataList.get(position).getRawText().trim());

        // Selection is kept as position strings. If rows are reordered, the highlight stays on
        // the position, not the item.
        if (selectedItems.contains(String.valueOf(position))) {
            // The selected state uses a colour resource id, while the normal state uses a colour
            // value from BaseView.
            viewHolder.itemView.setBackgroundResource(ColorRes.streamItemSelectedBg);
        } else {
            viewHolder.itemView.setBackgroundColor(BaseView.getStreamListItemNormalBgColor());
        }
    }

    @Override
    protected StreamListAdapter.ViewHolder createItem(int viewType, ViewGroup parent, int position) {
        // Inflating against parent without attaching gives the row layout params that suit the
        // list.
        return new StreamListAdapter.ViewHolder(inflater.inflate(LayoutRes.stream_list_item, parent, false));
    }


}
