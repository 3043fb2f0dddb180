package com.jaltanex.diag.diagview.datastream;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one LineChartView per item and hands that same view back for it, ignoring
 * convertView, so each chart keeps its own state across scrolls.
 */
class ChartListAdapter extends BaseAdapter {
    Context context;
    List<StreamItem> items; //原始数据

    private List<LineChartView> charts;
    
    public ChartListAdapter(Context context, List<StreamItem> items) {
        this.context = context;
        this.items = items;
        this.charts = new ArrayList<LineChartView>();
    }
    
    /**
     * Linear search by view id and, in the tag, the item's order among that id. Returns null when
     * no chart has been made for that pair yet.
     */
    private LineChartView findChartById(int id, int occurrence){
    	for(LineChartView chart : charts){
    		if(id == chart.getId() && Integer.valueOf(occurrence).equals(chart.getTag())){
    			return chart;
    		}
    	}
    	return null;
    }
    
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StreamItem item = items.get(position);
        int id = item.getItemId();
        // Items sharing an id get separate charts, told apart by their order among that id.
        int occurrence = 0;
        for (int i = 0; i < position; i++) {
            if (items.get(i).getItemId() == id) {
                occurrence++;
            }
        }
        LineChartView chart = findChartById(id, occurrence);
        if (chart == null) {
            chart = new LineChartView(context);
            // The view id and tag are the keys findChartById matches on, so they are set before
            // the chart is stored.
            chart.setId(id);
            chart.setTag(Integer.valueOf(occurrence));
            charts.add(chart);
        }

        chart.setData(item);
        AbsListView.LayoutParams lparams = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(AppR.DimenRes.chart_item_height));
        chart.setLayoutParams(lparams);
        
        if(item.isVisible())
            chart.setBackgroundColor(0xff00ff00);
        else
            chart.setBackgroundColor(0xffffffff);

        return chart;
    }
}
