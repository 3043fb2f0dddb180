/*
 * Carries the outcome of a scan for located entries: an int error, a message and the LocatedEcu
 * list. resultSuccess combines the error code with the list contents.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;
import java.util.List;

public class LocatedEcuScanResult implements Serializable {
    private List<LocatedEcu> ecuList;
    private int error;
    private String message;

    public List<LocatedEcu> getEcuList() {
        return ecuList;
    }

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    /**
     * True only when error is 0 and at least one entry is present; error 0 with a null or empty
     * list counts as failure, as does any non-zero error even with entries.
     */
    public boolean resultSuccess() {
        return getError() == 0 && ecuList != null && !ecuList.isEmpty();
    }

    public LocatedEcuScanResult setEcuList(List<LocatedEcu> ecuList) {
        this.ecuList = ecuList;
        return this;
    }

    public LocatedEcuScanResult setError(int error) {
        this.error = error;
        return this;
    }

    public LocatedEcuScanResult setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    LocatedEcuScanResult{\n" +
                "        error=" + error + "\n" +
                "        message=\"" + message + "\"\n" +
                "        ecuList=" + ecuList + "\n" +
                "    }LocatedEcuScanResult\n";
    }
}
