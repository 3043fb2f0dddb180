/*
 * Lays out the mobile edit screen in code. initView3 creates a ListView of edit fields backed by
 * EditListAdapter and a four-column GridView backed by SelectListAdapter, each over a new empty
 * list. It stacks them in a RelativeLayout, with the grid pinned to the bottom and the list
 * filling the space above it.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.util.Log;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jaltanex.diag.diagview.GUIDiagEdit;

import java.util.ArrayList;

import app.adapters.EditListAdapter;
import app.adapters.SelectListAdapter;

/**
 * UIDiagEdit
 */
public class MobileGUIDiagEdit extends GUIDiagEdit {

    public MobileGUIDiagEdit(Context context, String title) {
        super(context, title);
        Log.e(this.getClass().getSimpleName(),"GUIInit");
        initActionBar(false,false,false,false,false,false);
    }
    
    @Override
    protected void initView3(Context context){
        editList = new ListView(context);
        gridView = new GridView(context);  //按钮与输入框的容器
        editItems = new ArrayList<>();
        gridItems = new ArrayList<>();
        editAdapter = new EditListAdapter(context, editItems);
        gridAdapter = new SelectListAdapter(context, gridItems);
        //布局
        setOrientation(LinearLayout.VERTICAL);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        gridView.setAdapter(gridAdapter);
        gridView.setPadding(20, 10, 10, 10);
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing(5);
        gridView.setHorizontalSpacing(10);
        // The grid must carry gridId because the list's ABOVE rule finds the grid by that id.
        gridView.setId(gridId);
        RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(gridView, rlp1);

        editList.setAdapter(editAdapter);
        editList.setPadding(10, 10, 10, 20);
        RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        rlp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The list takes all the height left above the grid, so a taller grid leaves less room for
        // the list.
        rlp2.addRule(RelativeLayout.ABOVE,gridId);
        relativeLayout.addView(editList, rlp2);
        addView(relativeLayout);
    }
}
