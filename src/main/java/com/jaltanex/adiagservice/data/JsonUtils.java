/*
 * Reads single fields out of JSON text or org.json objects, turning any parse or type failure into
 * a null or false result instead of an exception.
 */
package com.jaltanex.adiagservice.data;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONObject;

public class JsonUtils {

    /**
     * Any text that is not a JSON object, including null, yields false.
     */
    public static boolean isTrueFromJson(String json, String key) {
        try {
            return isTrueField(new JSONObject(json), key);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * True when the payload text holds the value anywhere, such as a stream type name; a null
     * payload holds nothing.
     */
    public static boolean containsValue(String json, String value) {
        return json != null && json.contains(value);
    }

    public static boolean isTrueField(JSONObject json, String key) {
        // Case-insensitive, so "true" and "TRUE" both pass; a missing field gives null and
        // therefore false.
        return "TRUE".equalsIgnoreCase(getField(json, key));
    }

    public static String getFieldFromJson(String json, String key) {
        try {
            return getField(new JSONObject(json), key);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Null when either argument is null, the key is absent, or getString throws.
     */
    public static String getField(JSONObject json, String key) {
        String result = null;

        if (json != null && key != null) {
            try {
                if (json.has(key))
                    result = json.getString(key);
            }
            catch (Exception ex) {
            }
        }
        return result;
    }

    public static List<String> getListField(JSONObject json, String key) {
        if (json != null && key != null && json.has(key)) {
            try {
                // The field text is parsed by fastjson as an array of strings; null when the key
                // is missing or the text is not such an array.
                return JSON.parseArray(json.getString(key), String.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static boolean isBlank(String json) {
        return json == null ? true : json.isEmpty();
    }
}
