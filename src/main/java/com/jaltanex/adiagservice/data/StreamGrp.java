/*
 * Serializable group of data-stream entries: an integer group id, a group name and a list of
 * StreamInfo items. Setters chain, and toString embeds each StreamInfo's single-line toString
 * inside the group's multi-line block.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;
import java.util.List;

public class StreamGrp implements Serializable {
    private int grp_id;
    private String grp_name;
    /**
     * Stored by reference: setStream keeps the caller's list and getStream returns that same list,
     * so changes made through either reference are seen by both.
     */
    private List<StreamInfo> stream;

    public int getGrp_id() {
        return grp_id;
    }

    public String getGrp_name() {
        return grp_name;
    }

    public List<StreamInfo> getStream() {
        return stream;
    }

    public StreamGrp setGrp_id(int grp_id) {
        this.grp_id = grp_id;
        return this;
    }

    public StreamGrp setGrp_name(String grp_name) {
        this.grp_name = grp_name;
        return this;
    }

    public StreamGrp setStream(List<StreamInfo> stream) {
        this.stream = stream;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    StreamGrp{\n" +
                "        grp_id=" + grp_id + "\n" +
                "        grp_name=\"" + grp_name + "\"\n" +
                "        stream=" + stream + "\n" +
                "    }StreamGrp\n";
    }

}
