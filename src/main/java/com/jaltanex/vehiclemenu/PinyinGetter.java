/*
 * Converts Chinese text to pinyin through pinyin4j, either as full syllables or as initials only.
 * Both public methods share one lazily built output format: lowercase, no tone marks, and "v" for
 * ü. Empty or null input gives null, as does a format error, which is printed rather than thrown.
 * Characters with no pinyin reading are kept as they are in both outputs.
 */
package com.jaltanex.vehiclemenu;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinGetter {
    /**
     * Built on first use by createPinyinOutputFormat and then reused by every later call.
     */
    private static HanyuPinyinOutputFormat defaultFormat;
    private static HanyuPinyinOutputFormat createPinyinOutputFormat() {
        if (null == defaultFormat) {
            defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        }

        return defaultFormat;
    }

    /**
     * Joins full syllables with no separator and keeps non-Chinese characters, so "大众" gives
     * "dazhong"; toLowerCase also lowers any retained Latin letters.
     */
    public static String getPinyin(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        try {
            return PinyinHelper.toHanYuPinyinString(src, createPinyinOutputFormat(), "", true).toLowerCase();
        } catch (BadHanyuPinyinOutputFormatCombination ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String getPinyinHead(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        try {
            // The trailing toLowerCase also affects retained characters: "A大" gives "ad", not
            // "Ad".
            return toPinyinHead(src, createPinyinOutputFormat(), "", true).toLowerCase();
        } catch (BadHanyuPinyinOutputFormatCombination ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Like PinyinHelper.toHanYuPinyinString, with the first letter of each syllable only: "大众"
     * gives "dz". Other characters are kept when retain is set.
     */
    private static String toPinyinHead(String src, HanyuPinyinOutputFormat format, String separate, boolean retain)
            throws BadHanyuPinyinOutputFormatCombination {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            // Returns null for characters that have no Hanyu reading, such as digits and Latin
            // letters, which then fall to the retain branch.
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (pinyin != null && pinyin.length > 0 && !pinyin[0].isEmpty()) {
                // Only the first reading is used for characters with several readings, and only
                // its first letter.
                sb.append(pinyin[0].charAt(0));
                // The separator is skipped after the last character but is only written after a
                // converted character, never after a retained one.
                if (i < src.length() - 1) {
                    sb.append(separate);
                }
            } else if (retain) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
