package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.jaltanex.adiagservice.data.DiagItem;
import com.jaltanex.diag.diagview.LineChartViewDark;

import app.adapters.ChartListAdapter;
import res.DimenRes;

import java.util.List;

/**
 * Adapter for live-data charts. Each item keeps one chart, which is reused on every rebind.
 */
public class StreamChartAdapter extends ChartListAdapter {

    public StreamChartAdapter(Context context, List<DiagItem> items, int dataPeriod) {
        super(context, items, dataPeriod);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiagItem item = items.get(position);
        int id = item.getType();
        // A chart is looked up by the item's type used as its view id and its order among that
        // type, and convertView is ignored. A chart keeps its state across scrolling.
        int occurrence = occurrenceOf(position);
        LineChartViewDark lineChartView = findChartById(id, occurrence);
        if (lineChartView == null) {
            lineChartView = new LineChartViewDark(context);
            lineChartView.setDataPeriod(period);
            lineChartView.setId(id);
            lineChartView.setTag(Integer.valueOf(occurrence));
            charts.add(lineChartView);
        }
        lineChartView.setNumStr(String.valueOf(item.getType()));
        lineChartView.setNameStr(item.getName());
        lineChartView.setValStr(item.getRawText());
        lineChartView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
            context.getResources().getDimensionPixelSize(DimenRes.lineChartItemHeight)));
        // Marked takes priority over selected. All other rows get the plain dark background.
        if (item.isMarked()) {
            lineChartView.setBackgroundColor(Color.parseColor("#FF45554a"));
        } else if (item.isSelected()) {
            lineChartView.setBackgroundColor(Color.parseColor("#FF071436"));
        } else {
            lineChartView.setBackgroundColor(Color.parseColor("#FF0F0F0F"));
        }
        return lineChartView;
    }
}
