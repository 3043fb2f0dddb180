/*
 * Reports whether the app currently holds the given permission by comparing ContextCompat's
 * self-check with PERMISSION_GRANTED.
 */
package permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionChecker {

    fun isGranted(
        ctx: Context,
        permission: String
    ): Boolean = ContextCompat.checkSelfPermission(ctx, permission) ==
            PackageManager.PERMISSION_GRANTED

}
