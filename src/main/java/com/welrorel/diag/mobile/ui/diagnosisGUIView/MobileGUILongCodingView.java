/*
 * Edits a sequence of bytes one at a time, each split into bit fields, for a mobile layout.
 * initViews builds the hex and binary fields, the mode buttons and a ByteSettingView, and addBit
 * attaches bit fields to bytes already in the list. Tapping a byte's cell selects it; the byte can
 * then be changed through a binary dialog, a hex dialog or the bit panel. Each of these paths
 * writes into bytes.get(selectedIndex).lbyte and calls refreshSelectedByte, which redraws the
 * selected cell and both input fields. Because selectedIndex is shared by all three paths, every
 * edit lands on the byte that was last selected.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltanex.diag.diagview.lengthcoding.ByteSettingView;
import com.jaltanex.diag.diagview.lengthcoding.CodeLayout;
import com.jaltanex.diag.diagview.lengthcoding.GUIDiagLengthCodingView;
import com.jaltanex.diag.diagview.lengthcoding.LBit;
import com.jaltanex.diag.diagview.lengthcoding.LByte;

import java.util.ArrayList;

import res.IdRes;
import res.LayoutRes;
import res.StringRes;
import unitconv.HexCodec;

/**
 * Mobile版长编码表实现
 */

public class MobileGUILongCodingView extends GUIDiagLengthCodingView {

    public MobileGUILongCodingView(Context context, final String id) {
        super(context, id);
        Log.e(this.getClass().getSimpleName(), "GUIInit");
        initActionBar(false, false, false, false, false, false);
    }

    @Override
    public void addBit(int nByteID, int nBitID, int byteValue, int nBitLen,
                       int nPos, String str) {
        // A bit for a byte index outside the list is dropped without notice, so a byte must be
        // added before its bits.
        if (nByteID < 0 || nByteID >= bytes.size()) {
            return;
        }
        // The new bit takes its starting state from the byte's current value.
        bytes.get(nByteID).list.add(new LBit(nBitID, bytes.get(nByteID).lbyte,
                nBitLen, byteValue, nPos, str));
        // Bits of the first byte are pushed to the bit panel as they arrive, so the panel shows
        // byte 0 in full once all its bits are added.
        if (nByteID == 0) {
            bitSettingView.setData(bytes.get(0));
        }
    }

    @Override
    public void addByte(int index, byte value) {
        super.addByte(index, value);
    }

