/*
 * Binds each ConditionInfo row to the readiness condition item layout, showing its name and an
 * icon picked from its qualified value, so the list needs only setting data on the adapter.
 */
package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrorel.ancel.mobile.R
import com.welrorel.ancel.mobile.model.ConditionInfo

internal class ConditionAdapter : BaseQuickAdapter<ConditionInfo, BaseViewHolder>(R.layout.im_readiness_condition_item) {
    /**
     * Maps the qualified code to an icon: 0 gives the unqualified drawable, 1 the undetected
     * drawable, and any other value, for example 2 or -1, falls through to the qualified drawable.
     */
    private fun iconForQualified(qualified:Int):Int{
        return when (qualified) {
            0 -> R.drawable.ic_b_unqualified
            1 -> R.drawable.ic_b_undetected
            else -> R.drawable.ic_b_qualified
        }
    }
    override fun convert(holder: BaseViewHolder, item: ConditionInfo) {
        holder.setText(R.id.tvConditionItemName, item.name).setImageResource(R.id.ivConditionItemIcon, iconForQualified(item.qualified))
    }
}
