/*
 * Filter that accepts every device, whatever the protocol type.
 */
package com.welrorel.vcilink.vcimanager;

public class AcceptAllFilter implements VciFilter {
    @Override
    public boolean accept(VciInfo vci, int protocolType) {
        return true;
    }
}
