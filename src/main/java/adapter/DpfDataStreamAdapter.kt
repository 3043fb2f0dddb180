/*
 * Binds DPFDataStreamBean rows into item_dpf_value. A full bind sets the name and the value text
 * that StringFormatter.formatOrDash builds from the value and its unit.
 */
package adapter

import app.R
import app.settings.StringFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrorel.ancel.mobile.model.DPFDataStreamBean

class DpfDataStreamAdapter : BaseQuickAdapter<DPFDataStreamBean, BaseViewHolder>(R.layout.item_dpf_value) {
    override fun convert(helper: BaseViewHolder, item: DPFDataStreamBean) {
        helper
            .setText(R.id.tv_name, item.name)
            .setText(R.id.tv_value, StringFormatter.formatOrDash(item.value, item.unit))
    }

    override fun convert(helper: BaseViewHolder, item: DPFDataStreamBean, payloads: List<Any>) {
        // Only the first payload is read, and it must be an Int. Payload 2 refreshes the name, 3
        // refreshes the value, and any other code leaves the row as it is.
        when (payloads[0] as Int) {
            2 -> {
                helper.setText(R.id.tv_name, item.name)
            }
            3 -> {
                helper.setText(R.id.tv_value, StringFormatter.formatOrDash(item.value, item.unit))
            }
        }
    }
}
