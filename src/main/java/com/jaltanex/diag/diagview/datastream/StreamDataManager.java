/*
 * Holds one process-wide set of per-chart value trackers, keyed by chart id. create replaces any
 * earlier instance, clearing that instance's listener and trackers. It then makes a
 * StreamValueTracker for each id and feeds the initial items to the trackers whose id matches.
 * Callers afterwards read the chart count, the id at a position, and the tracker for an id.
 * hasChart answers false while no instance exists.
 */
package com.jaltanex.diag.diagview.datastream;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class StreamDataManager
{
    private static StreamDataManager instance;

    private final List<Integer> chartIds;
    private final int chartCount;
    /**
     * Duplicate ids collapse to one tracker while chartCount still counts each one: chartIds [3,
     * 3, 5] gives chartCount 3 but two trackers.
     */
    private final ConcurrentHashMap<Integer, StreamValueTracker> trackers;
    private StreamDataManager.DataListener listener;

    public static StreamDataManager create(List<Integer> chartIds, List<StreamItem> streamItems){
        destroy();
        return instance = new StreamDataManager(chartIds, streamItems);
    }

    public static void destroy() {
        if(instance != null){
            instance.clear();
            instance = null;
        }
    }

    public static StreamDataManager getInstance(){
        return instance;
    }

    public static boolean hasChart(int itemId){
        return instance != null && instance.containsChart(itemId);
    }

    private StreamDataManager(List<Integer> chartIds, List<StreamItem> streamItems) {
        this.chartIds = chartIds;
        // A null id list gives zero charts and an empty map.
        chartCount = chartIds == null ? 0 : chartIds.size();
        trackers = new ConcurrentHashMap<>(chartCount);
        for (int i = 0; i < chartCount; i++) {
            trackers.put(chartIds.get(i), new StreamValueTracker());
        }
        applyItems(streamItems);
    }

    private void clear(){
        setListener(null);
        trackers.clear();
    }

    private void applyItems(List<StreamItem> streamItems) {
        boolean updated = false;
        if (streamItems != null && !streamItems.isEmpty()) {
            for (StreamItem item : streamItems){
                // Items whose id has no tracker are skipped.
                StreamValueTracker t = trackers.get(item.getItemId());
                if (t != null) {
                    t.update(item);
                    updated = true;
                }
            }
            // The listener fires once per batch, and only if at least one item reached a tracker.
            if (updated && listener != null)
                listener.onDataUpdated();
        }
    }

    public StreamValueTracker getTracker(int id){
        return trackers.get(id);
    }

    public int getChartCount(){
        return chartCount;
    }

    public int getChartId(int index){
        // An index past the end returns 0 instead of throwing.
        return index < chartIds.size() ? chartIds.get(index) : 0;
    }

    public boolean containsChart(int chartId){
        return trackers.containsKey(chartId);
    }

    public StreamDataManager setListener(DataListener listener) {
        this.listener = listener;
        return this;
    }

    public interface DataListener
    {
        void onDataUpdated();
    }

}
