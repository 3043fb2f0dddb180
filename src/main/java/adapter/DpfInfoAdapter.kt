/*
 * Lists DpfInfo entries with a 1-based index, a status icon chosen from qualified, and the name.
 * Rows with dpfReset also get a tappable tag from getNameSpan that calls the callback set through
 * setDownloadPdf. Their name view is then grown by 30 pixels after layout, starting from a height
 * kept in a view tag so recycled rows begin from it again.
 */
package adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltanex.adiagservice.data.DpfInfo
import ui.span.RoundedTagSpan

/**
 * DPF信息适配器
 * showIndex: 为false时隐藏状态图标
 */
class DpfInfoAdapter(private val showIndex: Boolean) :
    BaseQuickAdapter<DpfInfo, BaseViewHolder>(R.layout.item_dpf_info) {

    override fun convert(holder: BaseViewHolder, item: DpfInfo) {
        val mTvDpfName: TextView = holder.getView(R.id.tv_name)

        // When showIndex is false the icon is gone, but it is still given its image. The index is
        // the item's position plus one, so the first row shows 1.
        holder.setGone(R.id.iv_icon, !showIndex)
            .setImageResource(R.id.iv_icon, getQualifiedIcon(item.qualified))
            .setText(R.id.tv_index, context.getString(R.string.dpf_item_index, getItemPosition(item) + 1))

        val mTvName: TextView = holder.getView(R.id.tv_name)
        mTvName.text = if (item.dpfReset) {
            getNameSpan(mTvDpfName, item.name + " ")
        } else item.name

        // 显示链接时，布局完成后将名称控件高度增加30像素
        val layoutParams = mTvName.layoutParams
        // The first height seen on this view is stored once and restored on each bind, so a
        // recycled view that was enlarged for a reset row drops the extra 30 pixels.
        if (mTvName.getTag(R.id.tv_name) == null) mTvName.setTag(R.id.tv_name, layoutParams.height)
        val originalHeight = mTvName.getTag(R.id.tv_name) as Int
        layoutParams.height = originalHeight
        mTvName.layoutParams = layoutParams
        // Tagging the bound item lets the posted block skip its resize if the view was rebound to
        // another item before the block ran.
        mTvName.setTag(R.id.tv_index, item)
        if (item.dpfReset) {
            // Posted because the width read here before layout is not yet the laid-out value.
            mTvName.post {
                if (mTvName.getTag(R.id.tv_index) !== item) return@post
                // A negative original height such as WRAP_CONTENT is measured unbounded, so text
                // measuring 60 pixels ends at 90. A fixed height of 48 is measured at exactly 48
                // and ends at 78.
                mTvName.measure(
                    View.MeasureSpec.makeMeasureSpec(mTvName.width, View.MeasureSpec.EXACTLY),
                    if (originalHeight >= 0) View.MeasureSpec.makeMeasureSpec(originalHeight, View.MeasureSpec.EXACTLY)
                    else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                layoutParams.height = mTvName.measuredHeight + 30
                mTvName.layoutParams = layoutParams
            }
        }
    }

    /**
     * A partial refresh reads only the first payload, which must be an Int; 6 re-applies the
     * status icon and any other value changes nothing.
     */
    override fun convert(holder: BaseViewHolder, item: DpfInfo, payloads: List<Any>) {
        val payloadsFirst = payloads[0] as Int
        if (payloadsFirst == 6) {
            holder.setImageResource(R.id.iv_icon, getQualifiedIcon(item.qualified))
        }
    }

    /**
     * 获取带tag的名称文字
     */
    private fun getNameSpan(view: TextView, s: String): SpannableStringBuilder {
        // LinkMovementMethod routes taps to the ClickableSpan, and the transparent highlight keeps
        // the tapped tag from being tinted.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.highlightColor = ContextCompat.getColor(
            context,
            ui.utils.R.color.transparent
        )

        val builder = SpannableStringBuilder()
        builder.append(s)

        val hint = context.resources.getString(R.string.click_download_reset)
        builder.append(hint)
        val str = s + hint

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The callback is read on each tap, so one set after binding is still used; with
                // none set, the tap does nothing.
                downloadPdf?.invoke(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        // Both spans cover only the hint after the name and its space. With s of length 4 and a
        // 10-character hint, they span 4 to 14.
        builder.setSpan(
            clickableSpan,
            s.length,
            str.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val span = RoundedTagSpan(
            ContextCompat.getColor(
                context,
                R.color.tag_color
            ), 1.5F,
            context.resources.getDimensionPixelSize(ui.utils.R.dimen.tag_corner_radius),
            ContextCompat.getColor(
                context,
                R.color.tag_color
            ),
            context.resources.getDimensionPixelSize(ui.utils.R.dimen.tag_padding_vertical),
            context.resources.getDimensionPixelSize(ui.utils.R.dimen.tag_padding_horizontal)
        )

        builder.setSpan(span, s.length, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }


    /**
     * Only 0 and 1 have their own icons; any other value shows the default.
     */
    private fun getQualifiedIcon(qualified: Int) = when (qualified) {
        0 -> R.drawable.ic_state_unqualified
        1 -> R.drawable.ic_state_qualified
        else -> R.drawable.ic_state_default
    }

    private var downloadPdf: ((v: View) -> Unit)? = null
    fun getDownloadPdf(): ((v: View) -> Unit)? {
        return downloadPdf
    }

    fun setDownloadPdf(downloadPdf: ((v: View) -> Unit)?) {
        this.downloadPdf = downloadPdf
    }
}
