/*
 * An Android screen that runs an idle-speed-limit release session with a diagnostic engine. It
 * moves through a condition scan, a condition review, a final check, a menu of values and setting
 * requests. Each request goes out through handleAppMsg with what 50001 and a sub-code: 1 starts
 * the scan, 6 runs the check, 3 sends a value and 4 cancels. Replies come back through pushMsg to
 * ResultDispatcher and then to stlReceiver, which calls one of four callbacks. A single integer
 * state records the current phase, and it decides how each callback and each back press react.
 */
package com.welrorel.ancel.mobile.ui.idle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.activity.viewModels
import app.databinding.ToolbarFrameBinding
import args.DiagArgItem as DiagItem
import app.diag.dispatch.ResultDispatcher
import app.dialog.DialogHelper
import app.dialog.showMessageDialog
import app.json.GsonUtils
import app.mainhandler.getMainHandler
import app.res.R
import app.settings.UserSession
import app.ui.helpers.replaceFragment
import app.util.AppLog
import app.util.BundleUtil
import app.util.DateUtil
import com.jaltanex.adiagservice.data.BaseInfo
import com.jaltanex.adiagservice.data.DiagParam
import com.jaltanex.adiagservice.data.ReleaseSTLConditionInfo
import com.jaltanex.adiagservice.data.ReleaseSTLEnd
import com.jaltanex.adiagservice.data.ReleaseSTLValueInfo
import com.jaltanex.diaginfoloader.data.DiagPkgInfo
import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.ancel.mobile.model.ConditionInfo
import com.welrorel.ancel.mobile.model.DetectRecord
import com.welrorel.ancel.mobile.ui.diag.BaseDiagActivity
import com.welrorel.ancel.mobile.ui.diag.SendFeedbackActivity
import com.welrorel.ancel.mobile.ui.diag.SystemTopReceiver
import com.welrorel.ancel.mobile.ui.menu.ConditionFragment
import com.welrorel.ancel.mobile.ui.menu.ConditionListener
import com.welrorel.ancel.mobile.viewmodel.InspectRecordViewModel
import com.welrorel.baselib.widget.LoadingDialog
import com.welrorel.baselib.widget.dialog.BaseDialog
import com.welrorel.baselib.widget.toast.longToast
import com.welrorel.baselib.widget.toast.shortToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt entry point for the idle-limit flow; the ReleaseStlCallback methods it implements are the
 * ones stlReceiver calls when the engine replies.
 */
@AndroidEntryPoint
class ReleaseIdleSpeedLimitActivity : Hilt_ReleaseIdleSpeedLimitActivity<ToolbarFrameBinding>(), ReleaseStlCallback {//解除怠速限制诊断页面

    /**
     * Created on the first showPage(PAGE_MAIN) and reused afterwards, so setMenuItems and
     * updateMenuValue reach the instance the user sees, and saveRecord reads menuItems from it.
     */
    private var speedLimitFragment: IdleMenuFragment? = null //怠速限制主菜单 Fragment（承载菜单项）
    /**
     * Holds one of the STATE_* constants; isRunningState and isStartable read it to choose the
     * back behaviour, and every engine callback checks it before acting.
     */
    private var state = STATE_IDLE//当前状态
    /**
     * Only the exit-confirmation dialog from showExitDialog is kept here, and dismissDialog
     * cancels it and clears the field.
     */
    private var pendingDialog: BaseDialog? = null //当前挂起的 Dialog（用于 dismiss/复用）
    /**
     * Built on the first successful setting and reused, so later saves pass the same object to the
     * ViewModel.
     */
    private var detectRecord: DetectRecord? = null //检测记录实体
    private val inspectViewModel: InspectRecordViewModel by viewModels() // 检测记录 ViewModel（保存/查询记录）
    /**
     * Cleared when a scan begins and filled only while state is STATE_SCAN; whether it is empty
     * decides between a message dialog and a ConditionFragment when the scan ends.
     */
    private val menuConditions: ArrayList<ConditionInfo> = ArrayList() // 扫描阶段收到的“条件项”列表
    /**
     * Taken from the bonded device passed to the activity; stays empty when no device was
     * supplied.
     */
    private var serialNumber = "" // 设备序列号（记录用）
    /** Held here because ResultDispatcher keeps its listener weakly. */
    private val stlReceiver = SystemTopReceiver.create(mapOf(
        "onReleaseConditionReport" to { onConditionReceived(it as ReleaseSTLConditionInfo?) },
        "onReleaseStlEnd" to { onScanResult(it as ReleaseSTLEnd?) },
        "onReleaseStlFinished" to { onFlowEnd(it as ReleaseSTLEnd?) },
        "onReleaseStlComplete" to { onResultReceived(it as ReleaseSTLEnd?) }))

