package com.jaltanex.adiagservice.data;

import java.io.Serializable;

/**
 * Wrapper of message 20002; only its diag_mode value is passed on.
 */
public class DiagModeItem implements Serializable {
    private Integer diag_mode;

    public Integer getDiag_mode() {
        return diag_mode;
    }

    public DiagModeItem setDiag_mode(Integer diag_mode) {
        this.diag_mode = diag_mode;
        return this;
    }
}
