/*
 * Dialog that lists DPF condition checks for step 50003. When built, it reports ready (code 1) to
 * DPFRegenActivity, then fills the list as onInfoUpdated delivers items, merged by id. showResult
 * ends loading: it hides the progress, shows the result message only if no item arrived, always
 * shows the start button and shows the skip button only for an accepted result. Start and the icon
 * send code 4 and close the dialog; skip sends code 3 and keeps it open. showStatusMessage swaps
 * the buttons for the progress bar and a status string.
 */
package com.welrorel.ancel.mobile.ui.dpf

import adapter.DpfInfoAdapter
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltanex.adiagservice.data.DpfInfo
import com.jaltanex.adiagservice.data.DpfResult
import app.databinding.MainPageBinding
import res.R

/**
 * DPF信息列表页面
 * 展示DPF系统信息项列表，提供开始和跳过按钮
 */
class DpfInfoListFragment : DpfBaseFragment<MainPageBinding>(R.layout.main_page) {

    /**
     * Set only in initView, so the 500 ms window below counts from view creation, not from the
     * previous tap.
     */
    private var lastClickTime = 0L

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        DpfInfoAdapter(true)
    }

    // 初始化方法
    override fun initView() {
        lastClickTime = System.currentTimeMillis()
        // 初始化列表适配器
        binding.itemList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.itemList.adapter = adapter

        // 设置事件监听
        binding.iconImage.setOnClickListener {
            onDebouncedClick(it)
        }
        binding.primaryButton.setOnClickListener {
            onStartClick(it)
        }
        binding.secondaryButton.setOnClickListener {
            onSkipClick(it)
        }
        // 页面就绪

        sendCodeToRegen(50003, 1)

    }

    private fun onDebouncedClick(view: View) {
        val now = System.currentTimeMillis()
        // Example: a tap 300 ms after initView returns here; a tap at 800 ms sends code 4 and
        // dismisses.
        if (now-lastClickTime<500) return
        sendCodeToRegen(50003, 4)
        dismiss()
    }

    private fun onStartClick(view: View) {
        sendCodeToRegen(50003, 4)
        dismiss()
    }

    private fun onSkipClick(view: View) {
        sendCodeToRegen(50003, 3)
    }

    override fun showResult(result: DpfResult?) {
        binding.progressBar.visibility = View.GONE
        binding.statusText.visibility = View.GONE
        // An empty list means no info item arrived, so the result message fills the content area
        // instead.
        if (adapter.data.isEmpty()) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.hintText.visibility = View.VISIBLE
            binding.hintText.text = result?.msg
        }

        binding.primaryButton.visibility = View.VISIBLE
        if (result?.accept==true) binding.secondaryButton.visibility = View.VISIBLE

    }

    override fun onInfoUpdated(info: DpfInfo) {
        // The first update reveals the content area, the value text and the list together.
        if (binding.contentLayout.visibility != View.VISIBLE) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.valueText.visibility = View.VISIBLE
            binding.itemList.visibility = View.VISIBLE
        }
        var index = -1
        // Only qualified is copied onto an existing row, which is then redrawn with payload 6
        // instead of being added again.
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

    fun showStatusMessage() {
        binding.primaryButton.visibility = View.GONE
        binding.secondaryButton.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        binding.statusText.visibility = View.VISIBLE
        binding.statusText.text = getString(R.string.dpf_status_message)
    }
}
