/*
 * Binds each feedback problem parent item to a row that shows only its name in the title text
 * view.
 */
package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrorel.ancel.mobile.R
import com.welrorel.ancel.mobile.model.FeedbackProblemParent

class FeedbackProblemAdapter2 : BaseQuickAdapter<FeedbackProblemParent, BaseViewHolder>(R.layout.item_feedback_problem) {

    override fun convert(holder: BaseViewHolder, item: FeedbackProblemParent) {
        holder.setText(R.id.tv_feedback_problem_title, item.name)
    }
}
