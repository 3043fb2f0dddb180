/*
 * Menu page of the idle settings: it shows the bonded device from its arguments with a list of
 * setting items, and turns a click into a page change on the host activity. setMenuItems fills the
 * list in fixed slots, and updateMenuValue refreshes one item in place. The VCI callbacks keep the
 * device's connection status in the binding up to date. The fragment registers as a VCI listener
 * in initData and unregisters in onCleanupViews.
 */
package com.welrorel.ancel.mobile.ui.idle

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ReleaseStlAdapter
import com.jaltanex.adiagservice.data.ReleaseSTLValueInfo
import com.welrorel.ancel.mobile.R
import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.baselib.widget.decoration.DividerItemDecoration
import com.welrorel.baselib.widget.toast.shortToast
import com.welrorel.vcilink.vcimanager.VciApp as LinkManager
import com.welrorel.vcilink.vcimanager.VciInfo
import com.welrorel.vcilink.vcimanager.VciListener
import app.databinding.BondedDeviceItemBinding
import app.dialog.showMessageDialog
import app.settings.AppSettings
import app.util.BundleUtil

class IdleMenuFragment
	:IdleBaseFragment<BondedDeviceItemBinding>(R.layout.bonded_device_item), VciListener {

	private lateinit var menuAdapter: ReleaseStlAdapter
	// Time of the last accepted click, used for the 2000 ms click throttle.
	private var lastClickTime = 0L

	private var connectedDevice: BondedDevice? = null

	override fun initData() {
		super.initData()

		LinkManager.getInstance().addListener(this)

		// 获取传递的设备信息
		connectedDevice = BundleUtil.getParcelable(arguments, "connected_device", BondedDevice::class.java)
		// Binding the device lets the VCI callbacks read its current status back from
		// binding.device.
		binding.device = connectedDevice
	}

	override fun initView()= with(binding) {
		// 初始化适配器 (once: the activity reuses this fragment, whose view comes back with its menu)
		if (!::menuAdapter.isInitialized) menuAdapter = ReleaseStlAdapter().apply {
			setOnItemClickListener { _, _, position -> handleItemClick(position) }
		}

		root.isClickable = true
		list.layoutManager = LinearLayoutManager(safeContext, RecyclerView.VERTICAL, false)
		list.addItemDecoration(DividerItemDecoration(safeContext, false, 6.5f, 6.5f))
		list.adapter = menuAdapter
	}

	override fun onCleanupViews() {
		super.onCleanupViews()
		LinkManager.getInstance().removeListener(this)
	}

	override val title: String?
		get() = null

	/**
	 * 检查设备连接状态
	 * @return 设备是否已连接
	 */
	private fun checkDeviceConnected(): Boolean {
		val connectedDevice = this.connectedDevice

		// A null device passes; only status 0 blocks the click and shows the disconnect dialog.
		if (connectedDevice != null && connectedDevice.connectStatus == 0) {
			showMessageDialog(
				safeContext,
				3,
				null,
				getString(R.string.vci_disconnect),
				null,
				getString(R.string.fcar_known)
			)
			return false
		}
		return true
	}

    private fun handleItemClick(position: Int) {
        // 防重复点击
        if (System.currentTimeMillis() - lastClickTime < 2000) return
        // The time is stored before the connection and clickable checks, so a rejected click still
        // blocks clicks for the next 2 seconds.
        lastClickTime = System.currentTimeMillis()

        // 设备连接状态检查
        if (!checkDeviceConnected()) return

        val data = menuAdapter.getItem(position) as ReleaseSTLValueInfo
        if (!data.clickable) {
            shortToast(getString(R.string.unsupport_setting))
            return
        }

        // Maps the item type to a page number, e.g. type 3 opens page 6; an unknown type yields
        // -1.
        val pageNo: Int = when (data.type) {
            0 -> 2
            1 -> 3
            2 -> 4
            3 -> 6
            else -> -1
        }

        val args = Bundle()
        args.putSerializable("data", data)
        if (safeContext is ReleaseIdleSpeedLimitActivity) {
            (safeContext as ReleaseIdleSpeedLimitActivity).showPage(pageNo, args)
        }

    }

    /**
     * 更新连接状态
     * @param status 连接状态
     */
    private fun updateConnectStatus(status: Int) {
        connectedDevice?.connectStatus = status
        binding.device = connectedDevice
    }

    val menuItems: List<ReleaseSTLValueInfo>
        get() = menuAdapter.data

    /**
     * 设置菜单项
     */
    fun setMenuItems(list: List<ReleaseSTLValueInfo>?) {
        if (!list.isNullOrEmpty()) {
            binding.container.visibility = View.VISIBLE
        }
        // 以显示顺序作为键
        val tmp: MutableMap<Int, ReleaseSTLValueInfo> = HashMap(4)
        if (list != null) {
            for (info in list) {
                // Keys are display slots: type 2 goes in slot 0, then types 0, 1 and 3; a repeated
                // type keeps its last item, and other types are dropped.
                when (info.type) {
                    0 -> tmp[1] = info
                    1 -> tmp[2] = info
                    2 -> tmp[0] = info
                    3 -> tmp.put(3, info)
                }
            }
        }
        val mutableList: MutableList<ReleaseSTLValueInfo> =
            ArrayList()
        for (entry in tmp) {
            mutableList.add(entry.value)
        }
        menuAdapter.setList(mutableList)

    }

	/**
	 * 更新菜单项值
	 */
	fun updateMenuValue(type: Int, value: String? = null) {
		// position tracks the adapter index of info so notifyItemChanged hits the right row; only
		// the first item of the given type is updated.
		var position = 0
		for (info in menuAdapter.data) {
			if (info.type == type) {
				value?.let { info.value = it }

				//更新单位
				if (type == 1) {
					info.unit = if (AppSettings.speedUnit == 0) "km/h" else "mph"
				}

				//刷新怠速菜单
				menuAdapter.notifyItemChanged(position, 3)
				break
			}
			position++
		}
	}

	//region VCI监听回调
	override fun onVciInitEnd(code: Int, vciInfo: VciInfo?) {
		// Only a device shown as disconnected (status 0) whose serial matches the initialized VCI
		// is restored. Mode 16 sets status 1, mode 32 sets status 2, and other modes change
		// nothing.
		if (code == 0 && vciInfo != null) {
			// 1. 检查当前设备状态
			val tmp = binding.device
			if (tmp == null || tmp.connectStatus != 0
				|| tmp.serialNumber != vciInfo.vciSN
			) {
				// 设备未断开或SN不匹配，不处理
				return
			}
			// 2. 根据当前连接模式更新对应状态
			when (LinkManager.getInstance().currentMode) {
				16 -> {
					updateConnectStatus(1)
				}
				32 -> {
					updateConnectStatus(2)
				}
			}
		}
	}

	override fun onStateChanged(newMode: Int, linkConnected: Boolean, vciConnected: Boolean, address: String?) {
		// When the VCI is lost in mode 32, only a device at status 2 is reset to 0; in mode 16 the
		// device is matched by its BLE address.
		if (!vciConnected) {
			// 更新当前连接设备状态
			when (newMode) {
				32 -> {
					val tmp = binding.device
					if (tmp != null && tmp.connectStatus == 2) {
						updateConnectStatus(0)
					}
				}
				16 -> {
					val tmp = binding.device
					if (tmp?.bleAddress == address) {
						updateConnectStatus(0)
					}
				}
			}
		}
	}
	//endregion
}