    /** The engine's answers to this session's app message go through ResultDispatcher. */
    override fun pushMsg(what: Int, arg: Int, text: String?) {
        // matchesAppMsg checks only what, so every sub-code of 50001 is routed to the receiver;
        // other messages keep the base class handling.
        if (matchesAppMsg(what, arg)) {
            ResultDispatcher.getInstance(stlReceiver).postMessage(what, arg, text)
        } else {
            super.pushMsg(what, arg, text)
        }
    }
  
    /**
     * Types 0 to 3 map to the four setting states, and any other type returns before the loading
     * dialog is shown. Example: type 2, enable 1, enableState false gives STATE_SETTING_GEAR and
     * enable-state "0"; with enable 0 the string is empty whatever enableState is.
     */
    fun sendSettingValue(type: Int, value: String, enable: Int, enableState: Boolean) {
        state = when (type) {
            0 -> STATE_SETTING_SPEED
            1 -> STATE_SETTING_IDLE
            2 -> STATE_SETTING_GEAR
            3 -> STATE_SETTING_MAX_SPEED
            else -> -1
        }
        if (state == -1) {
            return
        }
        // This loading dialog stays up until onResultReceived cancels it.
        LoadingDialog.show(this, getString(R.string.setting_value))
        val enableStr = when {
            enable == 0 -> ""
            enableState -> "1"//启用
            else -> "0"//不启用
        }
        val setting = ReleaseSTLValueInfo().setType(type).setValue(value).setEnable(enable).setEnableState(enableStr) //设置
        // Sub-code 3 carries the setting as JSON; the engine's answer arrives in onResultReceived.
        handleAppMsg(50001, 3, GsonUtils.toJson(setting))
    }

    fun updateTitle(title: String?) {//更新顶部栏标题
        binding.toolbar.setTitleText(if (TextUtils.isEmpty(title)) diagParam.carName else title)//传入标题为空时使用车型名称
    }
    //展示菜单页
    fun showPage(page: Int, args: Bundle?) {
        var fragment: IdleBaseFragment<*>? = null
        when (page) {
            PAGE_IDLE_SPEED_EDIT -> fragment = IdleSpeedEditFragment()//点击怠速选项
            PAGE_IDLE_TIME -> fragment = IdleTimeFragment2()//进入怠速定时模式
            PAGE_SPEED_LIMIT -> fragment = SpeedLimitFragment()//进入限速模式
            PAGE_SET_MAX_ACCELERATOR_SPEED -> fragment = SetMaxAcceleratorSpeedFragment()//最大加速踏板
            PAGE_MAIN -> {
                // The main menu is reused rather than rebuilt, so menu items set earlier survive
                // navigation back to it.
                if (null == speedLimitFragment) {
                    speedLimitFragment = IdleMenuFragment()
                }
                fragment = speedLimitFragment
            }
            else -> {}
        }
        // When args is null, car_id is not passed; initView always supplies a bundle for the main
        // page.
        args?.putString("car_id", diagParam.carId)
        // Every page, the main one included, goes on the back stack, so a count above 1 means a
        // sub-page is showing.
        replaceFragment(binding.container.id, fragment, args, isNeedAddToBackStack = true)
    }

