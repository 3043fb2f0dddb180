/*
 * Static checks for dictionary layout in a package folder: whether a dict subfolder exists, and
 * whether a file counts as a dictionary file. A dictionary file is a regular file directly inside
 * a folder named dict whose name, up to its last dot, is either dict or a version name.
 */
package com.jaltanex.diaginfoloader;

import android.util.Log;

import java.io.File;
import java.util.regex.Pattern;

public class DictFileUtil {

    public static boolean hasDictDir(String pkgDir) {
        File dictDir = new File(pkgDir, "dict");
        return dictDir.exists() && dictDir.isDirectory();
    }

    public static boolean isDictFile(File file) {
        if (file == null || !file.isFile()) {
            Log.e("FUCK_COMMER", "isDictFile 111");
            return false;
        }

        File parent = file.getParentFile();
        if (parent == null || !parent.getName().equals("dict")) {
            Log.e("FUCK_COMMER", "isDictFile 222");
            return false;
        }

        String name = file.getName();
        // Only the last dot separates the extension. So dict.en yields base dict and is accepted,
        // while dict.en.bin yields dict.en and is rejected.
        int lastIndex = name.lastIndexOf(".");
        if (lastIndex < 0) {
            Log.e("FUCK_COMMER", "isDictFile 333");
            return false;
        }
        String dictName = name.substring(0, lastIndex);
        if (dictName.length() == name.length()) {
            Log.e("FUCK_COMMER", "isDictFile 444");
            return false;
        }

        return isDictName(dictName);
    }

    private static boolean isDictName(String name) {
        return "dict".equals(name) || isVersionName(name);
    }

    public static boolean isVersionName(String name) {
        // Requires a lowercase v, digits and at least one dot group. v1.00 and v1.2.3 match, while
        // v1 and V1.00 do not.
        String pattern = "^v[0-9]+(\\.[0-9]+)?(\\.[0-9]+)$";
        if (name != null) {
            return Pattern.compile(pattern).matcher(name).matches();
        }
        return false;
    }

}
