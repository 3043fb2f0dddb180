/*
 * Serializable bean carrying an integer type code and a text string, with chained setters and a
 * multi-line toString.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

public class SpecialUiParam implements Serializable {
    /**
     * The meanings of type codes are not defined here, and any int is accepted.
     */
    private int type;
    private String text;

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public SpecialUiParam setText(String text) {
        this.text = text;
        return this;
    }

    public SpecialUiParam setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    SpecialUiParam{\n" +
                "        type=" + type + "\n" +
                "        text=\"" + text + "\"\n" +
                "    }SpecialUiParam\n";
    }
}
