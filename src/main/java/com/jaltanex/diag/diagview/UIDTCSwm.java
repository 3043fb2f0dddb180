/*
 * Builds a screen from a layout whose header, data-stream list and extra-info text stay hidden
 * until their setters fill them, plus a bar of buttons added at run time. Stream rows are matched
 * by index: they are updated in place when present and appended otherwise, with values converted
 * to the system unit type. Each added button and back report an index through onIndexSelect, and
 * back always sends 0.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltanex.diag.diagview.datastream.StreamAdapter;
import com.jaltanex.diag.diagview.datastream.StreamItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unitconv.UnitConverter;

public class UIDTCSwm extends BaseView {
    private LinearLayout buttonLayout;
    private TextView additionInfoView;
    private List<StreamItem> streamItems;
    private StreamAdapter streamAdapter;
    private LinearLayout infoLayout;
    private LinearLayout streamLayout;

    public UIDTCSwm(Context context, String title) {
        super(context);
        setTitle(title);
        initActionBar(true, false, false, false, false, false);
        // Inflates straight into this view, so the findViewById calls below search that layout.
        View.inflate(context, ResourceIds.Layout2.dtcSwm, this);
        // The optional panel and bar are never shown by this class.
        findViewById(ResourceIds.Id.swmOptionalPanel).setVisibility(GONE);
        findViewById(ResourceIds.Id.swmOptionalBar).setVisibility(GONE);
        infoLayout = (LinearLayout) findViewById(ResourceIds.Id.swmInfoLayout);
        infoLayout.setVisibility(GONE);
        streamLayout = (LinearLayout) findViewById(ResourceIds.Id.swmStreamLayout);
        streamLayout.setVisibility(GONE);
        streamItems = new ArrayList<>();
        streamAdapter = new StreamAdapter(context, streamItems);
        ListView greamView = (ListView) findViewById(ResourceIds.Id.swmStreamList);
        greamView.setAdapter(streamAdapter);
        additionInfoView = (TextView) findViewById(ResourceIds.Id.swmAdditionInfo);
        additionInfoView.setVisibility(GONE);
        buttonLayout = (LinearLayout) findViewById(ResourceIds.Id.swmButtonLayout);
    }

    /**
     * The index is kept in the button's tag and read back on click, so the listener receives the
     * index given here.
     */
    public void addButton(final int index, String buttonName) {
        final Button button = (Button) LayoutInflater.from(getContext()).inflate(ResourceIds.Layout2.diagButton,
                buttonLayout, false);
        button.setText(buttonName);
        button.setMinimumWidth(getResources().getDimensionPixelSize(ResourceIds.Dimen.buttonMinWidth));
        button.setMaxWidth(getResources().getDimensionPixelSize(ResourceIds.Dimen.buttonMaxWidth));
        button.setTag(Integer.valueOf(index));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = (Integer) button.getTag();
                if (diagOnClickListener != null) {
                    diagOnClickListener.onIndexSelect(id);
                }
            }
        });

        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelSize(ResourceIds.Dimen.buttonHeight));
        int mm = (int) (getResources().getDimensionPixelSize(ResourceIds.Dimen.buttonMargin));
        lp.setMargins(mm, mm, mm, mm);
        buttonLayout.addView(button, lp);
    }

    public void setHeaderText(String ecuName, String status) {
        infoLayout.setVisibility(VISIBLE);
        TextView ecu = (TextView) findViewById(ResourceIds.Id.swmEcuName);
        TextView state = (TextView) findViewById(ResourceIds.Id.swmEcuState);
        // The format strings come from resources and are filled using the default locale.
        ecu.setText(String.format(Locale.getDefault(),
                getContext().getString(ResourceIds.ResString.ecuNameFormat), ecuName));
        state.setText(String.format(Locale.getDefault(),
                getContext().getString(ResourceIds.ResString.ecuStateFormat), status));
    }

    public void back() {
        if (diagOnClickListener != null) {
            diagOnClickListener.onIndexSelect(0);
        }
    }

    /**
     * An index below the list size updates that row in place, converting the value into a raw
     * value and a unit for the system unit type. A larger index appends a new item at the end, so
     * index 5 on an empty list becomes row 0.
     */
    public void updateStream(int index, String name, String value, String ut) {
        streamLayout.setVisibility(VISIBLE);
        if (index < streamItems.size()) {
            StreamItem item = streamItems.get(index);
            item.setDescription(name);
            item.setFormat(ut);
            String[] valuePair = UnitConverter.convertPair(value, ut, mSysUnitType);
            item.setRawValue(valuePair[0]);
            item.setUnit(valuePair[1]);
        } else {
            StreamItem item = new StreamItem(index, name, value, ut, false,
                    false, mSysUnitType);
            streamItems.add(item);
        }
        // Redraws the list after either path.
        streamAdapter.notifyDataSetChanged();
    }

    /**
     * Empty text hides the view; the text is set in both cases.
     */
    public void setAdditionInfo(String string) {
        if (string.isEmpty()) {
            additionInfoView.setVisibility(GONE);
        } else {
            additionInfoView.setVisibility(VISIBLE);
        }
        additionInfoView.setText(string);
    }

    /**
     * Showing a frame title also reveals the stream section.
     */
    public void setFrameTitle(String string) {
        streamLayout.setVisibility(VISIBLE);
        ((TextView)findViewById(ResourceIds.Id.swmFrameTitle)).setText(string);
    }
}
