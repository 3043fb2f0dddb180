/*
 * Shows a countdown line for the clearable fault code tip, made of the message, a localized label
 * and the remaining seconds, with only the seconds part bold and in the highlight colour. The
 * builder and both spans are created once in onBindingReady and reused on every update, so
 * showClearCodeTips must not run before the binding is ready.
 */
package com.welrorel.ancel.mobile.ui.dpf

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import app.ui.base.BaseDialogFragment
import com.jaltanex.adiagservice.data.DpfClearCodeTips
import app.databinding.SingleTextBaseBinding
import res.R

/**
 * DPF故障码可擦除提示页面
 * 显示等待进度和提示消息
 */
class DpfClearTipsFragment : BaseDialogFragment<SingleTextBaseBinding>(R.layout.single_text_base) {

    private lateinit var progressSpan: SpannableStringBuilder
    private lateinit var styleSpan: StyleSpan
    private lateinit var colorSpan: ForegroundColorSpan

    override fun isCancelable(): Boolean = false

    override fun onBindingReady() {
        progressSpan = SpannableStringBuilder()
        styleSpan = StyleSpan(Typeface.BOLD)
        colorSpan = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.dpf_highlight))
    }

    /**
     * 初始化方法
     */
    override fun initView() {}

    fun showClearCodeTips(param: DpfClearCodeTips) {
        val seconds = getString(R.string.dpf_rest_time_label)
        val restTime = "${param.restTime}s"
        // setSpan on a span object that is already attached moves it, so reusing one StyleSpan and
        // one ForegroundColorSpan never stacks duplicate styling.
        progressSpan.clear()
        progressSpan.append(param.msg)
        progressSpan.append(seconds)
        progressSpan.append(restTime)

        // Example: msg of 5 chars, label of 5 chars and restTime 12 give "12s", so start is 10,
        // end is 13 and exactly "12s" is styled.
        var start = param.msg.length + seconds.length
        var end = start + restTime.length
        progressSpan.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        progressSpan.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.titleText.text = progressSpan
    }
}
