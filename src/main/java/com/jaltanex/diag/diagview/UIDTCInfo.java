/*
 * Shows a list of codes, each with a description, an optional state column and an icon, and routes
 * taps out through the diagnostic listener or the fragment's button listener. Callers first call
 * initView4 to build the list, then feed rows through addItem or updateItem, whose JSON options
 * toggle the icon and the freeze-frame flag and refresh the adapter. In mode 0 a row tap reports
 * the row; setBtnEnable switches to mode 1, where a tap only marks the row as selected. In mode 1
 * the buttons added by addButton report the selected position with their id, while the report
 * button forwards the selected row's label. The freeze-frame button can follow the selected row's
 * flag when the setup JSON asks for it.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.collections.SelectionSet;

import com.jaltanex.adiagservice.data.UIDtcInfoItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UIDTCInfo extends BaseView {
    protected List<UIDtcInfoItem> items;
    /**
     * Copied into each item as hasState when it is added through addItem, and passed to new items
     * in updateItem, so initView4 must set it before rows are added.
     */
    protected boolean stateShown;
    protected BaseAdapter adapter;
    protected ListView listView;
    /**
     * Taken from the current fragment at construction. When null, rows hide the detail button,
     * clicks go to diagOnClickListener instead, and no report button is added.
     */
    protected View.OnClickListener actionListener;
    private Button freezeFrameButton;
    private int mode = 0; // 0: item clicks go to the listener, 1: item clicks select the item
    private SelectionSet<Boolean> selectedItems = new SelectionSet<>();
    /**
     * Set from the FREEZE_FOLLOW_DTC key of the initView4 JSON; while false, the freeze-frame
     * button keeps the enabled state given to setBtnEnable.
     */
    private boolean freezeFollowDtc = false;
    private boolean sendSelection = false;

    public UIDTCInfo(Context context) {
        super(context);
        initActionBar(true, false, false, false, false, true);
        items = new ArrayList<>();
        adapter = new DtcAdapter();
        // Reads a static instance, so a fragment must be current before this view is built.
        actionListener = BaseDiagFragment.currentInstance.createButtonListener();
    }

    /**
     * Attached to a clicked view before that view is passed to actionListener, carrying the row
     * position and the text to show.
     */
    public static class ItemTag {
        public int position;
        public String label;
    }

    public class DtcAdapter extends BaseAdapter {
        /**
         * Starts at 0, so the first row counts as selected until a row is tapped in mode 1.
         */
        private int selectedPosition = 0;

        @Override
        public int getCount() {
            return items.size();
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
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
            ItemViewHolder viewHolder;

            // Recycled rows keep their holder in the tag. Every field is set again below because a
            // recycled row still shows the previous row's values.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(ResourceIds.Layout2.dtcInfoItem, parent, false);
                viewHolder = new ItemViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }

            viewHolder.codeView.setText(items.get(position).code);
            viewHolder.descView.setText(items.get(position).desc);
            viewHolder.stateView.setText(items.get(position).state);
            viewHolder.stateView.setVisibility(items.get(position).hasState ? View.VISIBLE : View.GONE);
            viewHolder.spareView.setVisibility(View.INVISIBLE);
            viewHolder.iconView.setVisibility(items.get(position).showIcon ? View.VISIBLE : View.INVISIBLE);
            // Detail buttons are hidden in selection mode and whenever there is no action
            // listener.
            int btnVisible = mode == 1 ? View.GONE : (actionListener == null ? View.GONE : View.VISIBLE);
            if (items.get(position).style == 1) {
                viewHolder.iconView.setImageResource(ResourceIds.DrawableIds.dtcGuideIcon);
            } else {
                viewHolder.iconView.setImageDrawable(null);
            }
            viewHolder.detailButton.setVisibility(btnVisible);
            // For a zh-CN locale the help image is hidden and the detail button acts according to
            // the row style. Otherwise the help image and the icon both take clicks, and the icon
            // is replaced by the help drawable whatever the style.
            if (currentLocale.getLanguage().equalsIgnoreCase("zh") &&
                    currentLocale.getCountry().equalsIgnoreCase("cn")) {
                viewHolder.helpView.setVisibility(View.GONE);
                // Style 1 rows open a guide page built from the row's code and system id, passed
                // as a title through onTitleSet.
                if (items.get(position).style == 1) {
                    viewHolder.detailButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String param = String.format("http://guide.example/appfaultguide/pdf.html?code=%s&sys=%s",
                                    items.get(position).code, items.get(position).systemId);
                            if (diagOnClickListener != null) {
                                diagOnClickListener.onTitleSet(param);
                            }
                        }
                    });

                } else {
                    viewHolder.detailButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleItemClick(v, position);
                        }
                    });
                }
            } else {
                viewHolder.helpView.setVisibility(View.VISIBLE);
                viewHolder.iconView.setImageResource(ResourceIds.DrawableIds.dtcHelpIcon);
                viewHolder.helpView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(v, position);
                    }
                });
                viewHolder.iconView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(v, position);
                    }
                });
            }

            // Only mode 1 highlights the selected row. Other rows alternate by position, e.g. row
            // 0 grey, row 1 white, row 2 grey.
            if (mode == 1 && this.selectedPosition == position) {
                convertView.setBackgroundResource(ResourceIds.ResColor.selectedItemBackground);
            } else {
                convertView.setBackgroundColor(position % 2 == 0 ? 0xFFCCCCCC : 0xFFFFFFFF);
            }

            return convertView;
        }

        /**
         * Without an action listener the tap is reported as the row position via onCountChange.
         * Otherwise an ItemTag is built and set on the clicked view, and that view is then
         * forwarded, so the listener can read the tag from it.
         */
        private void handleItemClick(View clicked, int position) {
            if (actionListener == null) {
                if (diagOnClickListener != null) {
                    diagOnClickListener.onCountChange(position);
                }
            } else {
                String name = BaseDiagFragment.currentInstance.getArguments().getString("name");
                ItemTag tag = new ItemTag();
                tag.position = position;
                // Taps on the help image label the row with its description. Other views use the
                // page name and the code, e.g. name "Engine" and code "P0100" give "Engine P0100".
                if (clicked.getId() == ResourceIds.Id.dtcHelp) {
                    tag.label = items.get(position).desc;
                } else {
                    tag.label = name + " " + items.get(position).code;
                }
                clicked.setTag(tag);
                actionListener.onClick(clicked);
            }
        }

        class ItemViewHolder {
            public TextView codeView;
            public TextView descView;
            public TextView stateView;
            public TextView spareView;
            public ImageView iconView;
            public ImageView helpView;
            public View detailButton;

            public ItemViewHolder(View view) {
                codeView = (TextView) view.findViewById(ResourceIds.Id.dtcCode);
                descView = (TextView) view.findViewById(ResourceIds.Id.dtcDesc);
                stateView = (TextView) view.findViewById(ResourceIds.Id.dtcState);
                spareView = (TextView) view.findViewById(ResourceIds.Id.dtcSpare);
                iconView = (ImageView) view.findViewById(ResourceIds.Id.dtcIcon);
                helpView = (ImageView) view.findViewById(ResourceIds.Id.dtcHelp);
                detailButton = view.findViewById(ResourceIds.Id.dtcAction);
            }
        }
    }

    /**
     * A null item returns before any refresh. Keys missing from the JSON leave the item's fields
     * unchanged; parse errors are printed and the list is still refreshed.
     */
    private void applyItemJson(UIDtcInfoItem item, String json) {
        if (item == null) {
            return;
        }
        if (json != null && !json.isEmpty()) {
            try {
                JSONObject jobj = new JSONObject(json);
                if (jobj.has("SHOW_ICON")) {
                    item.showIcon = jobj.getBoolean("SHOW_ICON");
                }
                if (jobj.has("FREEZE_FRAME")) {
                    item.hasFreezeFrame = jobj.getBoolean("FREEZE_FRAME");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    private void applyFreezeJson(String json) {
        if (json != null && !json.isEmpty()) {
            try {
                JSONObject jobj = new JSONObject(json);
                if (jobj.has("FREEZE_FOLLOW_DTC")) {
                    freezeFollowDtc = jobj.getBoolean("FREEZE_FOLLOW_DTC");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only when the freeze button exists and FREEZE_FOLLOW_DTC was true. The selected
     * position is range-checked, so an empty list leaves the button as it is.
     */
    private void updateFreezeButton() {
        if (freezeFrameButton == null || !freezeFollowDtc) {
            return;
        }
        if (adapter == null || items == null) {
            return;
        }
        DtcAdapter ia = (DtcAdapter)adapter;
        int position = ia.getSelectedPosition();
        if (position >= 0 && position < items.size()) {
            UIDtcInfoItem item = items.get(position);
            freezeFrameButton.setEnabled(item.hasFreezeFrame);
        }
    }

    @Override
    public List<String> getDataForReport() {
        List<String> data = new ArrayList<>();
        // Each entry is "code:desc", e.g. "P0100:Sensor" for that row.
        for (UIDtcInfoItem item : this.items) {
            data.add(item.code + ":" + item.desc);
        }
        return data;
    }

    /**
     * The id goes into the tag as an Integer and this view is the click listener, so onClick reads
     * the id back to tell the buttons apart.
     */
    protected Button addButton(int id, boolean enable, String text, LinearLayout parent) {
        Button btn = (Button) LayoutInflater.from(getContext()).inflate(ResourceIds.Layout2.diagButton, parent, false);
        btn.setText(text);
        btn.setTag(Integer.valueOf(id));
        btn.setOnClickListener(this);
        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(ResourceIds.Dimen.buttonHeight));
        int mm = (int) (getResources().getDimensionPixelSize(ResourceIds.Dimen.buttonMargin));
        lp.setMargins(mm, mm, mm, mm);
        parent.addView(btn, lp);
        btn.setEnabled(enable);
        return btn;
    }

    /**
     * An index at or past the list size appends a new row at the end whatever the gap, e.g. index
     * 5 on a two-row list becomes row 2 while keeping 5 as its id. For an existing index only the
     * JSON is applied; code, desc and state are not changed. A negative index skips everything,
     * including the refresh.
     */
    public void updateItem(int index, String code, String desc, String state, String json) {
        if (index >= items.size()) {
            //新的码
            UIDtcInfoItem item = new UIDtcInfoItem(index, code, desc, state, stateShown);
            items.add(item);
            applyItemJson(item, json);
        } else {
            //老的码
            applyItemJson((index >= 0 ? items.get(index) : null), json);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Buttons made by addButton carry an Integer tag; other views reaching here without one
        // are ignored.
        if (view.getTag() == null) {
            return;
        }
        int id = (Integer) (view.getTag());
        if (diagOnClickListener != null) {
            if (sendSelection) {
                List<Integer> indexList = new ArrayList<>();
                for (int i = 0, size = selectedItems.size(); i < size; i += 1) {
                    indexList.add(selectedItems.keyAt(i));
                }
                BaseDiagFragment.currentInstance.handleListCallback(indexList);
            }
            // Reports the selected row position together with the tapped button id, e.g. position
            // 3 with id 1 for the freeze-frame button.
            diagOnClickListener.onSizeChange((int) ((DtcAdapter) adapter).getSelectedPosition(), id);
        }
    }

    /**
     * When item.id names an existing row, the JSON is applied to the stored row and the passed
     * item is dropped. A negative id applies the JSON to the passed item without storing it.
     */
    public void addItem(UIDtcInfoItem item, String json) {
        item.hasState = this.stateShown;
        if (item.id >= items.size()) {
            //新的码
            items.add(item);
        } else {
            //老的码
            if (item.id >= 0) {
                item = items.get(item.id);
            }
        }
        applyItemJson(item, json);
    }

    protected void addReportButton(LinearLayout parent) {
        // No report button is added without an action listener, matching the hidden detail
        // buttons.
        if (this.actionListener == null) {
            return;
        }
        Button btn = (Button) LayoutInflater.from(getContext()).inflate(ResourceIds.Layout2.diagButton, parent, false);
        btn.setText(getResources().getString(ResourceIds.ResString.reportButtonText));
        btn.setMinimumWidth(getResources().getDimensionPixelSize(ResourceIds.Dimen.buttonMinWidth));
        btn.setMaxWidth(getResources().getDimensionPixelSize(ResourceIds.Dimen.buttonMaxWidth));
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The range check keeps the click from failing on an empty list, where the default
                // selected position 0 is not below the size 0.
                if (actionListener != null && ((DtcAdapter)adapter).getSelectedPosition() < items.size()) {
                    String name = BaseDiagFragment.currentInstance.getArguments().getString("name");
                    ItemTag tag = new ItemTag();
                    tag.label = name + " " + items.get(((DtcAdapter)adapter).getSelectedPosition()).code;
                    view.setTag(tag);
                    actionListener.onClick(view);
                }
            }
        });
        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(ResourceIds.Dimen.buttonHeight));
        int mm = (int) (getResources().getDimensionPixelSize(ResourceIds.Dimen.buttonMargin));
        lp.setMargins(mm, mm, mm, mm);
        parent.addView(btn, lp);
    }

    /**
     * Must run before rows are added, since it sets stateShown and attaches the adapter to the
     * list. The header columns mirror the row layout's visibility.
     */
    public void initView4(String name, boolean spareColumn, String json) {
        setTitle(name);
        this.stateShown = spareColumn;
        applyFreezeJson(json);
        View v = LayoutInflater.from(getContext()).inflate(ResourceIds.Layout2.dtcInfo, null);
        v.findViewById(ResourceIds.Id.dtcState).setVisibility(spareColumn ? View.VISIBLE : View.GONE);
        v.findViewById(ResourceIds.Id.dtcAction).setVisibility(actionListener == null ? View.GONE : View.VISIBLE);
        v.findViewById(ResourceIds.Id.dtcSpare).setVisibility(View.VISIBLE);
        v.findViewById(ResourceIds.Id.dtcIcon).setVisibility(View.INVISIBLE);
        listView = (ListView)v.findViewById(ResourceIds.Id.dtcList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View mview, int position, long id) {
                // Mode 0 reports the item's own id, not the row position used by handleItemClick.
                // Mode 1 moves the selection, redraws to move the highlight, and syncs the freeze
                // button.
                if (mode == 0) {
                    if (diagOnClickListener != null) {
                        diagOnClickListener.onCountChange(items.get(position).id);
                    }
                } else {
                    ((DtcAdapter) adapter).setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                    updateFreezeButton();
                }
            }
        });
        addView(v);
    }

    /**
     * Expects exactly three flags, indexed by button id; any other length leaves the view
     * unchanged. A flag of 1 enables that button.
     */
    public void setBtnEnable(int[] enable) {
        if (enable.length != 3) {
            return;
        }

        // Nothing in this class switches back out of selection mode, and the redraw hides the
        // detail buttons on every row.
        mode = 1;
        findViewById(ResourceIds.Id.dtcAction).setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        LinearLayout bottomLayout = (LinearLayout) findViewById(ResourceIds.Id.dtcButtonBar);
        // Buttons are added in the order 2, report, 1, 0, which sets their order in the bar.
        addButton(2, enable[2] == 1, getResources().getString(ResourceIds.ResString.dtcThirdActionText), bottomLayout);
        addReportButton(bottomLayout);
        freezeFrameButton = addButton(1, enable[1] == 1, getResources().getString(ResourceIds.ResString.freezeFrameText), bottomLayout);
        addButton(0, enable[0] == 1, getResources().getString(ResourceIds.ResString.dtcFirstActionText), bottomLayout);
        // Makes the freeze-frame button follow the currently selected row right away, instead of
        // only the flag in enable[1].
        updateFreezeButton();
    }

    /**
     * Reports index 0 to the listener.
     */
    public void back() {
        if (diagOnClickListener != null) {
            diagOnClickListener.onIndexChange(0);
        }
    }
}