    override fun createBinding(layoutInflater: LayoutInflater): ToolbarFrameBinding {
        return ToolbarFrameBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The toolbar back button uses the same handleBack as the hardware back key.
        binding.toolbar.setLeftClickListener { handleBack() }
        binding.toolbar.setRightClickListener {
            // The feedback screen gets the session log path built from logPath and logName.
            SendFeedbackActivity.start(this@ReleaseIdleSpeedLimitActivity, diagParam.logPath + "/" + diagParam.logName, diagParam.carName)
        }
        // Reads the device stored by launch under "connected_device" and forwards it to the main
        // page.
        val bondedDevice = BundleUtil.getParcelable(intent.extras, "connected_device", BondedDevice::class.java)
        serialNumber = bondedDevice?.serialNumber ?: ""
        val args = Bundle()
        args.putParcelable("connected_device", bondedDevice)
        showPage(PAGE_MAIN, args)
    }

    override fun initData() {
        super.initData()
        // The condition scan starts as soon as the data is initialised, with no user action.
        beginConditionScan()
    }

    /**
     * The loading dialog is cancelled in every state, but only a scan or an in-flight cancel
     * changes anything else.
     */
    override fun onScanResult(scanEnd: ReleaseSTLEnd?) {
        LoadingDialog.cancel()
        if (state == STATE_SCAN) {
            dismissDialog()
            // STATE_CHECKING_CONDITIONS counts as startable, so a back press while conditions are
            // shown sends the cancel command.
            state = STATE_CHECKING_CONDITIONS
            val fragment: ConditionFragment
            // When accepted, the user can start the final check; with no condition items only the
            // engine message is shown, otherwise the fragment is built with true and given both
            // confirm and cancel handlers.
            if (scanEnd != null && scanEnd.accept) {
                // onAccept
                if (menuConditions.isEmpty()) {
                    // show message dialog
                    showMessageDialog(this@ReleaseIdleSpeedLimitActivity,
                        title = getString(R.string.condition_check),
                        content = scanEnd.msg ?: "",
                        positiveText = getString(R.string.start_check),
                        negativeListener = {
                            sendCancelCommand()
                        },
                        positiveListener = {
                            startFinalCheck()
                        })
                } else {
                    // show condition fragment
                    fragment = ConditionFragment.newInstance(2, menuConditions, true)
                    fragment.setListener(object : ConditionListener {
                        override fun onConfirm() {
                            startFinalCheck()
                        }
                        override fun onCancel() {
                            sendCancelCommand()
                        }
                    })
                    fragment.show(supportFragmentManager, null)
                }
            } else {
                // onNotAccept
                if (menuConditions.isEmpty()) {
                    // show message dialog
                    showMessageDialog(this@ReleaseIdleSpeedLimitActivity, 3,
                        content = scanEnd?.msg ?: "",
                        negativeText = null,
                        positiveText = getString(R.string.exit),
                        positiveListener = {
                            sendCancelCommand()
                        },
                        cancelable = false)
                } else {
                    // show condition fragment
                    fragment = ConditionFragment.newInstance(2, menuConditions, false)
                    fragment.setListener(object : ConditionListener {
                        override fun onCancel() {
                            sendCancelCommand()
                        }
                    })
                    fragment.show(supportFragmentManager, null)
                }
            }
        } else if (state == STATE_SCAN_CANCELING || state == STATE_CANCELING) {
            // A scan end that arrives while a cancel is pending closes the screen.
            finish()
        }
    }

    override fun onConditionReceived(scanInfo: ReleaseSTLConditionInfo?) {
        // Condition reports that arrive outside the scan phase are dropped.
        if (state != STATE_SCAN) {
            return
        }
        // Items with a null or empty name are skipped; the qualified flag is copied unchanged.
        if (!TextUtils.isEmpty(scanInfo?.name)) {
            menuConditions.add(ConditionInfo(scanInfo!!.name, scanInfo.qualified))
        }
    }

