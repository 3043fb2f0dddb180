/*
 * Holds a supply voltage vcc and an optional list of per-pin readings, and builds a one-line text
 * summary from them.
 */
package com.jaltanex.adiagservice.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ObdVoltage implements Serializable {
    private List<ObdPinVoltage> pinVol;
    private float vcc;

    public List<ObdPinVoltage> getPinVol() {
        return pinVol;
    }

    /**
     * Kept out of serialization so the summary is not written as a property named string. For vcc
     * 12.5 and pins (6, 2.4) and (14, 2.5) it returns "OBD: 12.5v, PIN: 6.[2.4v], 14.[2.5v]"; with
     * a null or empty list it stops after "OBD: 12.5v".
     */
    @JSONField(serialize = false)
    public String getString() {
        StringBuilder builder = new StringBuilder().append("OBD: ")
                .append(String.valueOf(vcc)).append("v");
        if (pinVol != null && !pinVol.isEmpty()) {
            builder.append(", PIN: ");
            // flag is true only for the first pin, which keeps a separator from appearing before
            // it.
            boolean flag = true;
            for (ObdPinVoltage it : pinVol) {
                if (flag)
                    flag = false;
                else builder.append(", ");
                builder.append(String.valueOf(it.getPin())).append(".[")
                        .append(String.valueOf(it.getVol())).append("v]");
            }
        }
        return builder.toString();
    }

    public float getVcc() {
        return vcc;
    }

    public ObdVoltage setPinVol(List<ObdPinVoltage> pinVol) {
        this.pinVol = pinVol;
        return this;
    }

    public ObdVoltage setVcc(float vcc) {
        this.vcc = vcc;
        return this;
    }
}
