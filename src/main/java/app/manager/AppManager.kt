package app.manager

import manager.ActivityStackManager

/** Winds the app down before its process ends: every activity still open is finished. */
class AppManager private constructor() {

    companion object {
        val instance: AppManager by lazy { AppManager() }
    }

    fun release() {
        ActivityStackManager.getInstance().finishAll()
    }
}