    override fun onFlowEnd(flowEnd: ReleaseSTLEnd?) {
        // Closes the DialogHelper dialog opened by startFinalCheck or stopDiagnosis.
        DialogHelper.dismiss()
        if (state == STATE_CHECKING) {
            // The state becomes STATE_MENU even on rejection, so back then sends cancel, while
            // Retry runs startFinalCheck again.
            state = STATE_MENU
            if (flowEnd != null && flowEnd.accept) {
                // onAccept
                speedLimitFragment?.setMenuItems(flowEnd.menuList)
            } else {
                // onNotAccept
                showMessageDialog(this@ReleaseIdleSpeedLimitActivity, 3,
                    content = flowEnd?.msg ?: "",
                    positiveText = getString(R.string.retry),
                    negativeListener = {
                        sendCancelCommand()
                    },
                    positiveListener = {
                        startFinalCheck()
                    },
                    cancelable = false)
            }
        } else if (state == STATE_EXIT || state == STATE_CANCELING) {
            // Both stopDiagnosis and sendCancelCommand end here, and the screen closes.
            state = STATE_IDLE
            finish()
        }
    }

    /**
     * Handles replies to settings and cancels: error -2 means cancelled, 0 means success, and
     * anything else, or a null reply, is a failure; state returns to STATE_IDLE in every branch.
     */
    override fun onResultReceived(resultEnd: ReleaseSTLEnd?) {
        LoadingDialog.cancel()
        dismissDialog()
        val error = resultEnd?.error
        if (error == -2) {
            shortToast(getString(R.string.operation_cancelled))
            if (state == STATE_SCAN_CANCELING) {
                finish()
            } else if (state == STATE_SETTING_IDLE) {
                // Passes 1, the same value as the idle setting type, to reset that menu entry
                // after the idle change is cancelled or fails.
                speedLimitFragment?.updateMenuValue(1)
            }
        } else if (resultEnd != null && error == 0) {
            shortToast(if (TextUtils.isEmpty(resultEnd.msg)) getString(R.string.operation_success) else resultEnd.msg)
            // The menu is replaced only when the reply carries a non-empty list; otherwise the
            // current items stay.
            if (resultEnd.menuList != null && !resultEnd.menuList.isEmpty()) {
                speedLimitFragment?.setMenuItems(resultEnd.menuList)
            }
            // Menu items are updated before saving, so the stored JSON holds the new values, and
            // the page pop returns the user to the previous page.
            popFragmentAndUpdateTitle()
            saveRecord()
        } else {
            if (state == STATE_SETTING_IDLE) {
                speedLimitFragment?.updateMenuValue(1)
            }
            if (resultEnd != null && !TextUtils.isEmpty(resultEnd.msg)) {
                showMessageDialog(this@ReleaseIdleSpeedLimitActivity, 3,
                    content = resultEnd.msg,
                    negativeText = null,
                    positiveText = getString(R.string.confirm))
            } else {
                longToast(getString(R.string.operation_failed))
            }
        }
        state = STATE_IDLE
    }

    /**
     * arg1 is ignored.
     */
    override fun matchesAppMsg(what: Int, arg1: Int): Boolean {
        return what == 50001
    }

    override fun releaseResources() {
        super.releaseResources()
        // Cancels the exit confirmation so it does not outlive the activity's resources.
        dismissDialog()
    }

    //是否处于可直接发送退出命令的状态
    private fun isStartable(): Boolean {//空闲、条件扫描完成或菜单态
        // These are the states in which back sends the cancel command to the engine.
        return when (state) {
            STATE_IDLE, STATE_CHECKING_CONDITIONS, STATE_MENU -> true
            else -> false
        }
    }
    //是否正在执行关键操作，禁止中断
    private fun isRunningState(): Boolean {
        // STATE_CHECKING is included, so back during the final check asks for confirmation instead
        // of acting at once.
        return when (state) {
            STATE_SCAN,
            STATE_CHECKING,
            STATE_SETTING_SPEED,
            STATE_SETTING_IDLE,
            STATE_SETTING_GEAR,
            STATE_SETTING_MAX_SPEED -> true
            else -> false
        }
    }
    //返回键处理
    private fun handleBack() {
        // The order matters: while a setting runs on a sub-page, the confirmation wins over
        // popping the page.
        when {
            isRunningState() -> {//如果正在运行（禁止中断）
                showExitDialog()//显示退出对话框
            }
            supportFragmentManager.backStackEntryCount > 1 -> {//如果当前是二级以上界面
                popFragmentAndUpdateTitle()//退回上一级 Fragment，并更新标题
            }
            isStartable() -> {// 如果处于空闲类状态
                sendCancelCommand()// 发送退出命令
            }
            else -> finish()//否则直接关闭页面
        }
    }

