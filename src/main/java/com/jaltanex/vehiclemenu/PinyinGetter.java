package com.jaltanex.vehiclemenu;

import android.text.TextUtils;

import d9.a_2;
import d9.b_2;
import d9.c_2;
import d9.d_2;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinGetter {
    private static b_2 defaultFormat;
    /**
     * Built on the first call and then reused by every later call.
     */
    private static b_2 createPinyinOutputFormat() {
        if (null == defaultFormat) {
            defaultFormat = new b_2();
            defaultFormat.e(a_2.c);
            defaultFormat.f(c_2.c);
            defaultFormat.g(d_2.c);
        }

        return defaultFormat;
    }

    /**
     * Returns null for null or empty input, and also when the conversion throws. Otherwise the
     * result is lowercased.
     */
    public static String getPinyin(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        try {
            return c9.c_2.a(src, createPinyinOutputFormat(), "", true).toLowerCase();
        } catch (BadHanyuPinyinOutputFormatCombination ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same contract as getPinyin: null on empty input or failure, lowercased output otherwise.
     */
    public static String getPinyinHead(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        try {
            return c9.c_2.c(src, createPinyinOutputFormat(), "", true).toLowerCase();
        } catch (BadHanyuPinyinOutputFormatCombination ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
