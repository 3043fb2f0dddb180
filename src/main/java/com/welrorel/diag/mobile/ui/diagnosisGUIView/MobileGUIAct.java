/*
 * Builds the mobile screen of GUIDiagAct in code, using a RelativeLayout. A header row with the
 * name and value titles sits at the top, and a four-column button grid sits at the bottom. A
 * scrollable info text sits directly above the grid, and the inflated diagnosis list fills the
 * space between header and info. The views are tied together by fixId, gridId and infoScrollId,
 * which the ABOVE and BELOW rules refer to. initView2 builds the header, grid and info, then calls
 * initListView, which adds the list and attaches the whole layout to this view.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaltanex.diag.diagview.GUIDiagAct;

import app.adapters.ButtonListAdapter;
import mobileres.ColorRes;
import mobileres.DimenRes;
import mobileres.IdRes;
import mobileres.LayoutRes;
import mobileres.StringRes;

import java.util.ArrayList;

public class MobileGUIAct extends GUIDiagAct {
    public MobileGUIAct(Context context, String json) {
        super(context,json);
        Log.e(getClass().getSimpleName(), "GUIInit");
        this.initActionBar(false, false,false, false,false, false);
    }

    @Override
    protected int getTitleBgColor(){
        return getResources().getColor(ColorRes.title_bg);
    }

    @Override
    protected void initView2(Context context) {
        RelativeLayout baserlv = new RelativeLayout(context);

        LinearLayout firstlinearlayout = new LinearLayout(context);
        firstlinearlayout.setOrientation(LinearLayout.HORIZONTAL);
        firstlinearlayout.setGravity(Gravity.CENTER);

        // Both title views share these params: width 0 with weight 1, so they split the row
        // equally.
        LinearLayout.LayoutParams namelayoutparams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        nameView = new TextView(context);
        nameView.setText(this.getResources().getString(StringRes.name_title));
        // getDimensionPixelSize already returns pixels, so the PX unit keeps the size unscaled.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(DimenRes.header_text_size));
        nameView.setTextColor(this.getResources().getColor(ColorRes.diag_text));
        nameView.setPadding(20, 5, 10, 5);
        firstlinearlayout.addView(nameView, namelayoutparams);
        valueView = new TextView(context);
        valueView.setText(this.getResources().getString(StringRes.value_title));
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(DimenRes.header_text_size));
        valueView.setTextColor(this.getResources().getColor(ColorRes.diag_text));
        firstlinearlayout.addView(valueView, namelayoutparams);
        // The list's BELOW rule refers to this id.
        firstlinearlayout.setId(fixId);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        baserlv.addView(firstlinearlayout, layoutParams);

        gridItems = new ArrayList<>();
        gridAdapter = new ButtonListAdapter(context, gridItems);
        gridView = new GridView(context);
        gridView.setAdapter(gridAdapter);
        gridView.setPadding(10, 1, 10, 10);
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing(10);
        gridView.setVerticalSpacing(5);
        // The info area's ABOVE rule refers to this id.
        gridView.setId(gridId);
        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        gridParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        baserlv.addView(gridView, gridParams);

        infoView = new TextView(context);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(DimenRes.info_text_size));
        infoView.setTextColor(this.getResources().getColor(ColorRes.diag_text));
        ScrollView sv = new ScrollView(context);
        sv.setPadding(10,5,10,5);
        sv.addView(infoView,new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // A 100 px minimum keeps the info area visible even when it has no text.
        sv.setMinimumHeight(100);
        sv.setId(infoScrollId);
        RelativeLayout.LayoutParams infoparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The info area sits directly on top of the grid, and the list is placed above it in turn.
        infoparams.addRule(RelativeLayout.ABOVE,gridId);
        baserlv.addView(sv, infoparams);

        // Must run after fixId and infoScrollId are set, because the list's rules refer to both.
        this.initListView(baserlv);
    }

    @Override
    protected void initListView(ViewGroup rlv) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflating with a null root drops the layout's root params. listparams are supplied when
        // the view is added instead.
        View view = inflater.inflate(LayoutRes.diag_list_layout, null);
        diagListView = view.findViewById(IdRes.diag_list);
        diagListView.setFastScrollEnabled(true);

        diagItems = new ArrayList<>();
        // The adapter is backed by diagItems, so changes to that list feed the diagnosis list.
        listAdapter = new StreamListAdapter(mContext, diagItems);
        // ListView控件的适配器
        diagListView.setAdapter(listAdapter);
        RelativeLayout.LayoutParams listparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // With MATCH_PARENT height bounded by the header and the info area, the list takes
        // whatever space remains.
        listparams.addRule(RelativeLayout.ABOVE, infoScrollId);
        listparams.addRule(RelativeLayout.BELOW, fixId);
        rlv.addView(view,listparams);
        // 添加视图到控件中
        addView(rlv);
    }
}
