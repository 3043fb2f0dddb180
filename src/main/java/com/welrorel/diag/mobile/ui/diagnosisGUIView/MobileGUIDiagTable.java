/*
 * Builds the mobile table screen in code. initLayout stacks a scrollable title at the top, a
 * four-column grid bound to the inherited adapter at the bottom, and a vertically scrolling
 * TableLayout between them. All three sit in one RelativeLayout that is added to this view. The
 * table is placed using the ids set on the title scroller and the grid, and the cols argument only
 * decides whether the table can also scroll sideways.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.jaltanex.diag.diagview.GUIDiagTable;

import res.R;

/**
 * UIDiagTable
 */

public class MobileGUIDiagTable extends GUIDiagTable {

    public MobileGUIDiagTable(Context context, String title) {
        super(context,title);
        Log.e(this.getClass().getSimpleName(),"GUIInit");
        initActionBar(false,false,false,false,false,false);
    }
    
    @Override
    protected void initLayout(int cols) {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());  //屏幕最大布局

        titleView = new TextView(context);
        // Opaque black title text. The size is read in pixels and applied as pixels, so no further
        // density scaling happens.
        titleView.setTextColor(0xff000000);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimensionPixelSize(R.dimen.table_title_text_size));
        titleView.setPadding(20, 10, 20, 10);

        setOrientation(LinearLayout.VERTICAL);
        AutoFitScrollView titleScrollView = new AutoFitScrollView(context);
        titleScrollView.addView(titleView);
        titleScrollView.setId(scrollViewId);
        RelativeLayout.LayoutParams titleScrollViewParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleScrollViewParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        relativeLayout.addView(titleScrollView, titleScrollViewParam);

        gridView = new GridView(context);
        gridView.setAdapter(adapter);
        gridView.setPadding(20, 10, 10, 10);
        // The grid always has four columns, whatever value cols has.
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing(5);
        gridView.setHorizontalSpacing(10);
        gridView.setId(gridViewId);
        RelativeLayout.LayoutParams gridViewParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        gridViewParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(gridView, gridViewParam);

        tableLayout = new TableLayout(context);
        tableLayout.setPadding(1, 1, 1, 1);
        ScrollView scrollView = new ScrollView(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the table spans the full width and grows
        // in height with its rows.
        scrollView.addView(tableLayout, -1, -2);
        RelativeLayout.LayoutParams scrollViewParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        // Placing the table between the grid and the title depends on the ids set on both of those
        // views above.
        scrollViewParam.addRule(RelativeLayout.ABOVE,gridViewId);
        scrollViewParam.addRule(RelativeLayout.BELOW,scrollViewId);
        scrollViewParam.setMargins(10, 1, 10, 1);
        // Any column count other than 5 wraps the vertical scroller in a HorizontalScrollView,
        // which then takes the layout params. With exactly 5 columns the table scrolls only
        // vertically.
        if (cols != 5) {
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
            horizontalScrollView.addView(scrollView);
            relativeLayout.addView(horizontalScrollView, scrollViewParam);
        }else{
            relativeLayout.addView(scrollView, scrollViewParam);
        }
        addView(relativeLayout);
    }
}
