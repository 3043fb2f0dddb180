/*
 * Shows a list of text options that the user ticks either one at a time or independently, with
 * bottom buttons chosen by mode. Options arrive through insertSelectItem, and callers read the
 * result back with getSelectFirstCheck and getSelectItemState. The bottom buttons appear only once
 * setDiagClickListener runs: mode 1 gets select-all and deselect-all, every other mode gets cancel
 * and confirm. Clicks treat mode 0 as single choice and every other mode, 1 included, as toggling.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.adapters.DiagSelectAdapter;
import app.ResString;
import com.jaltanex.adiagservice.data.SelectableItem;

public class GUIDiagSelect extends BaseView {
    private ListView listView;//显示选项列表
    private DiagSelectAdapter adapter;//选项列表对应的adapter
    private List<SelectableItem> items;//选项集合

    private final int selectAllId = 11;//全选
    private final int deselectAllId = 12;//全不选
    private final int cancelId = 13;//取消
    private final int confirmId = 14;//确认

    /**
     * Chooses the bottom buttons in setDiagClickListener; the click handler uses the constructor's
     * mode instead.
     */
    private int selectMode = 0;//选择模式等于1时差全选/等于0时选一个

    /**
     * mode == 1时,底部按钮为 全选||全不选
     * mode != 1时,底部按钮为 取消||确定
     */
    public GUIDiagSelect(final Context context, final int mode, String title) {
        super(context);
        setTitle(title);
        initActionBar(true, false, false, false, false, false);
        listView = new ListView(context);
        items = new ArrayList<>();
        selectMode = mode;
        adapter = new DiagSelectAdapter(context, items,mode);
        listView.setAdapter(adapter);
        addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: the clicked row is selected and every other row cleared.
                if (mode == 0) {
                    for (int i = 0 ; i < items.size(); i++) {
                        if (i == position) {
                            items.get(i).setSelected(true);
                        }
                        else {
                            items.get(i).setSelected(false);
                        }
                    }
                } else {
                    // Any other mode flips only the clicked row.
                    boolean isCheck = items.get(position).isSelected();
                    items.get(position).setSelected(!isCheck);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取第一个选中的选项
     * @return
     */
    public int getSelectFirstCheck() {
        // Index of the first selected option, or -1 when none is selected.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 插入选项item
     */
    public void insertSelectItem(String text) {
        // Null or empty text adds no option.
        if (text != null && !"".equals(text)) {
            SelectableItem adapterItem	= new SelectableItem(text);
            items.add(adapterItem);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取指定选项的选中状态
     */
    public int getSelectItemState(int pos) {
        // Returns 1 or 0 for a valid position and -1 past the end; pos must be non-negative.
        if (pos < items.size()) {
            return items.get(pos).isSelected() ? 1 : 0;
        }
        return -1;
    }

    /**
     * 底页按钮响应
     */
    public void addUnderButton(final int id, String title) {
        // The button's id is passed to onValueChange so the listener knows which one was pressed.
        setUnderButton(title, id, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (diagOnClickListener != null) {
                    diagOnClickListener.onValueChange(id);
                }
            }
        });
    }

    @Override
    public void setDiagClickListener(DiagClickListener listener) {
        super.setDiagClickListener(listener);

        // Buttons are added here rather than in the constructor, so a view that never gets a
        // listener has none.
        if (selectMode == 1) {
            setUnderButton(getResources().getString(ResString.selectAll), selectAllId, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (SelectableItem item : items) {
                        item.setSelected(true);
                    }

                    adapter.notifyDataSetChanged();
                }
            });

            setUnderButton(getResources().getString(ResString.deselectAll), deselectAllId, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (SelectableItem item : items) {
                        item.setSelected(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            setUnderButton(getResources().getString(ResString.cancel), cancelId, new OnClickListener() {
                // Cancel only adds the button; its click does nothing in this class.
                @Override
                public void onClick(View v) {
                }
            });
            setUnderButton(getResources().getString(ResString.confirm), confirmId, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm reports page 100 to the listener.
                    if (diagOnClickListener != null) {
                        diagOnClickListener.onPageChange(100);
                    }
                }
            });
        }
    }

}
