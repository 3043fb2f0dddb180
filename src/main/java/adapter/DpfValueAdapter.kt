/*
 * Binds DpfInfo rows into item_dpf_value as a name and a value that StringFormatter.formatOrDash
 * formats with its unit.
 */
package adapter

import app.R
import app.settings.StringFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltanex.adiagservice.data.DpfInfo

class DpfValueAdapter :
    BaseQuickAdapter<DpfInfo, BaseViewHolder>(R.layout.item_dpf_value) {

    override fun convert(holder: BaseViewHolder, item: DpfInfo) {
        holder.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_value, StringFormatter.formatOrDash(item.value, item.unit))
    }

    override fun convert(holder: BaseViewHolder, item: DpfInfo, payloads: List<Any>) {
        // Only the first payload is read, and it must be an Int. Payload 2 updates the name, 3
        // updates the value, and anything else changes nothing.
        val payloadsFirst = payloads[0] as Int
        when (payloadsFirst) {
            2 -> {
                holder.setText(R.id.tv_name, item.name)
            }

            3 -> {
                holder.setText(R.id.tv_value, StringFormatter.formatOrDash(item.value, item.unit))
            }
        }
    }
}
