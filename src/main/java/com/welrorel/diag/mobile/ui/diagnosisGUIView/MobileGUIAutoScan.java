/*
 * Builds the mobile auto-scan screen from a layout. initViews finds the header, progress, status
 * and info texts, five buttons that share buttonClickListener, and a list of AutoScanDataItem
 * rows, and stores them in fields inherited from GUIAutoScan. The row adapter draws each item with
 * a 1-based index, its name and its value, and gives the selected row a highlight colour. In scan
 * mode 1, each row also shows a DTC status and a search icon that calls
 * diagOnClickListener.onRangeChange while the second button is enabled; other modes hide both.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltanex.adiagservice.data.AutoScanDataItem;
import com.jaltanex.diag.diagview.GUIAutoScan;

import java.util.ArrayList;
import java.util.List;

import res.R;

/**
 * 诊断自动扫描界面
 */
public class MobileGUIAutoScan extends GUIAutoScan {

    public MobileGUIAutoScan(Context context, String generation, int scanMode) {
        super(context, generation,scanMode,false);
        Log.e(getClass().getSimpleName(), "GUIInit");
        initActionBar(false, false, false, false, false, false);
    }

    @Override
    protected int getTitleBgColor(){
        return getResources().getColor(R.color.title_bg);
    }

    @Override
    protected void initViews(Context context,int scanMode,boolean showAbort) {
        // The layout is inflated straight into this view, so each findViewById call below searches
        // the inflated layout.
        View.inflate(context, R.layout.diag_auto_scan_layout, this);
        this.scanMode = scanMode;
        showAbortButton = showAbort;
        headerLeftText = findViewById(R.id.auto_scan_header_left_text);
        headerRightText = findViewById(R.id.auto_scan_header_right_text);
        progressText = findViewById(R.id.auto_scan_progress_text);
        progressBar = findViewById(R.id.auto_scan_progress_bar);
        tipsText = findViewById(R.id.auto_scan_status_text);
        firstInfoText = findViewById(R.id.auto_scan_first_info_text);
        secondInfoText = findViewById(R.id.auto_scan_second_info_text);
        thirdInfoText = findViewById(R.id.auto_scan_third_info_text);
        actionView = findViewById(R.id.auto_scan_action_text);
        
        firstButton = findViewById(R.id.diag_auto_scan_first_btn);
        firstButton.setOnClickListener(buttonClickListener);
        secondButton = findViewById(R.id.diag_auto_scan_second_btn);
        secondButton.setOnClickListener(buttonClickListener);
        thirdButton = findViewById(R.id.diag_auto_scan_third_btn);
        thirdButton.setOnClickListener(buttonClickListener);
        fourthButton = findViewById(R.id.diag_auto_scan_fourth_btn);
        fourthButton.setOnClickListener(buttonClickListener);
        fifthButton = findViewById(R.id.diag_auto_scan_fifth_btn);
        fifthButton.setOnClickListener(buttonClickListener);
        // Mode 1 relabels the fifth button as the DTC clear action and hides it when showAbort is
        // false. Other modes keep the button's layout label and visibility.
        if (scanMode == 1) {
            fifthButton.setText(R.string.auto_scan_dtc_clear_btn_text);
            if (!showAbort) {
                fifthButton.setVisibility(GONE);
            }
        }
        listView = findViewById(R.id.auto_scan_list_view);
        listView.setOnItemClickListener(itemClickListener);
        items = new ArrayList<>();
        adapter = new MobileAutoScanAdapter(context,items);
        listView.setAdapter(adapter);
        // The DTC label strings are read from resources once, here.
        dtcLabel = context.getString(R.string.auto_scan_dtc);
        noDtcText = context.getString(R.string.auto_scan_no_dtc);
    }

    private class MobileAutoScanAdapter extends GUIAutoScan.AutoScanAdapter {
        MobileAutoScanAdapter(Context context, List<AutoScanDataItem> items) {
            super(context, items);
            // The row at selectedPosition uses this colour and every other row uses normalColor.
            selectedColor = getResources().getColor(R.color.list_item_selected);
        }
        @Override
        protected AutoScanItemView obtainItemView(View convertView){
            // Reuses a recycled row when one is given. The cast holds because getView below
            // returns only AutoScanItemView instances.
            return convertView == null ? new AutoScanItemView(itemView) : (AutoScanItemView) convertView;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AutoScanItemView itemView = obtainItemView(convertView);
            int color = selectedPosition == position ? selectedColor : normalColor;
            AutoScanDataItem item = items.get(position);
            // The index shown is 1-based, so row 0 displays 1.
            itemView.indexText.setText(String.valueOf(position + 1));
            itemView.nameText.setText(item.text);
            String dtc = item.value;
            if (MobileGUIAutoScan.this.scanMode == 1) {
                // A null dtcInfoList shows the raw value in black. A non-empty list shows
                // hasDtcLabel in red, so a row with two DTC entries shows hasDtcLabel in red. An
                // empty list shows noDtcLabel in black.
                if (item.dtcInfoList == null) {
                    itemView.dtcText.setText(item.value);
                    itemView.dtcText.setTextColor(Color.BLACK);
                } else if (item.dtcInfoList.size() > 0) {
                    itemView.dtcText.setText(hasDtcLabel);
                    itemView.dtcText.setTextColor(Color.RED);
                } else {
                    itemView.dtcText.setText(noDtcLabel);
                    itemView.dtcText.setTextColor(Color.BLACK);
                }
                itemView.dtcText.setVisibility(VISIBLE);
                itemView.dtcIconView.setVisibility(VISIBLE);
                itemView.dtcIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Icon taps are ignored while the second button is disabled, so the icon
                        // works only when that button does.
                        if (!MobileGUIAutoScan.this.secondButton.isEnabled()) {
                            return;
                        }
                        if (diagOnClickListener != null) {
                            // Reports the tap with 1 as the first argument and the row position as
                            // the second.
                            diagOnClickListener.onRangeChange(1, position);
                        }
                    }
                });
            } else {
                itemView.dtcText.setVisibility(GONE);
                itemView.dtcIconView.setVisibility(GONE);
            }
            // valueText shows item.value in every scan mode.
            itemView.valueText.setText(dtc);
            itemView.rootView.setBackgroundColor(color);
            return itemView;
        }
    }

    /**
     * Row view for the list. initItemView inflates the row layout into it and fills the inherited
     * text and icon fields.
     */
    private class AutoScanItemView extends GUIAutoScan.ItemView {
        private View rootView;

        public AutoScanItemView(Context context){
            super(context);
        }
        @Override
        protected void initItemView(Context context) {
            View.inflate(context, R.layout.diag_scan_list_item_layout, this);
            // rootView is the row itself, so the background colour the adapter sets covers the
            // whole row.
            rootView = this;
            indexText = findViewById(R.id.auto_scan_list_item_title_text);
            nameText = findViewById(R.id.auto_scan_list_item_name_text);
            valueText = findViewById(R.id.auto_scan_list_item_value_text);
            dtcText = findViewById(R.id.auto_scan_list_item_dtc_text);
            dtcIconView = findViewById(R.id.auto_scan_list_item_dtc_search_image);
        }
    }
}