    //记录当前菜单项数据以便保存
    private fun saveRecord() {
        // Id 0 and the current user, car name and serial number are set once; later saves change
        // only the info and the time.
        if (null == detectRecord) {
            detectRecord = DetectRecord(0,
                UserSession.userId,
                diagParam.carName,
                serialNumber)
        }
        val record = detectRecord!!
        // When there is no fragment or the JSON is null, an empty string is stored.
        val info = GsonUtils.toJson(speedLimitFragment?.menuItems)
        record.idleSpeedLimitInfo = info ?: ""
        // The detection time is refreshed on every save.
        record.detectTime = DateUtil.formatNow()
        inspectViewModel.saveRecord(record)
    }

    private fun popFragmentAndUpdateTitle() {
        val count = supportFragmentManager.backStackEntryCount
        // With only the main page on the stack, nothing is popped and the title stays.
        if (count > 1) {
            // The page in the container is read after popping, so the title shown is that of the
            // page being returned to (a replaced page is not among the added fragments).
            supportFragmentManager.popBackStackImmediate()
            val fragment = supportFragmentManager.findFragmentById(binding.container.id)
            // Any other page gives a null title, and updateTitle then shows the car name.
            val title = if (fragment is IdleBaseFragment<*>) {
                fragment.title
            } else {
                null
            }
            updateTitle(title)
        }
    }

    // 中断当前正在执行的扫描或设置操作
    private fun startDiagnosis() {
        // Only interrupts running states: a scan becomes STATE_SCAN_CANCELING, while a setting or
        // the final check becomes STATE_SETTING_CANCELING.
        if (!isRunningState()) {
            return
        }
        state = if (state == STATE_SCAN) {
            STATE_SCAN_CANCELING
        } else {
            STATE_SETTING_CANCELING
        }
        val msg: String = if (state == STATE_SCAN_CANCELING) {
            getString(R.string.stopping)
        } else {
            getString(R.string.cancelling)
        }
        LoadingDialog.show(this@ReleaseIdleSpeedLimitActivity, msg, false)
        // Sub-code 4 without a payload; a pending scan cancel ends in onScanResult, which closes
        // the screen.
        handleAppMsg(50001, 4, null)
    }

    private fun stopDiagnosis() {
        // STATE_EXIT makes onFlowEnd close the screen when the stop reply arrives.
        state = STATE_EXIT
        DialogHelper.show(this@ReleaseIdleSpeedLimitActivity, getString(R.string.stopping), false, cancelable = false)
        // Unlike sendCancelCommand, this stop request carries the car id.
        handleAppMsg(50001, 4, GsonUtils.toJson(BaseInfo().setId(diagParam.carId)))
    }

    private fun showProgress() {
        // Used when the user chooses to continue in the exit dialog; it shows the loading dialog
        // again only if the operation is still running.
        if (!isRunningState()) {
            return
        }
        val msg: String = if (state == STATE_SCAN) {
            getString(R.string.scanning_conditions)
        } else {
            getString(R.string.setting_value)
        }
        LoadingDialog.show(this@ReleaseIdleSpeedLimitActivity, msg)
    }

    private fun dismissDialog() {
        if (null != pendingDialog) {
            pendingDialog!!.cancel()
        }
        pendingDialog = null
    }

    private fun showExitDialog() {
        // The dialog is built once and shown again while it is held; the positive button resumes
        // the progress view and the negative one interrupts.
        if (null == pendingDialog) {
            pendingDialog = showMessageDialog(//显示一个确认弹窗
                this@ReleaseIdleSpeedLimitActivity,// 宿主 Activity 上下文
                2,
                content = getString(R.string.confirm_exit_operation),
                positiveListener = {
                    showProgress()
                }, // 左按钮回调：继续当前操作，重新显示进度
                negativeListener = {
                    startDiagnosis()
                }, // 右按钮回调：中断当前操作
                cancelable = false)  // 不可取消
        } else if (!pendingDialog!!.isShowing) {
            pendingDialog!!.show()// 已持有弹窗但当前未显示，则重新显示
        }
    }

