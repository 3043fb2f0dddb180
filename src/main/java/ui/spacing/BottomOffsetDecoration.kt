/*
 * Gives each RecyclerView item a bottom offset of list_item_spacing, read in pixels once when the
 * decoration is built.
 */
package ui.spacing

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrorel.ancel.mobile.R

/** A gap below every item. */
class BottomOffsetDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val space = context.resources.getDimensionPixelSize(R.dimen.list_item_spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom is set; the other sides keep what RecyclerView passed in.
        outRect.bottom = space
    }
}
