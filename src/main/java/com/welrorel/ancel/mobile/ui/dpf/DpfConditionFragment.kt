/*
 * Shows the DPF regeneration conditions for the current car in two lists and offers two
 * regeneration actions. The top list holds regeneration conditions and the bottom list holds
 * system-scan conditions. Both are filled from a per-language JSON file read on a worker thread.
 * Each button checks canRegen(): if it passes, a debounced action (2 or 6) is sent; if it fails, a
 * confirm-only dialog explains that regeneration is not allowed.
 */
package com.welrorel.ancel.mobile.ui.dpf

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.DpfInfoAdapter
import app.databinding.ScanResultListBinding
import app.dialog.showMessageDialog
import json.JsonHelper
import resources.LayoutIds
import resources.StringIds
import app.util.ClickThrottle
import com.welrorel.ancel.mobile.model.DPFConditionModel
import kotlin.concurrent.thread

/**
 * DPF再生 - 再生条件
 * */
class DpfConditionFragment : DpfRegenBaseFragment<ScanResultListBinding>(LayoutIds.DPF_CONDITION) {

    /**
     * Feeds the bottom list with the car's sysScanConditionList.
     */
    private val sysScanAdapter by lazy(LazyThreadSafetyMode.NONE) { DpfInfoAdapter(false) }
    /**
     * Feeds the top list with the car's dpfRegenConditionList.
     */
    private val dpfRegenAdapter by lazy(LazyThreadSafetyMode.NONE) { DpfInfoAdapter(false) }

    private fun showErrorDialog() {
        // The dialog has no negative button, so the user can only confirm.
        showMessageDialog(
            safeContext,
            3,
            content = getString(StringIds.REGEN_NOT_ALLOWED),
            negativeText = null,
            positiveText = getString(StringIds.CONFIRM)
        )
    }

    override fun initView() {
        // The base setup runs first, before the lists and buttons are wired.
        super.initView()
        binding.listBottom.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.listBottom.adapter = sysScanAdapter
        binding.listTop.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.listTop.adapter = dpfRegenAdapter

        binding.secondaryButton.setOnClickListener {
            if (canRegen()) {
                // The throttle is checked only after canRegen() passes, so refused taps always
                // show the dialog, even when repeated quickly.
                if (ClickThrottle.isDoubleClick(it)) return@setOnClickListener
                sendActionToRegen(2)
            } else {
                showErrorDialog()
            }
        }
        binding.primaryButton.setOnClickListener {
            if (canRegen()) {
                if (ClickThrottle.isDoubleClick(it)) return@setOnClickListener
                sendActionToRegen(6)
            } else {
                showErrorDialog()
            }
        }
        // 读取数据
        getDiagParam()?.let { param ->
            thread {
                // This runs only when getDiagParam() is non-null. For example, carDbPath "/db" and
                // lang "en" give "/db/condition_en.json".
                val carJsonPath = "${param.carDbPath}/condition_${param.lang}.json"
                val list = JsonHelper.readList(carJsonPath, DPFConditionModel::class.java, true)
                // 找到当前车型配置
                val carModel = list?.firstOrNull { it.carId == param.carId }?.run {
                    this
                } ?: return@thread
                // Adapters are set on the UI thread. Nothing is set if the fragment is no longer
                // attached when the read ends.
                activity?.run {
                    runOnUiThread {
                        sysScanAdapter.setList(carModel.sysScanConditionList)
                        dpfRegenAdapter.setList(carModel.dpfRegenConditionList)
                    }
                }
            }
        }
    }

}