    @Override
    public void onClick(View v) {
        // 清除之前选中状态标记
        for (TextView tv : byteViews) {
            tv.setTextColor(Color.GREEN);
        }
        if (v instanceof LinearLayout) {// 若点击的是字节的背景，即.id返回的是字节下标，而非资源id
            selectedIndex = v.getId();// 设置选中字节的下标
            refreshSelectedByte();
            LByte b = bytes.get(selectedIndex);
            bitSettingView.setData(b);
        }

        if (v.getId() == IdRes.binaryInput) {
            final EditText et = new EditText(getContext());
            et.setInputType(InputType.TYPE_CLASS_NUMBER);// 输入数字
            InputFilter filter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    for (int i = start; i < end; i++) {
                        // A single character other than 0 or 1 rejects the whole insertion,
                        // including a pasted run, while returning null keeps the input as typed.
                        // With the 8-character limit this admits one byte at most, from "0" to
                        // "11111111".
                        if (!(source.charAt(i) == '0' || source.charAt(i) == '1')) {
                            return "";
                        }
                    }
                    return null;
                }
            };
            et.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(8)});
            et.setText(binaryInput.getText());
            // Places the cursor after the current value so that typing appends to it.
            et.setSelection(et.getText().toString().trim().length());
            new AlertDialog.Builder(getContext()).setTitle(getContext().getString(StringRes.binaryInputTitle)).setView(et)
                    .setPositiveButton(getContext().getString(StringRes.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String input = et.getText().toString().trim();
                            if (input.isEmpty()) {
                                return;
                            }
                            // Parsed as base 2, then narrowed to a byte: "11111111" gives 255,
                            // stored as -1, and "101" gives 5. Each bit field of the byte is then
                            // recomputed from the new value before the bit panel is refreshed, so
                            // bits and byte agree.
                            bytes.get(selectedIndex).lbyte = (byte) Integer.parseInt(input, 2);
                            refreshSelectedByte();
                            // 更新内容位的值
                            for (LBit bit : bytes.get(selectedIndex).list) {
                                bit.value = bit.getValueFromByte(bit.id, bit.len, bytes.get(selectedIndex).lbyte);
                            }
                            bitSettingView.setData(bytes.get(selectedIndex));
                        }
                    }).setNegativeButton(getContext().getString(StringRes.cancel), null).show();
        } else if (v.getId() == IdRes.hexInput) {
            final EditText et = new EditText(getContext());
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            InputFilter filter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    for (int i = start; i < end; i++) {
                        // Only the hex digits 0-9, a-f and A-F pass; with the 2-character limit
                        // the value ranges from "0" to "FF".
                        if (!((source.charAt(i) >= '0' && source.charAt(i) <= '9')
                                || (source.charAt(i) >= 'a' && source.charAt(i) <= 'f')
                                || (source.charAt(i) >= 'A' && source.charAt(i) <= 'F'))) {
                            return "";
                        }
                    }
                    return null;
                }
            };
            et.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(2)});
            et.setText(hexInput.getText());
            et.setSelection(et.getText().toString().trim().length());
            new AlertDialog.Builder(getContext()).setTitle(getContext().getString(StringRes.hexInputTitle)).setView(et)
                    .setPositiveButton(getContext().getString(StringRes.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String input = et.getText().toString().trim();
                            if (input.isEmpty()) {
                                return;
                            }
                            // "FF" parses to 255 and is stored as the byte -1, while "A" gives 10.
                            // The bit fields are then recomputed in the same way as in the binary
                            // dialog.
                            bytes.get(selectedIndex).lbyte = (byte) Integer.parseInt(input, 16);
                            refreshSelectedByte();
                            // 更新内容位的值
                            for (LBit bit : bytes.get(selectedIndex).list) {
                                bit.value = bit.getValueFromByte(bit.id, bit.len, bytes.get(selectedIndex).lbyte);
                            }
                            bitSettingView.setData(bytes.get(selectedIndex));
                        }
                    }).setNegativeButton(getContext().getString(StringRes.cancel), null).show();
        } else if (v.getId() == IdRes.modeOneButton) {
            // The mode buttons only report 1 or 0 to the listener and change nothing in this view.
            if (diagOnClickListener != null) {
                diagOnClickListener.onModeSelect(1);
            }
        } else if (v.getId() == IdRes.modeZeroButton) {
            if (diagOnClickListener != null) {
                diagOnClickListener.onModeSelect(0);
            }
        }
    }

    @Override
    protected void initViews(Context context) {
        setOrientation(VERTICAL);
        // Both lists start empty here and are indexed by byte position: refreshSelectedByte relies
        // on byteViews.get(i) being the cell for bytes.get(i).
        byteViews = new ArrayList<TextView>();
        bytes = new ArrayList<LByte>();
        View view = LayoutInflater.from(context).inflate(LayoutRes.mobileLongCoding, this, false);
        tipsView = (TextView) view.findViewById(IdRes.tipsText);
        codeLayout = (CodeLayout) view.findViewById(IdRes.codeLayout);

        // The binary and hex fields have click listeners, so tapping either opens the matching
        // input dialog in onClick.
        binaryInput = (EditText) view.findViewById(IdRes.binaryInput);
        binaryInput.setOnClickListener(this);
        hexInput = (EditText) view.findViewById(IdRes.hexInput);
        hexInput.setOnClickListener(this);
        view.findViewById(IdRes.modeOneButton).setOnClickListener(this);
        view.findViewById(IdRes.modeZeroButton).setOnClickListener(this);

        bitSettingView = (ByteSettingView) view.findViewById(IdRes.byteSettingView);
        bitSettingView.setByteChangeListener(new ByteSettingView.ByteChangeListener() {
            @Override
            public void onByteChanged(LByte lByte) {
                // Only the byte value is copied back into the selected entry, after which the cell
                // and both fields are redrawn.
                bytes.get(selectedIndex).lbyte = lByte.lbyte;
                refreshSelectedByte();
            }
        });
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        hideKeyboard(getContext());
    }

    @Override
    protected void refreshSelectedByte() {
        // Does nothing when the index is past the end, for example before any byte has been added.
        if (selectedIndex < bytes.size()) {
            String byteStr = HexCodec.bytesToHex(
                    new byte[]{bytes.get(selectedIndex).lbyte}).trim();
            byteViews.get(selectedIndex).setText(byteStr);
            byteViews.get(selectedIndex).setTextColor(Color.YELLOW);

            // Masking with 0xFF keeps the unsigned value, so -1 gives "11111111" rather than 32
            // ones. Left-padding then fixes the width at 8, turning the "101" of 5 into
            // "00000101".
            String binary = Integer.toBinaryString((bytes.get(selectedIndex).lbyte & 0xFF));
            while (binary.length() < 8) {
                binary = "0" + binary;
            }
            binaryInput.setText(String.format("%s", binary));
            binaryInput.setTextColor(Color.YELLOW);
            hexInput.setText(byteStr);
            hexInput.setTextColor(Color.YELLOW);
        }
    }
}
