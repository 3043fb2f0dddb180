/*
 * Lays out a table for mobile: a title bar at the top, a button bar at the bottom and a ListView
 * of rows between them, all inside a padded RelativeLayout. The rows list is created here and
 * handed to MobileTableAdapter, so the table and the adapter share one list of rows, each a list
 * of cells.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jaltanex.diag.diagview.kmsflush.GUITableView;

import java.util.ArrayList;
import java.util.List;

/**
 * Mobile版表格实现。
 */

public class MobileGUITableView extends GUITableView {

    public MobileGUITableView(Context context, final String tableId) {
        super(context, tableId);
        Log.e(this.getClass().getSimpleName(), "GUIInit");
        initActionBar(false, false, false, false, false, false);
    }

    @Override
    protected void initViews() {
        RelativeLayout table = new RelativeLayout(context);
        table.setPadding(10, 10, 10, 10);

        // Both bars start hidden and carry ids so that the list can be positioned against them.
        titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setBackgroundColor(Color.LTGRAY);
        titleBar.setPadding(margin * 2, margin * 2, margin * 2, 0);
        titleBar.setVisibility(View.GONE);
        titleBar.setId(titleBarId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        table.addView(titleBar, params);

        buttonBar = new LinearLayout(context);
        buttonBar.setVisibility(View.GONE);
        buttonBar.setId(buttonBarId);
        buttonBar.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params3.setMargins(0, 10, 0, 0);
        table.addView(buttonBar, params3);

        rows = new ArrayList<List<Cell>>();
        listView = new ListView(context);
        listView.setBackgroundColor(Color.LTGRAY);
        listView.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
        adapter = new MobileTableAdapter(context, rows);
        listView.setAdapter(adapter);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // These id-based rules make the list fill the space left between the two bars.
        params2.addRule(RelativeLayout.BELOW, titleBarId);
        params2.addRule(RelativeLayout.ABOVE, buttonBarId);
        table.addView(listView, params2);

        addView(table, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // Cells are fixed at 150 pixels wide with a 10-pixel left gap, since plain LayoutParams
        // sizes are given in pixels.
        cellLayoutParams = new LinearLayout.LayoutParams(150,
                LayoutParams.WRAP_CONTENT);
        cellLayoutParams.setMargins(10, 0, 0, 0);
    }

    /**
     * Adapter variant that only changes its defaults: a weight sum of 100 and row parameters that
     * fill the list's width and wrap their height.
     */
    protected class MobileTableAdapter extends GUITableView.TableAdapter {
        public MobileTableAdapter(Context context, List<List<GUITableView.Cell>> object) {
            super(context, object);
        }

        @Override
        protected void initDefaults() {
            weightSum = 100;
            cellParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
        }
    }
}
