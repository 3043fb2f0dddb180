/*
 * Pairs a title with a selection flag that starts false; the title is fixed and only the flag can
 * be toggled.
 */
package com.jaltanex.adiagservice.data;

/**
 * 可单选项都数据
 * */
public class SelectableItem {
    private String title;
    private boolean selected;

    public SelectableItem(String title) {
        this.selected = false;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
