/*
 * Shows each String of the list as the text of tv_name in an item_string row.
 */
package adapter

import app.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class StringItemAdapter() : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_string) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_name, item)
    }
}
