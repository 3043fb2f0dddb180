/*
 * Shows a two-column grid menu with optional top and bottom text and a live search filter.
 * uiMenuInit inflates the layout, reads TEXT_TOP and TEXT_BOTTOM from its JSON argument and hooks
 * the search box. uiMenuInsertItem adds or renames items, and uiMenuShow refreshes the grid,
 * restores the scroll position and shows or hides the two texts. Filtering keeps the full list in
 * allItems while items holds only the visible entries. The static lastScrollOffset carries the
 * scroll offset from a click to the next uiMenuShow.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.jaltanex.diag.diagview.Id;
import com.jaltanex.diag.diagview.Layout2;

public class UIMenu extends BaseView {

    /**
     * Empty when no filter is active. While filtering, it holds the full list and items holds the
     * matches.
     */
    protected List<MenuItem> allItems;
    protected List<MenuItem> items;
    protected RecyclerView recyclerView;
    protected TextView topText;
    protected TextView bottomText;
    protected MenuAdapter adapter;
    /**
     * Static, so it outlives this instance. getPositionAndOffset sets it, and the next uiMenuShow
     * uses it and resets it to 0.
     */
    static int lastScrollOffset = 0;

    public UIMenu(Context context) {
        super(context);
        initActionBar(true, true, false, false, true, true);
        items = new ArrayList<>();
        allItems = new ArrayList<>();
        adapter = new MenuAdapter();
    }

    @Override
    public List<String> getDataForReport() {
        List<String> list = new ArrayList<>();
        // Only the visible items are reported, so an active filter narrows the report.
        for (MenuItem item : items) {
            list.add(item.name);
        }
        return list;
    }

    /**
     * 记录首个可见项的顶部偏移，并返回其位置
     */
    protected int getPositionAndOffset() {
        // The cast works because uiMenuInit installs a GridLayoutManager, which is a
        // LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = 0;
        int firstVisiblePos = 0;

        // Child 0 is the first attached row. If no row exists, this returns position 0 and
        // lastScrollOffset is left as it was.
        View view = layoutManager.getChildAt(firstVisiblePos);
        if (view != null) {
            lastScrollOffset = view.getTop();
            position = layoutManager.getPosition(view);
        }
        return position;
    }

    protected void showAllItems() {
        // When no filter is active there is nothing to restore.
        if (allItems.size() == 0) {
            return;
        }
        items.clear();
        items.addAll(allItems);
        // Clearing allItems marks the filter as inactive for the next filterItems call.
        allItems.clear();
        adapter.notifyDataSetChanged();
    }

    protected void filterItems(String filterStr) {
        // Only the first filter snapshots the full list. Later filters search that snapshot, so
        // both narrowing and widening work. For example, "A" keeps "ABS" and "Airbag", then "Ai"
        // keeps only "Airbag".
        if (allItems.size() == 0) {
            allItems.addAll(items);
        }
        items.clear();
        for (MenuItem item : allItems) {
            // The match is a case-sensitive substring test.
            if (item.name.contains(filterStr.trim())) {
                items.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void goBack() {
        if (diagOnClickListener != null) {
            // The back action is reported as a triple selection of zeros.
            diagOnClickListener.onTripleSelect(0, 0, 0);
        }
    }

    /**
     * 初始化菜单视图
     *
     * @param title    标题
     * @param javaCase JSON 参数，可含 TEXT_TOP 和 TEXT_BOTTOM
     */
    public boolean uiMenuInit(String title, String javaCase) {
        setTitle(title);
        // Inflating with this view as parent applies its layout params without attaching the
        // layout. addView at the end attaches it.
        View view = LayoutInflater.from(getContext()).inflate(Layout2.menu, this, false);
        recyclerView = view.findViewById(Id.menu_list);
        topText = view.findViewById(Id.menu_text_top);
        bottomText = view.findViewById(Id.menu_text_bottom);
        // Change animations are turned off so uiMenuShow's range refresh rebinds rows in place.
        recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setVisibility(VISIBLE);
        // Anything that is not a brace-wrapped string containing a colon skips parsing and blanks
        // both texts.
        if (javaCase == null || !javaCase.startsWith("{") || !javaCase.endsWith("}") || !javaCase.contains(":")) {
            topText.setText("");
            bottomText.setText("");
        } else {
            try {
                JSONObject object = new JSONObject(javaCase);
                if (object.has("TEXT_TOP")) {
                    topText.setText("" + object.getString("TEXT_TOP"));
                }
                if (object.has("TEXT_BOTTOM")) {
                    bottomText.setText("" + object.getString("TEXT_BOTTOM"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String filterStr = s.toString().trim();
                // Clearing the search box restores the full list.
                if ("".equals(filterStr)) {
                    showAllItems();
                } else {
                    filterItems(filterStr);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(view);
        return true;
    }

    /**
     * 添加一个菜单选项到菜单
     *
     * @param id       选项id
     * @param name     名字
     * @param javaCase JSON 参数，可含 imgPath、htmlPath 和 charSet
     */
    public void uiMenuInsertItem(int id, String name, String javaCase) {
        // A null name adds nothing.
        if (name == null) {
            return;
        }
        name = name.trim();
        MenuItem item = null;
        // An id at or beyond the list size appends a new item with that id. A smaller non-negative
        // id renames the item at that position.
        if (id >= items.size()) {
            item = new MenuItem(id, name);
            items.add(item);
        } else if (id >= 0) {
            item = items.get(id);
            item.name = name;
        }
        // Unlike uiMenuInit, no brace check is made before parsing. A parse failure is logged and
        // the item is kept without paths.
        if (item != null && javaCase != null) {
            try {
                JSONObject object = new JSONObject(javaCase);
                if (object.has("imgPath")) {
                    // Both paths are lowercased, while charSet is kept as given.
                    item.imgPath = object.getString("imgPath").toLowerCase();
                }
                if (object.has("htmlPath")) {
                    item.htmlPath = object.getString("htmlPath").toLowerCase();
                }
                if (object.has("charSet")) {
                    item.charSet = object.getString("charSet");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * run the MENU
     *
     * @param userFocus 选中项
     */
    public void uiMenuShow(int userFocus) {
        // Rebinds every current position so new and renamed items are drawn.
        adapter.notifyItemRangeChanged(0, items.size());
        if (userFocus >= 0 && userFocus < items.size()) {
            // Posted so the scroll runs after the pending layout. It restores the offset saved by
            // the last click and then clears it.
            post(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .scrollToPositionWithOffset(userFocus, lastScrollOffset);
                    lastScrollOffset = 0;
                }
            });
        }
        recyclerView.setVisibility(VISIBLE);
        // Each text is shown only if it is non-blank.
        if (!topText.getText().toString().trim().isEmpty()) {
            topText.setVisibility(VISIBLE);
        } else {
            topText.setVisibility(GONE);
        }
        if (!bottomText.getText().toString().trim().isEmpty()) {
            bottomText.setVisibility(VISIBLE);
        } else {
            bottomText.setVisibility(GONE);
        }
    }

    public class MenuItem {
        public int id;
        public String name;
        /**
         * A null imgPath or htmlPath means absent. imgPath decides the row layout, and htmlPath
         * decides what a tap does.
         */
        public String imgPath = null;
        public String htmlPath = null;
        public String charSet;

        public MenuItem(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view =
                    LayoutInflater.from(getContext()).inflate(Layout2.menu_item, null);
            return new MenuHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final MenuItem item = items.get(position);
            MenuHolder holder = (MenuHolder) viewHolder;
            TextView titleView = holder.titleView;
            titleView.setText(item.name);
            ImageView iconView = holder.iconView;
            // Without an image the title is centred and the icon hidden. With one, the title is
            // left-aligned and the image is loaded into the icon.
            if (item.imgPath == null) {
                titleView.setGravity(Gravity.CENTER);
                iconView.setVisibility(View.GONE);
            } else {
                titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                iconView.setVisibility(View.VISIBLE);
                BaseDiagFragment.currentInstance.loadImage(iconView, item.imgPath);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (diagOnClickListener != null) {
                        // Without an HTML path, the tap reports the item id and the first visible
                        // position; for example, tapping id 4 while position 6 is at the top sends
                        // (1, 4, 6) and saves that row's top offset. With a path, a file URL and
                        // charset go to the fragment instead.
                        if (item.htmlPath == null) {
                            diagOnClickListener.onTripleSelect(1,
                                    item.id, getPositionAndOffset());
                        } else {
                            BaseDiagFragment.currentInstance.
                                    onDiagEvent("file://" + item.htmlPath, item.charSet);
                        }
                    }
                }
            });
        }

        public class MenuHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public TextView titleView;

            public MenuHolder(View view) {
                super(view);
                iconView = view.findViewById(Id.menu_item_icon);
                titleView = view.findViewById(Id.menu_item_title);
            }
        }
    }
}
