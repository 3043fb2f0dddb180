/*
 * Builds an editor for one LByte. setData clears the view, adds a header line, then adds one
 * horizontal row per LBit in the byte's list, picking the control by the bit's type: 0 is
 * clickable text that toggles, 1 a checkbox, 2 a spinner of '$'-separated options, and 3 a number
 * entry shown multiplied by a factor. Each control writes its change into both the LBit's value
 * and the shared codingByte.lbyte, then notifies the ByteChangeListener. The toggle and checkbox
 * handlers call setData again to rebuild every row from the new state, while the spinner and
 * number handlers update in place.
 */
package com.jaltanex.diag.diagview.lengthcoding;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import AppR.DimenRes;
import AppR.LayoutIds;
import unitconv.HexCodec;

public class ByteSettingView extends LinearLayout {
    /**
     * The byte being edited. Handlers change this object's fields directly, so any caller holding
     * the same LByte sees every edit.
     */
    protected LByte codingByte;
    /**
     * Optional; each handler checks it for null before notifying.
     */
    protected ByteChangeListener changeListener;

    public ByteSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ByteSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    /**
     * An empty string returns true because the loop never runs, so the number field checks for
     * emptiness first. Character.isDigit also accepts non-ASCII digits, which Integer.parseInt
     * parses as well.
     */
    public static boolean isDigits(String s){
        for(int i = 0; i < s.length(); i++){
            if(! Character.isDigit(s.charAt(i)))
                return false;
        }
        return true;
    }

    /**
     * Replaces bits start..start+len-1 of dest with value and keeps every other bit. Example with
     * start=4, len=2, dest=0xFF, value=1: t1=0xF0 and t2=0xC0, so the mask is 0x30, dest becomes
     * 0xCF, then 0xCF|0x10 = 0xDF. value is shifted but not masked, so it must fit in len bits;
     * the number field clamps it before calling.
     */
    public byte setBitField(int start,int len,int value, byte dest){
        byte t1 = (byte)(-1<<start);//start之前全0
        byte t2 = (byte)(-1<<(start+len));//start+len之前全0
        t1&= ~t2;  //start+len~start之间全1
        dest &= ~t1; //start+len~start之间全0,其它位不变
        value <<= start;//值左移start位，低start位全0
        dest |= value; //低start~low+len位内容替换
        return dest;
    }

    public void setByteChangeListener(ByteChangeListener listener){
        this.changeListener = listener;
    }


    public void setData(LByte lByte){
        // Removing every child first makes setData a full rebuild, so it can be called again after
        // any change without duplicating rows.
        removeAllViews();

        codingByte = lByte;
        // A null byte leaves the view empty.
        if(codingByte == null)
            return;

        TextView textView = new TextView(getContext());
        textView.setText("4)");

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(DimenRes.bitTextSize));
        textView.setTextColor(0xff000000);
        addView(textView);

        for (LBit lBit : codingByte.list){
            textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(DimenRes.bitTextSize));
            textView.setTextColor(0xff000000);
            // A single bit reads like 'Bit 3'; a field with id 4 and len 2 reads 'Bit 4-5'.
            if(lBit.len == 1){
                textView.setText("Bit "+ lBit.id);
            }
            else{
                textView.setText("Bit "+ lBit.id +"-"+(lBit.id+lBit.len-1));
            }
            if(lBit.type == 0)
                textView.setPadding(1,1,8,1);
            else if(lBit.len>1)
                textView.setPadding(1,1,25,1);
            else
                textView.setPadding(1,1,30,1);


