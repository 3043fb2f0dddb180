/*
 * Builds the mobile data stream screen. The constructor installs the button grid adapter.
 * initStreamView reads display flags from a JSON string, inflates the grouped stream layout, and
 * wires the stream list, the button grid and the status views into fields inherited from
 * UIActStream. At the end of that same call it shows or hides three bars from the flags, so the
 * parsing has to come first. A click on topCustom opens a selection dialog over streamItems, and
 * confirming the dialog calls setCustomDataList. Button cells report taps by position through
 * diagOnClickListener.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.diag.diagview.datastream.DividerDecoration;
import com.jaltanex.diag.diagview.datastream.StreamFilters;
import com.jaltanex.diag.diagview.datastream.StreamItem;
import com.jaltanex.diag.diagview.datastream.StreamSelectDialog;
import com.jaltanex.diag.diagview.datastream.UIActStream;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import res.R;

public class MobileGUIActStream extends UIActStream {

    public MobileGUIActStream(Context context) {
        super(context);
        Log.e(getClass().getSimpleName(), "GUIInit");
        initActionBar(false, false, false, false, false, false);
        // The button grid needs this adapter to exist before initStreamView binds it to
        // buttonGrid.
        buttonAdapter = new StreamAdapter();
    }

    @Override
    protected int getTitleBgColor() {
        return getResources().getColor(R.color.title_bg);
    }

    @Override
    public boolean initStreamView(String mca, String vbs, String data) {
        setTitle(mca);
        // Only text wrapped in braces is parsed, so null or any other text leaves all three flags
        // as they were. Each key is optional and is compared case-sensitively with "TRUE". For
        // example, {"VMAX_MIN":"TRUE"} turns vmaxMinEnabled on, "true" turns it off, and a missing
        // key keeps its earlier value.
        if (data != null && data.startsWith("{") && data.endsWith("}")) {
            try {
                JSONObject jo = new JSONObject(data);
                if (jo.has("VBSHOWSTREAM")) {
                    showStreamEnabled = "TRUE".equals(jo.getString("VBSHOWSTREAM"));
                }
                if (jo.has("VMAX_MIN")) {
                    vmaxMinEnabled = "TRUE".equals(jo.getString("VMAX_MIN"));
                }
                if (jo.has("VBASE")) {
                    baseEnabled = "TRUE".equals(jo.getString("VBASE"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The view is inflated without a parent and is attached later by the addView call at the
        // end of this method.
        View streamView = LayoutInflater.from(getContext()).inflate(R.layout.actstream_grouped, null);
        TextView instructText = streamView.findViewById(R.id.dialog_text_instruction);
        // A null or blank instruction hides the instruction line, so no empty text is shown.
        if (vbs == null || vbs.trim().isEmpty()) {
            instructText.setVisibility(View.GONE);
        } else {
            instructText.setText(vbs);
            instructText.setVisibility(View.VISIBLE);
        }
        View vinNumber = streamView.findViewById(R.id.gui_stream_vin_number);
        recyclerView = streamView.findViewById(R.id.gui_stream_recycler_view);
        buttonGrid = streamView.findViewById(R.id.gui_stream_grid_view);
        // The list adapter is given the VIN view as its indicator and has its menu turned off
        // before it is bound to the list.
        streamAdapter.setIndicatorView(vinNumber);
        streamAdapter.setMenuEnabled(false);
        recyclerView.setAdapter(streamAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerDecoration(1));
        buttonGrid.setAdapter(buttonAdapter);
        actStatusView = streamView.findViewById(R.id.gui_stream_status);
        actTextView = streamView.findViewById(R.id.gui_stream_text_view);
        actTextLayout = streamView.findViewById(R.id.gui_stream_text_layout);
        // Two fields expose scroll state. settling is true only while the scroll state is
        // SETTLING. scrollDelta is the change between successive dy values, not the distance
        // scrolled: dy of 12 then 20 gives 8, and a first call with dy 5 gives 5 because
        // lastScrollY starts at 0.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastScrollY = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                settling = newState == RecyclerView.SCROLL_STATE_SETTLING;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDelta = Math.abs(dy - lastScrollY);
                lastScrollY = dy;
            }
        });

        topCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items present in visibleItems are enabled and all others disabled, so the dialog
                // opens showing the current selection.
                for (StreamItem si : streamItems) {
                    si.setEnabled(visibleItems.contains(si));
                }
                // Sorts in place by ascending item id. For ids 7 and 3, compare returns 4, so item
                // 3 comes first.
                Collections.sort(streamItems, new Comparator<StreamItem>() {
                    @Override
                    public int compare(StreamItem o1, StreamItem o2) {
                        return o1.getItemId() - o2.getItemId();
                    }
                });

                // The cast requires the view's context to be an Activity; any other Context throws
                // ClassCastException here.
                final StreamSelectDialog selectDialog = new StreamSelectDialog((Activity) getContext(), streamItems, null);
                selectDialog.show();
                selectDialog.setCallback(new StreamSelectDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        setCustomDataList();
                    }

                    @Override
                    public boolean onExportRequested(List items) {
                        // Whether an export goes ahead is decided by StreamFilters.canSubmit,
                        // which receives this callback and the chosen items.
                        return StreamFilters.canSubmit(this, items);
                    }
                });
            }
        });

        // The flags parsed above decide which bars are shown. A hidden bar uses GONE and so takes
        // no space in the layout.
        streamView.findViewById(R.id.gui_stream_top_bar).setVisibility(showStreamEnabled ? View.VISIBLE : View.GONE);
        streamView.findViewById(R.id.gui_stream_vmax_min_bar).setVisibility(vmaxMinEnabled ? View.VISIBLE : View.GONE);
        streamView.findViewById(R.id.gui_stream_text_bar).setVisibility(baseEnabled ? View.VISIBLE : View.GONE);

        addView(streamView);

        // Reports success in every case, including when the JSON could not be parsed.
        return true;
    }

    @Override
    public void updateButtonItem(final int id, String name, String value) {
        super.updateButtonItem(id, name, value);
    }


    /**
     * Adapts buttonItems to the button grid with one button per position; the position also serves
     * as the item id.
     */
    class StreamAdapter extends UIActStream.ButtonAdapter {

        @Override
        public int getCount() {
            return buttonItems.size();
        }

        @Override
        public Object getItem(int position) {
            return buttonItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Button btn;

            // When convertView is not null, we can reuse it directly, there is no need
            // to re-inflate it. We only inflate a new View when the convertView supplied
            // by the GridView is null.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_diag_grid_btn, parent, false);
                btn = (Button) convertView;
            } else {
                btn = (Button) convertView;
            }
            // Text and enabled state are set on every bind, so a reused button never keeps the
            // values of the item it showed before.
            btn.setText(buttonItems.get(position).text);
            btn.setEnabled(buttonItems.get(position).enabled);
            // A new listener is installed on each bind, so a recycled button reports its current
            // position rather than the one it was first created for.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (diagOnClickListener != null) {
                        diagOnClickListener.onStateChange(position);
                    }
                }
            });
            return convertView;
        }
    }
}
