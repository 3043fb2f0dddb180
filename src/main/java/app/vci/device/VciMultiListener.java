/*
 * Both an IMultiCaller of VciListener and a VciListener itself.
 */
package app.vci.device;

import com.welrorel.osal.process.IMultiCaller;

public interface VciMultiListener extends IMultiCaller<VciListener>, VciListener {
}
