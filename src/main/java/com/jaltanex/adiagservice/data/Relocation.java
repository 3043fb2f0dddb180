/*
 * Serializable settings bean holding a type string plus either a single target string or a list of
 * target strings, with chained setters that return the same instance. valid() accepts the object
 * when the single target or the list is present and non-empty; type is never checked. toString
 * renders an indented multi-line block for logs.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义区域配置
 */
public class Relocation implements Serializable {

    private String type;
    private String target;
    private List<String> targetList;

    private boolean targetListValid() {
        return null != targetList && !targetList.isEmpty();
    }
    private boolean targetValid() {
        return null != target && !target.isEmpty();
    }

    public String getTarget() {
        return target;
    }

    public List<String> getTargetList() {
        return targetList;
    }

    public String getType() {
        return type;
    }

    public Relocation setTarget(String target) {
        this.target = target;
        return this;
    }

    public Relocation setTargetList(List<String> targetList) {
        this.targetList = targetList;
        return this;
    }

    public Relocation setType(String type) {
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

    /**
     * Either source is enough: target "" with targetList ["a"] is valid, while target null with an
     * empty list is not.
     */
    public boolean valid() {
        return  targetValid() ||targetListValid();
    }
}