            LinearLayout itemLayout = new LinearLayout(getContext());
            itemLayout.setPadding(10, 3, 10, 3);
            itemLayout.setOrientation(HORIZONTAL);
            itemLayout.addView(textView);
            if(lBit.type == 0){ //clickable text toggles the bit
                textView = new TextView(getContext());
                textView.setText(""+ lBit.text);
                textView.setPadding(30,1,10,1);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(DimenRes.bitTextSize));
                // The click handler reads the LBit back from this tag.
                textView.setTag(lBit);
                // Black shows 0 and blue shows 1.
                if(lBit.value == 0)
                    textView.setTextColor(0xff000000);
                else
                    textView.setTextColor(0xff0000ff);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LBit lbit =(LBit) view.getTag();
                        lbit.value = (lbit.value == 0) ? 1 : 0;
                        // Two XOR steps set bit id to lbit.value. XOR with that bit masked from
                        // the byte clears it if set, then XOR with value<<id sets it when value is
                        // 1. Example with id=2, byte 0x04 and new value 0: 0x04^0x04 = 0x00, then
                        // ^0 leaves 0x00.
                        codingByte.lbyte ^= ((1<<(lbit.id))& codingByte.lbyte);
                        codingByte.lbyte ^= (lbit.value <<(lbit.id));
                        Log.d("TEST","byte:"+codingByte.lbyte+" Hex:"+ HexCodec.bytesToHex(new byte[]{codingByte.lbyte}));
                        // The rebuild redraws this text in its new colour; the new view's tag
                        // points at the same LBit.
                        setData(codingByte);
                        if(changeListener!=null)
                            changeListener.onByteChanged(codingByte);
                    }
                });

                itemLayout.addView(textView);
            }
            else if(lBit.type == 1){ //check box
                CheckBox checkBox = new CheckBox(getContext());
                checkBox.setTag(lBit);
                // Checked state comes from the field value being 1.
                checkBox.setChecked(lBit.value == 1);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        LBit lbit =(LBit) compoundButton.getTag();
                        if(checked)
                            lbit.value = 1;
                        else
                            lbit.value = 0;
                        // Same clear-then-set XOR pair as the toggle text, so only bit id changes.
                        codingByte.lbyte ^= ((1<<(lbit.id))& codingByte.lbyte);
                        codingByte.lbyte ^= (lbit.value <<(lbit.id));
                        Log.d("TEST","byte:"+codingByte.lbyte+" Hex:"+ HexCodec.bytesToHex(new byte[]{codingByte.lbyte}));
                        // setData replaces this checkbox with a new one whose checked state is
                        // read from lbit.value.
                        setData(codingByte);
                        if(changeListener!=null)
                            changeListener.onByteChanged(codingByte);
                    }
                });

                textView = new TextView(getContext());
                textView.setText(""+ lBit.text);
                textView.setTextColor(0xff000000);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(DimenRes.bitTextSize));

                itemLayout.addView(checkBox);
                itemLayout.addView(textView);
            }
            else if(lBit.type == 2){ //selection from '$'-separated options
                List<String> list = new ArrayList<>();
                // Options are split on '$' and trimmed, so '00 Off$10 On' gives two items. Each
                // option must start with the hex of the whole byte with the field in place; both
                // the initial match and the selection handler rely on this.
                String []items = lBit.text.split("\\$");
                for (int i=0;i<items.length;i++){
                    list.add(items[i].trim());
                }

                Spinner spinnerFuel = new Spinner(getContext());
                spinnerFuel.setTag(lBit);
                ArrayAdapter<String> fuelAdapter = new ArrayAdapter<String>(getContext(), LayoutIds.spinnerItem, list);
                spinnerFuel.setAdapter(fuelAdapter);

                // Finds the current option by shifting the field value back into position and
                // matching its HexCodec text as a prefix. Value 1 at id 4 becomes 0x10, so the
                // option starting with '10' is selected.
                String hex = HexCodec.bytesToHex(new byte[]{ (byte)(((int)lBit.value)<<(lBit.id))}).trim();
                int index = 0;
                for (index=0; index < list.size(); index++) {
                    if(list.get(index).startsWith(hex))
                        break;
                }
                // With no matching option, the first one is selected.
                if(index >= list.size())
                    index = 0;
                spinnerFuel.setSelection(index);
                spinnerFuel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        byte b;
                        String item = adapterView.getAdapter().getItem(i).toString();
                        try {
                            // The option's first two characters are parsed as a hex byte. A short
                            // or non-hex option is logged and ignored, and the byte stays
                            // unchanged.
                            b = HexCodec.hexToByte(item.trim().substring(0,2));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        LBit lbit =(LBit) adapterView.getTag();
                        // Shifting the option byte down gives the field value: option '30' with id
                        // 4 gives 0x30>>4 = 3, which setBitField writes back from bit 4 upward.
                        // Unlike the toggle and the checkbox, this path does not rebuild the view.
                        lbit.value = (b & 0xFF)>>(lbit.id);
                        codingByte.lbyte = setBitField(lbit.id, lbit.len, lbit.value, codingByte.lbyte);
                        Log.d("TEST","byte:"+codingByte.lbyte+" Hex:"+ HexCodec.bytesToHex(new byte[]{codingByte.lbyte}));
                        if(changeListener!=null)
                            changeListener.onByteChanged(codingByte);
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                itemLayout.addView(spinnerFuel);
            }
            else if(lBit.type == 3){ //integer input multiplied by a factor
                textView = new TextView(getContext());
                textView.setText(""+ lBit.text);
                textView.setTextColor(0xff000000);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(DimenRes.bitTextSize));

                // A read-only result showing value times factor; the text watcher keeps it
                // current.
                EditText editText2 = new EditText(getContext());
                editText2.setEnabled(false);
                editText2.setText(""+ lBit.value*lBit.times);

                final EditText finalEditText = new EditText(getContext());
                finalEditText.setTag(lBit);
                finalEditText.setText(""+ lBit.value);
                finalEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                finalEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        LBit lbit =(LBit) finalEditText.getTag();
                        String str = s.toString().trim();
                        // Empty text is ignored, so clearing the field keeps the last value in the
                        // byte.
                        if(str.length() == 0)
                            return;
                        // Text that is not all digits is ignored in the same way.
                        if(isDigits(str)){
                            int num;
                            try {
                                num = Integer.parseInt(str);
                            } catch (NumberFormatException e) {
                                // Too many digits for an int count as the maximum, so they fall
                                // into the clamp below.
                                num = Integer.MAX_VALUE;
                            }
                            // A value that does not fit in len bits is replaced by the largest
                            // that does, so with len 3 an entry of 9 becomes 7. setText re-enters
                            // this watcher with 7, which then passes and is stored.
                            if(num >= (1<<lbit.len)){
                                finalEditText.setText(""+((1<<lbit.len)-1));
                                // Moves the cursor back to the end after the replacement.
                                finalEditText.setSelection(finalEditText.getText().length());
                                return;
                            }

                            lbit.value = num;
                            // Only bits id..id+len-1 change, and num is already below 1<<len here.
                            codingByte.lbyte = setBitField(lbit.id, lbit.len, lbit.value, codingByte.lbyte);

                            editText2.setText(""+ lbit.value*lbit.times);
                            if(changeListener!=null)
                                changeListener.onByteChanged(codingByte);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                TextView textViewX = new TextView(getContext());
                textViewX.setText("x");
                textViewX.setTextColor(0xff000000);
                textViewX.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(DimenRes.bitTextSize));

                EditText editText3 = new EditText(getContext());
                editText3.setText(""+ lBit.times);
                editText3.setEnabled(false);

                TextView textViewEqual = new TextView(getContext());
                textViewEqual.setText("=");
                textViewEqual.setTextColor(0xff000000);
                textViewEqual.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(DimenRes.bitTextSize));

                itemLayout.addView(textView);
                itemLayout.addView(finalEditText);
                itemLayout.addView(textViewX);
                itemLayout.addView(editText3);
                itemLayout.addView(textViewEqual);
                itemLayout.addView(editText2);
            }

            addView(itemLayout);
        }

        invalidate();
    }

    /**
     * Called after every edit with the same LByte that was passed to setData, its lbyte already
     * updated.
     */
    public interface ByteChangeListener{
        void onByteChanged(LByte lByte);
    }
}
