/*
 * Builds one horizontal row per bit field of a coding byte and writes user edits back into that
 * byte's lbyte value. setData clears the view and, depending on each field's type, creates a
 * clickable text that flips one bit, a checkbox, a label that opens a bottom option dialog, or a
 * numeric entry with a read-only scaled result. Every edit updates the field's value and the
 * shared codingByte, then notifies changeListener if one is set. The text and checkbox paths also
 * call setData again, so all rows are redrawn from the updated fields.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltanex.diag.diagview.lengthcoding.ByteSettingView;
import com.jaltanex.diag.diagview.lengthcoding.LBit;
import com.jaltanex.diag.diagview.lengthcoding.LByte;

import java.util.ArrayList;
import java.util.List;

import res.DimenRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;
import res.StyleRes;
import unitconv.HexCodec;

public class MobileLongCodeByteSettingViewEx extends ByteSettingView {

    public MobileLongCodeByteSettingViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds the whole view from codingByte; removing all children first keeps the repeated
     * calls from the click and checkbox handlers from stacking duplicate rows. The field is
     * assigned before the null check, so passing null clears the view and leaves codingByte null.
     */
    @Override
    public void setData(final LByte codingByte){
        Log.e(getClass().getSimpleName(),"GUIInit");
        MobileLongCodeByteSettingViewEx.this.removeAllViews();
        this.codingByte = codingByte;
        if (null == codingByte) {return;}
        // A leading label with fixed text is added before the bit rows.
        TextView empty = new TextView(getContext());
        empty.setText("4)");
        empty.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(DimenRes.text_size));
        empty.setTextColor(Color.BLACK);
        MobileLongCodeByteSettingViewEx.this.addView(empty);
        for (final LBit bit : codingByte.list) {
            TextView txt = new TextView(getContext());
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(DimenRes.text_size));
            txt.setTextColor(Color.BLACK);
            // A single bit is labelled by its index, and a wider field by its first and last
            // index: id 2 with len 3 gives "Bit 2-4".
            if (bit.len == 1) {
                txt.setText("Bit " + bit.id);
            }
            else {
                txt.setText("Bit " + bit.id + "-" + (bit.id + bit.len-1));
            }
            // Right padding depends on type and width: 8 for type 0, 25 for multi-bit fields of
            // other types, and 30 for single bits of other types.
            if (bit.type == 0) {
                txt.setPadding(1,1,8,1);
            }
            else {
                if (bit.len > 1) {
                    txt.setPadding(1,1,25,1);
                }
                else {
                    txt.setPadding(1,1,30,1);
                }
            }
            LinearLayout line = new LinearLayout(getContext());
            line.setPadding(10,3,10,3);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.addView(txt);
            // Type 0 shows the field text in blue when value is nonzero and in black when it is 0;
            // tapping flips value between 0 and 1.
            if (bit.type == 0) {
                final TextView b = new TextView(getContext());
                b.setText("" + bit.text);
                b.setPadding(30,1,10,1);
                b.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(DimenRes.text_size));
                b.setTag(bit);
                if (bit.value == 0) {
                    b.setTextColor(Color.BLACK);
                }
                else {
                    b.setTextColor(Color.BLUE);
                }
                b.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LBit bit = (LBit)b.getTag();
                        bit.value = bit.value == 0 ? 1 : 0;
                        // The expression replaces only the bit at bit.id with bit.value. For lbyte
                        // 0b0101, id 1 and value 1, the mask is 2, the old bit is 0 and the new
                        // bit is 2, so XOR with 2 gives 0b0111. Only that one bit is written,
                        // whatever len is.
                        LByte current = MobileLongCodeByteSettingViewEx.this.codingByte;
                        // write the toggled bit back into the byte
                        current.lbyte = (byte)(current.lbyte ^ ((current.lbyte & (1 << bit.id)) ^ ((bit.value << bit.id) & (1 << bit.id))));
                        // Redrawing replaces this row and its listener, so the new text takes its
                        // colour from the updated bit.
                        setData(current);
                        if (MobileLongCodeByteSettingViewEx.this.changeListener != null) {
                            MobileLongCodeByteSettingViewEx.this.changeListener.onByteChanged(MobileLongCodeByteSettingViewEx.this.codingByte);
                        }
                    }
                });
                line.addView(b);
            }
            else if (bit.type == 1) {
                // Type 1: the checkbox starts checked only when value is 1, and each change sets
                // value to 1 or 0.
                CheckBox ch = new CheckBox(getContext());
                ch.setTag(bit);
                ch.setChecked(bit.value == 1);
                ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        LBit bit = (LBit)buttonView.getTag();
                        if (isChecked) {
                            bit.value = 1;
                        }
                        else {
                            bit.value = 0;
                        }
                        LByte current = MobileLongCodeByteSettingViewEx.this.codingByte;
                        // write the checked state back into the byte
                        current.lbyte = (byte)(current.lbyte ^ ((current.lbyte & (1 << bit.id)) ^ ((bit.value << bit.id) & (1 << bit.id))));
                        // The rebuilt checkbox gets its state before its listener is attached, so
                        // calling setData from inside this callback does not fire the handler
                        // again.
                        setData(current);
                        if (MobileLongCodeByteSettingViewEx.this.changeListener != null) {
                            MobileLongCodeByteSettingViewEx.this.changeListener.onByteChanged(MobileLongCodeByteSettingViewEx.this.codingByte);
                        }
                    }
                });
                TextView t1 = new TextView(getContext());
                t1.setText("" + bit.text);
                t1.setTextColor(Color.BLACK);
                t1.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(DimenRes.text_size));
                line.addView(ch);
                line.addView(t1);
            }
            else if (bit.type == 2) {
                // Type 2: bit.text holds the choices separated by '$', each trimmed, so "A $ B"
                // gives "A" and "B". The row shows a hint string rather than the current choice
                // until one is picked.
                final List<String> options = new ArrayList<>();
                String[] opts = bit.text.split("\\$");
                for (String opt : opts) {
                    options.add(opt.trim());
                }
                final TextView b = new TextView(getContext());
                b.setText(StringRes.option_hint);
                b.setTextColor(Color.BLACK);
                b.setTag(bit);
                b.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(DimenRes.text_size));
                b.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showOptionPicker(options, b);
                    }
                });
                line.addView(b);
            }
            else if (bit.type == 3) {
                // Type 3: e1 holds the raw field value, e3 the read-only multiplier and e2 the
                // read-only product value*times, laid out as text, value, "x", times, "=",
                // product.
                TextView t1 = new TextView(getContext());
                t1.setText("" + bit.text);
                t1.setTextColor(Color.BLACK);
                t1.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(DimenRes.text_size));
                final EditText e2 = new EditText(getContext());
                e2.setEnabled(false);
                e2.setText("" + (bit.value * bit.times));
                final EditText e1 = new EditText(getContext());
                e1.setTag(bit);
                e1.setText("" + bit.value);
                e1.setInputType(InputType.TYPE_CLASS_NUMBER);
                e1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        LBit bit = (LBit)e1.getTag();
                        String str = s.toString().trim();
                        // An emptied box is ignored, so the stored value keeps its last number
                        // until new digits are entered.
                        if (str.length() == 0) {return;}
                        if (isDigits(str)) {
                            int value;
                            try {
                                // Numbers too large for int fall back to Integer.MAX_VALUE, so
                                // they are capped below like any other oversized entry.
                                value = Integer.parseInt(str);
                            } catch (NumberFormatException e) {
                                value = Integer.MAX_VALUE;
                            }
                            // clamp to the largest value the bit field can hold
                            if (value >= (1 << bit.len)) {
                                e1.setText("" + ((1 << bit.len)-1));
                                e1.setSelection(e1.getText().length());
                            }
                            else {
                                // Unlike types 0 and 1, this path does not call setData, so the
                                // EditText keeps its focus and cursor while typing, and only e2 is
                                // refreshed.
                                bit.value = value;
                                LByte current = MobileLongCodeByteSettingViewEx.this.codingByte;
                                // setBitField receives the field's start bit, width and new value
                                // together with the current byte, and its result becomes the new
                                // lbyte.
                                current.lbyte = setBitField(bit.id, bit.len, bit.value, current.lbyte);
                                e2.setText("" + (bit.value * bit.times));
                                if (MobileLongCodeByteSettingViewEx.this.changeListener != null) {
                                    MobileLongCodeByteSettingViewEx.this.changeListener.onByteChanged(MobileLongCodeByteSettingViewEx.this.codingByte);
                                }
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                TextView t2 = new TextView(getContext());
                t2.setText("x");
                t2.setTextColor(Color.BLACK);
                t2.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(DimenRes.text_size));
                final EditText e3 = new EditText(getContext());
                e3.setText("" + bit.times);
                e3.setEnabled(false);
                TextView t3 = new TextView(getContext());
                t3.setText("=");
                t3.setTextColor(Color.BLACK);
                t3.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(DimenRes.text_size));
                line.addView(t1);
                line.addView(e1);
                line.addView(t2);
                line.addView(e3);
                line.addView(t3);
                line.addView(e2);
            }
            this.addView(line);
        }
        this.invalidate();
    }

    /**
     * Shows a full-screen-width dialog at the bottom of the screen that lists the options. Cancel
     * dismisses it with no change. Picking an item labels b with it, writes the parsed value into
     * b's bit field and notifies changeListener.
     */
    private void showOptionPicker(final List<String> options, final TextView b) {
        View view = LayoutInflater.from(getContext()).inflate(LayoutRes.option_picker_dialog, null, false);
        final Dialog dlg = new Dialog(getContext(), StyleRes.bottom_dialog);
        dlg.setContentView(view);
        WindowManager.LayoutParams layout = dlg.getWindow().getAttributes();
        layout.width = getResources().getDisplayMetrics().widthPixels;
        layout.gravity = Gravity.BOTTOM;
        ListView lv = (ListView)view.findViewById(IdRes.option_list);
        TextView c = (TextView)view.findViewById(IdRes.option_cancel);
        c.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        ByteOptionAdapter adapter = new ByteOptionAdapter(options);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String text = options.get(position);
                // The label changes before parsing, so it shows the chosen text even when the
                // parse below fails and the byte is left untouched.
                b.setText(text);
                byte value;
                // Only the first two characters after trimming are parsed; shorter text makes
                // substring throw, which is caught like a parse error.
                try {
                    // the option text starts with the byte value it stands for
                    value = HexCodec.parseByte(text.trim().substring(0,2));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                LBit bit = (LBit)b.getTag();
                // The option carries a whole byte value, and shifting right by id moves it to the
                // field's position: 0x0C with id 2 gives 3. Bits below id are dropped.
                bit.value = (value & 0xFF) >> bit.id;
                codingByte.lbyte = setBitField(bit.id, bit.len, bit.value, codingByte.lbyte);
                if (MobileLongCodeByteSettingViewEx.this.changeListener != null) {
                    MobileLongCodeByteSettingViewEx.this.changeListener.onByteChanged(codingByte);
                }
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * Adapter over the option strings; each row keeps its TextView in the view tag, so getView
     * skips findViewById when a row is reused.
     */
    private class ByteOptionAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<String> items;

        public ByteOptionAdapter(List<String> items) {
            this.items = items;
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView name = null;
            if (convertView == null) {
                convertView = inflater.inflate(LayoutRes.option_picker_item, parent, false);
                name = (TextView) convertView.findViewById(IdRes.option_text);
                convertView.setTag(name);
            }
            else {
                name = (TextView)convertView.getTag();
            }
            name.setText(items.get(position));
            return convertView;
        }

    }

}
