/*
 * Binds VehicleCar rows to item_vehicle, with a logo picked from carId and the car name as the
 * text.
 */
package adapter

import app.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltanex.vehiclemenu.VehicleCar

class VehicleAdapter : BaseQuickAdapter<VehicleCar, BaseViewHolder>(R.layout.item_vehicle) {
    override fun convert(helper: BaseViewHolder, item: VehicleCar) {
        val imageId: Int = R.id.iv_icon

        // Several ids share a drawable: 3188 uses the 3125 logo and 3191 uses the 3130 logo. The
        // ids 3131 and 3190, and any unlisted id, get the default logo.
        val logoDrawable: Int = when (item.carId) {
            "114" -> R.drawable.ic_logo_114
            "122" -> R.drawable.ic_logo_122
            "3125" -> R.drawable.ic_logo_3125
            "3126" -> R.drawable.ic_logo_3126
            "3127" -> R.drawable.ic_logo_3127
            "3128" -> R.drawable.ic_logo_3128
            "3130" -> R.drawable.ic_logo_3130
            "3131" -> R.drawable.ic_logo_default
            "3188" -> R.drawable.ic_logo_3125
            "3189" -> R.drawable.ic_logo_3126
            "3190" -> R.drawable.ic_logo_default
            "3191" -> R.drawable.ic_logo_3130
            else -> R.drawable.ic_logo_default
        }

        helper.setImageResource(imageId, logoDrawable).setText(R.id.tv_name, item.carName)
    }
}
