/*
 * Two builders that create, configure and at once show a dialog, returning it so the caller can
 * dismiss it later. Each layout is bound inside convertListener. Every click handler calls dismiss
 * before it runs the caller's callback.
 */
package app.dialog

import adapter.StringItemAdapter
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrorel.baselib.widget.dialog.BaseBottomSheetDialog
import com.welrorel.baselib.widget.dialog.BaseDialog
import resources.Drawables
import resources.Ids
import resources.Layouts
import resources.Strings

fun showBottomSheetDialog(
    ctx: Context,
    title: CharSequence? = ctx.getString(Strings.cancel),
    data: Array<String>,
    onItemClickListener: (BaseBottomSheetDialog, View, Int) -> Unit,
    onDismiss: (() -> Unit)? = null,
    dimAmount: Float = 0.6f,
    cancelable: Boolean = true,
    canceledOnTouchOutside: Boolean = false
): BaseBottomSheetDialog {
    // the second constructor parameter keeps its default value
    return BaseBottomSheetDialog(ctx, layoutId = Layouts.dialogBottomSheetList, convertListener = { holder, dialog ->
        holder
            .setText(Ids.sheetTitle, title)
            .setOnClickListener(Ids.sheetTitle) {
                // onDismiss is called only from this title tap, not when the sheet closes by back
                // press or item click.
                dialog.dismiss()
                onDismiss?.invoke()
            }
            .getView<RecyclerView>(Ids.recyclerView)?.apply {
                // Vertical list in normal top-to-bottom order.
                layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
                val adapter = StringItemAdapter()
                // An item click dismisses first, then passes the dialog, the clicked row's view
                // and its index in data; the third row gives 2.
                adapter.setOnItemClickListener { _, view, position ->
                    dialog.dismiss()
                    onItemClickListener.invoke(dialog, view, position)
                }
                setAdapter(adapter)
                // asList wraps the array as a fixed-size list backed by data.
                adapter.setList(data.asList())
            }
    })
        .setDimAmount(dimAmount)
        .cancelable(cancelable)
        .canceledOnTouchOutside(canceledOnTouchOutside)
        .apply { show() }
}

fun showMessageDialog(
    ctx: Context,
    icon: Int = 0,
    title: CharSequence? = null,
    content: CharSequence,
    positiveText: CharSequence? = ctx.getString(Strings.cancel),
    negativeText: CharSequence? = ctx.getString(Strings.confirm),
    positiveListener: (() -> Unit)? = null,
    negativeListener: (() -> Unit)? = null,
    cancelable: Boolean = true,
    canceledOnTouchOutside: Boolean = false
): BaseDialog {
    // the second constructor parameter keeps its default value
    return BaseDialog(
        ctx,
        layoutId = if (icon == 0) Layouts.dialogMessage else Layouts.dialogMessageIcon,
        convertListener = { holder, dialog ->
            if (icon != 0) {
                holder.getView<ImageView>(Ids.ivIcon)?.apply {
                    // 1 to 4 choose success, error, warning and info; any other nonzero value
                    // leaves the layout's own image in place.
                    when (icon) {
                        1 -> setImageResource(Drawables.icSuccess)
                        2 -> setImageResource(Drawables.icError)
                        3 -> setImageResource(Drawables.icWarning)
                        4 -> setImageResource(Drawables.icInfo)
                    }
                }
            }
            holder
                .setGone(Ids.tvTitle, title.isNullOrEmpty())
                .setGone(Ids.tvPositive, positiveText.isNullOrEmpty())
                .setGone(Ids.tvNegative, negativeText.isNullOrEmpty())
                .setText(Ids.tvTitle, title)
                .setText(Ids.tvContent, content)
                .setText(Ids.tvPositive, positiveText)
                .setText(Ids.tvNegative, negativeText)
                .setOnClickListener(Ids.tvPositive) {
                    // Each button calls dismiss before its listener. A null or empty label hides
                    // that button, so its listener cannot be reached.
                    dialog.dismiss()
                    positiveListener?.invoke()
                }
                .setOnClickListener(Ids.tvNegative) {
                    dialog.dismiss()
                    negativeListener?.invoke()
                }
        }
    )
        .cancelable(cancelable)
        .canceledOnTouchOutside(canceledOnTouchOutside)
        .apply { show() }
}
