/*
 * Binds each app version log entry to a row, showing its update time as relative time and its
 * version, lowercased, inside a formatted string resource.
 */
package adapter

import app.util.DateUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrorel.ancel.mobile.R
import com.welrorel.ancel.mobile.model.AppVersionLog
import java.util.Locale

/**
 * 软件更新记录适配器
 */
class AppVersionLogAdapter : BaseQuickAdapter<AppVersionLog, BaseViewHolder>(R.layout.item_app_version_logs) {

    override fun convert(holder: BaseViewHolder, item: AppVersionLog) {
        // The update time is parsed with the pattern yyyy-MM-dd HH:mm:ss into epoch milliseconds
        // before it becomes relative text.
        holder
            .setText(R.id.tv_update_time, DateUtil.formatRelativeTime(context, DateUtil.parseToMillis(item.updateTime, "yyyy-MM-dd HH:mm:ss")))
            .setText(R.id.tv_version, context.getString(R.string.ver_pair, item.version.lowercase(Locale.ROOT)))
    }
}
