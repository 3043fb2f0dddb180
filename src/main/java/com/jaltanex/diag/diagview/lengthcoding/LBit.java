package com.jaltanex.diag.diagview.lengthcoding;

/**
 * One field of a coding byte: len bits starting at bit id. type says how it is edited (0 a text
 * that toggles the bit, 1 a check box, 2 a choice among '$'-separated options in text, 3 a number
 * shown multiplied by times).
 */
public class LBit {
    public int id;
    public int len;
    public int type;
    public int value;
    public int times;
    public String text;

    /** The field's value is read from the byte it belongs to. */
    public LBit(int id, byte lbyte, int len, int type, int times, String text) {
        this.id = id;
        this.len = len;
        this.type = type;
        this.times = times;
        this.text = text;
        this.value = getValueFromByte(id, len, lbyte);
    }

    /** The len bits of b that start at bit id. */
    public int getValueFromByte(int id, int len, byte b) {
        return ((b & 0xff) >> id) & ((1 << len) - 1);
    }
}
