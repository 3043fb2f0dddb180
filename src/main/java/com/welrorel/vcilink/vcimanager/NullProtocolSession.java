/*
 * A BaseVciTransport whose clear() does nothing.
 */
package com.welrorel.vcilink.vcimanager;

class NullProtocolSession extends BaseVciTransport {
    @Override
    public void clear() {
    }
}
