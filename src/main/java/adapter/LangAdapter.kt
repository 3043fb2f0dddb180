/*
 * Binds language choices to rows showing the language name. The selected entry's title is marked
 * selected and its check icon is visible, while every other row hides the icon.
 */
package adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrorel.ancel.mobile.R
import com.welrorel.ancel.mobile.model.LangItem

/**
 * 语言适配器
 */
class LangAdapter : BaseQuickAdapter<LangItem, BaseViewHolder>(R.layout.item_language) {

    override fun convert(holder: BaseViewHolder, item: LangItem) {
        val nameView = holder.getView<TextView>(R.id.tv_title)
        nameView.text = item.lang.langName
        nameView.isSelected = item.selected
        holder.setGone(R.id.iv_selected, !item.selected)
    }
}
