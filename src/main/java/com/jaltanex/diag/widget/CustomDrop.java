/*
 * Drop-down selector built from a text field and a ListView shown in a PopupWindow beneath it.
 * allItems holds every item, and visibleItems holds the ones the list shows; with hideSelected on,
 * the selected item is left out. Each DropItem gets an id from nextId that is never reused, and
 * selection is matched by that id, while the public methods and the listener use indexes into
 * allItems. Most changes refresh the list through a delayed 500 ms post, but insertItem and list
 * clicks notify the adapter at once.
 */
package com.jaltanex.diag.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import res.R;

public class CustomDrop extends LinearLayout {
    protected TextView dropText;
    protected ListView dropList;
    protected PopupWindow popup = null;

    protected ItemAdapter adapter;
    protected List<DropItem> allItems = null;//所有的items，包括已经被隐藏的
    protected List<DropItem> visibleItems = null;//未被隐藏的items
    protected OnItemSelectedListener itemListener;

    /**
     * Only ever increases, so DropItem ids stay unique across removals and inserts.
     */
    private int nextId = 0;
    /**
     * scheduleRefresh posts this on this view's message queue, so a burst of changes ends in a
     * single notifyDataSetChanged.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            adapter.notifyDataSetChanged();
        }
    };
    protected int textSize;
    int itemTextSize;
    protected int dropBackground, listBackground;
    /**
     * Read only when a selection or an insert rebuilds visibleItems; changing it does not rebuild
     * the list by itself.
     */
    protected boolean hideSelected;

    protected void initViews() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dropText = new TextView(getContext());

        // Bounds are set because setCompoundDrawables draws with the drawable's own bounds.
        Drawable drawable = getResources().getDrawable(android.R.drawable.arrow_down_float);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        dropText.setCompoundDrawables(null, null, drawable, null);

        // dropBackground and textSize are read in the constructor before initViews runs, so their
        // XML values apply here.
        dropText.setBackgroundResource(dropBackground);

        dropText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        dropText.setPadding(10, 10, 10, 6);
        dropText.setGravity(Gravity.CENTER_VERTICAL);