    private fun beginConditionScan() {
        // The loading dialog and STATE_SCAN are set before the delayed send, so a back press
        // during the wait already counts as running.
        LoadingDialog.show(this@ReleaseIdleSpeedLimitActivity,
                           getString(R.string.scanning_conditions))
        state = STATE_SCAN
        menuConditions.clear()
        //稍微等待一下
        getMainHandler().postDelayed({
            // Sub-code 1 with the car id starts the scan; conditions arrive in onConditionReceived
            // and the end in onScanResult.
            handleAppMsg(50001, 1, GsonUtils.toJson(BaseInfo().setId(diagParam.carId)))
        }, 500)
    }

    private fun startFinalCheck() {
        // Sub-code 6 runs the final check, and its reply lands in onFlowEnd; the dialog's callback
        // lets the user stop it through stopDiagnosis.
        state = STATE_CHECKING
        DialogHelper.show(this@ReleaseIdleSpeedLimitActivity,
            getString(R.string.checking), true,
            {
            stopDiagnosis()
        }, false)
        handleAppMsg(50001, 6, GsonUtils.toJson(BaseInfo().setId(diagParam.carId)))
    }

    private fun sendCancelCommand() {
        // STATE_CANCELING makes the next scan end or flow end close the screen.
        state = STATE_CANCELING
        LoadingDialog.show(this@ReleaseIdleSpeedLimitActivity,
                            getString(R.string.exiting),
                            false)
        handleAppMsg(50001, 4, null)
    }

    // 拦截返回键抬起事件
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        AppLog.info(className, "dispatchKeyEvent: event=$event")

        // Only the key release is consumed, so handleBack runs once per press and the base class
        // never sees the back release.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            handleBack()
            return true  // 拦截返回键
        }

        return super.dispatchKeyEvent(event)  // 处理其他键
    }
    companion object {
        //页面状态常量
        private const val STATE_IDLE = 0// 空闲
        private const val STATE_SCAN = 1//扫描条件中
        private const val STATE_SCAN_CANCELING = 2//中断扫描中
        private const val STATE_CHECKING_CONDITIONS = 3//条件扫描完成
        private const val STATE_CHECKING = 4//检测中
        private const val STATE_EXIT = 5//停止检测中
        private const val STATE_MENU = 6//菜单
        private const val STATE_SETTING_SPEED = 7//设置类型 0
        private const val STATE_SETTING_IDLE = 8//设置类型 1
        private const val STATE_SETTING_GEAR = 9//设置类型 2
        private const val STATE_SETTING_MAX_SPEED = 10//设置类型 3
        private const val STATE_SETTING_CANCELING = 11//中断设置中
        private const val STATE_CANCELING = 12//退出中
        //页面跳转常量
        const val PAGE_MAIN = 1
        const val PAGE_IDLE_SPEED_EDIT = 2
        const val PAGE_SPEED_LIMIT = 3
        const val PAGE_IDLE_TIME = 4
        const val PAGE_SET_MAX_ACCELERATOR_SPEED = 6

        fun launch(
            ctx: Context,
            device: BondedDevice?,
            diagPkgInfo: DiagPkgInfo,
            diagParam: DiagParam,
            diagItems: Array<DiagItem>? = null
        ) {//跳转到解除怠速限制页面
            val intent = Intent(ctx, ReleaseIdleSpeedLimitActivity::class.java)
            // initView reads this extra back; diagParam and the package info travel through
            // putDiagExtras.
            intent.putExtra("connected_device", device)
            BaseDiagActivity.putDiagExtras(
                intent,//意图
                diagPkgInfo,// 诊断包信息
                diagParam,//诊断参数
                diagItems// 诊断子项数组
            )
            ctx.startActivity(intent)// 启动 Activity
        }
    }
}
