/*
 * Defines the serializable contract a menu entry offers for display, identity, pinyin lookup and
 * text search.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;

public interface CommerTextMenuItem extends Serializable {
    String getDisplayText();

    Object getInd();

    Object getKey();

    String getPinyin();

    String getPinyinHeader();

    String[] getSearchMatch();
}
