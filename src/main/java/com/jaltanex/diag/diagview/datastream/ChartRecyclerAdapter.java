/*
 * Supplies a RecyclerView with one chart row per chart position held by a StreamDataManager. Each
 * holder adds its LineChartView to a shared list when it is created. Binding looks up the chart id
 * for the position and hands that id's tracker to the chart. The adapter becomes the manager's
 * listener at construction, and on each update it calls setData(null) on every chart created so
 * far, bound or not.
 */
package com.jaltanex.diag.diagview.datastream;

import android.view.View;

import adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChartRecyclerAdapter extends BaseListAdapter<ChartRecyclerAdapter.ChartViewHolder> implements StreamDataManager.DataListener
{
    private final int dataPeriod;
    private final StreamDataManager dataManager;

    private final List<LineChartView> charts = new ArrayList<>();

    public ChartRecyclerAdapter(StreamDataManager dataManager, int dataPeriod) {
        this.dataManager = dataManager;
        this.dataPeriod = dataPeriod;
        if (dataManager != null)
            dataManager.setListener(this);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return AppR.LayoutIds.item_stream_chart;
    }

    @Override
    protected ChartViewHolder createHolder(View view) {
        return new ChartViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // With no manager the list is empty, so bind, which calls dataManager without a null
        // check, is not reached.
        if (dataManager == null)
            return 0;
        else
            return dataManager.getChartCount();
    }

    public class ChartViewHolder extends BaseViewHolder2
    {
        private final LineChartView chart;

        public ChartViewHolder(View view) {
            super(view);
            //add holder
            charts.add(chart = view.findViewById(AppR.IdRes.line_chart));
            //setup data period for chart
            chart.setDataPeriod(dataPeriod);
        }

        @Override
        public void bind(int position) {
            int chartId = dataManager.getChartId(position);
            // Stores the chart id under a keyed tag, so the chart carries which tracker it is
            // showing.
            chart.setTag(AppR.IdRes.tag_chart_id, chartId);
            chart.setChartData(dataManager.getTracker(chartId));
        }
    }

    @Override
    public void onDataUpdated() {
        for (LineChartView chart : charts)
            chart.setData(null);
    }
}
