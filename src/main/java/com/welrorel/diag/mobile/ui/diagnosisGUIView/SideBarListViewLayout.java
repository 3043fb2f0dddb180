/*
 * Shows menu entries as an alphabetical list with one-letter header rows, a touch side bar for
 * jumping to a letter, and a search box with its own result list. uiMenuInsertItem collects
 * strings into items2. uiMenuShow strips any header rows, and setData then sorts the entries and
 * inserts "Show-" headers. The same items2 list backs the main adapter, letter lookup and search
 * filtering. Row taps map the displayed text back to a menu id by matching MenuItem names and
 * report onTripleSelect(1, id, letter position).
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.diag.diagview.UIMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.adapter.TextItemAdapter;
import res.ColorRes;
import res.IdRes;
import res.LayoutRes;

/**
 * 带显示A-Z 和#字母索引表的 ListView
 */
public class SideBarListViewLayout extends UIMenu {
    /**
     * Before setData this holds the raw strings from uiMenuInsertItem. After setData it holds the
     * sorted entries with header rows placed between them.
     */
    private List<String> items2 = new ArrayList<String>();
    private RecyclerView listView;
    private RecyclerView searchListView;
    private TextItemAdapter adapter2;
    private LinearLayoutManager layoutManager;
    private SideBarView sideBar;
    private TextView letterHint;
    private Context context;

    private EditText searchEdit;
    private TextItemAdapter searchAdapter;

    /**
     * This list is owned by searchAdapter and refilled in place, so the adapter sees every change
     * once notified.
     */
    private List<String> searchResults = new ArrayList<>();

    /**
     * The row's tag holds its text, and the first menu item with that exact name supplies the id.
     * If the text is not in items2 or matches no name, for instance a header row, nothing is
     * reported. For example, with items2 = [Show-A, ABS, Show-B, Brakes], tapping Brakes sends
     * letter position 3.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String searchItem = (String) v.getTag();
            int index = items2.indexOf(searchItem);

            // 从原始列表中获取ID
            int id = -1;
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(((UIMenu.MenuItem) items.get(i)).name, searchItem)) {
                    id = ((UIMenu.MenuItem) items.get(i)).id;
                    break;
                }
            }

            if (diagOnClickListener != null && index >= 0 && index < items2.size() && id != -1) {
                String searchItem2 = items2.get(index);
                diagOnClickListener.onTripleSelect(1, id, indexOfLetter(searchItem2.substring(0, 1)));
            }
        }
    };

    /**
     * Works like the main row listener but uses the tapped text's own first letter. The result
     * list is hidden after any tap, even one that reports nothing.
     */
    private View.OnClickListener searchItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String searchItem = (String) v.getTag();
            int index = items2.indexOf(searchItem);

