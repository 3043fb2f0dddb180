/*
 * Shows a diagnostic menu as a vertical RecyclerView list, with optional top and bottom captions
 * read from a JSON string and a search box whose text narrows the list. uiMenuInit builds the
 * layout, attaches the adapter created in the constructor and wires the search listener. The
 * inherited items list feeds ListMenuAdapter, which binds each row and sends a tap either to the
 * click listener as a selection or to the current BaseDiagFragment to open an HTML page. Rows can
 * only appear after uiMenuInit, because the adapter is attached to the RecyclerView there.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jaltanex.diag.diagview.BaseDiagFragment;
import com.jaltanex.diag.diagview.UIMenu;

import org.json.JSONException;
import org.json.JSONObject;

import res.ColorRes;
import res.IdRes;
import res.LayoutRes;

/**
 * 移动端列表菜单。
 */
public class MobileGUIListMenuView extends UIMenu {

    public MobileGUIListMenuView(Context context) {
        super(context);
        Log.e(this.getClass().getSimpleName(), "GUIInit");
        initActionBar(false, false, false, false, false, false);
        // The adapter exists from construction, so it is ready before uiMenuInit attaches it to
        // the list.
        adapter = new ListMenuAdapter();
    }

    @Override
    protected int getTitleBgColor() {
        return getResources().getColor(ColorRes.titleBackground);
    }

    @Override
    public boolean uiMenuInit(String title, String data) {
        setTitle(title);
        // Inflated without attaching so the views can be looked up and configured first; it is
        // added to this view only at the end of uiMenuInit.
        View view = LayoutInflater.from(getContext()).inflate(LayoutRes.mobileListMenu, this, false);
        recyclerView = (RecyclerView) view.findViewById(IdRes.menuRecyclerView);
        topText = (TextView) view.findViewById(IdRes.menuTopText);
        bottomText = (TextView) view.findViewById(IdRes.menuBottomText);
        // Change animations are turned off so a row rebound in place is redrawn at once instead of
        // cross-fading; the cast relies on the RecyclerView's default animator, which is a
        // SimpleItemAnimator.
        recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setVisibility(View.VISIBLE);
        // Only text shaped like a JSON object is parsed; any other data, including null, clears
        // both captions. An absent key leaves its caption as it was, and a parse error is printed
        // and leaves both unchanged.
        if (data != null && data.startsWith("{") && data.endsWith("}") && data.contains(":")) {
            try {
                JSONObject jsonData = new JSONObject(data);
                if (jsonData.has("TEXT_TOP")) {
                    topText.setText("" + jsonData.getString("TEXT_TOP"));
                }
                if (jsonData.has("TEXT_BOTTOM")) {
                    bottomText.setText("" + jsonData.getString("TEXT_BOTTOM"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            topText.setText("");
            bottomText.setText("");
        }

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The query is trimmed, so a box holding only spaces shows every item, while "ab "
                // filters by "ab".
                String s = charSequence.toString().trim();
                if ("".equals(s)) {
                    showAllItems();
                } else {
                    filterItems(s);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        addView(view);
        return true;
    }

    @Override
    public void uiMenuInsertItem(int index, String id, String title) {
        super.uiMenuInsertItem(index, id, title);
    }

    private class ListMenuAdapter extends MenuAdapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, final int pos) {
            // Both branches below set gravity and icon visibility, because holders are reused for
            // other rows and would otherwise keep the previous row's state.
            MenuItem menuItem = items.get(pos);
            MenuHolder holder = (MenuHolder) vh;
            TextView title = holder.titleView;
            title.setText(menuItem.name);
            ImageView icon = holder.iconView;

            if (menuItem.imgPath == null) {
                title.setGravity(Gravity.CENTER);
                icon.setVisibility(View.GONE);
            } else {
                title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                icon.setVisibility(View.VISIBLE);
                BaseDiagFragment.currentInstance.loadImage(icon, menuItem.imgPath);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens without a listener, even for rows that carry an HTML path. A
                    // row with no HTML path is reported as a selection of its id with the list's
                    // position and offset; one with a path and a character set goes to
                    // onDiagEvent, and one with a path alone goes to showHtml.
                    if (diagOnClickListener != null) {
                        if (TextUtils.isEmpty(MobileGUIListMenuView.this.items.get(pos).htmlPath)) {
                            diagOnClickListener.onTripleSelect(1,
                                    MobileGUIListMenuView.this.items.get(pos).id,
                                    getPositionAndOffset());
                        } else {
                            if (!TextUtils.isEmpty(MobileGUIListMenuView.this.items.get(pos).charSet)) {
                                BaseDiagFragment.currentInstance.onDiagEvent(
                                        MobileGUIListMenuView.this.items.get(pos).htmlPath,
                                        MobileGUIListMenuView.this.items.get(pos).charSet);
                            } else {
                                BaseDiagFragment.currentInstance.showHtml(MobileGUIListMenuView.this.items.get(pos).htmlPath);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View v = inflater.inflate(LayoutRes.mobileListMenuItem, viewGroup, false);
            // Every row uses the same item layout, wrapped in the base class holder that
            // onBindViewHolder casts back to.
            return new UIMenu.MenuAdapter.MenuHolder(v);
        }
    }

}
