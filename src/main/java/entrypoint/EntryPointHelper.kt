package entrypoint

import android.content.Context

object EntryPointHelper {

    @JvmStatic
    fun <T> get(context: Context, entryPoint: Class<T>): T {
        // Always resolved from the application context, whatever context is passed.
        val hiltEntryPoint = h7.a_2.a(context.applicationContext)
        return e7.a_2.a(hiltEntryPoint, entryPoint)
    }
}
