/*
 * Finds and updates views inside one inflated dialog layout by view id. getView looks a view up
 * with findViewById once, stores each hit in a SparseArray, and returns the cached instance on
 * later calls. Every setter goes through getView, does nothing when the id is not found, and
 * returns the holder so calls can be chained.
 */
package com.welrorel.baselib.widget.dialog

import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

class DialogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Keyed by view id. Ids that are not found are never stored, so each later call for them
     * searches the layout again.
     */
    private val mViewContainer = SparseArray<View>()

    fun <T : View> getView(viewId: Int): T? {
        var view = mViewContainer.get(viewId)
        if (view == null) {
            view = itemView.findViewById(viewId)
            if (view != null) {
                mViewContainer.put(viewId, view)
            }
        }
        return view as? T
    }

    /**
     * With a null key, the view's single tag is returned; otherwise the tag stored under key is
     * returned. If no view has the id, the result is null.
     */
    fun getTag(viewId: Int, key: Int? = null): Any? {
        val view = getView<View>(viewId)
        return if (view == null) null
        else {
            if (key == null) {
                view.tag
            } else {
                view.getTag(key)
            }
        }
    }

    fun setBackgroundColor(viewId: Int, color: Int): DialogViewHolder {
        val view = getView<View>(viewId)
        view?.setBackgroundColor(color)
        return this
    }

    fun setBackgroundResource(viewId: Int, resId: Int): DialogViewHolder {
        val view = getView<View>(viewId)
        view?.setBackgroundResource(resId)
        return this
    }

    /**
     * Passing true hides the view with GONE, so it takes up no layout space. setVisible hides with
     * INVISIBLE instead and keeps the space.
     */
    fun setGone(viewId: Int, isGone: Boolean): DialogViewHolder {
        val view = getView<View>(viewId)
        view?.visibility = if (isGone) View.GONE else View.VISIBLE
        return this
    }

    fun setImageDrawable(viewId: Int, drawable: Drawable?): DialogViewHolder {
        val view = getView<ImageView>(viewId)
        view?.setImageDrawable(drawable)
        return this
    }

    fun setImageResource(viewId: Int, resId: Int): DialogViewHolder {
        val view = getView<ImageView>(viewId)
        view?.setImageResource(resId)
        return this
    }

    fun setOnClickListener(viewId: Int, listener: ((v: View) -> Unit)?): DialogViewHolder {
        val view = getView<View>(viewId)
        // Passing null clears any listener; otherwise the lambda is wrapped in a
        // View.OnClickListener that calls it with the clicked view.
        view?.setOnClickListener(if(listener == null) null else{
            View.OnClickListener {
                listener(it)
            }
        })
        return this
    }

    fun setOnLongClickListener(viewId: Int, listener: ((v: View) -> Boolean)?): DialogViewHolder {
        val view = getView<View>(viewId)
        view?.setOnLongClickListener(if(listener == null) null else{
            View.OnLongClickListener {
                // The lambda's Boolean result is returned as the handled result of the long click.
                listener(it)
            }
        })
        return this
    }

    /**
     * tag is required but comes after the optional key, so callers that leave out key must pass
     * tag by name.
     */
    fun setTag(viewId: Int, key: Int? = null, tag: Any): DialogViewHolder {
        val view = getView<View>(viewId)
        if(key == null){
            view?.tag = tag
        } else{
            view?.setTag(key, tag)
        }
        return this
    }

    fun setText(viewId: Int, text: CharSequence?): DialogViewHolder {
        val view = getView<TextView>(viewId)
        view?.text = text
        return this
    }

    fun setTextColor(viewId: Int, @ColorInt color: Int): DialogViewHolder {
        val view = getView<TextView>(viewId)
        view?.setTextColor(color)
        return this
    }

    fun setVisible(viewId: Int, isVisible: Boolean): DialogViewHolder {
        val view = getView<View>(viewId)
        view?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        return this
    }
}
