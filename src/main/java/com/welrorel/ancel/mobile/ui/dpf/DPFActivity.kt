/*
 * Drives one diesel particulate filter session for the car in the diag params. It asks the engine
 * for regeneration conditions (20301), lets the user start the filter action (20305) or only read
 * live data (20309), and shows the answers in a grouped stream list. Engine messages accepted by
 * synchronousFlag go through ResultDispatcher to dpfReceiver, which calls the on… handlers here.
 * isReading covers the condition phase and waitingForAction the action phase; the back key, the
 * exit dialog and the result handlers all check these flags. Each onDpfResult saves a detect
 * record, and VCI listener events mostly go to VciEventHooks.
 */
package com.welrorel.ancel.mobile.ui.dpf

import adapter.DpfStreamAdapter
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.DeviceListActivityBinding
import app.diag.dispatch.ResultDispatcher
import app.dialog.showMessageDialog
import app.json.GsonUtils
import app.mainhandler.getMainHandler
import app.res2.IdGroupD as IDD
import app.res2.IdGroupF as IDF
import app.settings.UserSession
import app.util.AppLog
import app.util.BundleUtil
import app.util.DateUtil
import app.util.StringUtils
import app.dpf.DpfAdapter
import com.jaltanex.adiagservice.data.BaseInfo
import com.jaltanex.adiagservice.data.DpfInfo
import com.jaltanex.adiagservice.data.DpfResult
import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.ancel.mobile.model.ConditionInfo
import com.welrorel.ancel.mobile.model.DPFDataStreamBean
import com.welrorel.ancel.mobile.model.DPFStream
import com.welrorel.ancel.mobile.model.DetectRecord
import com.welrorel.ancel.mobile.ui.diag.SystemTopReceiver
import com.welrorel.ancel.mobile.ui.menu.ConditionFragment
import com.welrorel.ancel.mobile.ui.menu.ConditionListener
import com.welrorel.ancel.mobile.viewmodel.InspectRecordViewModel
import com.welrorel.baselib.widget.LoadingDialog
import com.welrorel.baselib.widget.dialog.BaseDialog
import com.welrorel.vcilink.vcimanager.VciApp as LinkManager
import com.welrorel.vcilink.vcimanager.PluginInfo
import com.welrorel.vcilink.vcimanager.VciEventHooks
import com.welrorel.vcilink.vcimanager.VciInfo
import com.welrorel.vcilink.vcimanager.VciListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DPFActivity : Hilt_DPFActivity<DeviceListActivityBinding>(), VciListener, DpfCallback {

    /**
     * Kept so onDpfConditionEnd, onDpfResult and onDestroy can close an exit prompt that is still
     * open when a result arrives.
     */
    private var dialog: BaseDialog? = null      //停止提示框
    /**
     * Stays 0 until the first onDpfResult. After that it is the time shown in the title and stored
     * in each saved record.
     */
    private var lastUpdateTime = 0L             //刷新时间
    private var instructionUrl: String? = null  //说明链接

    //是否已经请求再生条件
    private var isReading = false

    //是否正在请求DPF数据
    private var waitingForAction = false

    //是否接收到数据
    private var dataReceived = false

    private val viewModel by viewModels<InspectRecordViewModel>()
    /**
     * Filled by onDpfCondition and cleared by startDetection. onDpfConditionEnd reads it to pick
     * which dialog to show.
     */
    private val conditionList = arrayListOf<ConditionInfo>()
    /**
     * streams holds the top-level rows, which are group headers and loose data rows. subAdapters
     * maps a group id to the adapter that holds that group's rows.
     */
    private val dpfAdapter by lazy(LazyThreadSafetyMode.NONE) { DpfStreamAdapter(this) }
    /** Held here because ResultDispatcher keeps its listener weakly. */
    @Suppress("UNCHECKED_CAST")
    private val dpfReceiver = SystemTopReceiver.create(mapOf(
        "onDpfInfoChanged" to { onDpfCondition(it as DpfInfo?) },
        "onDpfResultChanged" to { onDpfConditionEnd(it as DpfResult?) },
        "onBaseInfoList" to { onDpfGroups(it as List<BaseInfo>?) },
        "onDpfInfoRefresh" to { onDpfStreamInfo(it as DpfInfo?) },
        "onDpfResultDone" to { onDpfResult(it as DpfResult?) },
        "onWarningText" to { onDpfInstructionUrl(it as String?) }))

    /** The engine's answers to 20301/20305/20309 go through ResultDispatcher. */
    override fun pushMsg(what: Int, arg: Int, text: String?) {
        // Codes 20302–20304, 20306–20308 and 20310 go to the dispatcher and then to dpfReceiver's
        // handlers. Every other code goes to the base class.
        if (synchronousFlag(what, arg)) {
            ResultDispatcher.getInstance(dpfReceiver).postMessage(what, arg, text)
        } else {
            super.pushMsg(what, arg, text)
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater) = DeviceListActivityBinding.inflate(layoutInflater)

    override fun initData() {
        super.initData()
        binding.toolbar.setTitleText(getDiagParam().carName)
        // Detection starts as soon as the data is set up, so the user never triggers the first
        // request.
        startDetection()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Removed again in onDestroy.
        LinkManager.getInstance().addListener(this)
        binding.apply {
            // The device from the extras may be null, so every later use of binding.device is
            // null-safe.
            setDevice(BundleUtil.getParcelable(intent.extras, "connected_device", BondedDevice::class.java))
            toolbar.setLeftClickListener {
                //正在请求再生条件或DPF数据时，提示用户确认退出
                if (!showExitConfirmIfBusy()) {
                    finish()
                }
            }
            toolbar.setRightTvClickListener {
                // Does nothing until onDpfInstructionUrl has stored a non-empty URL. That same
                // call makes this button visible.
                instructionUrl?.apply {
                    DPFInstructionActivity.start(this@DPFActivity, this)
                }
            }
            list.layoutManager = LinearLayoutManager(this@DPFActivity, LinearLayoutManager.VERTICAL, false)
            list.adapter = dpfAdapter
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        AppLog.debug(className, "dispatchKeyEvent: keyCode = ${event?.keyCode}, action = ${event?.action}")
        // Only the key release is handled. Returning true consumes it, so the activity stays open
        // while the confirm dialog is up.
        if ((event?.keyCode == KeyEvent.KEYCODE_BACK) && (event.action == KeyEvent.ACTION_UP)) {
            if (showExitConfirmIfBusy()) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * 显示退出确认对话框
     * @return true 有弹框显示
     */
    private fun showExitConfirmIfBusy(): Boolean = (isReading || waitingForAction).also { busy ->
        if (busy) {
            // The positive button keeps waiting and shows the spinner again. In the action phase
            // it does so only if no stream data has come yet, because onDpfStreamInfo has already
            // closed the spinner once data flows. The negative button calls stopCurrentAction.
            val message = getString(IDF.msg_dpf_force_stop)
            dialog = showMessageDialog(this@DPFActivity, 2, content = message, positiveListener = {
                val text = if (isReading) getString(IDF.msg_requesting_dpf_con) else getString(IDF.msg_requesting_dpf_data)
                if (isReading || !dataReceived) {
                    LoadingDialog.show(this@DPFActivity, text)
                }
            }, negativeListener = {
                stopCurrentAction()
            })
        }
    }

    /**
     * 停止当前请求，并改为读取DPF数据
     */
    private fun stopCurrentAction() {
        // Clearing isReading means a later onDpfConditionEnd finishes the activity. Clearing
        // waitingForAction means a later onDpfResult only updates the title and shows no error.
        LoadingDialog.cancel()
        if (isReading) {
            isReading = false
            LoadingDialog.show(this, getString(IDF.msg_loading_dpf_data), false)
        }
        if (waitingForAction) {
            waitingForAction = false
            LoadingDialog.show(this, getString(IDF.msg_stopping_dpf_action), false)
        }
        // Passes false because a spinner may already have been shown above, so none is added here.
        requestDpfData(false)
    }

    private fun saveDetectRecord() {
        val streams = dpfAdapter.streams
        // No record is saved while the list has no rows.
        if (streams.isEmpty()) return
        val record = mutableListOf<DpfInfo>()
        // Joins the rows of all groups into one list. The map keys are dropped and null adapters
        // are skipped.
        dpfAdapter.subAdapters.forEach { (_, adapter) ->
            adapter?.let { record.addAll(it.data) }
        }
        // Stores the top-level streams and the joined group rows as two JSON fields, with a fixed
        // empty field between them and lastUpdateTime.
        viewModel.saveRecord(DetectRecord(0L, UserSession.userId,
                getDiagParam().carName, binding.device?.serialNumber.orEmpty(),
                GsonUtils.toJson(dpfAdapter.streams).orEmpty(),
                GsonUtils.toJson(record).orEmpty(), "", DateUtil.format2(lastUpdateTime, "yyyy-MM-dd HH:mm:ss")))
    }

    /**
     * 开始请求再生条件
     */
    private fun startDetection() {
        LoadingDialog.show(this, getString(IDF.msg_requesting_dpf_con))
        isReading = true
        conditionList.clear()
        // The 200 ms post lets the spinner show before 20301 goes out on the main handler.
        getMainHandler().postDelayed({ sendDetectCommand() }, 200L)
    }

    /**
     * 发送检测指令
     */
    private fun sendDetectCommand() {
        // 20301, 20305 and 20309 all send the same payload, a BaseInfo holding only carId, as
        // JSON.
        handleAppMsg(20301, GsonUtils.toJson(BaseInfo().setId(getDiagParam().carId)))
    }

    override fun onDpfInstructionUrl(instructionUrl: String?) {
        // An empty or null URL is ignored, so any earlier URL and the visible button stay.
        if (StringUtils.isEmptyOrNull(instructionUrl).not()) {
            this@DPFActivity.instructionUrl = instructionUrl
            binding.toolbar.setRightTvVisibile(View.VISIBLE)
        }
    }

    override fun onDpfCondition(conditionInfo: DpfInfo?) {
        // Rows with no name are dropped. Each kept row keeps its qualified flag.
        if (TextUtils.isEmpty(conditionInfo?.name).not()) {
            conditionList.add(ConditionInfo(conditionInfo!!.name, conditionInfo.qualified))
        }
    }

    override fun onDpfConditionEnd(result: DpfResult?) {
        // Guards against answers that arrive after the activity has been torn down.
        if (!isAlive()) return
        AppLog.debug(className, "onDpfConditionEnd: handCancel = ${!isReading}")
        dialog?.dismiss()
        LoadingDialog.cancel()
        // isReading is false only after the user stopped the condition phase with
        // stopCurrentAction.
        if (isReading) {
            isReading = false
            // No conditions and no accepted result means nothing can be done here. The retry
            // button's listener finishes the activity.
            if (conditionList.isEmpty() && (null == result || !result.accept)) {
                showMessageDialog(this, 3, content = result?.msg ?: "", positiveText = null, negativeText = getString(IDF.msg_retry),
                        negativeListener = { finish() })
            } else if (conditionList.isEmpty()) {
                showMessageDialog(this, title = getString(IDF.msg_start_dpf_action_asking), content = result?.msg ?: "", positiveListener = {
                    requestDpfData(true)
                }, negativeListener = {
                    startDpfRequest()
                })
            } else {
                // The fragment gets the collected conditions and the accept flag, which is false
                // when result is null.
                val fragment = ConditionFragment.newInstance(1, conditionList, result?.accept ?: false).apply {
                    setListener(object : ConditionListener {
                        override fun onConfirm() {
                            startDpfRequest()
                        }

                        override fun onCancel() {
                            requestDpfData(true)
                        }
                    })
                }
                fragment.show(supportFragmentManager, "PreCheckDialogFragment")
            }
        } else {
            // The user cancelled the condition phase, so the answer only closes the screen.
            finish()
        }
    }

    //==============================DPF=================================================================
    fun requestDpfData(liveData: Boolean) {
        // requestDpfData(true) shows its own spinner. stopCurrentAction passes false because it
        // handles its spinner itself.
        if (liveData) {
            LoadingDialog.show(this, getString(IDF.msg_loading_dpf_data), false)
        }
        handleAppMsg(20309, GsonUtils.toJson(BaseInfo().setId(getDiagParam().carId)))
    }

    fun startDpfRequest() {
        LoadingDialog.show(this, getString(IDF.msg_requesting_dpf_data))
        waitingForAction = true
        // Status 0 makes the title visible with the receiving text. onDpfResult later sets it to
        // 100 or -1.
        updateStatusText(0)
        handleAppMsg(20305, GsonUtils.toJson(BaseInfo().setId(getDiagParam().carId)))
    }

    override fun onDpfResult(result: DpfResult?) {
        if (!isAlive()) return
        dialog?.dismiss()
        LoadingDialog.cancel()
        // Set before saveDetectRecord so the record and the title carry this result's time.
        lastUpdateTime = System.currentTimeMillis()
        saveDetectRecord()
        // Reset so that, if the user later chooses to keep waiting, the exit dialog's spinner
        // logic starts from "nothing received" again.
        dataReceived = false
        if (waitingForAction) {
            waitingForAction = false
            // Success needs all three: a non-null result, error 0 and accept. Anything else shows
            // an error, using the engine's message or a default failure text if it is empty.
            if (result != null && result.error == 0 && result.accept) {
                updateStatusText(100)
            } else {
                updateStatusText(-1)
                val message = if (StringUtils.isEmptyOrNull(result?.msg)) {
                    getString(IDF.error_active_dpf_failed_as)
                } else result!!.msg
                showMessageDialog(this, 3, content = message!!, positiveText = null, negativeText = getString(IDF.msg_retry))
            }
        } else {    //读取数据完毕
            // A plain data read ended, so the title just shows the latest time.
            updateStatusText(-1)
        }
    }

    override fun onDpfStreamInfo(info: DpfInfo?) {
        // The first stream row during the action closes the spinner, but waitingForAction stays
        // set until onDpfResult.
        if (waitingForAction) {
            LoadingDialog.cancel()
        }
        info?.apply {
            dataReceived = true
            var found = false
            var found1 = false
            // Each row is matched first by its own id against top-level data rows, then by groupId
            // against group headers. For example, id 7 with groupId 3 and a list holding only
            // header 3 gets added to subAdapters[3].
            for ((index, item) in dpfAdapter.streams.withIndex()) {
                val streamInfo = item.dpfInfo
                if (streamInfo != null && streamInfo.id == id) {
                    found = true
                    //更新数据
                    if (streamInfo.value != value) {
                        streamInfo.value = value
                        dpfAdapter.notifyItemChanged(index)
                    }
                    // An id match ends the search, so a top-level data row wins over any group
                    // header that comes after it.
                    break
                }
                val baseInfo = item.baseInfo
                // A group match does not break, so later top-level rows with the same id can still
                // be updated.
                if (baseInfo != null && baseInfo.id == groupId) {  //找到对应组
                    found1 = true
                    val adapter = dpfAdapter.subAdapters[baseInfo.id]
                    var index1 = -1
                    adapter?.data?.forEachIndexed { index, dpfInfo ->
                        if (dpfInfo.id == id) {
                            if (dpfInfo.value != value) {
                                dpfInfo.value = value
                                adapter.notifyItemChanged(index)
                            }
                            index1 = index
                        }
                    }
                    // Added only when the group has no row with this id yet and its adapter
                    // exists.
                    if (index1 < 0 && null != adapter) {
                        adapter.addData(this)
                    }
                }
            }//找不到id匹配的则作为数据流添加
            // A row that matches neither a top-level id nor a known group becomes a new loose
            // stream.
            if (!found && !found1) {
                dpfAdapter.addStream(DPFStream(false, null, DPFDataStreamBean().setId(id).setName(name).setValue(value).setUnit(unit), false))
            }
        }
    }

    override fun onDpfGroups(groups: List<BaseInfo>?) {
        groups?.forEach { group ->
            if (null == dpfAdapter.subAdapters[group.id]) {
                dpfAdapter.subAdapters[group.id] = DpfAdapter(IDD.item_dpf, 5)
            }
            var alreadyExists = false
            // The same duplicate check for the header row. A group that already has a header is
            // not added again.
            dpfAdapter.streams.forEach {
                if (it.baseInfo?.id == group.id) {
                    alreadyExists = true
                }
            }
            if (!alreadyExists) {
                dpfAdapter.addStream(DPFStream(true, group, null, true))
            }
        }
    }

    private fun updateStatusText(status: Int) {
        // Both below 0 and 100 or more show the latest-state text with lastUpdateTime. Values from
        // 1 to 99 change nothing.
        when {
            status < 0 -> binding.title.text = getString(IDF.msg_latest_state_dpf, DateUtil.format2(lastUpdateTime, "yyyy-MM-dd HH:mm:ss"))      //结束
            status == 0 -> {    //开始
                binding.title.isVisible = true
                binding.title.text = getString(IDF.msg_requesting_dpf_keeps_receiving)
            }
            status >= 100 -> binding.title.text = getString(IDF.msg_latest_state_dpf, DateUtil.format2(lastUpdateTime, "yyyy-MM-dd HH:mm:ss"))
        }
    }

    /**
     * These are the codes that pushMsg hands to ResultDispatcher.
     */
    override fun synchronousFlag(what: Int, arg: Int): Boolean = when (what) {
        20302, 20303, 20304, 20306, 20307, 20308, 20310 -> true
        else -> false
    }

    override fun onBusyChanged(busy: Boolean) {
        // This and the forwarding callbacks below pass VCI events straight to VciEventHooks with
        // this activity as context.
        VciEventHooks.onPermissionResult(this, busy)
    }

    override fun onBroadcast(intent: Intent?) {
        VciEventHooks.onBroadcast(this, intent)
    }

    override fun onUsbAttached(device: UsbDevice?) {
        VciEventHooks.onUsbAttached(this, device)
    }

    override fun onUsbDetached(device: UsbDevice?) {
        VciEventHooks.onUsbDetached(this, device)
    }

    override fun onProgress(current: Long, total: Long) {
        VciEventHooks.onTransferProgress(this, current, total)
    }

    override fun onVciInitEnd(result: Int, info: VciInfo?) {
        // Only a successful init for the shown device (same serial, status 0) updates its status.
        // Mode 16 sets 1, mode 32 sets 2, and any other mode changes nothing.
        if (result == 0 && null != info) {
            binding.device?.apply {
                if (connectStatus == 0 && serialNumber == info.vciSN) {
                    when (LinkManager.getInstance().getCurrentMode()) {
                        16 -> updateConnectStatus(1)
                        32 -> updateConnectStatus(2)
                    }
                }
            }
        }
    }

    /**
     * Paused changes are ignored. Transport 16 resets only the device whose bleAddress equals
     * extra, and transport 32 resets only a device in status 2.
     */
    override fun onStateChanged(transport: Int, open: Boolean, isPaused: Boolean, extra: String?) {
        if (isPaused) return
        when (transport) {
            16 -> {
                if (binding.device?.bleAddress == extra) {
                    updateConnectStatus(0)
                }
            }
            32 -> {
                binding.device?.apply {
                    if (connectStatus == 2) {
                        updateConnectStatus(0)
                    }
                }
            }
        }
    }

    private fun updateConnectStatus(connectStatus: Int) {
        // The device is changed in place and then set on the binding again so the layout redraws.
        binding.setDevice(binding.device?.apply {
            this.connectStatus = connectStatus
        })
    }

    override fun onVciFwInstallEnd(event: Int, info: VciInfo?, error: String?, showDialog: Boolean) {
        VciEventHooks.onVciEvent(this, event, info, error, showDialog)
    }

    override fun onVciFwInstallProgress(info: VciInfo?, event: String?, anchor: Boolean, progress: Long, total: Long) {
        VciEventHooks.onVciProgress(this, info, event, anchor, progress, total)
    }

    override fun onPluginInstallEnd(event: Int, info: PluginInfo?, error: String?, showDialog: Boolean) {
        VciEventHooks.onPluginEvent(this, event, info, error, showDialog)
    }

    override fun onPluginInstallProgress(info: PluginInfo?, event: String?, anchor: Boolean, progress: Long, total: Long) {
        VciEventHooks.onPluginProgress(this, info, event, anchor, progress, total)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Along with the listener removal below, this undoes what initView and onDpfInstructionUrl
        // set up. The dialog reference is cleared so it is not kept past destroy.
        instructionUrl = null
        LinkManager.getInstance().removeListener(this)
        dialog?.dismiss()
        dialog = null
    }

    companion object
}
