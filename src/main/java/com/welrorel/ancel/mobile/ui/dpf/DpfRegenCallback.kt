package com.welrorel.ancel.mobile.ui.dpf

import com.jaltanex.adiagservice.data.BaseInfo
import com.jaltanex.adiagservice.data.DPFSystemScanFaultCodeItem
import com.jaltanex.adiagservice.data.DpfClearCodeTips
import com.jaltanex.adiagservice.data.DpfInfo
import com.jaltanex.adiagservice.data.DpfResult

/**
 * The engine's answers to the DPF regeneration app messages that DPFRegenActivity handles:
 * 50002 (system scan: init info/result, fault codes, clear tips and result, step result),
 * 50003 (reset: check info/result, reset result) and 20301/20305/20309 (regeneration: step info
 * and result, data stream, scan result, instruction link).
 */
interface DpfRegenCallback {
    fun onCarInfoList(list: List<BaseInfo>?)

    fun onDataInfo(info: DpfInfo?)

    fun onInitInfo(info: DpfInfo?)

    fun onResetResult(result: DpfResult?)

    fun onInstructionUrl(url: String?)

    fun onClearCodeTips(tips: DpfClearCodeTips?)

    fun onScanResult(result: DpfResult?)

    fun onInitResult(result: DpfResult?)

    fun onResetCheckResult(result: DpfResult?)

    fun onScanStepResult(result: DpfResult?)

    fun onStepResult(result: DpfResult?)

    fun onStepInfo(info: DpfInfo?)

    fun onDataStreamInfo(info: DpfInfo?)

    fun onDpfSystemScanFaultCodeItem(item: DPFSystemScanFaultCodeItem?)

    fun onClearCodeResult(result: DpfResult?)

    /** Whether an error answer to an app message (code, sub id) leaves the session usable. */
    fun isRecoverableCode(code: Int, extra: Int): Boolean
}
