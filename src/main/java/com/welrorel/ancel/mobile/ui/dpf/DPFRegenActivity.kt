/*
 * Runs a multi-step DPF service session as a state machine held in flowState. User actions go
 * through handleStepCode, which sets the next state, shows the matching page or loading dialog,
 * and sends the message code to the engine with handleAppMsg. Replies whose codes
 * isRecoverableCode accepts reach the on* handlers through pushMsg and regenReceiver; each handler
 * acts only in the states it expects, then moves the state on or back to idle. showStep puts pages
 * on the back stack or opens dialogs, and the back callback uses the state to decide what back
 * does. VCI listener callbacks keep the device's shown connection status current.
 */
package com.welrorel.ancel.mobile.ui.dpf

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.ui.base.BaseFragment
import com.jaltanex.adiagservice.data.BaseInfo
import com.jaltanex.adiagservice.data.DPFSystemScanFaultCodeItem
import com.jaltanex.adiagservice.data.DiagParam
import com.jaltanex.adiagservice.data.DpfClearCodeTips
import com.jaltanex.adiagservice.data.DpfInfo
import com.jaltanex.adiagservice.data.DpfResult
import com.jaltanex.diaginfoloader.data.DiagPkgInfo
import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.ancel.mobile.ui.diag.BaseDiagActivity
import com.welrorel.ancel.mobile.ui.diag.SendFeedbackActivity
import com.welrorel.ancel.mobile.ui.diag.SystemTopReceiver
import com.welrorel.baselib.widget.dialog.BaseDialog
import com.welrorel.baselib.widget.toast.shortToast
import com.welrorel.vcilink.vcimanager.VciApp as LinkManager
import com.welrorel.vcilink.vcimanager.VciInfo
import com.welrorel.vcilink.vcimanager.VciListener
import app.databinding.BondedDeviceBinding
import app.diag.dispatch.ResultDispatcher
import app.dialog.DialogHelper
import app.dialog.showMessageDialog
import app.ui.helpers.replaceFragment
import app.ui.helpers.showDialogFragment
import app.json.GsonUtils as JsonConverter
import resources.R
import app.util.StringUtils

class DPFRegenActivity : BaseDiagActivity<BondedDeviceBinding>(), VciListener, DpfRegenCallback {

    companion object {
        /**
         * The device is stored as a parcelable extra under "connected_device", the same key
         * initData reads back. The diag package and parameters travel through
         * BaseDiagActivity.putDiagExtras.
         */
        fun launch(ctx: Context, device: BondedDevice?, diagPkgInfo: DiagPkgInfo, diagParam: DiagParam) {
            val intent = Intent(ctx, DPFRegenActivity::class.java)
            intent.putExtra("connected_device", device)
            BaseDiagActivity.putDiagExtras(intent, diagPkgInfo, diagParam)
            ctx.startActivity(intent)
        }

        // ==================== 流程状态常量 ====================
        private const val FLOW_IDLE = 0
        // 消息码 50002 的流程
        private const val FLOW_INIT_1 = 1
        /**
         * The init states work as follows. 50002 with sub-step 1 sets state 1, and its first
         * result moves it to 3. Asking to exit from 1 or 3 sets state 2, and the next result
         * returns to idle.
         */
        private const val FLOW_INIT_2 = 2
        private const val FLOW_INIT_3 = 3
        /**
         * 50002 sub-step 3 starts the fault scan in state 4. Its result moves it to 5, and back in
         * state 5 asks to exit, giving state 6.
         */
        private const val FLOW_SCAN_4 = 4
        private const val FLOW_SCAN_5 = 5
        private const val FLOW_SCAN_6 = 6
        /**
         * Set by 50002 sub-step 7 while the clear-code tips dialog is open, and left when the
         * clear result arrives.
         */
        private const val FLOW_CLEAR_7 = 7
        // 消息码 50003 的流程
        private const val FLOW_RESET_9 = 9
        /**
         * 50003 sub 1 gives state 9, and its check result gives 11. Sub 3 gives 12, and the reset
         * result then gives 14. Sub 4 from 9 or 11 gives 10, and from 12 it gives 13; both return
         * to idle on the next result.
         */
        private const val FLOW_RESET_10 = 10
        private const val FLOW_RESET_11 = 11
        private const val FLOW_RESET_12 = 12
        private const val FLOW_RESET_13 = 13
        private const val FLOW_RESET_14 = 14
        // 消息码 20301 / 20305 / 20309 的流程
        private const val FLOW_ADJUST_15 = 15
        /**
         * 20301 gives state 15, and its result gives 17. 20309 from 15 or 17 gives 16, which
         * returns to idle on the next result.
         */
        private const val FLOW_ADJUST_16 = 16
        private const val FLOW_ADJUST_17 = 17
        /**
         * 20305 gives state 18, where the data stream runs. 20309 from 18 gives 19. State 20 is
         * only passed through inside onScanResult, which ends in idle.
         */
        private const val FLOW_CLEAR_18 = 18
        private const val FLOW_CLEAR_19 = 19
        private const val FLOW_CLEAR_20 = 20
    }

