/*
 * Keeps two lists of function ids, one to hide and one to show, serialized under HIDE and SHOW.
 * putFunction routes an id by the sign of op, isEmpty treats a null list like an empty one, and
 * releaseEmpty sets empty lists to null so they drop out of the JSON.
 */
package com.jaltanex.adiagservice.data;

import com.alibaba.fastjson.annotation.JSONField;

import com.jaltanex.diaginfoloader.data.UniqueArrayList;

import java.io.Serializable;

public class FuncMaskItem implements Serializable {
    @JSONField(name = "HIDE")
    private UniqueArrayList<String> hide = new UniqueArrayList<>();
    @JSONField(name = "SHOW")
    private UniqueArrayList<String> show = new UniqueArrayList<>();

    /**
     * op 1 or any other positive value selects show; 0 and negatives select hide.
     */
    private UniqueArrayList<String> getList(int op) {
        return op > 0 ? show : hide;
    }

    public UniqueArrayList<String> getHide() {
        return hide;
    }

    public UniqueArrayList<String> getShow() {
        return show;
    }

    /**
     * Excluded from JSON in both directions so it is neither written nor read as a property named
     * empty.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isEmpty() {
        return (show == null || show.isEmpty()) && (hide == null || hide.isEmpty());
    }

    public void putFunction(int op, String id) {
        getList(op).add(id);
    }

    /**
     * Returns null when both lists are empty or null, otherwise this same instance with only its
     * empty lists set to null; show holding one id with hide empty leaves hide null and returns
     * this. A list nulled here can no longer take putFunction, so call this last.
     */
    public FuncMaskItem releaseEmpty() {
        if (show != null && show.isEmpty())
            setShow(null);
        if (hide != null && hide.isEmpty())
            setHide(null);
        return isEmpty() ? null : this;
    }

    public FuncMaskItem setHide(UniqueArrayList<String> hide) {
        this.hide = hide;
        return this;
    }

    public FuncMaskItem setShow(UniqueArrayList<String> show) {
        this.show = show;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    FuncMaskItem{\n" +
                "        hide=" + hide + "\n" +
                "        show=" + show + "\n" +
                "    }FuncMaskItem\n";
    }
}
