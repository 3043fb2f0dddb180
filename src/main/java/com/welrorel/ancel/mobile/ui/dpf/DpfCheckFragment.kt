/*
 * A dialog-style fragment that shows the DPF check: a list of DpfInfo items and a final result
 * message. initView wires the list and three buttons, then sends code 20301. onInfoUpdated merges
 * items by id into the adapter. showResult hides the progress and footer and shows the buttons.
 * The result text appears only when no item has arrived, so items take priority over the message.
 */
package com.welrorel.ancel.mobile.ui.dpf

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.DpfInfoAdapter
import app.databinding.ScanPageBinding
import resources.LayoutIds
import com.jaltanex.adiagservice.data.DpfInfo
import com.jaltanex.adiagservice.data.DpfResult

/**
 * DPF再生
 * */
class DpfCheckFragment : DpfBaseFragment<ScanPageBinding>(LayoutIds.DPF_CHECK) {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access to the adapter must not race
     * across threads.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { DpfInfoAdapter(true) }
    /**
     * Stamped once in initView and never changed on click, so it marks when the page opened rather
     * than the last click.
     */
    private var lastClickTime = 0L

    override fun initView() {
        lastClickTime = System.currentTimeMillis()
        // The adapter's download-PDF callback sends action 5 and closes this fragment.
        adapter.setDownloadPdf {
            sendActionToRegen(5)
            dismiss()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(hostContext, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter

        binding.iconImage.setOnClickListener {
            // 忽略页面打开后 500ms 内的点击
            val nowClickTime = System.currentTimeMillis()
            // Only the icon is guarded: opened at t=1000, a tap at t=1400 gives 400 < 500 and is
            // dropped, while a tap at t=1600 passes.
            if (nowClickTime - lastClickTime < 500) return@setOnClickListener

            sendCodeToRegen(20309)
            dismiss()
        }
        binding.primaryButton.setOnClickListener {
            sendCodeToRegen(20309)
            dismiss()
        }
        // Unlike the icon and primary button, this sends 20305 without dismissing, so the fragment
        // stays open.
        binding.secondaryButton.setOnClickListener {
            sendCodeToRegen(20305)
        }
        sendCodeToRegen(20301)
    }

    override fun showResult(result: DpfResult?) {
        binding.progressBar.visibility = View.GONE
        binding.footerText.visibility = View.GONE
        // Without items the message replaces the list; a null result sets the text to null.
        if (adapter.data.isEmpty()) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.unitText.visibility = View.VISIBLE
            binding.unitText.text = result?.msg
        }
        binding.primaryButton.visibility = View.VISIBLE
        // Nothing here hides the secondary button, so once shown it stays visible after later
        // calls.
        if (result != null && result.accept) {
            binding.secondaryButton.visibility = View.VISIBLE
        }
    }

    override fun onInfoUpdated(item: DpfInfo) {
        // The first item reveals the content layout, value text and list; later calls skip this
        // block.
        if (binding.contentLayout.visibility != View.VISIBLE) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.valueText.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.VISIBLE
        }
        var position = -1
        for (index in 0 until adapter.data.size) {
            val info = adapter.getItem(index)
            if (item.id == info.id) {
                // Only the qualified flag is copied onto the stored item; the other fields of the
                // incoming item are dropped.
                info.qualified = item.qualified
                position = index
                break
            }
        }
        if (position >= 0) {
            // Payload 6 lets the adapter rebind only the part it maps to that payload instead of
            // the whole row.
            adapter.notifyItemChanged(position, 6)
        } else {
            adapter.addData(item)
        }
    }
}
