package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Opens the app's screens. With clearTask the screen starts a new task and every screen below it
 * is closed (used to go back to login).
 */
class Navigator private constructor() {

    fun startActivity(context: Context, cls: Class<out Activity>, clearTask: Boolean = false) {
        val intent = Intent(context, cls)
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        } else if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    companion object {
        private val INSTANCE = Navigator()

        @JvmStatic
        fun instance(): Navigator = INSTANCE

        @JvmStatic
        fun getInstance(): Navigator = INSTANCE
    }
}
