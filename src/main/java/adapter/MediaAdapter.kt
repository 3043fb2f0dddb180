/*
 * Shows a list of Media as square images of mImageSize pixels, loaded with Glide from each uri.
 * Taps on a row go to the listener set through setOnItemClickListener, together with the row's
 * position.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.welrorel.ancel.mobile.model.Media
import com.welrorel.baselib.widget.listener.OnItemClickListener

class MediaAdapter(private val context: Context, private val images: List<Media>, private val mImageSize: Int) :
    RecyclerView.Adapter<MediaAdapter.MediaViewHolder>() {
    private var itemClickListener: OnItemClickListener? = null
    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        // The listener is looked up at tap time, so one set after binding still gets clicks. The
        // position passed is the one captured at this bind.
        holder.itemView.setOnClickListener { v: View? ->
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(v!!, position)
            }
        }
        // The cast requires the parent of iv_image in item_media to be a FrameLayout. Width and
        // height are both forced to mImageSize so each cell is square.
        val layoutParams = holder.imageView.layoutParams as FrameLayout.LayoutParams
        layoutParams.height = mImageSize
        layoutParams.width = mImageSize
        holder.imageView.layoutParams = layoutParams
        val roundCorners: RoundedCorners = RoundedCorners(context.resources.getDimensionPixelSize(ui.utils.R.dimen.image_corner_radius))
        // CenterCrop runs before RoundedCorners, so the image fills the square first and is then
        // rounded. The override call decodes at the same size as the view.
        val options: RequestOptions = RequestOptions().transform(CenterCrop(), roundCorners).override(mImageSize, mImageSize)
        // Memory and disk caching are both off, so every bind loads the image from its uri again.
        Glide.with(context).load(images[position].uri)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .apply(options)
            .into(holder.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val layoutId: Int = R.layout.item_media
        val view: View = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return MediaViewHolder(view)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int {
        return images.size
    }

    class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_image)!!
    }
}
