/*
 * Shows the saved data stream of one DPF regeneration record as a vertical list, with a message
 * when the stream is empty. initView builds the list and hides the message, initData binds the
 * device and asks the view model to load the stream, and onViewReady observes dpfStream and fills
 * the list once a result other than Loading arrives.
 */
package com.welrorel.ancel.mobile.ui.record

import adapter.DpfDataStreamAdapter
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseFragment
import app.ui.helpers.getParcelableCompat
import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.ancel.mobile.model.DetectRecord
import com.welrorel.ancel.mobile.viewmodel.InspectRecordViewModel
import com.welrorel.baselib.http.model.Result
import com.welrorel.baselib.widget.decoration.DividerItemDecoration
import app.databinding.DeviceListBinding
import app.res2.LayoutIds
import com.welrorel.ancel.mobile.R

/**
 * The saved data stream of a DPF regeneration record, beside IdleSpeedRecordFragment for idle
 * speed records.
 */
class DPFRegenRecordFragment : BaseFragment<DeviceListBinding>(LayoutIds.fragment_dpf_regen_record) {

    /**
     * Scoped to the host activity, so every fragment of that activity asking for this type gets
     * the same instance and the same dpfStream.
     */
    private val viewModel by activityViewModels<InspectRecordViewModel>()

    /**
     * Set in initView; the dpfStream observer reads it, so a result arriving before initView has
     * run would throw UninitializedPropertyAccessException.
     */
    private lateinit var streamAdapter: DpfDataStreamAdapter

    override fun initView() {
        streamAdapter = DpfDataStreamAdapter()
        binding.apply {
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            // The margins are given in floats as the decoration's own units.
            recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), marginLeft = 6.5f, marginRight = 6.5f))
            recyclerView.adapter = streamAdapter
            emptyText.setText(R.string.dpf_record_no_stream)
            // Hidden until a finished result says whether there is anything to show, so it does
            // not flash during loading.
            emptyText.visibility = View.GONE
        }
    }

    override fun initData() {
        super.initData()
        // These keys are the details activity extras, passed through as arguments.
        val device = arguments?.getParcelableCompat("bonded_device", BondedDevice::class.java)
        // Both values may be null when the arguments are missing or lack the key.
        val record = arguments?.getParcelableCompat("detect_record", DetectRecord::class.java)
        binding.setDevice(device)
        // With no record nothing is requested, and the list and message stay as initView left
        // them.
        record?.let { viewModel.getDpfRegenDataStream(it) }
    }

    override fun onViewReady() {
        viewModel.dpfStream.observe(this) { result ->
            val streams = handleResult(result)
            // Loading leaves the list untouched; Success, BizError and Exception all replace its
            // contents with what handleResult returned.
            if (result !is Result.Loading) {
                streamAdapter.setList(streams)
                // A null or empty list, e.g. after an error or a record with no frames, shows the
                // message; one or more rows hide it.
                binding.emptyText.visibility = if (streams.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
