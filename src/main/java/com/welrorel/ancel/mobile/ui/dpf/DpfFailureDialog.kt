/*
 * A non-cancelable dialog that lists DPF failure reasons passed in as a serializable argument.
 * Both its close button and the adapter's download-PDF callback call goBack on a DPFRegenActivity
 * host and then dismiss. The download path also shows step 5.
 */
package com.welrorel.ancel.mobile.ui.dpf

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.DpfInfoAdapter
import app.ui.base.BaseDialogFragment
import app.databinding.ActionListBinding
import resources.LayoutIds
import com.jaltanex.adiagservice.data.DpfInfo

class DpfFailureDialog : BaseDialogFragment<ActionListBinding>(LayoutIds.DPF_FAILURE) {

    private val adapter by lazy(LazyThreadSafetyMode.NONE) { DpfInfoAdapter(true) }

    override fun isCancelable() = false

    override fun onBindingReady() {
        // If the argument is missing or of another type, null is passed to setList.
        val list = arguments?.getSerializable("reason_for_failure") as? ArrayList<DpfInfo>
        adapter.setList(list)
    }

    override fun initView() {
        adapter.setDownloadPdf {
            (activity as? DPFRegenActivity)?.let {
                it.goBack()
                it.showStep(5)
            }
            dismiss()
        }
        binding.itemList.layoutManager = LinearLayoutManager(hostContext, RecyclerView.VERTICAL, false)
        binding.itemList.adapter = adapter

        binding.actionButton.setOnClickListener {
            (activity as? DPFRegenActivity)?.goBack()
            dismiss()
        }
    }

    companion object {
        fun show(manager: FragmentManager, list: List<DpfInfo>) {
            DpfFailureDialog().apply {
                arguments = Bundle().apply {
                    // The list is copied into an ArrayList because Bundle.putSerializable needs a
                    // Serializable value.
                    putSerializable("reason_for_failure", ArrayList(list))
                }
            }.show(manager, null)
        }
    }
}
