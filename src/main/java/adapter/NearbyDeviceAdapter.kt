/*
 * Binds nearby devices to rows with the device name and a status area that shows either a colored
 * text label or a loading spinner. A full bind draws both, while a bind carrying payload 8 redraws
 * only the status. This lets callers update a changing connection state without resetting the
 * name.
 */
package adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrorel.ancel.mobile.R
import com.welrorel.ancel.mobile.model.NearbyDevice

class NearbyDeviceAdapter : BaseQuickAdapter<NearbyDevice, BaseViewHolder>(R.layout.item_nearby_device) {

    private fun updateStatus(holder: BaseViewHolder, device: NearbyDevice) {
        // Status 0 and 3 render the same gray label, 2 shows a different label in blue, and 1
        // hides the label and shows the spinner; any other value leaves the status views
        // unchanged.
        when (device.connectionStatus) {
            0 -> {
                holder.setText(R.id.tv_status, context.getString(R.string.wifisettingfragment_015))
                    .setTextColor(R.id.tv_status,
                        ContextCompat.getColor(context, R.color.gray_919191))
                    .setGone(R.id.tv_status, false)
                    .setGone(R.id.pb_loading, true)
            }
            2 -> {
                holder.setText(R.id.tv_status, context.getString(R.string.upgradeactivity_007))
                    .setTextColor(R.id.tv_status,
                        ContextCompat.getColor(context, R.color.blue_0857dd))
                    .setGone(R.id.tv_status, false)
                    .setGone(R.id.pb_loading, true)
            }
            1 -> {
                holder.setText(R.id.tv_status, "")
                    .setTextColor(R.id.tv_status,
                        ContextCompat.getColor(context, R.color.gray_919191))
                    .setGone(R.id.tv_status, true)
                    .setGone(R.id.pb_loading, false)
            }
            3 -> {
                holder.setText(R.id.tv_status, context.getString(R.string.wifisettingfragment_015))
                    .setTextColor(R.id.tv_status,
                        ContextCompat.getColor(context, R.color.gray_919191))
                    .setGone(R.id.tv_status, false)
                    .setGone(R.id.pb_loading, true)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: NearbyDevice) {
        holder.setText(R.id.tv_name, item.deviceName)

        updateStatus(holder, item)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: NearbyDevice,
        payloads: List<Any>
    ) {
        // Only the first payload is read as an Int; values other than 8 change nothing.
        when (payloads[0] as Int) {
            8 -> {
                updateStatus(holder, item)
            }
        }
    }
}
