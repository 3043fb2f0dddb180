/*
 * Binds release-setting entries to rows with an icon chosen by type, a label, a formatted value
 * and an on/off toggle label. Types 1 and 3 format the value with the speed unit from AppSettings.
 * Type 2 is read as seconds and shown as hours, minutes and seconds once it reaches a minute.
 * Other types use a resource-based formatter. A bind carrying payload 3 refreshes only the value
 * text.
 */
package adapter

import android.widget.ImageView
import android.widget.TextView
import app.settings.AppSettings
import app.settings.StringFormatter
import app.util.ParseUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltanex.adiagservice.data.ReleaseSTLValueInfo
import com.welrorel.ancel.mobile.R

class ReleaseStlAdapter : BaseQuickAdapter<ReleaseSTLValueInfo, BaseViewHolder>(R.layout.item_stl_with_switch) {
    // 控制是否显示开关，默认显示所有开关
    private var showSwitch = true

    private fun formatValue(item: ReleaseSTLValueInfo): String {
        return when {
            item.type == 1 || item.type == 3 -> {
                StringFormatter.formatUnit(item.value, item.unit, AppSettings.getSpeedUnit(), true)
            }
            item.type == 2  -> {
                // The value is parsed as a float and truncated, so 90.7 becomes 90 seconds.
                val totalSeconds = ParseUtils.toFloat(item.value).toLong()
                if (totalSeconds < 60) {
                    StringFormatter.formatWithResource(context, item.value, item.unit)
                } else {
                    // For 3725 seconds this gives 1 hour, (3725 % 3600) / 60 = 2 minutes and 5
                    // seconds, so the text is 1h2min5s; 3600 gives just 1h.
                    val hours = totalSeconds / 3600
                    val minutes = (totalSeconds % 3600) / 60
                    val seconds = totalSeconds % 60
                    
                    val timeText = StringBuilder()
                    if (hours > 0) {
                        timeText.append("${hours}h")
                    }
                    if (minutes > 0) {
                        timeText.append("${minutes}min")
                    }
                    if (seconds > 0) {
                        // A zero minute part is written out between hours and seconds, so 3605
                        // becomes 1h0min5s.
                        if (hours > 0 && minutes == 0L) {
                            timeText.append("0min")
                        }
                        timeText.append("${seconds}s")
                    }
                    timeText.toString()
                }
            }
            else -> StringFormatter.formatWithResource(context, item.value, item.unit)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ReleaseSTLValueInfo) {
        val ivIcon = holder.getView<ImageView>(R.id.iv_stl_icon)
        when (item.type) {
            0 -> ivIcon.setImageResource(R.drawable.ic_battery)
            1 -> ivIcon.setImageResource(R.drawable.ic_speedometer)
            2 -> ivIcon.setImageResource(R.drawable.ic_timer)
            3 -> ivIcon.setImageResource(R.drawable.ic_hourglass)
        }

        // The whole switch area hides when showSwitch is off, and the toggle alone hides when
        // enable is 0.
        holder
            .setGone(R.id.sv_stl, !showSwitch)
            .setGone(R.id.iv_switch, item.enable == 0)
            .setText(R.id.tv_stl_label, item.name)
            .setText(R.id.tv_stl_value, formatValue(item))

        // An enableState of "1" picks the first label and the selected look; any other string, and
        // null, picks the second.
        holder.setText(
            R.id.iv_switch,
            if (item.enableState == "1") context.getString(R.string.scoredetailsview_008) else context.getString(R.string.monitorrecommendfragment_032))
        holder.getView<TextView>(R.id.iv_switch).isSelected = item.enableState == "1"

    }

    override fun convert(
        holder: BaseViewHolder,
        item: ReleaseSTLValueInfo,
        payloads: List<Any>
    ) {
        when (payloads[0] as Int) {
            3 -> {
                holder.setText(R.id.tv_stl_value, formatValue(item))
            }
        }
    }

    /**
     * This does not notify the adapter, so the change appears only as each row is next bound.
     */
    fun setShowSwitch(showSwitch: Boolean) {
        this.showSwitch = showSwitch
    }



}
