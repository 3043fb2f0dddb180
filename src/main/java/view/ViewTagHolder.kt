/*
 * Holds a view's pooling listeners; runAll calls onRelease on them, last in list first.
 */
package view

import androidx.customview.poolingcontainer.PoolingContainerListener

internal class ViewTagHolder {
    private val callbacks = mutableListOf<PoolingContainerListener>()

    fun runAll() {
        for (i in callbacks.lastIndex downTo 0) {
            callbacks[i].onRelease()
        }
    }
}
