/*
 * Binds file path strings to preview rows, loading each path through Glide without disk caching.
 */
package adapter

import android.text.TextUtils
import android.widget.ImageView
import app.glide.GlideExt
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrorel.ancel.mobile.R
import com.welrorel.ancel.mobile.util.glide.ResourceType

class FileListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_file_browser) {

    override fun convert(holder: BaseViewHolder, item: String) {
        // An empty path shows the empty label and hides the background; any other path does the
        // reverse.
        holder.setGone(R.id.tv_empty, !TextUtils.isEmpty(item)) .setGone(R.id.iv_bg, TextUtils.isEmpty(item))
        GlideExt.loadImg(context, path = item, type = ResourceType.FILE, strategy = DiskCacheStrategy.NONE, view = holder.getView<ImageView>(R.id.iv_preview))
    }
}
