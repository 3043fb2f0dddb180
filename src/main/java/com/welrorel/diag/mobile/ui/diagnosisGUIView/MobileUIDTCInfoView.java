/*
 * Shows a list of diagnostic trouble codes with no action bar or buttons: the constructor sets
 * every action-bar flag to false, addButton returns null, and addReportButton and setBtnEnable do
 * nothing. initView4 sets the title and state flag, inflates a layout holding the list and binds
 * the list to DtcInfoAdapter, which reads the inherited items. Tapping a row passes that item's id
 * to diagOnClickListener.onCountChange when a listener is set.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltanex.adiagservice.data.UIDtcInfoItem;
import com.jaltanex.diag.diagview.UIDTCInfo;

import res.ColorRes;
import res.IdRes;
import res.LayoutRes;

public class MobileUIDTCInfoView extends UIDTCInfo {

    public MobileUIDTCInfoView(Context context) {
        super(context);
        Log.e(getClass().getSimpleName(),"GUIInit");
        initActionBar(false,false,false,false,false,false);
        adapter = new DtcInfoAdapter();
    }

    @Override
    protected Button addButton(int id, boolean mark, String text,
                               LinearLayout lay) {
        return null;
    }

    @Override
    protected void addReportButton(LinearLayout lay) {}

    @Override
    public void initView4(String title, boolean showState, String txt) {
        setTitle(title);
        stateShown = showState;
        View view = LayoutInflater.from(getContext()).inflate(LayoutRes.dtc_info_view, null);
        listView = (ListView)view.findViewById(IdRes.dtc_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (diagOnClickListener != null) {
                    // The listener receives the item's own id field rather than the row position.
                    diagOnClickListener.onCountChange(((UIDtcInfoItem)items.get(position)).id);
                }
            }
        });
        addView(view);
    }

    @Override
    public void setBtnEnable(int[] args) {

    }

    private class DtcInfoAdapter extends DtcAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are reused through a holder stored in the view tag. The index shown is the item's
         * id plus one, so id 0 appears as 1. The description stays visible, while the state text
         * and divider are hidden even though stateText is still filled. Backgrounds alternate by
         * position, starting with the even colour.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DtcViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(LayoutRes.dtc_info_item, parent, false);
                holder = new DtcViewHolder(convertView);
                convertView.setTag(holder);
            }
            else {
                holder = (DtcViewHolder)convertView.getTag();
            }
            holder.indexText.setText(String.valueOf(((UIDtcInfoItem)items.get(position)).id + 1));
            holder.codeText.setText(((UIDtcInfoItem)items.get(position)).code);
            holder.descText.setText(((UIDtcInfoItem)items.get(position)).desc);
            holder.descText.setVisibility(View.VISIBLE);
            holder.stateText.setText(((UIDtcInfoItem)items.get(position)).state);
            holder.stateText.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            convertView.setBackgroundResource(position % 2 == 0 ? ColorRes.row_even_bg : ColorRes.row_odd_bg);
            return convertView;
        }

        class DtcViewHolder {
            TextView indexText;
            TextView codeText;
            TextView descText;
            TextView stateText;
            TextView extraText;
            ImageView iconView;
            View divider;
            /**
             * Each child view is looked up once per inflated row, so getView only sets text and
             * visibility when a row is reused.
             */
            public DtcViewHolder(View root) {
                indexText = (TextView)root.findViewById(IdRes.dtc_index);
                codeText = (TextView)root.findViewById(IdRes.dtc_code);
                descText = (TextView)root.findViewById(IdRes.dtc_desc);
                stateText = (TextView)root.findViewById(IdRes.dtc_state);
                extraText = (TextView)root.findViewById(IdRes.dtc_extra);
                iconView = (ImageView)root.findViewById(IdRes.dtc_icon);
                divider = root.findViewById(IdRes.dtc_divider);
            }
        }
    }

    /**
     * The title bar colour is read from the title_bg colour resource.
     */
    @Override
    protected int getTitleBgColor() {
        return getResources().getColor(ColorRes.title_bg);
    }


}
