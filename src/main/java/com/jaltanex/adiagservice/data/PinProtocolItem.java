/*
 * Stores three strings for a pin entry: type, targetId and protocol. Setters return this for
 * chaining, nothing is validated or parsed, and toString prints the three values quoted in the
 * order type, targetId, protocol, so null fields show as "null".
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

public class PinProtocolItem implements Serializable {
    private String protocol;
    private String targetId;
    private String type;

    public String getProtocol() {
        return protocol;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getType() {
        return type;
    }

    public PinProtocolItem setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public PinProtocolItem setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public PinProtocolItem setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    PinProtocolItem{\n" +
                "        type=\"" + type + "\"\n" +
                "        targetId=\"" + targetId + "\"\n" +
                "        protocol=\"" + protocol + "\"\n" +
                "    }PinProtocolItem\n";
    }
}
