package com.welrorel.ancel.mobile.ui.idle

import com.jaltanex.adiagservice.data.ReleaseSTLConditionInfo
import com.jaltanex.adiagservice.data.ReleaseSTLEnd

/**
 * The engine's answers to app message 50001 (release of the idle speed limit; sent with sub 1
 * conditions, 3 apply, 4 stop, 6 finish) that ReleaseIdleSpeedLimitActivity handles, by the
 * answer's sub-id (SystemCommandHandler): 4 each condition found while scanning, 5 the end of the
 * condition scan, 6 the end of the final check or stop, 7 the result of applying a value.
 */
interface ReleaseStlCallback {
    fun onScanResult(scanEnd: ReleaseSTLEnd?)

    fun onConditionReceived(scanInfo: ReleaseSTLConditionInfo?)

    fun onFlowEnd(flowEnd: ReleaseSTLEnd?)

    fun onResultReceived(resultEnd: ReleaseSTLEnd?)

    /** Whether an app message (what, sub id) belongs to this session. */
    fun matchesAppMsg(what: Int, arg1: Int): Boolean
}
