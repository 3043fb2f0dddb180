/*
 * Builds one line-chart view per diagnostic item and keeps every chart it creates in a list, so
 * later calls return the same chart object for that item instead of using the recycled
 * convertView. getView works out the item's type and how many earlier items share that type, then
 * looks up a chart by that pair. When none exists it creates and registers one. On every call it
 * then refreshes the chart's texts, row height and background.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.jaltanex.adiagservice.data.DiagItem;
import com.jaltanex.diag.diagview.LineChartViewDark;

import java.util.ArrayList;
import java.util.List;

import res.DimenRes;

public class ChartListAdapter extends BaseAdapter {
    /**
     * Set once at construction and applied only when a chart is created, as that chart's data
     * period.
     */
    protected final int period;
    protected Context context;
    protected List<DiagItem> items;
    /**
     * Gains one chart for each new (type, occurrence) pair that getView meets; no method here
     * removes charts, so a chart stays after its row scrolls away.
     */
    protected List<LineChartViewDark> charts;

    public ChartListAdapter(Context context, List<DiagItem> items, int period) {
        this.context = context;
        this.items = items;
        charts = new ArrayList<LineChartViewDark>();
        this.period = period;
    }

    // Charts are kept and reused per item, found by its type, which serves as the view id, and its
    // order among that type, which serves as the tag
    protected LineChartViewDark findChartById(int id, int occurrence) {
        for (LineChartViewDark chartViewDark : charts) {
            // The tag is compared by value through Integer.equals, so a chart whose tag is not an
            // Integer never matches.
            if (id == chartViewDark.getId() && Integer.valueOf(occurrence).equals(chartViewDark.getTag())) {
                return chartViewDark;
            }
        }
        return null;
    }

    /** How many items before this position have the same type. */
    protected int occurrenceOf(int position) {
        int id = items.get(position).getType();
        int occurrence = 0;
        // For item types [5, 7, 5, 5] and position 3, items 0 and 2 have type 5, so the result is
        // 2.
        for (int i = 0; i < position; i++) {
            if (items.get(i).getType() == id) {
                occurrence++;
            }
        }
        return occurrence;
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
        DiagItem item = items.get(position);
        int id = item.getType();
        // Items sharing a type get separate chart views, told apart by their order among that type.
        int occurrence = occurrenceOf(position);
        LineChartViewDark chart = findChartById(id, occurrence);
        if (chart == null) {
            chart = new LineChartViewDark(context);
            chart.setDataPeriod(period);
            chart.setId(id);
            chart.setTag(Integer.valueOf(occurrence));
            charts.add(chart);
        }
        chart.setNumStr("" + item.getType());
        chart.setNameStr(item.getName());
        chart.setValStr(item.getRawText());
        chart.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(DimenRes.itemHeight)));
        // Marked takes precedence over selected, and an item that is neither gets the third color;
        // all three cases set the color, so a reused chart never keeps an old one.
        if (item.isMarked()) {
            chart.setBackgroundColor(Color.parseColor("#FF45554a"));
        } else if (item.isSelected()) {
            chart.setBackgroundColor(Color.parseColor("#FF071436"));
        } else {
            chart.setBackgroundColor(Color.parseColor("#FF0F0F0F"));
        }
        return chart;
    }
}
