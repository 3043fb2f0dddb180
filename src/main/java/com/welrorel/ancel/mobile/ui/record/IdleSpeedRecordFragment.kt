/*
 * Lists the idle-speed limit entries of one detection record for a bonded device, reusing the
 * connected-device list binding with its connection panel hidden. The device and the record both
 * come from fragment arguments, under the keys the details screen forwards.
 */
package com.welrorel.ancel.mobile.ui.record

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.ReleaseStlAdapter
import app.ui.base.BaseFragment
import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.ancel.mobile.model.DetectRecord
import com.welrorel.baselib.widget.decoration.DividerItemDecoration
import app.databinding.ConnectedDeviceListBinding
import app.ui.helpers.getParcelableCompat
import res.R

class IdleSpeedRecordFragment : BaseFragment<ConnectedDeviceListBinding>(R.layout.recycler) {

    /**
     * Assigned in initView and read in initData, so initView has to run first or the lateinit
     * access throws.
     */
    private lateinit var menuAdapter: ReleaseStlAdapter

    override fun initData() {
        super.initData()
        val device = arguments?.getParcelableCompat("bonded_device", BondedDevice::class.java)
        val record = arguments?.getParcelableCompat("detect_record", DetectRecord::class.java)
        binding.setDevice(device)
        menuAdapter.setList(record?.idleSpeedLimitData)
    }

    override fun initView() {
        menuAdapter = ReleaseStlAdapter().apply {
            // Switches stay hidden, so the rows are read-only.
            setShowSwitch(false)
        }
        binding.apply {
            connectedInfo.root.visibility = View.GONE
            list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            list.addItemDecoration(DividerItemDecoration(requireContext(), marginLeft = 6.5f, marginRight = 6.5f))
            list.adapter = menuAdapter
        }
    }

}
