/*
 * Holds an info string, handled as JSON text, plus an ordered list of child names. addInfo parses
 * info, copies in each key of another JSON text and writes the result back as info.
 */
package com.jaltanex.diag.diagview.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportItem implements Serializable {
    List<String> list;
    String info;

    public ReportItem(String info) {
        this.info = info;
        list = new ArrayList<>();
    }

    public void addChild(String name) {
        list.add(name);
    }

    // Merges the keys of the given JSON text into the stored info JSON
    public void addInfo(String str) {
        JSONObject jsonObject = null;
        try {
            // A null info starts from an empty object. If info is not valid JSON, jsonObject stays
            // null and info is left unchanged.
            if (info == null) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            try {
                JSONObject newObject = new JSONObject(str);
                Iterator<String> iterator = newObject.keys();
                while (iterator.hasNext()) {
                    String name = iterator.next();
                    // A key already in info is overwritten by the new value.
                    jsonObject.put(name, newObject.getString(name));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This runs even after an exception in the loop, so keys copied before the failure are
            // kept.
            info = jsonObject.toString();
        }
    }

    public List<String> getChildList() {
        // Returns the field itself, so callers' changes affect this item.
        return list;
    }

    public String getInfo() {
        return info;
    }
}
