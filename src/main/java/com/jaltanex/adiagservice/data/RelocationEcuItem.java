/*
 * Serializable bean for one location entry holding an id and a name, with chained setters and a
 * multi-line toString.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

/**
 * 车型入口定位列表单项
 */
public class RelocationEcuItem implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public RelocationEcuItem setId(String id) {
        this.id = id;
        return this;
    }

    public RelocationEcuItem setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    RelocationEcuItem{\n" +
                "        id=\"" + id + "\"\n" +
                "        name=\"" + name + "\"\n" +
                "    }RelocationEcuItem\n";
    }

    /**
     * Only id decides validity and name may be null: id "" fails, while id "7" with a null name
     * passes. RelocationEcu relies on this for its single target.
     */
    public boolean valid() {
        return  null != id && !id.isEmpty();
    }
}