            // 从原始列表中获取ID
            int id = -1;
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(((UIMenu.MenuItem) items.get(i)).name, searchItem)) {
                    id = ((UIMenu.MenuItem) items.get(i)).id;
                    break;
                }
            }

            if (diagOnClickListener != null && index >= 0 && index < items2.size() && id != -1) {
                diagOnClickListener.onTripleSelect(1, id, indexOfLetter(searchItem.substring(0, 1)));
            }

            searchListView.setVisibility(View.GONE);
        }
    };
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty text shows the result list and empty text hides it. The visibility checks
            // avoid setting a state that is already in place.
            if (s.length() > 0 && searchListView.getVisibility() != View.VISIBLE) {
                searchListView.setVisibility(View.VISIBLE);
            } else if (s.length() == 0 && searchListView.getVisibility() != View.GONE) {
                searchListView.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The filter runs again after every edit, so results always match the whole current
            // text.
            setSearchListData(s.toString());
        }
    };

    public SideBarListViewLayout(Context context) {
        super(context);
        Log.e(getClass().getSimpleName(), "GUIInit");
        initView6(context);
        initActionBar(false, false, false, false, false, false);

    }

    //获取字母索引的位置
    private int indexOfLetter(String letter) {
        // Returns the first entry starting with the letter, ignoring case and skipping header
        // rows, or -1 if none. For "#", the "Show-#" header itself matches because it contains "#".
        for (int i = 0; i < items2.size(); i++) {
            String item = items2.get(i);
            if (!isHeader(item) && item.toUpperCase().startsWith(letter.toUpperCase())) {
                return i;
            }
            if (TextUtils.equals("#", letter) && item.contains("#")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A header is exactly "Show-" plus one character, so a menu entry spelled like "Show-X" would
     * also be treated as a header.
     */
    private boolean isHeader(String item) {
        return item.length() == 6 && item.startsWith("Show-");
    }

    private void initView6(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(LayoutRes.view_listview_sidebar, null);
        addView(view);
        sideBar = view.findViewById(IdRes.sideBar);
        listView = view.findViewById(IdRes.list_view);

        searchListView = view.findViewById(IdRes.searchListView);
        searchListView.setVisibility(View.GONE);
        searchAdapter = new TextItemAdapter(searchResults, context);
        searchAdapter.setOnItemClickListener(searchItemClickListener);
        searchListView.setLayoutManager(new LinearLayoutManager(context));
        searchListView.setAdapter(searchAdapter);

        letterHint = view.findViewById(IdRes.letter_hint);
        searchEdit = view.findViewById(IdRes.searchEdit);
        sideBar.setListener(sideBarListener);
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setOnFocusChangeListener((view2, hasFocus) -> {
            onSearchFocusChange(view2, hasFocus);
        });
    }

    /**
     * Sorts ignoring case, moves entries whose first character is not A-Z to the end in their
     * sorted order, then inserts a header before the first entry of each group. For example, [b,
     * 1x, Apple, bee] becomes [1x, Apple, b, bee], then [Apple, b, bee, 1x], and finally [Show-A,
     * Apple, Show-B, b, bee, Show-#, 1x].
     */
    private void sortItems() {
        Collections.sort(items2, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareToIgnoreCase(s2);
            }
        });
        List<String> others = new ArrayList<>();
        for (String str : items2) {
            char letter = str.toUpperCase().charAt(0);
            if (letter < 'A' || letter > 'Z') {
                others.add(str);
            }
        }
        // removeAll drops every equal copy, and others holds each copy, so duplicate entries
        // survive the move.
        items2.removeAll(others);
        items2.addAll(others);
        List<String> tempItems = new ArrayList<>();
        for (int i = 0; i < items2.size(); i++) {
            char letter = items2.get(i).substring(0, 1).toUpperCase().charAt(0);
            String newItem;
            if (letter >= 'A' && letter <= 'Z') {
                newItem = "Show-" + letter;
            } else {
                newItem = "Show-#";
            }
            if (!tempItems.contains(newItem)) {
                tempItems.add(newItem);
            }
            tempItems.add(items2.get(i));
        }
        items2.clear();
        items2.addAll(tempItems);
    }

    private void onSearchFocusChange(View view, boolean focus) {
        if (focus && searchListView.getVisibility() != View.VISIBLE) {
            searchListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A letter with no entries (-1) falls back to the last visible row. That row is then inside
     * the visible range and is scrolled to the top.
     */
    private void scrollToLetter(LinearLayoutManager layoutManager, RecyclerView recyclerView, int position) {
        if (position == -1) {
            position = layoutManager.findLastVisibleItemPosition();
        }
        // 获取RecyclerView当前可见项的范围
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // 如果位置在首个可见项之前，直接滚动到该位置
        if (position <= firstVisibleItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisibleItem) {
            // 如果位置在可见范围内，将该项滚到顶部
            View view = recyclerView.getChildAt(position - firstVisibleItem);
            recyclerView.scrollBy(0, view.getTop());
        } else {
            // 否则滚动到该位置
            recyclerView.scrollToPosition(position);
        }
    }

    private void setSearchListData(String search) {
        // Drops rows containing "SHOW-" in any case, then keeps rows containing the keyword,
        // ignoring case. An empty keyword keeps every entry. The stream has no scheduler, so it
        // runs synchronously and the list is complete before notifyDataSetChanged.
        searchResults.clear();

        final String keyword = search;
        io.reactivex.Observable.fromIterable(items2).filter(new io.reactivex.functions.Predicate<String>() {
            @Override
            public boolean test(String item) {
                return !item.toUpperCase().contains("Show-".toUpperCase());
            }
        }).filter(new io.reactivex.functions.Predicate<String>() {
            @Override
            public boolean test(String item) {
                return item.toUpperCase().contains(keyword.toUpperCase());
            }
        }).subscribe(new io.reactivex.functions.Consumer<String>() {
            @Override
            public void accept(String item) {
                searchResults.add(item);
            }
        });

        searchAdapter.notifyDataSetChanged();
    }

    /**
     * The Handler is created on the thread delivering the touch. The hint is hidden 500 ms after
     * release, so it stays readable briefly.
     */
    private SideBarView.SideBarListener sideBarListener = new SideBarView.SideBarListener() {
        @Override
        public void onTouchReleased() {
            // 延迟一段时间后，将字母索引提示隐藏
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    letterHint.setVisibility(View.INVISIBLE);
                }
            }, 500);
        }

        @Override
        public void onLetterSelected(String letter) {
            // 根据点击（滑动）的字母显示字母索引提示
            if (letterHint.getVisibility() != View.VISIBLE) {
                letterHint.setVisibility(View.VISIBLE);
            }
            letterHint.setText(letter);
            // 将对应的item滚到ListView的顶端
            scrollToLetter(layoutManager, listView, indexOfLetter(letter));
        }
    };

    /**
     * 设置数据
     */
    public SideBarListViewLayout setData(List<String> items2) {
        // A null or empty list leaves the current data unchanged.
        if (items2 != null && !items2.isEmpty()) {
            // The input is copied before this.items2 is cleared, so passing this.items2 itself
            // does not end up empty.
            items2 = new ArrayList<>(items2);
            this.items2.clear();
            this.items2.addAll(items2);
            sortItems();
            // The adapter and layout manager are created on the first call and wrap this.items2
            // directly. Later calls only notify, because the same list was refilled in place.
            if (adapter2 == null) {
                adapter2 = new TextItemAdapter(this.items2, context);
                adapter2.setOnItemClickListener(itemClickListener);
                listView.setAdapter(adapter2);

                layoutManager = new LinearLayoutManager(context);
                listView.setLayoutManager(layoutManager);
            } else {
                adapter2.notifyDataSetChanged();
            }
        }
        return this;
    }

    @Override
    protected int getTitleBgColor() {
        return getResources().getColor(ColorRes.titleBg);
    }

    @Override
    public void goBack() {
        if (searchListView.getVisibility() == View.VISIBLE) {
            searchListView.setVisibility(View.GONE);
            searchEdit.clearFocus();
        } else {
            super.goBack();
        }
    }

    @Override
    public boolean uiMenuInit(String headerTitle, String menuTitle) {
        return super.uiMenuInit(headerTitle, menuTitle);
    }

    @Override
    public void uiMenuInsertItem(int id, String enabled, String name) {
        // The enabled argument string is what gets listed and later matched against MenuItem names
        // on tap.
        this.items2.add(enabled);
        super.uiMenuInsertItem(id, enabled, name);
    }

    @Override
    public void uiMenuShow(int id) {
        // Headers left by an earlier setData are removed first, so showing again after more
        // inserts does not double them.
        List<String> entries = new ArrayList<>();
        for (String item : this.items2) {
            if (!isHeader(item)) {
                entries.add(item);
            }
        }
        this.setData(entries);
    }
}
