/*
 * Shows a list of diagnostic stream items in a RecyclerView, where each item's type decides
 * whether its row is drawn as text, a dashboard gauge or a line chart. The menu on text rows
 * switches an item to a gauge or a chart, and the switch button on those rows switches it back;
 * every switch rebuilds the list through notifyDataSetChanged. A compare action opens a
 * FileSelectDialog on dbPath, and mergeFromFile copies the chosen file's values into the items'
 * display names and marks the items read-only, which turns on the gauge's compare marker and the
 * text row's status icon. Tapping a row toggles its selection and moves it within the shared items
 * list.
 */
package com.jaltanex.diag.diagview.datastream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DataStreamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, kept as passed in and reordered in place by toggleSelect, so the caller sees
     * the new order too.
     */
    protected List<StreamItem> items;
    protected Context context;
    /**
     * Record type handed to StreamDatabase.loadItems when a compare file is merged.
     */
    protected int dataType;
    /**
     * When false, bindText leaves the text rows' menu button unwired.
     */
    protected boolean menuEnabled = true;
    /**
     * Given to each line chart holder as its data period when that holder is created.
     */
    protected int dataPeriod;
    /**
     * Created on first use by showPopupWindow and reused for every later row.
     */
    PopupWindow popupWindow = null;
    /**
     * Directory listed by the compare dialog; while it is null, the compare action only clears
     * read-only mode.
     */
    String dbPath = null;
    /**
     * Optional view that shows whether compare mode is on, judged by whether the first item is
     * read-only.
     */
    View indicatorView = null;

    public DataStreamAdapter(List<StreamItem> items, Context context,int period,int type) {
        this.items = items;
        this.context = context;
        this.dataType = type;
        this.dataPeriod = period;
    }
    /**
     * The line chart option is offered only for non-null items that report themselves displayable.
     */
    private boolean isChartable(StreamItem item) {
        if (item == null) {
            return false;
        }
        return item.isDisplayable();
    }

    /**
     * True when the trimmed string parses as a float; a null string throws inside the try and so
     * gives false.
     */
    private boolean isNumeric(String str){
        try{
            float d = Float.parseFloat(str.trim());
        }
        catch(Exception e){
            return false;
        }
        return true;
    }


    /**
     * Matches each record from the database file to the item with the same id and stores the
     * record's raw value as that item's display name, where the gauge reads it as the compare
     * value and the text row shows it. Only the first item with a matching id is updated, and a
     * later record with the same id overwrites an earlier one. A missing file changes nothing;
     * otherwise every item is marked read-only, even when the file yields no records.
     */
    public void mergeFromFile(String dbPath) {
        File file = new File(dbPath);
        if (!file.exists()) {
            return;
        }
        List<StreamItem> list = null;
        if (file.exists()) {
            StreamDatabase database = StreamDatabase.create(context, file.getAbsolutePath());
            list = database.loadItems(dataType);
        }
        if (null != list) {
            for (StreamItem fileItem : list) {
                for (StreamItem item : items) {
                    if (item.getItemId() == fileItem.getItemId()) {
                        item.setDisplayName(fileItem.getRawValue());
                        break;
                    }
                }
            }
        }
        for (StreamItem item : items) {
            item.setReadOnly(true);
        }

    }


    /**
     * The parses run in order, so a failure keeps the default for that value and for every one
     * after it: a non-numeric raw value leaves the gauge at 0 on a 0 to 100 scale with its base at
     * 50. The compare value stays -1 unless a display name was parsed.
     */
    protected void bindDashboard(DashboardViewHolder holder, StreamItem item) {
        float currentValue = 0;
        float maxValue = 100;
        float minValue = 0;
        float baseValue = 50;
        float cmpValue = -1;
        try {
            currentValue = Float.parseFloat(item.getRawValue().trim());
            maxValue = Float.parseFloat(item.getMaxValue().trim());
            minValue = Float.parseFloat(item.getMinValue().trim());
            baseValue = Float.parseFloat(item.getBaseValue().trim());
            if (null != item.getDisplayName()) {
                cmpValue = Float.parseFloat(item.getDisplayName().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clamps the needle into the range from min to max.
        currentValue = currentValue < minValue ? minValue : currentValue;
        currentValue = currentValue > maxValue ? maxValue : currentValue;
        // Title lines: the 1-based item index, the description, then the raw text of the value.
        holder.titleView.setText((item.getItemId() + 1) + "\n");
        holder.titleView.append(item.getDescription() + "\n");
        holder.titleView.append(item.getRawValue() != null ? item.getRawValue() : "");
        holder.dashboardView.setHeaderTitle(item.getUnit() != null ? item.getUnit() : "");
        holder.dashboardView.setMaxValue((int) maxValue);
        holder.dashboardView.setMinValue((int) minValue);

        // first stripe covers the range up to the base value, the second one the rest
        List<DashboardView.DashboardStripe> stripeList = new ArrayList<>();
        // Maps the base value onto the gauge's 180-degree sweep; for min 0, max 100 and base 50
        // this gives 90, so the first stripe starts at 180 and spans 90 and the second starts at
        // 270 and spans the remaining 90.
        int degree = (int) ((baseValue - minValue) * 180.0f / (maxValue - minValue));
        stripeList.add(new DashboardView.DashboardStripe(180, degree, Color.parseColor("#03A9F4")));
        stripeList.add(new DashboardView.DashboardStripe(180 + degree, 180 - degree, Color.parseColor("#FFA000")));
        holder.dashboardView.setStripeHighlightColorAndRange(stripeList);
        holder.dashboardView.setmCmpValue(cmpValue);
        // The compare marker shows only on read-only items, which mergeFromFile produces.
        holder.dashboardView.setCmpVisible(item.isReadOnly());

        holder.dashboardView.setValue(currentValue, true, 10L);

        // Switches the row back to text; the full refresh then rebuilds it with a text holder,
        // because the view type follows the item type.
        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setType(StreamItem.Type.TEXT);
                notifyDataSetChanged();
            }
        });

    }

    public void setMenuEnabled(boolean enabled) {
        menuEnabled = enabled;
    }

    public void setIndicatorView(View view) {
        indicatorView = view;
    }

    // selected items are kept at the top; a deselected item goes back to its place by id
    protected void toggleSelect(int position) {
        // Counts the selected items, which sit at the top of the list; the count is taken before
        // the toggle, so when deselecting it includes the item itself.
        int selectedCount = 0;
        for (StreamItem streamItem : items) {
            if (streamItem.isVisible()) {
                selectedCount++;
            }
        }
        StreamItem item = items.get(position);
        // Deselecting scans the unselected region for the first item with a larger id and
        // reinserts the item before it; index i - 1 allows for the removal at position, which lies
        // above i. With ids [3,0,1,2,4] and only 3 selected, position 0 scans from 1, stops at id
        // 4 where i is 4, and the list becomes [0,1,2,3,4].
        if (item.isVisible()) {
            item.setVisible(false);
            int i = selectedCount;
            for (; i < items.size(); i++) {
                int itemId = item.getItemId();
                if (itemId < items.get(i).getItemId()) {
                    items.remove(position);
                    items.add(i - 1, item);
                    break;
                }
            }
            // No larger id was found, so the item goes to the end.
            if (i == items.size()) {
                items.remove(position);
                items.add(item);
            }
        } else {
            // Selecting moves the item to just below the already selected ones, so ids [0,1,2,3]
            // with none selected and position 2 become [2,0,1,3].
            item.setVisible(true);
            items.remove(position);
            items.add(selectedCount, item);
        }
        // A full refresh is needed because several positions may have shifted, and it also rebinds
        // the row click listeners that capture positions.
        notifyDataSetChanged();
    }

    /**
     * The chart view takes the item itself; its switch button turns the row back to text.
     */
    public void bindLineChart(LineChartViewHolder holder, StreamItem item) {
        holder.chartView.setData(item);
        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setType(StreamItem.Type.TEXT);
                notifyDataSetChanged();
            }
        });

    }

    public void setDbPath(String dbPath) {
        this.dbPath = dbPath;
    }

    /**
     * Column contents follow the code rather than the view names: minView shows the base value,
     * maxView the display name (the compare value after a merge), titleView the unit and unitView
     * the range text. The value turns red when out of range, and the three icons follow the
     * primary, hidden and read-only flags.
     */
    protected void bindText(final TextViewHolder holder, final StreamItem item) {
        holder.indexView.setText(String.valueOf(item.getItemId() + 1));
        holder.nameView.setText(item.getDescription() != null ? item.getDescription().trim() : "");
        holder.valueView.setText(item.getRawValue() != null ? item.getRawValue().trim() : "");
        holder.valueView.setTextColor(item.isOutOfRange() ? 0xFFFF0000 : 0xFF000000);
        holder.minView.setText(item.getBaseValue() != null ? item.getBaseValue().trim() : "");
        holder.maxView.setText(item.getDisplayName() != null ? item.getDisplayName().trim() : "");
        holder.titleView.setText(item.getUnit() != null ? item.getUnit().trim() : "");
        holder.unitView.setText(item.getValueRangeText());
        holder.alarmView.setVisibility(item.isPrimary() ? View.VISIBLE : View.GONE);
        holder.chartIcon.setVisibility(item.isHidden() ? View.VISIBLE : View.GONE);
        holder.statusIcon.setVisibility(item.isReadOnly() ? View.VISIBLE : View.GONE);
        // The click looks the item up with indexOf at click time, so the index stays right after
        // rows have been reordered.
        if (menuEnabled) {
            holder.menuButton.setVisibility(View.VISIBLE);
            holder.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupWindow(holder.menuButton, item, items.indexOf(item));
                }
            });
        }
    }

    /**
     * Reuses one popup and rewires its three menu entries on every call, so each listener acts on
     * the item of the row just tapped. The dashboard entry appears only for primary items with a
     * numeric value and numeric min and max, and the line chart entry only for displayable items.
     */
    public void showPopupWindow(View view, StreamItem streamItem, int index) {

        if (popupWindow == null) {
            popupWindow = new PopupWindow();
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // Sets a background drawable; on older platform versions a popup without one does not
            // close on outside touches.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(null, (Bitmap) null));
            View popView = LayoutInflater.from(context).inflate(AppR.LayoutIds.datastream_popup, null);
            popupWindow.setContentView(popView);//设置要显示的视图
        }
        popupWindow.getContentView().findViewById(AppR.IdRes.menu_dashboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                streamItem.setType(StreamItem.Type.DASHBOARD);
                notifyDataSetChanged();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.getContentView().findViewById(AppR.IdRes.menu_line_chart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                streamItem.setType(StreamItem.Type.LINE_CHART);
                notifyDataSetChanged();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.getContentView().findViewById(AppR.IdRes.menu_compare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compare acts as a toggle: when this item is already read-only, or no directory
                // is set, read-only is cleared from every item and the indicator is hidden again,
                // since the first item is no longer read-only.
                if (streamItem.isReadOnly() || null == dbPath) {
                    for (StreamItem item : items) {
                        item.setReadOnly(false);
                    }
                    if (null != indicatorView) {
                        indicatorView.setVisibility(items.get(0).isReadOnly() ? View.VISIBLE : View.GONE);
                    }

                    notifyDataSetChanged();
                } else {
                    // Otherwise the user picks a file: on confirm the dialog calls onFileSelected
                    // before dismissing, so mergeFromFile has marked the items read-only by the
                    // time onDismiss updates the indicator and refreshes the list. Cancelling also
                    // runs onDismiss and leaves the items unchanged.
                    FileSelectDialog fileSelectDialog = new FileSelectDialog(context, dbPath);
                    fileSelectDialog.setOnFileSelectListener(new FileSelectDialog.OnFileSelectListener() {
                        @Override
                        public void onFileSelected(String path) {
                            mergeFromFile(path);
                        }

                        @Override
                        public void onDismiss() {
                            if (null != indicatorView) {
                                indicatorView.setVisibility(items.get(0).isReadOnly() ? View.VISIBLE : View.GONE);
                            }
                            notifyDataSetChanged();
                        }
                    });
                    fileSelectDialog.show();
                }
                // The popup closes right after the compare action in both branches, even while the
                // file dialog is still open.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.getContentView().findViewById(AppR.IdRes.menu_dashboard).setVisibility((
                        streamItem.hasNumericValue() &&
                                streamItem.isPrimary() &&
                                isNumeric(streamItem.getMaxValue()) &&
                                isNumeric(streamItem.getMinValue())) ?
                        View.VISIBLE : View.GONE
        );

        popupWindow.getContentView().findViewById(AppR.IdRes.menu_line_chart).setVisibility(isChartable(streamItem) ? View.VISIBLE : View.GONE
        );
        Log.d("RecyclerListAdapter", "showPopupWindow: "
                + index + " " + getItemCount() + " " + (-view.getMeasuredHeight()));
        if (!popupWindow.isShowing()) {
            // For the last row the offset is twice the anchor's measured height, as the log line
            // above records.
            if (index == getItemCount() - 1) {// last row: show the popup above the anchor
                popupWindow.showAsDropDown(view, 0, -view.getMeasuredHeight() * 2);
            } else {
                popupWindow.showAsDropDown(view);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the ordinal of the item's type, which onCreateViewHolder maps back to a
        // layout.
        return items.get(position).getType().ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TextViewHolder) {
            bindText((TextViewHolder) holder, items.get(position));
        } else if (holder instanceof DashboardViewHolder) {
            bindDashboard((DashboardViewHolder) holder, items.get(position));
        } else if (holder instanceof LineChartViewHolder) {
            bindLineChart((LineChartViewHolder) holder, items.get(position));
        }
        // Selected rows are green; the others alternate light gray and white by position.
        holder.itemView.setBackgroundColor(items.get(position).isVisible() ? Color.GREEN : position % 2 == 0 ? Color.LTGRAY : Color.WHITE);
        // The captured position is refreshed on every rebind, and toggleSelect always ends with a
        // full rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelect(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == StreamItem.Type.TEXT.ordinal()) {
            View view = LayoutInflater.from(context).inflate(AppR.LayoutIds.item_stream_text, parent, false);
            return new TextViewHolder(view);
        } else if (viewType == StreamItem.Type.DASHBOARD.ordinal()) {
            View view = LayoutInflater.from(context).inflate(AppR.LayoutIds.item_stream_dashboard, parent, false);
            return new DashboardViewHolder(view);
        } else if (viewType == StreamItem.Type.LINE_CHART.ordinal()) {
            View view = LayoutInflater.from(context).inflate(AppR.LayoutIds.item_stream_line_chart, parent, false);
            // Chart holders get the adapter's data period once, at creation.
            return new LineChartViewHolder(view, dataPeriod);
        }
        // An unrecognised view type yields null.
        return null;
    }

    /**
     * Field names do not match the ids they are bound to; for example titleView holds the unit
     * view and maxView the display name view.
     */
    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView indexView;
        public TextView nameView;
        public TextView titleView;

        public TextView valueView;
        public ImageView menuButton;

        public View chartIcon;
        public View statusIcon;
        public View alarmView;

        public TextView unitView;
        public TextView minView;
        public TextView maxView;

        public TextViewHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(AppR.IdRes.tv_stream_index);
            nameView = itemView.findViewById(AppR.IdRes.tv_stream_name);
            titleView = itemView.findViewById(AppR.IdRes.tv_stream_unit);
            valueView = itemView.findViewById(AppR.IdRes.tv_stream_value);
            minView = itemView.findViewById(AppR.IdRes.tv_stream_base_value);
            unitView = itemView.findViewById(AppR.IdRes.tv_stream_range);
            maxView = itemView.findViewById(AppR.IdRes.tv_stream_display_name);
            chartIcon = itemView.findViewById(AppR.IdRes.iv_stream_chart);
            alarmView = itemView.findViewById(AppR.IdRes.iv_stream_alarm);
            statusIcon = itemView.findViewById(AppR.IdRes.iv_stream_status);

            menuButton = itemView.findViewById(AppR.IdRes.iv_menu);
        }
    }


    public static class LineChartViewHolder extends RecyclerView.ViewHolder {
        LineChartView chartView;
        ImageView menuButton;

        public LineChartViewHolder(@NonNull View itemView, int period) {
            super(itemView);
            chartView = itemView.findViewById(AppR.IdRes.line_chart_view);
            chartView.setDataPeriod(period);
            // The switch button uses the same id as the dashboard row's.
            menuButton = itemView.findViewById(AppR.IdRes.iv_switch_text);
        }
    }

    public static class DashboardViewHolder extends RecyclerView.ViewHolder {
        DashboardView dashboardView;
        TextView titleView;
        ImageView menuButton;

        public DashboardViewHolder(@NonNull View itemView) {
            super(itemView);
            dashboardView = itemView.findViewById(AppR.IdRes.dashboard_view);
            titleView = itemView.findViewById(AppR.IdRes.tv_stream_name);
            menuButton = itemView.findViewById(AppR.IdRes.iv_switch_text);
        }
    }

}
