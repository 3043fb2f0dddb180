/*
 * Builds the diagnosis menu screen as a vertical layout: a list takes 90% of the height and a
 * scrollable info line takes the remaining 10%. MenuItemAdapter renders mMenuList, and each row's
 * type decides what a tap does. A tap can do nothing, send a fault-guide address to
 * listener.onTitleSet, or send the item's URL after a network check. Taps that reach the list's
 * own item listener report the item id through diagOnClickListener. Typing in mSearchEditText
 * switches the list between the full menu and a filtered one.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltanex.adiagservice.data.DiagMenuItem;
import com.jaltanex.diag.diagview.GUIDiagMenu;

import java.util.List;

import app.adapters.DiagMenuAdapter;
import resids.ColorIds;
import resids.DimenIds;
import resids.DrawableIds;
import resids.LayoutIds;
import resids.StringIds;
import resids.ViewIds;
import unitconv.NetworkUtils;

public class MobileGUIDiagnosisMenu extends GUIDiagMenu {
    public MobileGUIDiagnosisMenu(Context context, String name) {
        super(context, name);
        Log.e(getClass().getSimpleName(), "GUIInit");
        // All six action bar switches are passed as false.
        initActionBar(false, false, false, false, false, false);

    }

    @Override
    protected int getTitleBgColor() {
        return getResources().getColor(ColorIds.titleBackground);
    }

    /**
     * Renders each DiagMenuItem by its type: 0 is a non-clickable title row, 3 opens a fault guide
     * built from the item's fault code and system id, and any other type opens the item's own URL.
     * A fresh view is inflated on every call.
     */
    private class MenuItemAdapter extends DiagMenuAdapter {
        public MenuItemAdapter(Context context, List<DiagMenuItem> items) {
            super(context, items);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final DiagMenuItem item = items.get(position);
            View view;
            // Title rows (type 0) use their own layout; every other type shares the menu item
            // layout that carries the arrow view.
            if (item.getType() == 0) {
                view = inflater.inflate(LayoutIds.menuTitleItem, parent,
                        false);
            } else {
                view = inflater.inflate(LayoutIds.menuItem, parent, false);
            }
            TextView text = (TextView) view.findViewById(ViewIds.menuText);
            text.setText(item.getMenu());
            if (item.getType() == 0) {// 标题
                text.setClickable(false);
                text.setFocusable(false);
            } else if (item.getType() == 3) {// 互动式检故卡
                view.findViewById(ViewIds.arrow).setVisibility(View.VISIBLE);
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The fault code and system id fill the two query parameters in that
                        // order; this path makes no network check, unlike the default branch.
                        String url = String.format("http://download.example/appfaultguide/pdf.html?code=%s&sys=%s", item.getFaultCode(), item.getSystemid());
                        if (listener != null) {
                            listener.onTitleSet(url);
                        }
                    }
                });
            } else {
                view.findViewById(ViewIds.arrow).setVisibility(View.VISIBLE);
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // When offline the user sees an alert with a single OK button and the
                        // listener is not called; only with a network available is the URL handed
                        // on.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setTitle(context.getString(StringIds.networkError)).setMessage(context.getString(StringIds.networkErrorMessage)).setPositiveButton(context.getString(StringIds.ok), null).show();
                        } else {
                            if (listener != null) {
                                listener.onTitleSet(item.getUrl());
                            }
                        }
                    }
                });
            }

            // A leading "#" marks a row whose text is left-aligned and shown without the marker,
            // e.g. "#Engine" displays as "Engine"; this runs after setText, so it also applies to
            // title rows.
            String title = text.getText().toString();
            if (title.startsWith("#")) {
                text.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                text.setText(title.substring(1));
            }
            return view;
        }
    }

    @Override
    protected void diagMenuInit(android.content.Context context) {
        // A weight sum of 1 with zero heights lets the list take 0.9 and the info area 0.1 of the
        // space.
        LinearLayout v = new LinearLayout(context);
        v.setOrientation(LinearLayout.VERTICAL);
        v.setWeightSum(1);

        addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // The info line starts hidden and sits inside an AutoFitScrollView below the list.
        info = new TextView(context);
        info.setTextColor(Color.BLACK);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.infoTextSize));
        info.setPadding(10, 10, 10, 10);
        info.setGravity(Gravity.CENTER_VERTICAL);
        info.setVisibility(View.GONE);
        mAdapter = new MenuItemAdapter(context, mMenuList);
        mGridView = new MyListView(context);
        mGridView.setPadding(20, 10, 20, 1);
        // 单击模式

        mGridView.setChoiceMode(MyListView.CHOICE_MODE_SINGLE);
        mGridView.setAdapter(mAdapter);
        v.addView(mGridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.9f));
        AutoFitScrollView infoLayout = new AutoFitScrollView(context);
        infoLayout.setBackgroundResource(DrawableIds.menuBackground);
        infoLayout.addView(info);

        ViewGroup.MarginLayoutParams lpInfo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.1f);
        lpInfo.setMargins(20, 5, 20, 5);
        v.addView(infoLayout, lpInfo);
        setGridFastScroll();
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long index) {
                // curMenuList is refreshed first so the clicked position indexes the list
                // currently shown, which may be a search result rather than the full menu. The
                // item's id then goes to the listener together with the list's scrolled distance.
                setCurMenuList();
                if (diagOnClickListener != null) {
                    diagOnClickListener.onRegionSelect(curMenuList.get(position).getId(), ((MyListView) mGridView).getScrolledDistance());
                }
            }
        });
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View v, int index, long arg3) {
                // Returning true consumes long presses, so nothing further reacts to them.
                return true;
            }
        });
        mGridView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Lifting a finger anywhere on the list closes an open popup, and
                        // returning false below lets the list still handle the touch.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        break;
                }
                //这里返回false，那么长按事件就会接着向下传递
                return false;
            }
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Input is trimmed, so blank or whitespace-only text restores the full menu and
                // anything else is filtered with findMenu.
                String searchTxt = s.toString().trim();
                if ("".equals(searchTxt)) {
                    setFullMenu();
                } else {
                    findMenu(searchTxt);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
