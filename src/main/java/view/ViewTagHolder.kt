package view

internal class ViewTagHolder {
    private val callbacks = mutableListOf<CustomDataDialog>()

    /**
     * Disposes the newest entry first, in reverse order of insertion.
     */
    fun runAll() {
        for (i in callbacks.lastIndex downTo 0) {
            callbacks[i].dispose()
        }
    }
}
