/*
 * Builds the mobile widgets of a special-function screen on top of UISpecFuncView and reports user
 * actions through diagOnClickListener.onPairSelect. Buttons send 1 with the button index,
 * drop-downs send 2 with the drop-down id, and edit fields send 3 with their index. New buttons
 * and drop-downs are appended to the inherited buttons and dropItems lists, and each list's
 * current size supplies the next index, so insert calls must arrive in index order. An edit field
 * reports once the soft keyboard is judged closed, which is when the gap below the window's
 * visible frame equals the navigation bar height.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltanex.diag.diagview.UISpecFuncView;
import com.jaltanex.diag.widget.CustomDrop;

import java.util.ArrayList;
import java.util.List;

import res.DimenRes;
import res.LayoutRes;
import res.StyleRes;

public class MobileUISpecFuncView extends UISpecFuncView {
    public MobileUISpecFuncView(Context context) {
        super(context);
        Log.e(getClass().getSimpleName(), "GUIInit");
        initActionBar(false, false, false, false, false, false);
    }

    @Override
    protected void applyInputFilter(EditText editText, int inputType, int maxLength, int index) {
        // inputType 1 gives a signed decimal numeric keyboard, 2 gives hexadecimal digits plus
        // spaces, and any other value gives plain text. Every branch keeps maxLength through a
        // LengthFilter, and setFilters replaces any filters set by an earlier call.
        switch (inputType) {
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                break;
            case 2:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // The whole inserted chunk is rejected if any one of its characters is not 0-9,
                // a-f, A-F or a space. Returning "" drops the chunk and returning null keeps it as
                // typed. For example, pasting "1A F" is accepted and pasting "1A g" inserts
                // nothing.
                editText.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        for (int i = start; i < end; i++) {
                            if ((source.charAt(i) < '0' || source.charAt(i) > '9') && source.charAt(i) != ' ' &&
                                    (source.charAt(i) < 'a' || source.charAt(i) > 'f') && (source.charAt(i) < 'A' ||
                                    source.charAt(i) > 'F')) {
                                return "";
                            }
                        }
                        return null;
                    }
                }, new InputFilter.LengthFilter(maxLength)});
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                break;
        }
        // On focus loss the keyboard counts as closed when the root height minus the visible
        // frame's bottom equals the navigation bar height. For example, root 2400, frame bottom
        // 2280 and nav bar 120 gives 120 == 120, so index is reported with code 3. If the keyboard
        // is still up, the gap is larger and nothing is sent.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                int screenHeight = view.getRootView().getHeight();
                Rect rect = new Rect();
                view.getRootView().getWindowVisibleDisplayFrame(rect);
                int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                int navHeight = getResources().getDimensionPixelSize(resourceId);
                //键盘收起
                if (screenHeight - rect.bottom == (navHeight) && !hasFocus) {
                    if (diagOnClickListener != null) {
                        diagOnClickListener.onPairSelect(3, index);
                    }
                }
            }
        });

        // The listener from an earlier call is kept in the view's tag and removed here, so calling
        // this method again on the same EditText does not stack layout listeners. This also means
        // the tag belongs to this method and must not be reused elsewhere.
        Object oldLayoutListener = editText.getTag();
        if (oldLayoutListener instanceof View.OnLayoutChangeListener) {
            editText.removeOnLayoutChangeListener((View.OnLayoutChangeListener) oldLayoutListener);
        }
        // Covers the case where the keyboard is closed while the field keeps focus, which produces
        // a layout change but no focus change. It then reports the same code 3 and index as the
        // focus listener.
        View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int screenHeight = view.getRootView().getHeight();
                Rect rect = new Rect();
                view.getRootView().getWindowVisibleDisplayFrame(rect);
                int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                int navHeight = getResources().getDimensionPixelSize(resourceId);
                if (screenHeight - rect.bottom == (navHeight) && view.isFocused()) {
                    if (diagOnClickListener != null) {
                        diagOnClickListener.onPairSelect(3, index);
                    }
                }
            }
        };
        editText.setTag(layoutListener);
        editText.addOnLayoutChangeListener(layoutListener);
    }

    @Override
    public void specFuncInsertBtnGroup(int proportion, String itemTexts) {
        // Adds proportion buttons in one horizontally scrolling row below the existing content.
        // Each button starts with empty text.
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(getContext());
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Button indexes carry on from the buttons already created. For example, with 3 existing
        // buttons and proportion 2, the new indexes are 3 and 4.
        int index = buttons.size();
        int pairGap = getResources().getDimensionPixelSize(DimenRes.buttonMargin);
        for (int i = index; i < index + proportion; i++) {
            Button button = (Button) LayoutInflater.from(getContext()).inflate(LayoutRes.spec_func_button, null);
            button.setText("");
            // The view id is the index offset by 1000, and the click handler subtracts the same
            // offset. The ids 1003 and 1004 therefore report onPairSelect(1, 3) and
            // onPairSelect(1, 4).
            button.setId(i + 1000);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (diagOnClickListener != null) {
                        diagOnClickListener.onPairSelect(1, button.getId() - 1000);
                    }
                }

            });
            buttons.add(button);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    getResources().getDimensionPixelSize(DimenRes.dimen_80px));
            layoutParams.setMargins(pairGap, pairGap, pairGap, pairGap);
            linearLayout.addView(button, layoutParams);
        }

        // A single params object is passed to both addView calls, and its margins are set between
        // the two calls.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        horizontalScrollView.addView(linearLayout, layoutParams);
        layoutParams.setMargins(pairGap, pairGap, pairGap, pairGap);
        contentLayout.addView(horizontalScrollView, layoutParams);
    }

    @Override
    public void specFuncInsertDropDown(int id, String label, String items, int proportion, String defaultItems) {
        // For example, with two drop-downs already present, id 2 is accepted, while a repeated id
        // 1 or a skipped id 3 is ignored with no view added.
        if (id != dropItems.size()) {// 仅当 id 与当前下拉框数量相等时才添加下一个下拉框
            return;
        }

        int padding = getResources().getDimensionPixelSize(DimenRes.dropItemPadding);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView textView = new TextView(getContext());
        textView.setTextAppearance(getContext(), StyleRes.labelTextStyle);
        textView.setText(label);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(DimenRes.labelTextSize));

        LinearLayout.LayoutParams layoutParamsContainer = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams layoutParamsTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsTextView.gravity = Gravity.CENTER;
        // Label and drop-down share a horizontal row by weight, with the label taking 100 -
        // proportion and each weight raised to at least 10. For example, proportion 70 gives
        // weights 30 and 70, and proportion 95 gives 10 (raised from 5) and 95.
        int labelPro = 100 - proportion;
        LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, labelPro < 10 ? 10 : labelPro);
        layoutParamsText.setMargins(0, 1, padding, 1);
        layoutParamsText.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams layoutParamsSpinner = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, proportion < 10 ? 10 : proportion);
        layoutParamsSpinner.gravity = Gravity.CENTER;

        List<String> itemsArray = new ArrayList<>();
        Log.d("itemText", items);
        // Items are separated by '$' and empty pieces are dropped, so "A$$B$" yields the two
        // entries A and B.
        String[] itemsStr = items.split("\\$");
        for (String str : itemsStr) {
            if (!"".equals(str)) {
                itemsArray.add(str);
            }
        }

        CustomDrop customDrop = new MobileCustomDrop(getContext());
        for (String item : itemsArray) {
            customDrop.addItem(item);
        }

        // The first entry is selected without regard to defaultItems.
        customDrop.setSelected(0);
        dropItems.add(new DropItem(id, textView, proportion, customDrop));
        customDrop.setOnItemSelectedListener(new CustomDrop.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (diagOnClickListener != null) {
                    diagOnClickListener.onPairSelect(2, id);
                }
            }
        });
        linearLayout.addView(textView, layoutParamsText);
        linearLayout.addView(customDrop, layoutParamsSpinner);
        contentLayout.addView(linearLayout, layoutParamsContainer);
    }

    @Override
    public void specFuncInsertDropDownGroup(String label, int proportion, String defaultItems) {
        // Puts one shared label and proportion equal-weight drop-downs into a single row. Each
        // drop-down is registered in dropItems with a consecutive id starting at the current
        // count. These drop-downs get no items and no selection listener here.
        int index = dropItems.size();
        LinearLayout.LayoutParams layoutParamsContainer = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(getContext());
        int padding = getResources().getDimensionPixelSize(DimenRes.dropItemPadding);
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layoutParamsText.gravity = Gravity.CENTER;
        layoutParamsText.setMargins(0, 1, padding, 1);
        TextView textView = new TextView(getContext());
        textView.setTextAppearance(getContext(), StyleRes.labelTextStyle);
        textView.setText(label);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(DimenRes.labelTextSize));
        linearLayout.addView(textView, layoutParamsText);
        for (int i = index; i < index + proportion; i++) {
            LinearLayout.LayoutParams layoutParamsDrop = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            layoutParamsDrop.setMargins(padding, 1, padding, 1);
            layoutParamsDrop.gravity = Gravity.CENTER;
            List<String> itemsArray = new ArrayList<>();
            CustomDrop customDrop = new MobileCustomDrop(getContext());
            // Because the drop-down params use weight with width 0, the value stored in DropItem
            // here is 0 and not a proportion.
            dropItems.add(new DropItem(i, textView, layoutParamsDrop.width, customDrop));
            linearLayout.addView(customDrop, layoutParamsDrop);
        }
        contentLayout.addView(linearLayout, layoutParamsContainer);
    }
}
