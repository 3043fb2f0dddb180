/*
 * Serializable parameter pair of a back flag and a title string, with chained setters; it has no
 * toString override.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

public class SystemTopParam implements Serializable {
    private boolean isBack;
    private String title;

    public boolean getBack() {
        return isBack;
    }

    public String getTitle() {
        return title;
    }

    public SystemTopParam setBack(boolean back) {
        isBack = back;
        return this;
    }

    public SystemTopParam setTitle(String title) {
        this.title = title;
        return this;
    }
}
