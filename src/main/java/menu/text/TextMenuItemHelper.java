/*
 * Static accessors over CommerTextMenuItem. textsOf gathers the display text, pinyin and pinyin
 * header, in that order, into a three-element array, and identity returns the item unchanged.
 */
package menu.text;

import com.jaltanex.diaginfoloader.commer.data.CommerTextMenuItem;

public final class TextMenuItemHelper {
    public static String headerOf(CommerTextMenuItem item) {
        return null;
    }

    public static String pinyinOf(CommerTextMenuItem item) {
        return null;
    }

    public static Object identity(CommerTextMenuItem item) {
        return item;
    }

    public static String[] textsOf(CommerTextMenuItem item) {
        return new String[]{item.getDisplayText(), item.getPinyin(), item.getPinyinHeader()};
    }
}
