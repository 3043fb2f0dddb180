/*
 * Shows DPF scan fault codes as rows with code, content and description, shading rows in
 * alternating colours. A full bind sets colour and text, while a partial bind carrying payload
 * ADAPTER_CONVERT_AGREE refreshes only the three texts.
 */
package adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltanex.adiagservice.data.DPFSystemScanFaultCodeItem
import com.welrorel.ancel.mobile.R

/**
 * 故障码列表适配器类
 */
internal class FaultCodeAdapter :
    BaseQuickAdapter<DPFSystemScanFaultCodeItem, BaseViewHolder>(R.layout.layout_item_dpf_fault_code) {

    companion object {
        const val ADAPTER_CONVERT_AGREE = 7
    }

    override fun convert(holder: BaseViewHolder, item: DPFSystemScanFaultCodeItem) {
        // Row shade comes from the item's index in the adapter data: indexes 0, 2, 4 get
        // YV_Bg_Second and 1, 3, 5 get YV_Bg_Third.
        if (getItemPosition(item) % 2 == 0) {
            holder.setBackgroundColor(
                R.id.dpf_tl_item_color,
                ContextCompat.getColor(context, R.color.YV_Bg_Second)
            )
        } else {
            holder.setBackgroundColor(
                R.id.dpf_tl_item_color,
                ContextCompat.getColor(context, R.color.YV_Bg_Third)
            )
        }
        holder.setText(R.id.dpf_tl_item_code, item.errorCode)
            .setText(R.id.dpf_tl_item_content, item.content)
            .setText(R.id.dpf_tl_item_desc, item.desc)
    }

    /**
     * Partial bind used when notifyItemChanged is called with a payload; it leaves the row
     * background alone and reads only the first payload.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: DPFSystemScanFaultCodeItem,
        payloads: List<Any>
    ) {
        val payload = payloads[0] as Int
        // Any other Int payload leaves the row unchanged.
        if (payload == ADAPTER_CONVERT_AGREE) {
            holder.setText(R.id.dpf_tl_item_code, item.errorCode)
                .setText(R.id.dpf_tl_item_content, item.content)
                .setText(R.id.dpf_tl_item_desc, item.desc)
        }
    }

}
