/*
 * Binds feedback entries to rows with title, time, car name, a sent or not-sent status icon and a
 * selection marker. The marker is shown only while the adapter is in checkable mode.
 */
package adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltanex.diag_log.data.FeedbackBean
import com.welrorel.ancel.mobile.R

class FeedbackAdapter : BaseQuickAdapter<FeedbackBean, BaseViewHolder>(R.layout.item_feedback_simple) {

    /**
     * Checkable mode starts off, so selection markers stay hidden until setCheckable(true) is
     * called.
     */
    private var checkable = false

    override fun convert(holder: BaseViewHolder, item: FeedbackBean) {
        val ivSelect = holder.getView<ImageView>(R.id.iv_select)
        ivSelect.isSelected = item.isSelected

        holder
            .setGone(R.id.iv_select, !checkable)
            .setImageResource(R.id.iv_status, if (item.sent) R.drawable.icon_status_on else R.drawable.icon_status_off)
            .setText(R.id.tv_title, item.name)
            .setText(R.id.tv_feedback_time, item.formatTime())
            .setText(R.id.tv_device, item.carName)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: FeedbackBean,
        payloads: List<Any>
    ) {
        // The selection marker is refreshed for any payload; payload 5 also redraws the status
        // icon from the sent flag.
        val type = payloads[0] as Int
        val ivSelect = holder.getView<ImageView>(R.id.iv_select)
        ivSelect.isSelected = item.isSelected
        when (type) {
            5 -> {
                holder.setImageResource(R.id.iv_status, if (item.sent) R.drawable.icon_status_on else R.drawable.icon_status_off)
            }
        }
    }

    fun isCheckable(): Boolean = checkable

    fun setCheckable(value: Boolean) {
        // Returns early when the mode is unchanged, so rows are redrawn only on a real switch.
        if (checkable == value) return
        checkable = value
        notifyDataSetChanged()
    }
}
