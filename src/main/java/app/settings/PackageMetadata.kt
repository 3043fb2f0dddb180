/*
 * Reads a string value from this app's manifest meta-data. It fetches PackageInfo with
 * GET_META_DATA through whichever getPackageInfo overload fits the running SDK level.
 */
package app.settings

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

object PackageMetadata {
    private fun getPackageInfo(context: Context, packageName: String): PackageInfo? {
        return try {
            // API 33 added the PackageInfoFlags overload and deprecated the int-flags form.
            if (Build.VERSION.SDK_INT >= 33) {
                context.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
            } else {
                context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    fun getMetaDataString(ctx: Context, key: String?): String? {
        val info = getPackageInfo(ctx, ctx.packageName)
        // Null when there is no meta-data bundle or the key is absent.
        return info?.applicationInfo?.metaData?.getString(key)
    }
}
