/*
 * Builds the power-balance screen: a GUIPowerBalanceTable plot, a row of buttons added at run
 * time, and an rpm bar with its number. The caller feeds it through setVatIndexes, setVatData,
 * setYRange and setRpm. Each tap ends up as one onTypeSelect call on the inherited
 * diagOnClickListener, when one is set. A table bar reports its index plus 16, a button reports
 * the id it was added with, and onDefaultClick reports 0.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class GUIPowerBalance extends BaseView implements GUIPowerBalanceTable.VatClickListener {
    private GUIPowerBalanceTable vatTable;
    private ViewGroup buttonContainer;
    private ProgressBar rpmBar;
    private TextView rpmText;

    public GUIPowerBalance(Context context, String title) {
        super(context);
        setTitle(title);
        initActionBar(true, false, false, false, false, false);
        inflate(context, ResourceIds.Layout2.gui_power_balance, this);
        vatTable = (GUIPowerBalanceTable) findViewById(ResourceIds.Id.power_balance_table);
        // Registering this view means that a tap on a table bar comes back through onVatClick.
        vatTable.setVatClickListener(this);
        vatTable.setTextSize(25);
        buttonContainer = (ViewGroup) findViewById(ResourceIds.Id.button_container);
        rpmBar = (ProgressBar) findViewById(ResourceIds.Id.rpm_progress);
        rpmText = (TextView) findViewById(ResourceIds.Id.rpm_text);
    }

    @Override
    public void onVatClick(int index) {
        Log.d("GUIPowerBalance", "vatOnClick: " + index + " " + this.diagOnClickListener);
        if (diagOnClickListener != null) {
            // Bar indexes are shifted by 16 before they are forwarded, so bar 2 is reported as
            // type 18.
            diagOnClickListener.onTypeSelect(index + 16);
        }
    }

    public void addButton(int id, String text) {
        // The button is inflated without being attached, so that it can be added below with its
        // own fixed-height, margined LayoutParams.
        Button button = (Button) LayoutInflater.from(getContext()).inflate(ResourceIds.Layout2.power_balance_button, buttonContainer, false);
        button.setText(text);
        button.setMinimumWidth(getResources().getDimensionPixelSize(ResourceIds.Dimen.button_min_width));
        button.setMaxWidth(getResources().getDimensionPixelSize(ResourceIds.Dimen.button_max_width));
        // The id is stored as the tag, and onClick reads it back as the selected type.
        button.setTag(id);
        button.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(ResourceIds.Dimen.button_height));
        int margin = getResources().getDimensionPixelSize(ResourceIds.Dimen.button_margin);
        layoutParams.setMargins(margin, margin, margin, margin);
        buttonContainer.addView(button, layoutParams);
    }

    public void resetTable() {
        // Replaces the table's trail bitmap, which drops the gray traces of earlier samples.
        vatTable.recreateBitmap();
    }

    public void onDefaultClick() {
        if (diagOnClickListener != null) {
            diagOnClickListener.onTypeSelect(0);
        }
    }

    public void setYRange(float yMax, float yMin) {
        vatTable.setYRange(yMax, yMin);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views that carry no tag are left to the base class handling and do not produce a
        // selection.
        if (v.getTag() == null) {
            return;
        }
        int tag = (int) v.getTag();
        if (diagOnClickListener != null) {
            diagOnClickListener.onTypeSelect(tag);
        }
    }

    public void setRpm(int rpm) {
        // The value is scaled to hundredths of 6000 rpm using integer division, so 1500 gives 25
        // and 4321 gives 72.
        rpmBar.setProgress(rpm * 100 / 6000);
        rpmText.setText(String.valueOf(rpm));
    }

    public void setVatData(float[] data) {
        // Each call adds one sample, and the sample before it becomes the gray trace in the table.
        vatTable.addSample(data);
    }

    public void setVatIndexes(int[] indexes) {
        // Data arrays passed later should not be longer than this index array, and the curve needs
        // at least two columns, because plotting indexes the column positions derived from it.
        vatTable.setXIndexes(indexes);
    }

}
