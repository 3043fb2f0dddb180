/*
 * Value holder for one parsed menu entry: its display text, the group (title) it sits under, and a
 * child reference. The setters return this so they can be chained, and equality covers all three
 * fields, which lets list lookups such as contains() match entries by content.
 */
package com.jaltanex.diag.diagview;

public class MenuBean {
    private String value;
    private String group;
    private String child;

    public String getChild() {
        return child;
    }

    public String getGroup() {
        return group;
    }

    public String getValue() {
        return value;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * The setter returns this; MenuListParser relies on that to chain setGroup, setChild and
     * setValue.
     */
    public MenuBean setChild(String child) {
        this.child = child;
        return this;
    }

    public MenuBean setGroup(String group) {
        this.group = group;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MenuBean menuBean = (MenuBean) o;

        // Each field is compared null-safely, so two fields that are both null count as equal; for
        // example, two new beans with nothing set are equal.
        if (value != null ? !value.equals(menuBean.value) : menuBean.value != null) return false;
        if (group != null ? !group.equals(menuBean.group) : menuBean.group != null) return false;
        return child != null ? child.equals(menuBean.child) : menuBean.child == null;
    }

    public MenuBean setValue(String value) {
        this.value = value;
        return this;
    }

    @Override
    public int hashCode() {
        // This is consistent with equals: null fields contribute 0, and the rest are combined with
        // the usual 31 multiplier. For example, a bean with every field null hashes to 0.
        int result = value != null ? value.hashCode() : 0;
        result = 31 * result + (group != null ? group.hashCode() : 0);
        result = 31 * result + (child != null ? child.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MenuBean{" +
                "value='" + value + '\'' +
                ", group='" + group + '\'' +
                ", child='" + child + '\'' +
                '}';
    }
}
