/*
 * Shows a code as a row of hex byte cells plus an editor for the selected byte. addByte appends an
 * LByte and a matching cell, keeping bytes and byteViews as parallel lists with each cell's row id
 * as its index; addBit then attaches field descriptions to an existing byte. selectedIndex picks
 * the byte that the ByteSettingView edits and whose value fills the binary and hex fields. Edits
 * from the dialogs, from the bit editor, or from prev/next all end in refreshSelectedByte, which
 * redraws that cell and those fields. Confirm and back report mode 1 or 0 to diagOnClickListener.
 */
package com.jaltanex.diag.diagview.lengthcoding;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltanex.diag.diagview.BaseView;

import java.util.ArrayList;
import java.util.List;

import AppR.DimenRes;
import AppR.IdRes;
import AppR.LayoutIds;
import AppR.ResString;
import unitconv.HexCodec;

public class GUIDiagLengthCodingView extends BaseView {
    /**
     * Indexes both bytes and byteViews. Row ids from addByte and the clamps in prev/next keep it
     * in range.
     */
    protected int selectedIndex = 0;
    protected List<LByte> bytes;
    protected List<TextView> byteViews;
    protected CodeLayout codeLayout;
    protected TextView codeText;
    protected TextView byteLabel;
    protected ByteSettingView bitSettingView;

    protected EditText binaryInput;
    protected EditText hexInput;
    protected TextView tipsView;

    public GUIDiagLengthCodingView(Context context, String title) {
        super(context);
        this.setTitle(title);
        initActionBar(true, false, false, false, false, false);
        initViews(context);
    }

    /**
     * Sets codeText to every cell's hex joined together, so '1A' and '00' give '1A00'. The text is
     * set on each pass, and the last pass holds the full code.
     */
    private void updateCodeText() {
        StringBuffer sb = new StringBuffer();
        for (TextView tv:byteViews){
            sb.append(tv.getText());
            codeText.setText(sb);
            codeText.setTextColor(0xffffff00);
        }
    }

    /**
     * Same join as updateCodeText without touching the UI. It reflects edits because
     * refreshSelectedByte rewrites the selected cell's text.
     */
    public String getCode(){
        StringBuffer sb = new StringBuffer();
        for (TextView tv:byteViews){
            sb.append(tv.getText());
        }
        return sb.toString();
    }

    /**
     * The byte at index must already exist through addByte; an out-of-range index is ignored.
     */
    public void addBit(int index, int cod, int len, int value, int times, String name){
        if(index < 0 || index >= bytes.size())
            return;
        // The new LBit also receives the byte's current value.
        bytes.get(index).list.add(new LBit(cod, bytes.get(index).lbyte, value, len, times, name));
        // Only byte 0, the initial selection, is rebuilt at once; other bytes show their bits when
        // selected.
        if(index == 0)
            bitSettingView.setData(bytes.get(0));
        // The code line is filled only while it is still blank, so later addByte calls do not
        // refresh it.
        if(codeText!=null && codeText.getText().toString().trim().equals(""))
            updateCodeText();
    }

    /**
     * index must equal the byte's position in bytes, because it becomes the row id that onClick
     * uses to look the byte up.
     */
    public void addByte(int index, byte value){
        // Masks to 0-255 and pads to two uppercase digits: -1 gives 'FF' and 5 gives '05'.
        String text = Integer.toHexString(value&0xff);
        if(text.length() == 1)
            text = "0"+text;
        text = text.toUpperCase();
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(0xff000000);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(DimenRes.byteTextSize));
        textView.setTextColor(0xff00ff00);
        textView.setPadding(6,1,6,1);
        byteViews.add(textView);
        LByte lByte = new LByte();
        lByte.lbyte = value;
        lByte.list = new ArrayList<>();
        bytes.add(lByte);

        // The cell width scales with the byte text size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)(getContext().getResources().getDimensionPixelSize(DimenRes.byteTextSize)*2.2), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(1,1,1,1);

        LinearLayout mytableRow = new LinearLayout(getContext());

