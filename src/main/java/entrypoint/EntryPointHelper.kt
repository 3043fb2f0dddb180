/*
 * Looks up a Hilt entry point of the given interface from any context, going through its
 * application object.
 */
package entrypoint

import android.content.Context

object EntryPointHelper {

    @JvmStatic
    fun <T> get(context: Context, entryPoint: Class<T>): T {
        val hiltEntryPoint = dagger.hilt.android.internal.Contexts.getApplication(context.applicationContext)
        return dagger.hilt.EntryPoints.get(hiltEntryPoint, entryPoint)
    }
}
