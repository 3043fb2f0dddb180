/*
 * Two small string helpers: formatting with the device's default locale, and stripping leading and
 * trailing slashes.
 */
package app.tools;

import java.util.Locale;

public class StringTools {


    /**
     * 替换占位字符串，本地化格式化操作
     *
     * @param message    消息
     * @param formatArgs 格式化参数
     * @return 返回格式化后的字符串
     */
    public static String format(String message, Object... formatArgs) {
        return String.format(Locale.getDefault(), message, formatArgs);
    }


    /**
     * Returns null or empty input unchanged and strips every leading and trailing slash, so //a/b/
     * becomes a/b and / becomes an empty string.
     */
    public static String trimSlashes(String path) {
        if (path == null || path.isEmpty()) {
            return path;
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

}
