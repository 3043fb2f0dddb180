/*
 * Serializable bean for an entry-point location: a type string plus either one RelocationEcuItem
 * target or a list of them, with chained setters. valid() passes when the single target has a
 * non-empty id or the list is non-null and non-empty. toString labels its block "Relocation", the
 * same label Relocation uses.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;
import java.util.List;

/**
 * 车型入口定位列表
 */
public class RelocationEcu implements Serializable {

    private String type;
    private RelocationEcuItem target;
    private List<RelocationEcuItem> targetList;

    private boolean targetListValid() {
        return null != targetList && !targetList.isEmpty();
    }
    /**
     * A single target counts only if its own valid() passes, that is, its id is non-empty; a
     * non-empty list counts even when its items have empty ids, because list entries are not
     * checked.
     */
    private boolean targetValid() {
        return null != target && target.valid();
    }

    public RelocationEcuItem getTarget() {
        return target;
    }

    public List<RelocationEcuItem> getTargetList() {
        return targetList;
    }

    public String getType() {
        return type;
    }

    public RelocationEcu setTarget(RelocationEcuItem target) {
        this.target = target;
        return this;
    }

    public RelocationEcu setTargetList(List<RelocationEcuItem> targetList) {
        this.targetList = targetList;
        return this;
    }

    public RelocationEcu setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    Relocation{\n" +
                "        type=\"" + type + "\"\n" +
                "        target=\"" + target + "\"\n" +
                "        targetList=" + targetList + "\n" +
                "    }Relocation\n";
    }

    public boolean valid() {
        return  targetValid() ||targetListValid();
    }
}
