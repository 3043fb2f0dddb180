/*
 * Shows an automatic scan as a numbered list of rows, with header texts, a progress bar, three
 * info lines and five buttons, all updated by calls from outside. setItemData and setItemDtcData
 * write into the list that AutoScanAdapter shares, then select the row, so the adapter redraws and
 * the list scrolls to it. applyStatusUpdate sends status codes to the info texts and button
 * labels, and setResultField fills a VehicleHead one field at a time. Taps on buttons and row
 * icons become operation codes, which are passed with the selected row to
 * diagOnClickListener.onRangeChange. In scanMode 1, the fifth button saves the VehicleHead and the
 * rows instead.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltanex.adiagjni.data.DtcInfo;
import com.jaltanex.adiagservice.data.AutoScanDataItem;
import com.jaltanex.adiagservice.data.VehicleHead;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GUIAutoScan extends BaseView {

    protected View actionView;
    protected Button firstButton;
    protected Button secondButton;
    protected Button thirdButton;
    protected Button fourthButton;
    protected Button fifthButton;

    protected TextView headerLeftText;
    protected TextView headerRightText;
    protected TextView progressText;
    protected TextView tipsText;
    protected TextView firstInfoText;
    protected TextView secondInfoText;
    protected TextView thirdInfoText;

    protected ProgressBar progressBar;

    protected ListView listView;

    /**
     * 扫描模式：1 - DTC模式。
     */
    protected int scanMode;
    /**
     * In scanMode 1, false keeps the fifth button hidden, both at setup and after every
     * applyStatusUpdate for status 13 or 14.
     */
    protected boolean showAbortButton;

    /**
     * This is the same list object the adapter reads, so a row added here shows once the adapter
     * is notified.
     */
    protected List<AutoScanDataItem> items;
    protected AutoScanAdapter adapter;

    /**
     * Created on the first setResultField call. It is null if none has happened before the fifth
     * button saves it.
     */
    protected VehicleHead resultData;

    /**
     * dtcLabel prefixes the code count in row values, giving for example dtcLabel followed by "
     * 3". noDtcText is the value used when no array is given.
     */
    protected String dtcLabel;
    protected String noDtcText;

    public GUIAutoScan(Context context, String title, int scanMode, boolean showAbortButton) {
        super(context);
        setTitle(title);
        // Sets up the action bar before initViews inflates the content.
        initActionBar(true, false, false, false, false, false);
        initViews(context, scanMode, showAbortButton);
    }

    /**
     * Passes the current VehicleHead and the live row list to the current BaseDiagFragment
     * instance.
     */
    private void saveScanResult(VehicleHead resultData, List<AutoScanDataItem> items) {
        BaseDiagFragment.currentInstance.addAutoScanItems(resultData, items);
    }

    public void setResultField(int ind, String value) {
        // "---" is stored as an empty string. Any other value, null included, is stored as given.
        if (TextUtils.equals(value, "---")) {
            value = "";
        }

        if (resultData == null) {
            resultData = new VehicleHead();
        }

        // Indexes 0 to 6 map to vin, make, year, model, engine, mileage and system. Any other
        // index still creates resultData but sets no field.
        switch (ind) {
            case 0: {
                resultData.vin = value;
                break;
            }
            case 1: {
                resultData.make = value;
                break;
            }
            case 2: {
                resultData.year = value;
                break;
            }
            case 3: {
                resultData.model = value;
                break;
            }
            case 4: {
                resultData.engine = value;
                break;
            }
            case 5: {
                resultData.mileage = value;
                break;
            }
            case 6: {
                resultData.system = value;
                break;
            }
        }
    }

    protected void initViews(Context context, int scanMode, boolean showAbortButton) {
        inflate(context, R.layout.autoScanLayout, this);

        // scanMode is stored before the adapter exists, and getView reads it on every bind to
        // decide whether the DTC column is shown.
        this.scanMode = scanMode;
        this.showAbortButton = showAbortButton;

        headerLeftText = findViewById(R.id.headerLeftText);
        headerRightText = findViewById(R.id.headerRightText);
        progressText = findViewById(R.id.progressText);
        progressBar = findViewById(R.id.progressBar);
        tipsText = findViewById(R.id.tipsText);

        firstInfoText = findViewById(R.id.firstInfoText);
        secondInfoText = findViewById(R.id.secondInfoText);
        thirdInfoText = findViewById(R.id.thirdInfoText);
        actionView = findViewById(R.id.actionView);
        firstButton = findViewById(R.id.firstButton);
        firstButton.setOnClickListener(buttonClickListener);
        secondButton = findViewById(R.id.secondButton);
        secondButton.setOnClickListener(buttonClickListener);
        thirdButton = findViewById(R.id.thirdButton);
        thirdButton.setOnClickListener(buttonClickListener);
        fourthButton = findViewById(R.id.fourthButton);
        fourthButton.setOnClickListener(buttonClickListener);
        fifthButton = findViewById(R.id.fifthButton);
        fifthButton.setOnClickListener(buttonClickListener);
        // DTC mode gives the fifth button its own label, and hides it at once unless an abort
        // button was requested.
        if (scanMode == 1) {
            fifthButton.setText(R.string.fifthButtonLabel);
            if (!showAbortButton) {
                fifthButton.setVisibility(GONE);
            }
        }

        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(itemClickListener);

        items = new ArrayList<>();
        // The adapter's selected position starts at items.size() - 1, which is -1 here, so no row
        // is highlighted until the first update.
        adapter = new AutoScanAdapter(context, items);
        listView.setAdapter(adapter);

        dtcLabel = context.getString(R.string.dtcLabelText);
        noDtcText = context.getString(R.string.noDtcText);
    }

    public void clickFourthButton() {
        // A programmatic press goes through the same listener as a tap, and so sends operation 3,
        // but only while the button is enabled.
        if (fourthButton.isEnabled()) {
            buttonClickListener.onClick(fourthButton);
        }
    }

    public void setButtonsEnabled(boolean[] btnsEnabledStatus, boolean bActionStart) {
        // Only an array of exactly four flags is applied. Any other length changes nothing, and
        // the fifth button is never touched here.
        if (btnsEnabledStatus.length != 4) {
            return;
        }

        firstButton.setEnabled(btnsEnabledStatus[0]);
        secondButton.setEnabled(btnsEnabledStatus[1]);
        thirdButton.setEnabled(btnsEnabledStatus[2]);
        fourthButton.setEnabled(btnsEnabledStatus[3]);

        // The third button label follows bActionStart: the stop label while running, the start
        // label otherwise. actionView is enabled only while running.
        thirdButton.setText(getResources().getString(bActionStart ? R.string.stopLabel : R.string.startLabel));
        actionView.setEnabled(bActionStart);
    }

    public void setHeaderTexts(String leftText, String rightText) {
        headerLeftText.setText(leftText);
        headerRightText.setText(rightText);
    }

    public void setAutoScanTips(String tipsText) {
        this.tipsText.setText(tipsText);
    }

    public void setItemSelected(int pos) {
        // A position at or past the end is ignored.
        if (pos < items.size()) {
            adapter.setSelectedPosition(pos);
            listView.setSelection(pos);
        }
    }

    public void setTotleProgress(int progress) {
        progressBar.setProgress(progress);
        // The progress value is shown as given, so 42 shows "42%".
        progressText.setText(progress + "%");
    }

    public void applyStatusUpdate(int status, String text) {
        // Null text is dropped for every status except 14 (0x0e), where null means hide the fifth
        // button.
        if (text == null && status != 0x0e) {
            return;
        }
        switch (status) {
            case 0: {
                firstInfoText.setText(text);
                break;
            }
            case 1: {
                secondInfoText.setText(text);
                break;
            }
            case 2: {
                thirdInfoText.setText(text);
                break;
            }
            case 10: {
                firstButton.setText(text);
                break;
            }
            case 11: {
                secondButton.setText(text);
                break;
            }
            case 12: {
                thirdButton.setText(text);
                break;
            }
            // Status 13 falls through, so the same text also goes through the fifth-button
            // handling below. Null text never gets here for status 13, because the check above
            // returns first.
            case 13: {
                fourthButton.setText(text);
                // no break
            }
            case 14: {
                //第五个按钮比较特殊。
                if (text != null && !text.trim().isEmpty()) {
                    // A JSON object with ENABLE, such as {"ENABLE":false}, shows the button
                    // disabled and keeps its label. Plain text becomes the label and shows the
                    // button.
                    if (text.startsWith("{") && text.endsWith("}") && text.contains("ENABLE")) {
                        try {
                            JSONObject json = new JSONObject(text);
                            if (json.has("ENABLE")) {
                                fifthButton.setEnabled(json.getBoolean("ENABLE"));
                                fifthButton.setVisibility(VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        fifthButton.setVisibility(VISIBLE);
                        fifthButton.setText(text);
                    }

                    // This runs after both branches, so in scanMode 1 without an abort button the
                    // fifth button stays hidden, whatever the text said.
                    if (scanMode == 1 && !showAbortButton) {
                        fifthButton.setVisibility(GONE);
                    }
                } else {
                    // Blank or null text hides the fifth button.
                    fifthButton.setVisibility(GONE);
                }
                break;
            }
        }
    }

    public void setItemData(int pos, String label, String data) {
        // A position equal to the current size appends a new row, and a position inside the list
        // overwrites that row. Any other position adds nothing. setSelectedPosition both
        // highlights the row and notifies the adapter, so the list redraws.
        if (pos == items.size()) {
            AutoScanDataItem newItem = new AutoScanDataItem(pos);
            newItem.text = label;
            newItem.value = data;

            items.add(newItem);
            adapter.setSelectedPosition(pos);
        } else if (pos >= 0 && pos < items.size()) {
            AutoScanDataItem updateItem = items.get(pos);
            updateItem.text = label;
            updateItem.value = data;

            adapter.setSelectedPosition(pos);
        }
        if (pos < items.size()) {
            listView.setSelection(pos);
        }
    }

    public void setItemDtcData(int pos, String label, DtcInfo[] dtcInfos) {
        if (pos == items.size()) {
            AutoScanDataItem newItem = new AutoScanDataItem(pos);
            newItem.text = label;

            // A null array sets a null list and the value noDtcText, and getView then shows that
            // value in black.
            if (dtcInfos == null) {
                newItem.dtcInfoList = null;
                newItem.value = noDtcText;
            } else {
                // The array is wrapped, so the value becomes dtcLabel and the code count, for
                // example dtcLabel followed by " 2". An empty array gives a count of 0 but still a
                // non-null list, which getView shows with noDtcLabel.
                newItem.dtcInfoList = Arrays.asList(dtcInfos);
                newItem.value = String.format(Locale.getDefault(), "%s %d", dtcLabel, newItem.dtcInfoList.size());
            }

            items.add(newItem);
            adapter.setSelectedPosition(pos);
        } else if (pos >= 0 && pos < items.size()) {
            AutoScanDataItem updateItem = items.get(pos);
            updateItem.text = label;

            if (dtcInfos == null) {
                updateItem.dtcInfoList = null;
                updateItem.value = noDtcText;
            } else {
                updateItem.dtcInfoList = Arrays.asList(dtcInfos);
                updateItem.value = String.format(Locale.getDefault(), "%s %d", dtcLabel, updateItem.dtcInfoList.size());
            }

            adapter.setSelectedPosition(pos);
        }
        if (pos < items.size()) {
            listView.setSelection(pos);
        }
    }

    /**
     * A tap only moves the highlight. The selected position is what the buttons send to
     * onRangeChange.
     */
    protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            adapter.setSelectedPosition(position);
        }
    };

    protected OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int operationType = -1;

            int id = v.getId();

            // Views are matched by id, which assumes the five buttons have distinct ids. An
            // unknown view leaves -1, and nothing is sent.
            if (id == firstButton.getId()) {
                operationType = 0;
            } else if (id == secondButton.getId()) {
                operationType = 1;
            } else if (id == thirdButton.getId()) {
                operationType = 2;
            } else if (id == fourthButton.getId()) {
                operationType = 3;
            } else if (id == fifthButton.getId()) {
                operationType = 4;
            }

            // In DTC mode the fifth button saves results and sends nothing to diagOnClickListener.
            // In other modes it sends operation 4.
            if (operationType == 4 && scanMode == 1) {
                //DTC模式下，第五个按钮保存当前的扫描结果。
                saveScanResult(resultData, items);
                return;
            }

            if (operationType != -1 && diagOnClickListener != null) {
                diagOnClickListener.onRangeChange(operationType, adapter.getSelectedPosition());
            }
        }
    };

    public class AutoScanAdapter extends BaseAdapter {

        protected Context itemView;

        protected List<AutoScanDataItem> items;
        protected int selectedPosition;
        protected int selectedColor;
        protected int normalColor;

        protected String hasDtcLabel;
        protected String noDtcLabel;

        public AutoScanAdapter(Context itemView, List<AutoScanDataItem> items) {
            this.itemView = itemView;
            this.items = items;
            // When the list is empty this is -1, which matches no row, so every row starts with
            // normalColor.
            this.selectedPosition = items.size() - 1;

            selectedColor = getResources().getColor(R.color.selectedColor);
            normalColor = getResources().getColor(R.color.normalColor);
            noDtcLabel = itemView.getString(R.string.noDtcLabel);
            hasDtcLabel = itemView.getString(R.string.hasDtcLabel);
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * A recycled view is cast directly, so this adapter must only receive views it created
         * itself.
         */
        protected ItemView obtainItemView(View convertView) {
            if (convertView == null) {
                return new ItemView(itemView);
            } else {
                return (ItemView) convertView;
            }
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemView v = obtainItemView(convertView);

            // Only the selected row gets selectedColor. Every cell, the DTC cells included, is
            // painted so recycled views lose stale colors.
            final int bg = selectedPosition == position ? selectedColor : normalColor;

            AutoScanDataItem item = items.get(position);

            v.indexText.setText(String.valueOf((position + 1)));
            v.indexText.setBackgroundColor(bg);

            v.nameText.setText(item.text);
            v.nameText.setBackgroundColor(bg);

            v.dtcText.setBackgroundColor(bg);
            v.dtcIconView.setBackgroundColor(bg);
            CharSequence value = item.value;
            // In DTC mode a null list shows the stored value in black. A non-empty list shows
            // hasDtcLabel in red, and an empty list shows noDtcLabel in black.
            if (scanMode == 1 /* DTC */) {
                if (item.dtcInfoList == null) {
                    v.dtcText.setText(value);
                    v.dtcText.setTextColor(Color.BLACK);
                } else {
                    if (item.dtcInfoList.size() > 0) {
                        v.dtcText.setText(hasDtcLabel);
                        v.dtcText.setTextColor(Color.RED);
                    } else {
                        v.dtcText.setText(noDtcLabel);
                        v.dtcText.setTextColor(Color.BLACK);
                    }
                }
                v.dtcText.setVisibility(VISIBLE);
                v.dtcIconView.setVisibility(VISIBLE);

                // A new listener is set on each bind, so it captures this row's position. It sends
                // operation 1 for that row only while the second button is enabled.
                v.dtcIconView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!secondButton.isEnabled()) {
                            return;
                        }
                        if (diagOnClickListener != null) {
                            diagOnClickListener.onRangeChange(1, position);
                        }
                    }
                });
            } else {
                v.dtcText.setVisibility(GONE);
                v.dtcIconView.setVisibility(GONE);
            }
            // valueText shows the stored value in every mode, so in DTC mode it holds text such as
            // dtcLabel with the count.
            v.valueText.setText(value);
            v.valueText.setBackgroundColor(bg);

            return v;
        }

    }

    /**
     * One list row, inflated from itemLayout. Its five child views are looked up once and then
     * reused on each bind.
     */
    public class ItemView extends LinearLayout {
        public TextView indexText;
        public TextView nameText;
        public TextView valueText;

        public TextView dtcText;
        public ImageView dtcIconView;

        public ItemView(Context context) {
            super(context);

            initItemView(context);
        }

        protected void initItemView(Context context) {
            inflate(context, R.layout.itemLayout, this);

            indexText = findViewById(R.id.indexText);
            nameText = findViewById(R.id.nameText);
            valueText = findViewById(R.id.valueText);
            dtcText = findViewById(R.id.dtcText);
            dtcIconView = findViewById(R.id.dtcIconView);
        }
    }
}
