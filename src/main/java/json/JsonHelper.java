package json;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * fastjson parsing that gives null instead of throwing, for empty or broken text and unreadable
 * files. Keys without a matching field are skipped; ignoreExtra is kept for the callers.
 */
public final class JsonHelper {
    private static final String TAG = "JsonHelper";

    private JsonHelper() {
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        return parseObject(json, cls, false);
    }

    public static <T> T parseObject(String json, Class<T> cls, boolean ignoreExtra) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            Log.w(TAG, "parseObject " + cls.getSimpleName() + ": " + e);
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<T> cls) {
        return parseList(json, cls, false);
    }

    public static <T> List<T> parseList(String json, Class<T> cls, boolean ignoreExtra) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseArray(json, cls);
        } catch (Exception e) {
            Log.w(TAG, "parseList " + cls.getSimpleName() + ": " + e);
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> cls, boolean ignoreExtra) {
        return parseObject(json, cls, ignoreExtra);
    }

    /**
     * Reads the whole file as UTF-8 and parses it.
     */
    public static <T> T parseFile(String path, Class<T> cls, boolean ignoreExtra) {
        return parseObject(readFile(path), cls, ignoreExtra);
    }

    /**
     * Reads the whole file as UTF-8 and parses it as a JSON array.
     */
    public static <T> List<T> readList(String path, Class<T> cls, boolean ignoreExtra) {
        return parseList(readFile(path), cls, ignoreExtra);
    }

    private static String readFile(String path) {
        try {
            File file = new File(path);
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (Exception e) {
            Log.w(TAG, "readFile " + path + ": " + e);
            return null;
        }
    }
}