        this.addView(dropText, layoutParams);
        dropText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // popup also serves as the open flag: null means closed, and the dismiss listener
                // set in showPopup resets it when an outside touch closes the popup.
                if (popup == null)
                    showPopup();
                else
                    dismissPopup();
            }
        });

        dropList = new ListView(getContext());
        adapter = new ItemAdapter();
        dropList.setAdapter(adapter);
        dropList.setBackgroundResource(listBackground);

        // 为listView设置监听事件
        dropList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int id,
                                    long rowid) {
                // id is a position in visibleItems, not in allItems; the listener receives the
                // position in allItems.
                setDropText(visibleItems.get(id).text);// 设置显示值
                for (DropItem item : allItems) {
                    // Matching by id puts the flag on the right DropItem in allItems even when
                    // visibleItems is shorter.
                    item.selected = item.id == visibleItems.get(id).id;
                }
                // 隐藏选中项
                if (hideSelected) {
                    // visibleItems is rebuilt from allItems, so an item hidden earlier comes back
                    // when another one is chosen.
                    visibleItems.clear();
                    for (DropItem item : allItems) {
                        if (!item.selected) {
                            visibleItems.add(item);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                if (itemListener != null)
                    itemListener.onItemSelected(getSelectedItemId());
                dismissPopup();
            }
        });


    }

    public CustomDrop(Context context) {
        this(context, null);
    }

    public CustomDrop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDrop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 读入资源
        TypedArray ty = getContext().obtainStyledAttributes(attrs, R.styleable.CustomDrop);
        textSize = ty.getDimensionPixelSize(R.styleable.CustomDrop_textSize, 20);
        itemTextSize = ty.getDimensionPixelSize(R.styleable.CustomDrop_itemTextSize, 20);
        // 读入指定属性资源id
        dropBackground = ty.getResourceId(R.styleable.CustomDrop_dropBackground, R.drawable.drop);
        listBackground = ty.getResourceId(R.styleable.CustomDrop_listBackground, R.drawable.drop);
        ty.recycle();// 用完之后记住关闭

        visibleItems = new ArrayList<DropItem>();
        allItems = new ArrayList<DropItem>();
        hideSelected = false;
        nextId = 0;

        // 初始化视图
        initViews();
    }

    /**
     * 获得选中项
     *
     * @return 列表项内容
     */
    public String getSelectedItem() {
        // Returns the text of the first item flagged as selected, or null if there is none.
        for (int index = 0; index < allItems.size(); index++) {
            if (allItems.get(index).selected)
                return allItems.get(index).text;
        }
        return null;
    }

    /**
     * 获得选中项
     *
     * @return 列表项索引（如果没选中任何项，返回-1）
     */
    public int getSelectedItemId() {
        for (int index = 0; index < allItems.size(); index++) {
            if (allItems.get(index).selected)
                return index;
        }
        return -1;
    }

    /**
     * 获取列表数目
     *
     * @return 当前列表的数目（包含显示以及隐藏项）
     */
    public int getCount() {
        return allItems.size();
    }

    // 设置选择项，从零开始计数（如果设置的项为负数，则取消选中）
    public void setSelected(int itemId) {
        // A negative index blanks the shown text; an index at or past getCount() changes nothing.
        if (itemId < 0)
            setDropText("");
        else if (itemId < allItems.size()) {
            setDropText(allItems.get(itemId).text);

            for (DropItem item : allItems) {
                // Every flag is rewritten, and ids are unique, so exactly one item is selected
                // after this loop.
                item.selected = allItems.get(itemId).id == item.id;
            }

            // 根据情况决定是否隐藏
            if (hideSelected) {
                visibleItems.clear();
                for (DropItem item : allItems) {
                    if (!item.selected) {
                        visibleItems.add(item);
                    }
                }
                // Unlike a list click, this update reaches the adapter only after the 500 ms
                // delay.
                scheduleRefresh();
            }
        }
    }

    // 用休眠0.5s之后的Runnable，防止频繁更新界面
    private void scheduleRefresh() {
        // Removing before posting restarts the wait: three addItem calls within half a second
        // produce a single notify 500 ms after the last one.
        removeCallbacks(refreshTask);
        postDelayed(refreshTask, 500);
    }

    /**
     * 添加下拉选项
     *
     * @param item: 选项文字
     */
    public void addItem(String item) {
        // New items start unselected and visible; the current nextId is used before it is
        // incremented.
        DropItem newItem = new DropItem(item, nextId++);
        allItems.add(newItem);
        visibleItems.add(newItem);
        scheduleRefresh();
    }

    /**
     * 添加下拉选项
     *
     * @param itemId: -- 插入项序号
     * @param item:   -- 选项文字
     */
    public void insertItem(int itemId, String item) {
        DropItem newItem = new DropItem(item, nextId++);
        // An index at or past the end appends the item.
        if (itemId < allItems.size()) {
            allItems.add(itemId, newItem);
        } else {
            allItems.add(newItem);
        }

        // visibleItems is rebuilt in allItems order, and the adapter is notified right away.
        visibleItems.clear();
        for (DropItem listItem : allItems) {
            // Every item is kept unless hiding is on and the item is selected.
            if (!hideSelected || !listItem.selected) {
                visibleItems.add(listItem);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除下拉选项
     *
     * @param itemId: 下拉项序号
     */
    public void removeItem(int itemId) {
        if (itemId < allItems.size()) {
            DropItem toRemove = allItems.get(itemId);
            // Removing the selected item blanks the text, and afterwards getSelectedItemId returns
            // -1 because the flag leaves with the item.
            if (toRemove.selected) // 如果要删除的项被选中，首先清空显示值
                setDropText("");
            // The item is removed by object from both lists; a hidden selected item is absent from
            // visibleItems, so that removal changes nothing.
            visibleItems.remove(toRemove);
            allItems.remove(toRemove);
            scheduleRefresh();
        }
    }

    /**
     * 清空下拉选项
     */
    public void clearItems() {
        // nextId is not reset, so later items keep receiving new ids.
        allItems.clear();
        visibleItems.clear();
        scheduleRefresh();
        setDropText("");
    }

    // 设置是否隐藏选中项
    public void setHideSelected(boolean hide) {
        hideSelected = hide;
    }


    // item适配器
    public class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return visibleItems.size();
        }

        @Override
        public Object getItem(int id) {
            return visibleItems.get(id);
        }

        @Override
        public long getItemId(int id) {
            // The row id is the position in visibleItems, not the DropItem id.
            return id;
        }

        @Override
        public View getView(int id, View convertView, ViewGroup parent) {
            ItemViewHolder holder = null;
            // Rows are built in code on first use and reused afterwards through the holder stored
            // in the tag.
            if (convertView == null) {
                convertView = new LinearLayout(getContext());

                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                holder = new ItemViewHolder();

                holder.textView = new TextView(getContext());
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                holder.textView.setPadding(10, 10, 10, 10);
                ((LinearLayout) convertView).addView(holder.textView, layoutParams);

                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            holder.textView.setText(visibleItems.get(id).text);//显示列表项的内容

            return convertView;
        }

        class ItemViewHolder {
            public TextView textView;
        }
    }

    public class DropItem {
        public String text;
        public int id;
        public boolean selected;

        public DropItem(String s, int i) {
            text = s;
            id = i;
            selected = false;
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int itemId);
    }

    protected void showPopup() {
        // 添加弹出显示
        int width = getWidth();

        // The popup takes this view's width and wraps the list's height. Being focusable and
        // touchable outside, it closes on a tap elsewhere.
        popup = new PopupWindow(dropList, width, LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.showAsDropDown(CustomDrop.this);
        // Notifying here shows the current visibleItems even while a delayed refresh is still
        // pending.
        adapter.notifyDataSetChanged();

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popup = null;
            }
        });
    }

    protected void dismissPopup() {
        // Expects an open popup; the dismiss listener also sets popup to null.
        popup.dismiss();
        popup = null;
    }

    public void setDropText(String text) {
        dropText.setText(text);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemListener = listener;
    }
}
