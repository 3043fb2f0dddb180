/*
 * Plain serializable holder for a type, a VCI id, a serial number, a timestamp and a String data
 * field. It performs no byte encoding itself, and its setters return this so a message can be
 * built in one chained expression.
 */
package com.welrorel.vcilink.vcimanager.mqtt;

import java.io.Serializable;

public class MqttDiagMsg implements Serializable {
    private String data;
    private int ser_num;
    private int ts;
    private int type;
    private String vci_id;

    public String getData() {
        return this.data;
    }

    public int getSer_num() {
        return this.ser_num;
    }

    public int getTs() {
        return this.ts;
    }

    public int getType() {
        return this.type;
    }

    public String getVci_id() {
        return this.vci_id;
    }

    public MqttDiagMsg setData(String data) {
        this.data = data;
        return this;
    }

    public MqttDiagMsg setSer_num(int ser_num) {
        this.ser_num = ser_num;
        return this;
    }

    public MqttDiagMsg setTs(int ts) {
        this.ts = ts;
        return this;
    }

    public MqttDiagMsg setType(int type) {
        this.type = type;
        return this;
    }

    public MqttDiagMsg setVci_id(String vci_id) {
        this.vci_id = vci_id;
        return this;
    }

    /**
     * Prints each field on its own line and quotes the two strings, so a null string shows as
     * "null" inside the quotes and an empty one as empty quotes.
     */
    @Override
    public String toString() {
        return "\n    MqttDiagMsg{\n        type=" + type + "\n        vci_id=\"" + vci_id + "\"\n        ser_num="
                + ser_num + "\n        ts=" + ts + "\n        data=\"" + data + "\"\n    }MqttDiagMsg\n";
    }
}
