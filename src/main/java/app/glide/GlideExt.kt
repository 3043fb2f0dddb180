package app.glide

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.welrorel.ancel.mobile.util.glide.ResourceType
import java.io.File

/**
 * Loads an image of the given kind of source into a view with Glide. An empty path clears the
 * view.
 */
object GlideExt {

    fun loadImg(
        context: Context,
        path: Any?,
        type: ResourceType,
        strategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC,
        view: ImageView
    ) {
        val source: Any? = when {
            path == null || path == "" -> null
            type == ResourceType.FILE && path is String -> File(path)
            type == ResourceType.URI && path is String -> Uri.parse(path)
            else -> path
        }
        Glide.with(context).load(source).diskCacheStrategy(strategy).into(view)
    }
}
