/*
 * Rewrites fixed character pairs in a car name before CarMenuDb turns the name into pinyin.
 */
package com.jaltanex.vehiclemenu;

import java.util.HashMap;
import java.util.Map;

public class CarNamePinyinHelper {

    private static HashMap<String, String> referenceMap;

    /**
     * Filled once on first use with three pairs, each value differing from its key only in the
     * first character.
     */
    private static HashMap<String, String> createReference() {

        if (referenceMap == null) {
            referenceMap = new HashMap<>();
            referenceMap.put("长城", "常城");
            referenceMap.put("长安", "常安");
            referenceMap.put("长丰", "常丰");
        }
        return referenceMap;

    }

    public static String replaceWithRef(String string) {
        if (string == null || string.isEmpty()) {
            return string;
        }
        for (Map.Entry<String, String> entry : createReference().entrySet()) {
            // replaceAll reads the key as a regular expression; these keys hold no special
            // characters, so each occurrence is matched literally and replaced.
            if (string.contains(entry.getKey())) {
                string = string.replaceAll(entry.getKey(), entry.getValue());
            }
        }
        return string;
    }
}
