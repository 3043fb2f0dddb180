/*
 * Bundles a transport with the address it should reach and an auto-connect flag; all three are set
 * once in the constructor and only read afterwards.
 */
package com.welrorel.vcilink.vcimanager;

public class LinkTarget {
    private final String address;
    private final BaseVciTransport link;

    private final boolean autoConnect;

    public LinkTarget(BaseVciTransport link, String address, boolean autoConnect) {
        this.link = link;
        this.address = address;
        this.autoConnect = autoConnect;
    }

    public String getAddress() {
        return address;
    }

    public BaseVciTransport getLink() {
        return link;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

}
