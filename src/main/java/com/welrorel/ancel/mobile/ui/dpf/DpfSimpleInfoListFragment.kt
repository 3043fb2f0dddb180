/*
 * Dialog like the 50003 info list, but for step 50002 on the progress_list layout. Ready is
 * reported with code 1; start and the image send code 5 and dismiss; skip sends code 3 and keeps
 * the dialog open. onInfoUpdated merges items by id, and showResult hides the progress, shows the
 * result message only if nothing arrived and shows the skip button only for an accepted result.
 */
package com.welrorel.ancel.mobile.ui.dpf

import adapter.DpfInfoAdapter
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltanex.adiagservice.data.DpfInfo
import com.jaltanex.adiagservice.data.DpfResult
import app.databinding.ProgressListBinding
import res.R

/**
 * DPF信息列表页面
 * 展示DPF系统信息项列表，提供开始和跳过按钮
 */
class DpfSimpleInfoListFragment : DpfBaseFragment<ProgressListBinding>(R.layout.progress_list) {

    /**
     * Set only when the view is built, so image taps are ignored for 500 ms after creation, not
     * after the previous tap.
     */
    private var lastClickTime = 0L

    private val adapter by lazy(LazyThreadSafetyMode.NONE) { DpfInfoAdapter(true) }
    override fun initView() {
        lastClickTime = System.currentTimeMillis()
        // 初始化列表适配器
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter

        // 设置事件监听
        binding.image.setOnClickListener {
            onDebouncedClick(it)
        }
        binding.primaryButton.setOnClickListener {
            onStartClick(it)
        }
        binding.secondaryButton.setOnClickListener {
            onSkipClick(it)
        }
        // 页面就绪

        sendCodeToRegen(50002, 1)
    }

    private fun onDebouncedClick(view: View) {
        val now = System.currentTimeMillis()
        // Example: a tap 200 ms after initView is dropped; one at 600 ms sends code 5 and closes
        // the dialog.
        if (now-lastClickTime<500) return
        sendCodeToRegen(50002, 5)
        dismiss()
    }

    private fun onStartClick(view: View) {
        sendCodeToRegen(50002, 5)
        dismiss()
    }

    private fun onSkipClick(view: View) {
        sendCodeToRegen(50002, 3)
    }

    override fun showResult(result: DpfResult?) {

        binding.progressBar.visibility = View.GONE
        binding.statusText.visibility = View.GONE
        // Nothing listed yet, so the result message takes the place of the list.
        if (adapter.data.isEmpty()) {
            binding.rootLayout.visibility = View.VISIBLE
            binding.unitText.visibility = View.VISIBLE
            binding.unitText.text = result?.msg
        }

        binding.primaryButton.visibility = View.VISIBLE
        if (result?.accept==true) binding.secondaryButton.visibility = View.VISIBLE
    }

    override fun onInfoUpdated(info: DpfInfo) {
        // The first update reveals the root layout, the name text and the list at once.
        if (binding.rootLayout.visibility != View.VISIBLE) {
            binding.rootLayout.visibility = View.VISIBLE
            binding.nameText.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.VISIBLE
        }
        var index = -1
        // A known id only updates qualified and redraws that row with payload 6; an unknown id is
        // appended below.
        for ((idx, item) in adapter.data.withIndex()) {
            if (info.id == item.id) {
                item.qualified = info.qualified
                index = idx
                break
            }
        }

        if (index>=0) {
            adapter.notifyItemChanged(index, 6)
            return
        }

        adapter.addData(info)
    }
}
