package com.jaltanex.diag.diagview.lengthcoding;

import java.util.List;

/** One byte of a coding and the fields it is split into. */
public class LByte {
    public byte lbyte;
    public List<LBit> list;
}
