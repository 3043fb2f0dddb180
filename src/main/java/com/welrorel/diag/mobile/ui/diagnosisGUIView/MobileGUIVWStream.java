/*
 * Shows a diagnostic data stream on mobile as a scrollable list with a detail text area. The
 * start, last and next buttons each empty the list and send a command word to the click listener.
 * Tapping a row shows that item's name, split into lines, in the detail area. In mode 1 the live
 * controls and extras are hidden, and setName and setInfo do nothing here.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltanex.adiagservice.data.DiagItem;
import com.jaltanex.diag.diagview.GUIDiagVWStream;

import java.util.ArrayList;

import res.ColorRes;
import res.IdRes;
import res.LayoutRes;

/**
 * 移动端的动态流实现，列表框方式。
 */

public class MobileGUIVWStream extends GUIDiagVWStream {

    public MobileGUIVWStream(Context context, int type, String streamId) {
        super(context, type, streamId);
        Log.e(this.getClass().getSimpleName(), "GUIInit");
        initActionBar(false, false, false, false, false, false, false);
    }

    @Override
    protected int getTitleBgColor() {
        return getResources().getColor(ColorRes.titleBackground);
    }

    @Override
    protected void buildLayout(Context context) {
        // Inflated without a parent, so the root's own layout params are not applied; the
        // MATCH_PARENT params passed to addView at the end set its size instead.
        View view = LayoutInflater.from(context).inflate(LayoutRes.mobileVwStream, null, false);
        streamItems = new ArrayList<DiagItem>();
        detailView = (TextView) view.findViewById(IdRes.streamDetailText);
        view.findViewById(IdRes.streamStartButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is emptied before the command is sent, so no earlier rows stay visible
                // once it has gone out.
                streamItems.clear();
                adapter.notifyDataSetChanged();
                if (diagOnClickListener != null) {
                    diagOnClickListener.onTextSubmit("__START__");
                }
            }
        });

        view.findViewById(IdRes.streamLastButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                streamItems.clear();
                adapter.notifyDataSetChanged();
                if (diagOnClickListener != null) {
                    diagOnClickListener.onTextSubmit("__LAST__");
                }
            }
        });

        view.findViewById(IdRes.streamNextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                streamItems.clear();
                adapter.notifyDataSetChanged();
                if (diagOnClickListener != null) {
                    diagOnClickListener.onTextSubmit("__NEXT__");
                }
            }
        });

        countInput = (TextView) view.findViewById(IdRes.streamCountText);
        if (mode == 1) {
            view.findViewById(IdRes.streamLiveControls).setVisibility(View.GONE);
            view.findViewById(IdRes.streamLiveExtras).setVisibility(View.GONE);
        }

        listView = (ListView) view.findViewById(IdRes.streamList);
        listView.setFastScrollEnabled(true);
        // The button listeners above use adapter only when tapped, which is after it is assigned
        // here.
        adapter = new StreamListAdapter(context, streamItems);
        listView.setAdapter(adapter);
        ((StreamListAdapter) adapter).setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag(IdRes.itemPositionTag);
                // The position stored in the row's tag is checked against the current size,
                // because the list may have been cleared after the row was bound.
                if (position >= 0 && position < streamItems.size()) {
                    // Commas, pipes and literal backslash-n pairs all become line breaks, so a
                    // name typed as A,B|C\nD shows as four lines.
                    String content = streamItems.get(position).getName().trim()
                            .replaceAll(",", "\n").replaceAll("\\|", "\n")
                            .replace("\\n", "\n");
                    detailView.setText(content);
                }
            }
        });

        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setName(String s) {

    }

    @Override
    public void setInfo(String s) {

    }
}
