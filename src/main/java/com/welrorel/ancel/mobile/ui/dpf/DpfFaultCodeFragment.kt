/*
 * Lists the fault codes reported during a DPF scan on a full-screen page hosted by
 * DPFRegenActivity. Codes arrive one at a time through onFaultCodeItem, which merges them by id.
 * showScanResult then either reveals the list and the action button or, when no code was
 * collected, hands off to the activity's reset confirmation or error dialog. The button sends step
 * 50002 with code 7.
 */
package com.welrorel.ancel.mobile.ui.dpf

import adapter.FaultCodeAdapter
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltanex.adiagservice.data.DPFSystemScanFaultCodeItem
import com.jaltanex.adiagservice.data.DpfResult
import app.databinding.FrameButtonRecyclerBinding
import res.R

/**
 * DPF故障码确认页面
 * 展示故障码列表
 */
class DpfFaultCodeFragment : DpfRegenBaseFragment<FrameButtonRecyclerBinding>(R.layout.frame_button_recycler) {

    private val adapter by lazy(LazyThreadSafetyMode.NONE) { FaultCodeAdapter() }

    override fun initView() {
        super.initView()
        // 初始化RecyclerView
        binding.container.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.actionButton.setOnClickListener {
            onScanClick(it)
        }

    }

    private fun onScanClick(view: View) {
        sendCodeToRegen(50002, 7)
    }



    fun onFaultCodeItem(item: DPFSystemScanFaultCodeItem) {
        var index = -1
        // Merge by id: a matching row has its code, content and description overwritten in place
        // and is redrawn with payload 7; an unseen id is appended, so a repeated id never adds a
        // second row.
        for ((idx, it) in adapter.data.withIndex()) {
            if (it.id == item.id) {
                it.errorCode = item.errorCode
                it.content = item.content
                it.desc = item.desc
                index = idx
                break
            }
        }
        Log.e(classTag, "onFaultCodeItem: $index", )
        if (index>=0) {
            adapter.notifyItemChanged(index, 7)
        } else {
            adapter.addData(item)
        }
    }

    fun showScanResult(result: DpfResult?) {

        // With no codes, an accepted result goes to the reset confirmation and anything else, null
        // included, to the error dialog.
        if (adapter.data.isEmpty()) {
            if (result?.accept==true) {
                (activity as DPFRegenActivity).showResetConfirm(result.msg)
            } else {
                (activity as DPFRegenActivity).showErrorDialog(result?.msg)
            }

            return
        }

        binding.container.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // The lazy adapter outlives the view, so clearing its data here makes a recreated view
        // start with an empty list.
        adapter.data.clear()
        super.onDestroyView()
    }
}
