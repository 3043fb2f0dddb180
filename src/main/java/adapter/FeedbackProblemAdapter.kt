/*
 * Shows each FeedbackProblemChild as a description beside a check image whose selected state
 * follows isChecked.
 */
package adapter

import android.widget.ImageView
import app.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrorel.ancel.mobile.model.FeedbackProblemChild

class FeedbackProblemAdapter: BaseQuickAdapter<FeedbackProblemChild, BaseViewHolder>(R.layout.item_feedback_problem) {
    override fun convert(helper: BaseViewHolder, item: FeedbackProblemChild) {
        val check: ImageView = helper.getView(R.id.iv_check)
        check.isSelected = item.isChecked
        helper.setText(R.id.tv_description, item.description)
    }

    override fun convert(helper: BaseViewHolder, item: FeedbackProblemChild, payloads: List<Any>) {
        // A partial refresh reads only the first payload as an Int. Payload 1 re-applies isChecked
        // to the check image without rebinding the description, and other codes do nothing.
        val payloadsFirst = payloads[0] as Int
        when(payloadsFirst) {
            1 -> {
                val check: ImageView = helper.getView(R.id.iv_check)
                check.isSelected = item.isChecked
            }
        }
    }
}
