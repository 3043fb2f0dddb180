package com.welrorel.ancel.mobile.ui.idle

import com.jaltanex.adiagservice.data.ReleaseSTLConditionInfo
import com.jaltanex.adiagservice.data.ReleaseSTLEnd

/**
 * The engine's answers to app message 50001 (release of the idle speed limit) that
 * ReleaseIdleSpeedLimitActivity handles: the end of the condition scan (sub 1), each condition
 * found while scanning, the end of the final check or stop (sub 6/4) and the result of applying a
 * value (sub 3).
 */
interface ReleaseStlCallback {
    fun onScanResult(scanEnd: ReleaseSTLEnd?)

    fun onConditionReceived(scanInfo: ReleaseSTLConditionInfo?)

    fun onFlowEnd(flowEnd: ReleaseSTLEnd?)

    fun onResultReceived(resultEnd: ReleaseSTLEnd?)

    /** Whether an app message (what, sub id) belongs to this session. */
    fun matchesAppMsg(what: Int, arg1: Int): Boolean
}
