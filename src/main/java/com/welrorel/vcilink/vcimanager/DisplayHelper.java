package com.welrorel.vcilink.vcimanager;

import com.welrorel.osal.process.IMultiCaller;

/**
 * Is itself a VciListener and also an IMultiCaller over VciListener.
 */
public interface DisplayHelper extends IMultiCaller<VciListener>, VciListener {
}
