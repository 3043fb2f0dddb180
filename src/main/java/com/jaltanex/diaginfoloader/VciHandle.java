package com.jaltanex.diaginfoloader;

import comm.VciChannel;

/**
 * Adds nothing to VciChannel; it only gives it a name in this package.
 */
public interface VciHandle extends VciChannel {
}
