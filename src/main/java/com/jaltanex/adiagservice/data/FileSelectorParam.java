/*
 * Carries file-selector settings: a list of accepted entries, a default string and the selected
 * entries. Instances come from either constructor and are filled through chained setters; toString
 * prints an indented multi-line block for logging, with def in quotes.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileSelectorParam implements Serializable {
    private List<String> accept;
    private String def;
    private List<String> selected;

    /**
     * Only selected is set here; accept and def stay null until their setters run.
     */
    public FileSelectorParam(List<String> selected) {
        this.selected = selected;
    }

    public List<String> getAccept() {
        return accept;
    }

    public String getDef() {
        return def;
    }

    public List<String> getSelected() {
        return selected;
    }

    /**
     * Takes an ArrayList although the field and getter use List, so a list read back from
     * getAccept must be an ArrayList, or be copied into one, to be passed in again.
     */
    public FileSelectorParam setAccept(ArrayList<String> accept) {
        this.accept = accept;
        return this;
    }

    public FileSelectorParam setDef(String def) {
        this.def = def;
        return this;
    }

    public FileSelectorParam setSelected(List<String> selected) {
        this.selected = selected;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    FileSelectorParam{\n" +
                "        def=\"" + def + "\"\n" +
                "        accept=" + accept + "\n" +
                "        selected=" + selected + "\n" +
                "    }FileSelectorParam\n";
    }

    /**
     * Leaves every field null.
     */
    public FileSelectorParam() {
    }
}
