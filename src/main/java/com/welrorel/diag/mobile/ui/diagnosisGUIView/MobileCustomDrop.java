/*
 * Builds the views of a CustomDrop: a text view that shows the selection and toggles the popup,
 * and a list of visibleItems. Picking an item sets the text and marks, by id, which entries of
 * allItems are selected. When hideSelected is set, it rebuilds visibleItems from the unselected
 * items. It then notifies itemListener and dismisses the popup. The popup, item lists and flags
 * are declared in CustomDrop.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltanex.diag.widget.CustomDrop;

import mobileres.ColorRes;
import mobileres.DimenRes;
import mobileres.DrawableRes;

public class MobileCustomDrop extends CustomDrop {
    public MobileCustomDrop(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        // The text view gets the full width and its own height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //text
        dropText = new TextView(getContext());
        Drawable mrightdrawable = getResources().getDrawable(DrawableRes.drop_arrow);
        // setCompoundDrawables draws nothing unless bounds are set, so they are set to the
        // drawable's minimum size.
        mrightdrawable.setBounds(0, 0, mrightdrawable.getMinimumWidth(), mrightdrawable.getMinimumHeight());
        dropText.setCompoundDrawables(null, null, mrightdrawable, null);
        dropText.setBackgroundResource(dropBackground);
        // getDimension already returns pixels, so the PX unit avoids scaling the size twice.
        dropText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(DimenRes.drop_text_size));
        dropText.setPadding(10, 10, 10, 6);
        dropText.setTextColor(getContext().getResources().getColor(ColorRes.drop_text));
        dropText.setGravity(Gravity.CENTER_VERTICAL);
        addView(dropText, lp);

        dropText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null popup field is taken as closed, anything else as open.
                if (popup == null) {
                    showPopup();
                } else {
                    dismissPopup();
                }
            }
        });

        //popup list
        dropList = new ListView(getContext());
        adapter = new DropAdapter();
        dropList.setAdapter(adapter);
        dropList.setBackgroundResource(listBackground);
        dropList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("wx", "click" + position);
                // position indexes visibleItems, not allItems. The two differ once hideSelected
                // has removed entries.
                setDropText(visibleItems.get(position).text);

                for (DropItem di : allItems) {
                    // For example, allItems A(1), B(2), C(3) and a click on C leave only C
                    // selected. Items sharing an id would all be marked selected.
                    di.selected = di.id == visibleItems.get(position).id;
                }

                if (hideSelected) {
                    // Continuing the example, with C now selected the list shows A and B.
                    visibleItems.clear();
                    for (DropItem di : allItems) {
                        if (!di.selected) {
                            visibleItems.add(di);
                        }
                    }
                    // The list is refreshed before the popup closes, so the next open shows the
                    // new subset.
                    adapter.notifyDataSetChanged();
                }

                if (itemListener != null) {
                    // The listener gets the position in allItems, as getSelectedItemId reports it.
                    itemListener.onItemSelected(getSelectedItemId());
                }

                dismissPopup();
            }
        });
    }

    /**
     * Serves visibleItems, so the popup shows only the current subset. getItemId returns the
     * position in that subset, not the item's own id.
     */
    public class DropAdapter extends ItemAdapter {
        @Override
        public int getCount() {
            return visibleItems.size();
        }

        @Override
        public Object getItem(int position) {
            return visibleItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each row view is built once and reused. Its label is found again through the holder
            // stored in the tag.
            if (convertView == null) {
                //绘制
                LinearLayout layout = new LinearLayout(getContext());
                convertView = layout;
                LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView label = new TextView(getContext());
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(DimenRes.drop_text_size));
                label.setTextColor(getContext().getResources().getColor(ColorRes.drop_text));
                label.setPadding(10, 10, 10, 10);
                layout.addView(label, layParams);
                // 创建Holder
                holder = new ViewHolder();
                holder.label = label;
                // 设置tag
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 设置数据
            holder.label.setText(visibleItems.get(position).text);
            return convertView;
        }

        class ViewHolder {
            /**
             * 显示名称
             */
            public TextView label;
        }
    }
}
