/*
 * Binds paired devices to list rows with name, serial number and a connection status label. A full
 * bind draws everything, while a bind carrying payload 8 redraws only the status.
 */
package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrorel.ancel.mobile.R
import com.welrorel.ancel.mobile.model.BondedDevice

/**
 * 已配对设备列表适配器
 */
class BondedDeviceAdapter : BaseQuickAdapter<BondedDevice, BaseViewHolder>(R.layout.item_bonded_device) {

    private fun updateStatus(holder: BaseViewHolder, device: BondedDevice) {
        // Status 1 and 2 each show their own label with the progress bar visible; every other
        // value, including 0, shows a third label and hides the bar.
        when (device.connectStatus) {
            1 -> {
                holder.setText(R.id.tv_status, context.getString(R.string.hotspotactivity_018))
                    .setGone(R.id.progress_bar, false)
            }
            2 -> {
                holder.setText(R.id.tv_status,  context.getString(R.string.taskbatchactivity_008))
                    .setGone(R.id.progress_bar, false)
            }
            else -> {
                holder.setText(R.id.tv_status, context.getString(R.string.wifisettingfragment_015))
                    .setGone(R.id.progress_bar, true)
            }
        }
    }
    override fun convert(holder: BaseViewHolder, item: BondedDevice) {
        holder.setText(R.id.tv_name, item.deviceName)
            .setText(R.id.tv_sn, context.getString(R.string.update_settings_017, item.serialNumber))
        updateStatus(holder, item)
    }

    override fun convert(holder: BaseViewHolder, item: BondedDevice, payloads: List<Any>) {
        // Only the first payload is read and it must be an Int; payloads other than 8 leave the
        // row unchanged.
        when (payloads[0] as Int) {
            8 -> {
                updateStatus(holder, item)
            }
        }
    }
}
