/*
 * Mobile layout for GUIDiagAcquireVin. It inflates the acquire_vin layout into this view, assigns
 * the superclass's fields from it and sets up a history list. Tapping a history entry copies it
 * into the VIN edit field and hides the list. The toggle and the three buttons all send clicks to
 * this view's own onClick handler.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.jaltanex.diag.diagview.GUIDiagAcquireVin;

import mobileres.ColorRes;
import mobileres.IdRes;
import mobileres.LayoutRes;

import java.util.ArrayList;

public class MobileGUIAcquireVin extends GUIDiagAcquireVin {
    public MobileGUIAcquireVin(Context context, String json) {
        super(context, json);
        Log.e(getClass().getSimpleName(), "GUIInit");
        this.initActionBar(false, false, false, false, false,false, false);
    }

    @Override
    protected int getTitleBgColor(){
        return getResources().getColor(ColorRes.title_bg);
    }

    @Override
    protected void initViews(Context context) {
        View.inflate(context, LayoutRes.acquire_vin, this);
        vinInfoText = this.findViewById(IdRes.vin_info_text);
        vinEdit = this.findViewById(IdRes.vin_edit);
        vinListView=this.findViewById(IdRes.vin_list);
        // The adapter uses this list directly as its data, so entries added to vinHistory appear
        // after notifyDataSetChanged.
        vinHistory = new ArrayList<>();
        vinAdapter = new ArrayAdapter<String>(context, LayoutRes.vin_list_item, vinHistory);
        vinListView.setAdapter(vinAdapter);
        vinListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes vinHistory directly, because the adapter keeps the same order.
                vinEdit.setText(vinHistory.get(position));
                vinListView.setVisibility(GONE);
            }
        });
        historyToggleView = this.findViewById(IdRes.history_toggle);
        // Passing this as the listener means this view handles the clicks; that handler lives in
        // GUIDiagAcquireVin.
        historyToggleView.setOnClickListener(this);
        readVinButton = this.findViewById(IdRes.read_vin_button);
        confirmButton = this.findViewById(IdRes.confirm_button);
        exitButton = this.findViewById(IdRes.exit_button);
        readVinButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }
}
