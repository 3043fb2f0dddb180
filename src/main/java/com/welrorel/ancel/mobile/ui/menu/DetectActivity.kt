/*
 * Lists the vehicles available for a bonded diagnostic device and starts a diagnosis for the one
 * tapped. initData reads the device from the intent, binds it and asks DeviceViewModel for the car
 * menu; initListener renders each carMenus result either into the grid or into an empty panel
 * whose button reloads. A tap passes a two-second debounce and a connection check, then a
 * DiagLoadParam is built and dispatched on carId to an OBD loader, DpfRegenDiagSession or
 * IdleDiagHandler. As a VciListener registered in initView and removed in releaseResources, it
 * forwards most link events to VciEventHooks and keeps binding.device.connectStatus in step with
 * init and state callbacks.
 */
package com.welrorel.ancel.mobile.ui.menu

import adapter.VehicleAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.hardware.usb.UsbDevice
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaltanex.adiagservice.data.DiagParam
import com.jaltanex.diaginfoloader.data.DiagLoadParam
import com.welrorel.ancel.mobile.channel.AppChannel
import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.ancel.mobile.ui.diag.BaseDiagUiLoader
import com.welrorel.ancel.mobile.ui.dpf.DpfRegenDiagSession
import com.welrorel.ancel.mobile.ui.idle.IdleDiagHandler
import com.welrorel.ancel.mobile.ui.obd.OBDDiagActivity
import com.welrorel.ancel.mobile.viewmodel.DeviceViewModel
import com.welrorel.baselib.http.model.Result
import com.welrorel.baselib.widget.decoration.GridSpaceItemDecoration
import com.welrorel.baselib.widget.toast.shortToast
import com.welrorel.vcilink.vcimanager.VciApp as LinkManager
import com.welrorel.vcilink.vcimanager.PluginInfo
import com.welrorel.vcilink.vcimanager.VciEventHooks
import com.welrorel.vcilink.vcimanager.VciInfo
import com.welrorel.vcilink.vcimanager.VciListener
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.BondedDeviceListBinding
import ui.spacing.BottomOffsetDecoration
import app.dialog.showMessageDialog
import res.Drawables
import res.Strings
import app.settings.AppSettings
import app.util.BundleUtil
import app.util.SizeUtils

@AndroidEntryPoint
class DetectActivity : Hilt_DetectActivity<BondedDeviceListBinding>() , VciListener{

    /**
     * Time of the last accepted tap; starting at 0, the first tap always clears the 2000 ms
     * window.
     */
    private var lastClickTime: Long = 0L

    //已连接的设备
    private var connectedDevice: BondedDevice? = null

    //用于获取车辆信息的ViewModel
    private val viewModel: DeviceViewModel by viewModels()

    //用于显示车辆列表的适配器
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { VehicleAdapter() }

