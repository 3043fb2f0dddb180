/*
 * Groups two FuncMaskItem sets of function ids, written to JSON under BASEFUNC and SPECFUNC.
 * Callers add ids through putFunction, which picks the group by type and passes op on to
 * FuncMaskItem, then call toJsonString once at the end. toJsonString prunes empty lists and groups
 * before serializing, so it changes this object.
 */
package com.jaltanex.adiagservice.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FuncMask implements Serializable {
    @JSONField(name = "BASEFUNC")
    private FuncMaskItem baseFunction = new FuncMaskItem();
    @JSONField(name = "SPECFUNC")
    private FuncMaskItem specialFunction = new FuncMaskItem();

    /**
     * Type 0 selects the base group; any other value, negatives included, selects the special
     * group.
     */
    private FuncMaskItem getItem(int type) {
        return type == 0 ? baseFunction : specialFunction;
    }

    public FuncMaskItem getBaseFunction() {
        return baseFunction;
    }

    public FuncMaskItem getSpecialFunction() {
        return specialFunction;
    }

    public void putFunction(int type, int op, String id) {
        getItem(type).putFunction(op, id);
    }

    public FuncMask setBaseFunction(FuncMaskItem baseFunction) {
        this.baseFunction = baseFunction;
        return this;
    }

    public FuncMask setSpecialFunction(FuncMaskItem specialFunction) {
        this.specialFunction = specialFunction;
        return this;
    }

    /**
     * All putFunction calls belong before this one, since an empty group is set to null here and a
     * later putFunction into it would reach a null item. Returns null instead of JSON when both
     * groups end up empty; ids only in the base SHOW list yield just BASEFUNC with SHOW, as
     * fastjson leaves null fields out by default.
     */
    public String toJsonString() {
        if (baseFunction != null)
            setBaseFunction(baseFunction.releaseEmpty());
        if (specialFunction != null)
            setSpecialFunction(specialFunction.releaseEmpty());
        return baseFunction == null && specialFunction == null ? null : JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return "\n" +
                "    FuncMask{\n" +
                "        baseFunction=" + baseFunction + "\n" +
                "        specialFunction=" + specialFunction + "\n" +
                "    }FuncMask\n";
    }
}
