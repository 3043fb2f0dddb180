/*
 * Diagnosis menu view that lays out a selectable list of menu items above a hidden, scrollable
 * info text, and forwards app messages to AppMessageHelper with itself as the target. diagMenuInit
 * builds the layout and wires list clicks to report the chosen item's id and scroll distance
 * through diagOnClickListener. It also filters the list as the search text changes. The inner
 * adapter picks a header or menu row per item type; tapping a link row hands a URL to listener,
 * and ordinary links check network availability first. Fields such as info, mGridView, mMenuList
 * and mSearchEditText are inherited state that this class fills or reads.
 */
package com.welrorel.ancel.mobile.view.gui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltanex.adiagservice.data.DiagMenuItem;
import com.jaltanex.diag.diagview.GUIDiagMenu;

import java.util.List;

import app.adapters.DiagMenuAdapter;
import app.diag.dispatch.AppMessageHelper;
import unitconv.NetworkUtils;
import res.DimenRes;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

/**
 * Lint's ViewConstructor check is silenced because this view only offers the (Context, String)
 * constructor, so it cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class AncelGUIDiagnosisMenu extends GUIDiagMenu {
    public AncelGUIDiagnosisMenu(Context context, String title) {
        super(context, title);
    }

    // App message handling is delegated to the shared helper.
    @Override
    public int appMsgRspMaxLen(int msgId) {
        return AppMessageHelper.appMsgRspMaxLen(this, msgId);
    }

    @Override
    protected void diagMenuInit(Context context) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // With a weight sum of 1, the list's zero height and weight of 1 let it take all the
        // height left after the wrap-content info panel below it.
        container.setWeightSum(1f);
        addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        info = new TextView(context);
        info.setTextColor(Color.BLACK);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.textSize));
        info.setPadding(10, 10, 10, 10);
        info.setGravity(Gravity.CENTER_VERTICAL);
        // GONE keeps the info text from taking any space until something shows it.
        info.setVisibility(View.GONE);

        mAdapter = new AncelMenuAdapter(context, mMenuList);
        // mGridView must hold this MyListView, because the click handler casts it back to read the
        // scrolled distance.
        ListView listView = new MyListView(context);
        mGridView = listView;
        listView.setDividerHeight(0);
        mGridView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mGridView.setAdapter(mAdapter);
        container.addView(mGridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        AutoFitScrollView infoScrollContainer = new AutoFitScrollView(context);
        infoScrollContainer.setBackgroundResource(DrawableRes.menuBackground);
        infoScrollContainer.addView(info);
        LinearLayout.LayoutParams hLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hLayoutParams.setMargins(20, 5, 20, 5);
        container.addView(infoScrollContainer, hLayoutParams);

        // Fast scrolling is configured only after mGridView has been assigned above.
        setGridFastScroll();

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After this refresh the clicked position is used as an index into curMenuList, so
                // that list's order must match the rows on screen.
                setCurMenuList();
                // With no click listener set, the tap is ignored.
                if (diagOnClickListener != null) {
                    diagOnClickListener.onRegionSelect(curMenuList.get(position).getId(), ((MyListView) mGridView).getScrolledDistance());
                }
            }
        });
        // Any popup still showing is closed when the menu is rebuilt.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // mSearchEditText is not created here, so it must already exist before diagMenuInit runs.
        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Trimming makes whitespace-only input restore the full menu: "  " becomes "" and
                // calls setFullMenu, while " abs " searches for "abs".
                String sText = s.toString().trim();
                if ("".equals(sText)) {
                    setFullMenu();
                } else {
                    findMenu(sText);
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

    /**
     * Every handleAppMsg and handleAppMsgEx overload forwards its arguments unchanged, adding this
     * view as the first argument.
     */
    public Object handleAppMsg(int msgId, int arg, String data, int extra, Class type) {
        return AppMessageHelper.handleAppMsg(this, msgId, arg, data, extra, type);
    }

    public List handleAppMsgEx(int msgId, int arg, String data, int extra, Class type) {
        return AppMessageHelper.handleAppMsgEx(this, msgId, arg, data, extra, type);
    }

    @Override
    public int appMsgRspMaxLen(int msgId, int arg) {
        return AppMessageHelper.appMsgRspMaxLen(this, msgId, arg);
    }

    public Object handleAppMsg(int msgId, int arg, String data, Class type) {
        return AppMessageHelper.handleAppMsg(this, msgId, arg, data, type);
    }

    public List handleAppMsgEx(int msgId, int arg, String data, Class type) {
        return AppMessageHelper.handleAppMsgEx(this, msgId, arg, data, type);
    }

    public Object handleAppMsg(int msgId, String data, int extra, Class type) {
        return AppMessageHelper.handleAppMsg(this, msgId, data, extra, type);
    }

    public List handleAppMsgEx(int msgId, String data, int extra, Class type) {
        return AppMessageHelper.handleAppMsgEx(this, msgId, data, extra, type);
    }

    public Object handleAppMsg(int msgId, String data, Class type) {
        return AppMessageHelper.handleAppMsg(this, msgId, data, type);
    }

    public List handleAppMsgEx(int msgId, String data, Class type) {
        return AppMessageHelper.handleAppMsgEx(this, msgId, data, type);
    }

    @Override
    public String handleAppMsg(int msgId, int arg, String data) {
        return AppMessageHelper.handleAppMsg(this, msgId, arg, data);
    }

    @Override
    public String handleAppMsg(int msgId, int arg, String data, int extra) {
        return AppMessageHelper.handleAppMsg(this, msgId, arg, data, extra);
    }

    @Override
    public String handleAppMsg(int msgId, String data) {
        return AppMessageHelper.handleAppMsg(this, msgId, data);
    }

    /**
     * Adapter that inflates a new row for each item, choosing the layout and tap behaviour from
     * the item's type.
     */
    private class AncelMenuAdapter extends DiagMenuAdapter {

        public AncelMenuAdapter(Context context, List<DiagMenuItem> items) {
            super(context, items);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final DiagMenuItem item = items.get(position);
            View v;
            // Type 0 is a header row; every other type uses the menu row layout.
            if (item.getType() == 0) {
                v = inflater.inflate(LayoutRes.headerItem, parent, false);
            } else {
                v = inflater.inflate(LayoutRes.menuItem, parent, false);
            }

            TextView menuTzt = (TextView) v.findViewById(IdRes.menuText);
            menuTzt.setText(item.getMenu());

            // Headers get no click or focus; type 3 rows link to a fault guide page built from the
            // item; all other types open the item's own URL.
            if (item.getType() == 0) {
                menuTzt.setClickable(false);
                menuTzt.setFocusable(false);
            } else if (item.getType() == 3) {
                v.findViewById(IdRes.linkIndicator).setVisibility(View.VISIBLE);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fault code and system id fill the code and sys query parameters via
                        // %s, so a null value is written as the text null.
                        String url = String.format("http://files.example/appfaultguide/pdf.html?code=%s&sys=%s",
                                item.getFaultCode(), item.getSystemid());
                        //传递url
                        if (listener != null) {
                            listener.onTitleSet(url);
                        }
                    }
                });
            } else {
                v.findViewById(IdRes.linkIndicator).setVisibility(View.VISIBLE);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Without a network the user sees an error dialog, and listener is not
                        // told about the URL.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                                    .setTitle(context.getString(StringRes.networkErrorTitle))
                                    .setMessage(context.getString(StringRes.networkErrorMessage))
                                    .setPositiveButton(context.getString(StringRes.confirmButton), null)
                                    .show();
                            return;
                        }
                        //传递url
                        if (listener != null) {
                            listener.onTitleSet(item.getUrl());
                        }
                    }
                });
            }
            // A leading '#' is stripped only from the displayed text: "#Engine" shows "Engine",
            // and "##A" shows "#A".
            String menu = menuTzt.getText().toString();
            if (menu.startsWith("#")) {
                menuTzt.setText(menu.substring(1));
            }
            return v;
        }

    }
}