    /** 当前已连接设备 */
    private var connectedDevice: BondedDevice? = null

    /** 流程状态 */
    private var flowState: Int = FLOW_IDLE

    /**
     * This one instance is registered with the dispatcher. The toolbar, goBack and several dialog
     * listeners also call it directly, so all of them share the same state-based back logic.
     */
    private val backPressCallback = BackPressCallback()
    /** 说明书链接 */
    private var instructionUrl: String? = null
    /** 当前 fragment */
    private var currentFragment: BaseFragment<*>? = null

    /** 弹窗形式的 fragment（对话框） */
    private var dialogFragment: DpfBaseFragment<*>? = null
    /** 温馨提示弹窗 */
    private var clearCodeDialog: DpfClearTipsFragment? = null

    /** 第 8 步的确认弹窗 */
    private var loadingDialog: BaseDialog? = null

    /**
     * Held here because ResultDispatcher keeps its listener weakly. The answers to 20301 (step
     * info and result), 20305 (groups, data stream, end of the run, instruction link) and 20309;
     * 50002 (system scan) and 50003 (reset) by their sub-ids.
     */
    @Suppress("UNCHECKED_CAST")
    private val regenReceiver = SystemTopReceiver.create(mapOf(
        "onDpfInfoChanged" to { onStepInfo(it as DpfInfo?) },
        "onDpfResultChanged" to { onScanStepResult(it as DpfResult?) },
        "onBaseInfoList" to { onCarInfoList(it as List<BaseInfo>?) },
        "onDpfInfoRefresh" to { onDataStreamInfo(it as DpfInfo?) },
        "onDpfResultDone" to { onScanResult(it as DpfResult?) },
        "onWarningText" to { onInstructionUrl(it as String?) },
        "onDpfInfo" to { onInitInfo(it as DpfInfo?) },
        "onDpfResult" to { onInitResult(it as DpfResult?) },
        "onDpfScanFaultCode" to { onDpfSystemScanFaultCodeItem(it as DPFSystemScanFaultCodeItem?) },
        "onDpfResultReceived" to { onStepResult(it as DpfResult?) },
        "onDpfClearTips" to { onClearCodeTips(it as DpfClearCodeTips?) },
        "onDpfResultSummary" to { onClearCodeResult(it as DpfResult?) },
        "onDpfInfoUpdated" to { onDataInfo(it as DpfInfo?) },
        "onDpfResultUpdated" to { onResetCheckResult(it as DpfResult?) },
        "onDpfResultLoading" to { onResetResult(it as DpfResult?) }))

    /**
     * Only codes that isRecoverableCode accepts are posted to ResultDispatcher with regenReceiver,
     * which calls the handler named for each reply. Every other code goes to the base class
     * unchanged.
     */
    override fun pushMsg(what: Int, arg: Int, text: String?) {
        if (isRecoverableCode(what, arg)) {
            ResultDispatcher.getInstance(regenReceiver).postMessage(what, arg, text)
        } else {
            super.pushMsg(what, arg, text)
        }
    }

