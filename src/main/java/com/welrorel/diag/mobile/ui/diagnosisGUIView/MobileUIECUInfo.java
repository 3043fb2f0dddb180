/*
 * An ECU-information screen that inflates a list layout, binds an adapter over the inherited
 * infoList, and shows an optional summary line below the list. initView5 builds and attaches the
 * view, and EcuInfoAdapter renders one name/value row per entry, reusing row views through a
 * ViewHolder kept in each view's tag.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltanex.diag.diagview.UIECUInfo;

public class MobileUIECUInfo extends UIECUInfo {

    public MobileUIECUInfo(Context context) {
        super(context);

        this.initActionBar(false,false,false,false,false,false);
        // The adapter is created here so that it already exists when initView5 binds it to the
        // list.
        adapter = new EcuInfoAdapter();
    }

    @Override
    protected int getTitleBgColor() {
        return this.getResources().getColor(R.color.title_bg);
    }

    @Override
    public void initView5(String title, boolean bShowUnit, int type,String top,String bottom) {
        setTitle(title);

        // infoType and showUnit are kept in the inherited fields and are not used for display in
        // this class.
        infoType = type;
        showUnit = bShowUnit;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View ecuListView = inflater.inflate(R.layout.ecu_info_view, null);
        listView = (ListView) ecuListView.findViewById(R.id.list_ecu_info);
        listView.setAdapter(adapter);
        TextView tvSum = (TextView) ecuListView.findViewById(R.id.tv_summary);
        // A null or blank bottom text hides the summary; otherwise the trimmed text is shown.
        if(bottom==null||bottom.trim().isEmpty()) {
            tvSum.setVisibility(GONE);
        } else {
            tvSum.setText(bottom.trim());
            tvSum.setVisibility(VISIBLE);
        }
        this.addView(ecuListView);
    }

    /**
     * Writes l and r into the views with ids tv_name and tv_value that findViewById finds in this
     * view's tree.
     */
    @Override
    public void updateSummary(String l, String r, String m) {
        ((TextView)findViewById(R.id.tv_name)).setText(l);
        ((TextView)findViewById(R.id.tv_value)).setText(r);
    }

    private class EcuInfoAdapter extends BaseAdapter{

        class ViewHolder {
            public TextView nameView;
            public TextView valueView;
            public ViewHolder(View view) {
                nameView  = (TextView) view.findViewById(R.id.tv_name);
                valueView = (TextView) view.findViewById(R.id.tv_value);
            }
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int position) {
            return infoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows are identified by their position in infoList.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflating with the parent but without attaching it gives the row the parent's
                // layout parameters, while leaving it to the ListView to add the row.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ecu_info_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(((UIECUInfo.InfoItem) infoList.get(position)).name);
            // Null or empty values clear the row's value; other values are trimmed.
            if(!TextUtils.isEmpty(((UIECUInfo.InfoItem) infoList.get(position)).value)) holder.valueView.setText(((UIECUInfo.InfoItem) infoList.get(position)).value.trim());
            else holder.valueView.setText("");
            return convertView;
        }
    }
}
