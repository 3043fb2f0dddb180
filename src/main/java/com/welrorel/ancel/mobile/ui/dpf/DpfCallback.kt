package com.welrorel.ancel.mobile.ui.dpf

import com.jaltanex.adiagservice.data.BaseInfo
import com.jaltanex.adiagservice.data.DpfInfo
import com.jaltanex.adiagservice.data.DpfResult

/**
 * The engine's answers to the single-screen DPF regeneration of DPFActivity (app messages 20301
 * conditions, 20305 regeneration with live data, 20309 data only).
 */
interface DpfCallback {
    fun onDpfInstructionUrl(instructionUrl: String?)

    fun onDpfCondition(conditionInfo: DpfInfo?)

    fun onDpfConditionEnd(result: DpfResult?)

    fun onDpfResult(result: DpfResult?)

    fun onDpfStreamInfo(info: DpfInfo?)

    fun onDpfGroups(groups: List<BaseInfo>?)

    /** Whether an app message (what, sub id) is answered synchronously. */
    fun synchronousFlag(what: Int, arg: Int): Boolean
}