        // Row clicks go to onClick, which treats any LinearLayout as a byte row and reads its id
        // as the index.
        mytableRow.setOnClickListener(this);
        mytableRow.setId(index);
        mytableRow.addView(textView, layoutParams);

        codeLayout.addView(mytableRow);
        // Adding byte 0 selects and highlights it.
        if(index == 0)
            refreshSelectedByte();
    }

    public void hideKeyboard(Context context) {
        InputMethodManager imm= (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Every cell goes back to green; refreshSelectedByte then repaints the selected one
        // yellow.
        for (TextView tv:byteViews){
            tv.setTextColor(0xff00ff00);
        }
        if(view instanceof LinearLayout){
            selectedIndex = view.getId();
            refreshSelectedByte();
            LByte lByte = bytes.get(selectedIndex);
            bitSettingView.setData(lByte);
        }
        if(view.getId() == IdRes.binaryEdit){ //binaryInput
            final EditText editText = new EditText(getContext());
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Any inserted text containing a character other than 0 or 1 is dropped entirely, and
            // the length filter keeps at most eight digits.
            editText.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    for (int i=start;i<end;i++){
                        if(source.charAt(i) != '0' && source.charAt(i) != '1')
                            return "";
                    }
                    return null;
                }
            }, new InputFilter.LengthFilter(8)});
            editText.setText(binaryInput.getText());
            editText.setSelection(editText.getText().toString().trim().length());

            new AlertDialog.Builder(getContext())
                    .setTitle(byteLabel.getText().toString()+","+getContext().getString(ResString.binaryValue))
                    .setView(editText)
                    .setPositiveButton(getContext().getString(ResString.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String input = editText.getText().toString().trim();
                            if(input.isEmpty())
                                return;
                            // Up to eight binary digits give 0-255, which is cast to a signed
                            // byte: '10000001' is 129 and is stored as 0x81.
                            bytes.get(selectedIndex).lbyte = (byte)Integer.parseInt(input,2);
                            refreshSelectedByte();
                            // Every field value is recomputed from the new byte before the bit
                            // editor is rebuilt, so its controls match.
                            for (LBit bit:bytes.get(selectedIndex).list) {
                                bit.value = bit.getValueFromByte(bit.id, bit.len, bytes.get(selectedIndex).lbyte);
                            }
                            bitSettingView.setData(bytes.get(selectedIndex));
                        }
                    })
                    .setNegativeButton(getContext().getString(ResString.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .show();
        }
        else if(view.getId() == IdRes.hexEdit){ //hexInput
            final EditText editText = new EditText(getContext());
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Only hex digits of either case pass, and at most two are kept.
            editText.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    for (int i=start;i<end;i++){
                        if((source.charAt(i) < '0' || source.charAt(i)>'9') &&
                                (source.charAt(i) < 'a' || source.charAt(i)>'f') &&
                                (source.charAt(i) < 'A' || source.charAt(i)>'F'))
                            return "";
                    }
                    return null;
                }
            }, new InputFilter.LengthFilter(2)});
            editText.setText(hexInput.getText());
            editText.setSelection(editText.getText().toString().trim().length());

            new AlertDialog.Builder(getContext())
                    .setTitle(byteLabel.getText().toString()+","+getContext().getString(ResString.hexValue))
                    .setView(editText)
                    .setPositiveButton(getContext().getString(ResString.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String input = editText.getText().toString().trim();
                            if(input.isEmpty())
                                return;
                            // 'ff' parses to 255 and is stored as 0xFF.
                            bytes.get(selectedIndex).lbyte = (byte)Integer.parseInt(input,16);
                            refreshSelectedByte();
                            for (LBit bit:bytes.get(selectedIndex).list) {
                                bit.value = bit.getValueFromByte(bit.id, bit.len, bytes.get(selectedIndex).lbyte);
                            }
                            bitSettingView.setData(bytes.get(selectedIndex));
                        }
                    })
                    .setNegativeButton(getContext().getString(ResString.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .show();
        }
        else if(view.getId() == IdRes.confirmButton){
            if(diagOnClickListener!=null){
                diagOnClickListener.onModeSelect(1);
            }
        }
        else if(view.getId() == IdRes.backButton){
            if(diagOnClickListener!=null)
                diagOnClickListener.onModeSelect(0);
        }
        else if (view.getId() == IdRes.prevButton){ //previous
            // Stays on the first byte instead of wrapping around; the editor is rebuilt either
            // way.
            if(selectedIndex>0)
                selectedIndex--;
            refreshSelectedByte();
            bitSettingView.setData(bytes.get(selectedIndex));
        }
        else if(view.getId() == IdRes.nextButton){ //next
            // Stays on the last byte instead of wrapping around.
            if(selectedIndex<bytes.size()-1)
                selectedIndex++;
            refreshSelectedByte();
            bitSettingView.setData(bytes.get(selectedIndex));
        }

    }

    protected void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        // Both lists must exist before any addByte call.
        byteViews=new ArrayList<>();
        bytes=new ArrayList<>();

        View actionView = LayoutInflater.from(context).inflate(LayoutIds.lengthCodingView, null);
        tipsView = actionView.findViewById(IdRes.tipsText);
        codeLayout = (CodeLayout)actionView.findViewById(IdRes.codeLayout);
        byteLabel = (TextView)actionView.findViewById(IdRes.byteLabel);

        binaryInput = actionView.findViewById(IdRes.binaryEdit);
        binaryInput.setOnClickListener(this);
        hexInput = actionView.findViewById(IdRes.hexEdit);
        hexInput.setOnClickListener(this);

        codeText = (TextView)actionView.findViewById(IdRes.codeText);
        View view = actionView.findViewById(IdRes.confirmButton);
        view.setOnClickListener(this);
        view = actionView.findViewById(IdRes.backButton);
        view.setOnClickListener(this);
        view = actionView.findViewById(IdRes.prevButton);
        view.setOnClickListener(this);
        view = actionView.findViewById(IdRes.nextButton);
        view.setOnClickListener(this);

        bitSettingView = (ByteSettingView)actionView.findViewById(IdRes.byteSettingView);
        bitSettingView.setByteChangeListener(new ByteSettingView.ByteChangeListener() {
            @Override
            public void onByteChanged(LByte lByte) {
                // The bit editor changes the LByte it was given. This copy into the selected entry
                // and the refresh then update that byte's cell and the binary and hex fields.
                bytes.get(selectedIndex).lbyte = lByte.lbyte;
                refreshSelectedByte();
            }
        });
        addView(actionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        hideKeyboard(getContext());
    }

    public void goBack(){
        if(diagOnClickListener!=null)
            diagOnClickListener.onModeSelect(0);
    }

    /**
     * Null or empty tips keep the current text.
     */
    public void setTips(String tips){
        if(tips == null || tips.isEmpty())
            return;
        tipsView.setText(tips);
    }

    protected void refreshSelectedByte(){
        // Does nothing while no byte exists at selectedIndex.
        if(selectedIndex < bytes.size()){
            String valueHex = HexCodec.bytesToHex(new byte[]{bytes.get(selectedIndex).lbyte}).trim();
            byteViews.get(selectedIndex).setText(valueHex);
            byteViews.get(selectedIndex).setTextColor(0xffffff00);
            byteLabel.setText("Byte "+selectedIndex);
            byteLabel.setTextColor(0xff00ff00);

            // Masking with 0xff avoids the 32-digit string that Integer.toBinaryString gives for a
            // negative byte. The loop then pads to eight digits, so 0x05 becomes '00000101'.
            String fullValueBin = Integer.toBinaryString(bytes.get(selectedIndex).lbyte& 0xff);
            while(fullValueBin.length()<8)
                fullValueBin = "0"+fullValueBin;
            binaryInput.setText(String.format("%s",fullValueBin));
            binaryInput.setTextColor(0xffffff00);
            hexInput.setText(valueHex);
            hexInput.setTextColor(0xffffff00);
        }
    }
}