    companion object {

        private const val EXTRA_CONNECTED_DEVICE = "connected_device"

        /**
         * The device travels as an extra and is read back in initData under the same key.
         */
        fun start(ctx: Context, device: BondedDevice) {
            val intent = Intent(ctx, DetectActivity::class.java)
            intent.putExtra(EXTRA_CONNECTED_DEVICE, device)
            ctx.startActivity(intent)
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): BondedDeviceListBinding {
        return BondedDeviceListBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // Without the extra, the device stays null, no load is requested and the grid stays empty
        // until the retry button is pressed.
        connectedDevice = BundleUtil.getParcelable(intent.extras, EXTRA_CONNECTED_DEVICE, BondedDevice::class.java)
        binding.device = this.connectedDevice
        //加载车辆信息
        connectedDevice?.run { viewModel.loadCarMenu(this@DetectActivity, this.serialNumber) }
    }

    override fun initView(saveInstanceState: Bundle?) {
        // Registration here is paired with removeListener in releaseResources, so callbacks stop
        // once resources are released.
        LinkManager.getInstance().addListener(this)
        //绑定布局
        binding.run {
            list.layoutManager = GridLayoutManager(this@DetectActivity, 2)
            // Spacing depends on the channel; a channel matching neither branch gets no item
            // decoration.
            if (AppChannel.isAncel()) {
                list.addItemDecoration(
                    GridSpaceItemDecoration(
                        Rect(
                            SizeUtils.getInstance().dp2px(13f),
                            0,
                            SizeUtils.getInstance().dp2px(8f),
                            SizeUtils.getInstance().dp2px(16f)
                        ), true
                    )
                )
            } else if (AppChannel.isTts()) {
                list.addItemDecoration(BottomOffsetDecoration(this@DetectActivity))
            }
            //设置适配器
            adapter.setOnItemClickListener(::onItemClick)
            list.adapter = adapter
            setupEmptyView()
        }
    }

    override fun initListener() {
        viewModel.run {
            //监听异常提示
            message.observe(this@DetectActivity) {
                shortToast(it)
            }
            //监听车辆信息
            carMenus.observe(this@DetectActivity) { result ->
                val list = parseResult(
                    result,
                    isFirstPage = adapter.data.isEmpty(),
                    isEmptyData = adapter.data.isEmpty()
                )
                // parseResult has already run for this result, Loading included; returning here
                // leaves the current grid or empty panel untouched while loading.
                if (result is Result.Loading) {
                    return@observe
                }
                // A non-empty list replaces the whole adapter contents and swaps the empty panel
                // for the grid.
                if (!list.isNullOrEmpty()) {
                    binding.list.visibility = View.VISIBLE
                    binding.itemAction.root.visibility = View.GONE
                    adapter.setList(list)
                }
                // This tests the adapter's data, not this result: setList is called only for a
                // non-empty list, so an empty result leaves earlier rows shown.
                if (adapter.data.isEmpty()) {
                    binding.list.visibility = View.GONE
                    binding.itemAction.root.visibility = View.VISIBLE
                    binding.itemAction.titleView.text = getString(Strings.noData)
                    // The panel shows noData unless a Success or BizError carries a non-empty msg;
                    // for example a BizError with msg "x" shows "x", while any other result type
                    // keeps noData.
                    if (result is Result.Success) {
                        if (!TextUtils.isEmpty(result.msg)) {
                            binding.itemAction.titleView.text = result.msg
                        }
                    } else if (result is Result.BizError) {
                        if (!TextUtils.isEmpty(result.msg)) {
                            binding.itemAction.titleView.text = result.msg
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化空数据视图
     */
    private fun setupEmptyView() {
        // The empty panel is built once here; initListener only changes its visibility and title
        // text afterwards.
        binding.itemAction.run {
            image.setImageResource(Drawables.emptyData)
            titleView.text = getString(Strings.noData)
            // Retry hides the panel and reloads, using an empty serial when connectedDevice is
            // null.
            button.setOnClickListener { view: View? ->
                binding.itemAction.root.visibility = View.GONE
                //加载车辆信息
                viewModel.loadCarMenu(
                    this@DetectActivity,
                    connectedDevice?.serialNumber ?: ""
                )
            }
            // The resize is posted so it runs after the current pass; the image gets a fixed 165
            // by 146 dp, converted to pixels.
            image.post {
                val params = image.layoutParams
                params.width = SizeUtils.getInstance().dp2px(165f)
                params.height = SizeUtils.getInstance().dp2px(146f)
                image.layoutParams = params
            }
        }
    }

    /**
     * 车辆点击
     */
    private fun onItemClick(
        baseQuickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        onCarSelected(position)
    }

    private fun onCarSelected(position: Int) {
        // Taps within 2000 ms of the last accepted tap are dropped: accepted at 10000, a tap at
        // 11500 is ignored and one at 12000 passes.
        if (System.currentTimeMillis() - lastClickTime < 2000) {
            return
        }
        if (!checkDeviceConnected()) {
            return
        }
        //防止重复点击
        lastClickTime = System.currentTimeMillis()
        val car = adapter.getItem(position)
        // The serial comes from binding.device, which may be null, in which case null is passed to
        // setDeviceSn.
        val diagParam =
            DiagLoadParam().setCarGroupId(car.groupId).setCarGroupName(
                car.groupName
            ).setCarId(car.carId).setCarName(car.carName)
                .setLang(AppSettings.language)
                .setDeviceSn(binding.device?.serialNumber)
        // The ids "114" and "122" both use the OBD loader, each with its own package name; every
        // other id is checked against numeric ranges.
        when (car.carId) {
            "114" -> {
                diagParam.setPkgName("obdii")
                startObdDiag(diagParam)
            }
            "122" -> {
                diagParam.setPkgName("chyobd")
                startObdDiag(diagParam)
            }
            else -> {
                //DPF
                if (car.carId.toIntOrNull() in 3125..3132) {
                    // toIntOrNull gives null for a non-numeric id and a null is never in a range,
                    // so such ids launch nothing; inside 3125..3132, only 3129 is rewritten, to
                    // 3130.
                    if (car.carId == "3129") {
                        diagParam.setCarId("3130")
                    }
                    diagParam.setPkgName("ancel_dpf")
                    // Ids in 3125..3132 and in 3188..3191 share the "ancel_dpf" package but go to
                    // different handlers; an id outside all the cases launches nothing, yet still
                    // blocks taps for 2000 ms.
                    val handler = DpfRegenDiagSession(this, connectedDevice, diagParam)
                    handler.startLoad()
                } else if (car.carId.toIntOrNull() in 3188..3191) {
                    //怠速
                    diagParam.setPkgName("ancel_dpf")
                    val handler = IdleDiagHandler(this, connectedDevice, diagParam)
                    handler.startLoad()
                }
            }
        }
    }

    private fun checkDeviceConnected(): Boolean {
        // Only status 0 blocks a tap; with no bound device the comparison is false, so the check
        // passes.
        if (binding.device?.connectStatus == 0) {
            val warningMsg = getString(Strings.deviceNotConnected)
            showMessageDialog(
                this,
                3,
                content = warningMsg,
                positiveText = null,
                negativeText = getString(Strings.confirm)
            )
            return false
        }
        return true
    }

    /**
     * 启动OBD诊断
     */
    private fun startObdDiag(diagParam: DiagLoadParam) {
        // The anonymous loader only supplies the launch step, opening OBDDiagActivity with the
        // prepared parameters; startLoad runs at once.
        object : BaseDiagUiLoader(this, diagParam) {
            override fun startDiagnosis(ctx: Context, diagParam: DiagParam) {
                OBDDiagActivity.launch(ctx, diagParam)
            }
        }.startLoad()
    }

    override fun onBroadcast(intent: Intent?) {
        VciEventHooks.onBroadcast(this, intent)
    }

    /**
     * The busy flag is handed unchanged to VciEventHooks.onPermissionResult.
     */
    override fun onBusyChanged(busy: Boolean) {
        VciEventHooks.onPermissionResult(this, busy)
    }

    override fun onUsbAttached(device: UsbDevice?) {
        VciEventHooks.onUsbAttached(this, device)
    }

    override fun onUsbDetached(device: UsbDevice?) {
        VciEventHooks.onUsbDetached(this, device)
    }

    override fun onVciInitEnd(code: Int, vciInfo: VciInfo?) {
        // Status is raised only on a successful init (code 0) for the bound device when it is
        // still at 0 and its serial equals vciSN; mode 16 sets 1, mode 32 sets 2, and any other
        // mode leaves it at 0.
        if (code == 0 && vciInfo != null) {
            val device = binding.device
            if (device != null) {
                if (0 == device.connectStatus
                    && device.serialNumber == vciInfo.vciSN
                ) {
                    val curType = LinkManager.getInstance().currentMode
                    if (curType == 16) {
                        updateConnectStatus(1)
                    } else if (curType == 32) {
                        updateConnectStatus(2)
                    }
                }
            }
        }
    }

    override fun onVciFwInstallProgress(
        vciInfo: VciInfo?,
        msg: String?,
        success: Boolean,
        progress: Long,
        max: Long
    ) {
        VciEventHooks.onVciProgress(this, vciInfo, msg, success, progress, max)
    }

    override fun onVciFwInstallEnd(code: Int, vciInfo: VciInfo?, msg: String?, success: Boolean) {
        VciEventHooks.onVciEvent(this, code, vciInfo, msg, success)
    }

    override fun onPluginInstallProgress(
        pluginInfo: PluginInfo?,
        msg: String?,
        success: Boolean,
        progress: Long,
        max: Long
    ) {
        VciEventHooks.onPluginProgress(this, pluginInfo, msg, success, progress, max)
    }

    override fun onPluginInstallEnd(
        code: Int,
        pluginInfo: PluginInfo?,
        msg: String?,
        success: Boolean
    ) {
        VciEventHooks.onPluginEvent(this, code, pluginInfo, msg, success)
    }

    override fun onProgress(current: Long, total: Long) {
        VciEventHooks.onTransferProgress(this, current, total)
    }

    override fun onStateChanged(
        curType: Int,
        enable: Boolean,
        isConnected: Boolean,
        address: String?
    ) {
        // Only disconnects are handled here, and connections are recorded through onVciInitEnd
        // instead; mode 16 resets only when the reported address equals bleAddress, and mode 32
        // resets only a device at status 2, whatever the address.
        if (!isConnected) {
            if (curType == 16) {
                val device = binding.device
                if (device?.bleAddress == address) {
                    updateConnectStatus(0)
                }
            } else if (curType == 32) {
                val device = binding.device
                if (device != null) {
                    if (2 == device.connectStatus) {
                        updateConnectStatus(0)
                    }
                }
            }
        }
    }

    override fun releaseResources() {
        super.releaseResources()
        // After this, link events no longer reach this activity.
        LinkManager.getInstance().removeListener(this)
    }

    /**
     * The bound object is changed in place and then set on the binding again; a null device leaves
     * everything unchanged, and the new status is what checkDeviceConnected and onVciInitEnd read
     * next.
     */
    private fun updateConnectStatus(status: Int) {
        val device = binding.device
        device?.run { connectStatus = status }
        binding.device = device
    }
}