    private inner class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Only three states react to back. In any other state, back is consumed and nothing
            // happens.
            when (flowState) {
                FLOW_IDLE -> {
                    val count = supportFragmentManager.backStackEntryCount
                    // Step 1 is itself added to the back stack, so a count of 1 means only the
                    // condition page is left, and back then closes the activity.
                    if (count > 1) {
                        instructionUrl = null
                        binding.deviceInfoInclude.actionButton.setVisibility(View.GONE)
                        supportFragmentManager.popBackStackImmediate()
                        val fragment = supportFragmentManager.findFragmentById(binding.contentFrame.id)
                        // After the pop, the page shown in contentFrame is looked up again. This
                        // lets the later handlers' type checks work on the page actually visible.
                        currentFragment =  if (fragment is BaseFragment<*>) fragment else null
                    } else {
                        finish()
                    }
                }

                // For example, back in FLOW_SCAN_5 sends 50002 with sub-step 5, which moves to
                // FLOW_SCAN_6. The next onStepResult returns to idle and runs back again, popping
                // the fault code page.
                FLOW_SCAN_5 -> handleStepCode(50002, 5)
                // During the data stream, back only opens the step-8 stop confirmation; it does
                // not leave the page.
                FLOW_CLEAR_18 -> showStep(8)
            }
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): BondedDeviceBinding = BondedDeviceBinding.inflate(layoutInflater)

    override fun initData() {
        super.initData()
        binding.toolbar.setTitleText(diagParam.carName)
        val intent = intent
        // From API 33 the typed getParcelableExtra is used. Older versions use the untyped call
        // with a safe cast, so an extra of another type gives null.
        connectedDevice = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("connected_device", BondedDevice::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("connected_device") as? BondedDevice
        }
        binding.setDevice(connectedDevice)
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        val b = binding
        // The toolbar's back arrow runs the same state-based logic as the system back button.
        b.toolbar.setLeftClickListener { backPressCallback.handleOnBackPressed() }
        b.toolbar.setRightClickListener {
            SendFeedbackActivity.start(this, diagParam.logPath + "/" + diagParam.logName, diagParam.carName)
        }
        // The instruction page opens only once onInstructionUrl has stored a non-empty link.
        b.deviceInfoInclude.actionButton.setOnClickListener {
            if (!StringUtils.isEmptyOrNull(instructionUrl)) {
                DPFInstructionActivity.start(this, instructionUrl!!)
            }
        }
        // The listener is added here and removed in releaseResources. Between those calls,
        // connection changes update the shown device.
        LinkManager.getInstance().addListener(this)
        showStep(1)
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun releaseResources() {
        LinkManager.getInstance().removeListener(this)
        super.releaseResources()
    }

    /**
     * The vehicle info list is received but not used here.
     */
    override fun onCarInfoList(list: List<BaseInfo>?) {}

    /**
     * Live values during a reset (states 9 or 11) are forwarded only while the dialog fragment is
     * still showing.
     */
    override fun onDataInfo(info: DpfInfo?) {
        if ((flowState == FLOW_RESET_9 || flowState == FLOW_RESET_11) && info != null) {
            if (dialogFragment != null && dialogFragment!!.isDialogShowing()) {
                dialogFragment?.onInfoUpdated(info)
            }
        }
    }

    override fun onInitInfo(info: DpfInfo?) {
        if ((flowState == FLOW_INIT_1 || flowState == FLOW_INIT_3) && info != null) {
            if (dialogFragment != null && dialogFragment!!.isDialogShowing()) {
                dialogFragment?.onInfoUpdated(info)
            }
        }
    }

    /**
     * States 10 and 13 both end an exit request with a toast. State 12 ends the reset with a
     * result dialog.
     */
    override fun onResetResult(result: DpfResult?) {
        when (flowState) {
            FLOW_RESET_10 -> {
                flowState = FLOW_IDLE
                DialogHelper.dismiss()
                shortToast(result?.msg)
            }

            // The reset result replaces the info dialog with a message dialog. The state stays at
            // 14 until a button on that dialog sets it back to idle.
            FLOW_RESET_12 -> {
                flowState = FLOW_RESET_14
                dialogFragment?.dismiss()
                dialogFragment = null
                if (result != null && result.accept) {
                    showMessageDialog(this, 4, content = result.msg ?: "", positiveText = null,
                        negativeListener = { flowState = FLOW_IDLE }, cancelable = false)
                } else {
                    showMessageDialog(this, 3, content = result?.msg ?: "", positiveText = getString(R.string.dpf_fail_button),
                        negativeText = null, positiveListener = { flowState = FLOW_IDLE }, cancelable = false)
                }
            }

            FLOW_RESET_13 ->{
                flowState = FLOW_IDLE
                DialogHelper.dismiss()
                shortToast(result?.msg)
            }
        }
    }

    /**
     * Null or empty links are ignored, so an earlier link is kept. The button appears now only if
     * the data stream is already running; otherwise handleStepCode(20305) shows it.
     */
    override fun onInstructionUrl(url: String?) {
        if (!StringUtils.isEmptyOrNull(url)) {
            instructionUrl = url
            if (flowState == FLOW_CLEAR_18) {
                binding.deviceInfoInclude.actionButton.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Tips are forwarded only while the clear-code dialog from step 4 is still showing.
     */
    override fun onClearCodeTips(tips: DpfClearCodeTips?) {
        if (flowState == FLOW_CLEAR_7 && tips != null) {
            if (clearCodeDialog != null && clearCodeDialog!!.isDialogShowing()) {
                clearCodeDialog?.showClearCodeTips(tips)
            }
        }
    }

    /**
     * In state 18 the engine ended the stream on its own, so the step-8 confirmation is cancelled.
     * In state 19 a stop was asked for, so a toast is enough.
     */
    override fun onScanResult(result: DpfResult?) {
        DialogHelper.dismiss()
        if (flowState == FLOW_CLEAR_18) {
            flowState = FLOW_CLEAR_20
            loadingDialog?.cancel()
            loadingDialog = null
            val accepted = result != null && result.accept
            // A failed result that has a data list opens the failure list. A failed result without
            // one opens the failure message, whose button goes back if the data page received no
            // items.
            if (!accepted && !result?.dpfInfoList.isNullOrEmpty()) {
                // 未通过且带有数据列表时，弹出列表
                DpfFailureDialog.show(supportFragmentManager, result!!.dpfInfoList)
            } else if (accepted) {
                showMessageDialog(this, 4, content = result?.msg ?: "", positiveText = null)
            } else {
                showMessageDialog(this, 3, content = result?.msg ?: "", positiveText = getString(R.string.dpf_fail_button),
                    positiveListener = {
                        // 数据流页没有数据时返回上一步
                        val f = currentFragment
                        if (f is DpfDataFragment && f.adapter.data.isEmpty()) {
                            goBack()
                        }
                    })
            }
        } else if (flowState == FLOW_CLEAR_19) {
            flowState = FLOW_CLEAR_20
            shortToast(result?.msg)
        }
        // Both paths go through state 20 to this block. It returns to idle and saves the data
        // page's record, using an empty serial number when no device is recorded.
        if (flowState == FLOW_CLEAR_20) {
            flowState = FLOW_IDLE
            val f = currentFragment
            if (f is DpfDataFragment) {
                f.saveRecord(diagParam.carName, connectedDevice?.serialNumber ?: "")
            }
        }
    }

    /**
     * In FLOW_INIT_1 the first result moves to FLOW_INIT_3 and is shown in the dialog. In
     * FLOW_INIT_2 the result only ends the exit request.
     */
    override fun onInitResult(result: DpfResult?) {
        when (flowState) {
            FLOW_INIT_1 -> {
                flowState = FLOW_INIT_3
                if (dialogFragment != null && dialogFragment!!.isDialogShowing()) {
                    dialogFragment?.showResult(result)
                }
            }

            FLOW_INIT_2 -> {
                flowState = FLOW_IDLE
                DialogHelper.dismiss()
                shortToast(result?.msg)
            }
        }
    }

    override fun onResetCheckResult(result: DpfResult?) {
        when (flowState) {
            FLOW_RESET_9 -> flowState = FLOW_RESET_11

            FLOW_RESET_10 -> {
                flowState = FLOW_IDLE
                DialogHelper.dismiss()
                shortToast(result?.msg)
            }
        }
        // This check runs after the switch, so a result that has just moved state 9 to 11 is shown
        // in the same call.
        if (flowState == FLOW_RESET_11) {
            if (dialogFragment != null && dialogFragment!!.isDialogShowing()) {
                dialogFragment?.showResult(result)
            }
        }
    }

    override fun onScanStepResult(result: DpfResult?) {
        when (flowState) {
            FLOW_ADJUST_15 -> flowState = FLOW_ADJUST_17

            FLOW_ADJUST_16 -> {
                flowState = FLOW_IDLE
                DialogHelper.dismiss()
                shortToast(result?.msg)
            }
        }
        // This check also runs after the switch, so a first result that moves 15 to 17 is shown
        // right away.
        if (flowState == FLOW_ADJUST_17) {
            if (dialogFragment != null && dialogFragment!!.isDialogShowing()) {
                dialogFragment?.showResult(result)
            }
        }
    }

    /**
     * This handler serves both the 50002 exit from init (state 2) and the fault scan (states 4 and
     * 6).
     */
    override fun onStepResult(result: DpfResult?) {
        when (flowState) {
            FLOW_INIT_2 -> {
                flowState = FLOW_IDLE
                DialogHelper.dismiss()
                shortToast(result?.msg)
            }

            FLOW_SCAN_4 -> {
                flowState = FLOW_SCAN_5
                DialogHelper.dismiss()
                val f = currentFragment
                if (f is DpfFaultCodeFragment) {
                    f.showScanResult(result)
                }
            }

            // By now the state is idle, so the back call below pops the fault code page, or closes
            // the activity if it is the last page.
            FLOW_SCAN_6 -> {
                flowState = FLOW_IDLE
                DialogHelper.dismiss()
                shortToast(result?.msg)
                backPressCallback.handleOnBackPressed()
            }
        }
    }

    override fun onStepInfo(info: DpfInfo?) {
        if ((flowState == FLOW_ADJUST_15 || flowState == FLOW_ADJUST_17) && info != null) {
            if (dialogFragment != null && dialogFragment!!.isDialogShowing()) {
                dialogFragment?.onInfoUpdated(info)
            }
        }
    }

    /**
     * The first data stream reply closes the loading dialog opened by handleStepCode(20305). Items
     * with an empty or missing name are dropped.
     */
    override fun onDataStreamInfo(info: DpfInfo?) {
        if (flowState == FLOW_CLEAR_18) {
            DialogHelper.dismiss()
            if (!TextUtils.isEmpty(info?.name)) {
                val f = currentFragment
                if (f is DpfDataFragment) {
                    f.updateItem(info!!)
                }
            }
        }
    }

    /**
     * Fault code items are added only while the scan runs (state 4) and the fault code page is the
     * current page.
     */
    override fun onDpfSystemScanFaultCodeItem(item: DPFSystemScanFaultCodeItem?) {
        if (flowState == FLOW_SCAN_4 && item != null && currentFragment is DpfFaultCodeFragment) {
            Log.e(className, "onDpfSystemScanFaultCodeItem: $item")
            (currentFragment as DpfFaultCodeFragment).onFaultCodeItem(item)
        }
    }

    /**
     * The result dialog's negative button runs back. Since the state is already idle, that pops
     * the current page.
     */
    override fun onClearCodeResult(result: DpfResult?) {
        if (flowState == FLOW_CLEAR_7) {
            flowState = FLOW_IDLE
            clearCodeDialog?.dismiss()
            clearCodeDialog = null
            showMessageDialog(this, 4, title = getString(R.string.dpf_clear_code_result_title), content = result?.msg ?: "",
                positiveText = null, negativeListener = { backPressCallback.handleOnBackPressed() }, cancelable = false)
        }
    }

    /**
     * Steps 1, 3 and 7 are pages added to the back stack. Steps 2, 4, 5 and 6 are dialog
     * fragments. Step 8 is the stop confirmation. Any other number does nothing.
     */
    fun showStep(step: Int, param: Bundle? = null) {
        val stepFragment = when (step) {
            1 -> DpfConditionFragment()
            3 -> DpfFaultCodeFragment()
            7 -> DpfDataFragment()
            else -> null
        }
        // This local variable shadows the field of the same name, which is why the field is set
        // below through this.dialogFragment.
        val dialogFragment = when (step) {
            2 -> DpfSimpleInfoListFragment()
            4 -> DpfClearTipsFragment()
            5 -> DpfInfoListFragment()
            6 -> DpfCheckFragment()
            else -> null
        }
        var dialog: BaseDialog? = null
        // Choosing the negative button sends 20309, which in state 18 moves to state 19 and shows
        // the stop loading dialog.
        if (step == 8) {
            dialog = showMessageDialog(this@DPFRegenActivity, 2, content = getString(R.string.dpf_stop_confirm_message),
                negativeListener = { handleStepCode(20309) }, cancelable = false)
        }
        if (stepFragment != null) {
            currentFragment = stepFragment
            replaceFragment(binding.contentFrame.id, stepFragment, param, isNeedAddToBackStack = true, animate = true)
        } else if (dialogFragment != null) {
            // Step 4 is kept apart in clearCodeDialog because only onClearCodeTips and
            // onClearCodeResult use it. Steps 2, 5 and 6 share dialogFragment, so opening one
            // replaces the reference to the last.
            when (step) {
                2 -> this.dialogFragment = dialogFragment as DpfBaseFragment<*>
                4 -> clearCodeDialog = dialogFragment as DpfClearTipsFragment
                5, 6 -> this.dialogFragment = dialogFragment as DpfBaseFragment<*>
            }
            showDialogFragment(dialogFragment, param)
        } else if (dialog != null) {
            loadingDialog = dialog
        }
    }

    /**
     * The device object is changed in place and bound again so the layout shows the new status.
     */
    private fun updateConnectStatus(status: Int) {
        connectedDevice?.connectStatus = status
        binding.setDevice(connectedDevice)
    }

    /**
     * The extra argument is not used; only the message code decides.
     */
    override fun isRecoverableCode(code: Int, extra: Int): Boolean {
        return when (code) {
            20302,
            20303,
            20304,
            20306,
            20307,
            20308,
            20310,
            50002,
            50003 -> true

            else -> false
        }
    }

    /** 按消息码与子步骤切换流程状态，然后调用 handleAppMsg */
    fun handleStepCode(code: Int, extra: Int = 0) {
        // Codes 20301, 20305 and 20309 are sent without a sub-step. 50002 and 50003 pick their
        // action by the sub-step in extra.
        when (code) {
            20301 -> {
                flowState = FLOW_ADJUST_15
            }
            20305 -> {
                flowState = FLOW_CLEAR_18
                dialogFragment?.dismiss()
                dialogFragment = null
                DialogHelper.show(this, getString(R.string.dpf_data_stream_loading))
                if (!TextUtils.isEmpty(instructionUrl)) {
                    binding.deviceInfoInclude.actionButton.setVisibility(View.VISIBLE)
                }
                showStep(7)
            }
            // 20309 changes the state only during the adjust run or the data stream. From any
            // other state the message is still sent, but no loading dialog appears.
            20309 -> {
                if (flowState == FLOW_ADJUST_15 || flowState == FLOW_ADJUST_17) {
                    flowState = FLOW_ADJUST_16
                    DialogHelper.show(this, getString(R.string.dpf_exit_loading))
                } else if (flowState == FLOW_CLEAR_18) {
                    flowState = FLOW_CLEAR_19
                    DialogHelper.show(this, getString(R.string.dpf_stop_loading))
                }
            }
            50002 -> {
                if (extra == 1) {
                    flowState = FLOW_INIT_1
                } else if (extra == 3) {
                    flowState = FLOW_SCAN_4
                    dialogFragment?.dismiss()
                    dialogFragment = null
                    DialogHelper.show(this, getString(R.string.dpf_scan_loading))
                    showStep(3)
                } else if (extra == 5) {
                    // The same sub-step 5 ends either the init run or the scan, depending on which
                    // one is active.
                    if (flowState == FLOW_INIT_1 || flowState == FLOW_INIT_3) {
                        flowState = FLOW_INIT_2
                    } else if (flowState == FLOW_SCAN_4 || flowState == FLOW_SCAN_5) {
                        flowState = FLOW_SCAN_6
                    }
                    DialogHelper.show(this, getString(R.string.dpf_exit_loading))
                } else if (extra == 7) {
                    flowState = FLOW_CLEAR_7
                    showStep(4)
                }
            }
            50003 -> {
                if (extra == 1) {
                    flowState = FLOW_RESET_9
                } else if (extra == 3) {
                    flowState = FLOW_RESET_12
                    // Only the info list dialog from step 5 can show the status message; other
                    // dialog types are left alone.
                    if (dialogFragment is DpfInfoListFragment) {
                        (dialogFragment as DpfInfoListFragment).showStatusMessage()
                    }
                } else if (extra == 4) {
                    if (flowState == FLOW_RESET_9 || flowState == FLOW_RESET_11) {
                        flowState = FLOW_RESET_10
                    } else if (flowState == FLOW_RESET_12) {
                        flowState = FLOW_RESET_13
                    }
                    DialogHelper.show(this, getString(R.string.dpf_exit_loading))
                }
            }
        }
        // The call without extra is used when extra is 0, so 50002 or 50003 called with the
        // default value would also be sent without a sub-step. In every case the payload is a
        // BaseInfo carrying the car id, as JSON.
        if (extra == 0) {
            handleAppMsg(code, JsonConverter.toJson(BaseInfo().setId(diagParam.carId)))
        } else {
            handleAppMsg(code, extra, JsonConverter.toJson(BaseInfo().setId(diagParam.carId)))
        }
    }

    /**
     * Status is raised only after a successful init for the recorded device, matched by serial
     * number, while it still shows 0. The current link mode picks between 1 and 2; any other mode
     * leaves it unchanged.
     */
    override fun onVciInitEnd(code: Int, vci: VciInfo?) {
        if (code == 0 && vci != null) {
            val device = connectedDevice
            if (device != null && device.connectStatus == 0
                && device.serialNumber == vci.vciSN) {
                val mode = LinkManager.getInstance().currentMode
                if (mode == 16) {
                    updateConnectStatus(1)
                } else if (mode == 32) {
                    updateConnectStatus(2)
                }
            }
        }
    }

    /**
     * On a disconnect in mode 16, the status resets only if the BLE address matches. In mode 32,
     * it resets only if the device shows status 2.
     */
    override fun onStateChanged(mode: Int, success: Boolean, connected: Boolean, address: String?) {
        if (!connected) {
            if (mode == 16) {
                if (connectedDevice?.bleAddress == address) {
                    updateConnectStatus(0)
                }
            } else if (mode == 32) {
                val device = connectedDevice
                if (device != null && device.connectStatus == 2) {
                    updateConnectStatus(0)
                }
            }
        }
    }

    /** 确认后重置流程并返回 */
    fun showResetConfirm(displayText: String?) {
        // The confirming button sets idle first, so the back call that follows pops the current
        // page or closes the activity.
        showMessageDialog(this@DPFRegenActivity, 0
            , content = getString(R.string.dpf_exit_confirm_message)
            , positiveText = null
            , negativeText = getString(R.string.dpf_exit_confirm_button)
            , negativeListener = {
                flowState = FLOW_IDLE
                backPressCallback.handleOnBackPressed()
            }
            , cancelable = false
        )
    }
    /** 显示错误弹窗 */
    fun showErrorDialog(displayText: String?) {
        // The positive button likewise forces idle before running back, whatever state the flow
        // was in.
        showMessageDialog(this@DPFRegenActivity, 3
            , content = displayText ?: ""
            , positiveText = getString(R.string.dpf_fail_button)
            , negativeText = null
            , positiveListener = {
                flowState = FLOW_IDLE
                backPressCallback.handleOnBackPressed()
            }
            , cancelable = false
        )
    }

    /** 未记录设备或连接状态不为 0 时返回 true */
    override fun isDeviceConnected(): Boolean {
        val device =  connectedDevice
        return !(device != null && device.connectStatus == 0)}

    /**
     * Called from the failure dialog in onScanResult, so it uses the same state-based back logic.
     */
    fun goBack() {
        backPressCallback.handleOnBackPressed()
    }
}
