/*
 * Shows a dialog that the user cannot cancel, listing the ConditionInfo rows passed to
 * newInstance, with a subtitle chosen by the check type. Everything it shows comes from the
 * arguments bundle: newInstance writes it, and onBindingReady, initView and hasResult read it back
 * under the same keys. The caller registers a ConditionListener through setListener, since the
 * listener is not stored in the bundle. The "result" flag decides whether buttonSecond can confirm
 * or only shows a toast.
 */
package com.welrorel.ancel.mobile.ui.menu

import adapter.ConditionAdapter
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseDialogFragment
import com.welrorel.ancel.mobile.model.ConditionInfo
import com.welrorel.baselib.widget.toast.shortToast
import app.databinding.RecyclerButtonsBinding
import res.Backgrounds
import res.Layouts
import res.Strings
import app.util.BundleUtil

class ConditionFragment : BaseDialogFragment<RecyclerButtonsBinding>(Layouts.dialogCondition) {

    companion object Companion {

        /**
         * The keys "check_type", "data" and "result" must match those read in initView,
         * onBindingReady and hasResult, or the dialog falls back to defaults.
         */
        fun newInstance(type: Int, data: ArrayList<ConditionInfo>, hasResult: Boolean): ConditionFragment {
            return ConditionFragment().apply {
                arguments = Bundle().apply {
                    putInt("check_type", type)
                    putParcelableArrayList("data", data)
                    putBoolean("result", hasResult)
                }
            }
        }
    }

    private var listener: ConditionListener? = null
    /**
     * Read once from arguments on first use and false when the key is absent; NONE skips locking,
     * so it assumes single-thread access.
     */
    private val hasResult by lazy(LazyThreadSafetyMode.NONE) {
        BundleUtil.getBoolean(arguments, "result", false)
    }
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { ConditionAdapter() }

    override fun onBindingReady() {
        val list = BundleUtil.getParcelableArrayList(arguments, "data", ConditionInfo::class.java)
        adapter.setList(list)
    }

    override fun initView() {
        binding.apply {
            // With no arguments this is null, and with a missing key Bundle.getInt gives 0; both
            // reach the else branch and leave the subtitle empty.
            subtitleText.text = when (arguments?.getInt("check_type")) {
                1 -> {
                    getString(Strings.generalCheckTitle)
                }
                2 -> {
                    getString(Strings.accelerateCheckTitle)
                }
                else -> ""
            }
            // The disabled background is only visual: the click listener below still runs and
            // shows a toast instead of confirming.
            if (!hasResult) {
                buttonSecond.setBackgroundResource(Backgrounds.buttonDisabled)
            }
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = adapter
            // The close image reports onCancel only when conditions are unmet; with a result only
            // dismiss() runs.
            image.setOnClickListener {
                dismiss()
                if (!hasResult) {
                    listener?.onCancel()
                }
            }
            // Unlike the close image, this button always reports onCancel, whatever hasResult is.
            buttonFirst.setOnClickListener {
                dismiss()
                listener?.onCancel()
            }
            buttonSecond.setOnClickListener {
                // Without a result the dialog stays open, so the user can only leave through the
                // close image or buttonFirst.
                if (hasResult) {
                    dismiss()
                    listener?.onConfirm()
                } else {
                    shortToast(getString(Strings.conditionNotMet))
                }
            }
        }
    }

    fun setListener(listener: ConditionListener?) {
        this.listener = listener
    }

    override val isDialogCancelable: Boolean
        get() = false
}
