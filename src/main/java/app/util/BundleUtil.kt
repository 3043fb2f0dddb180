/*
 * Reads typed values from a Bundle that may be null, returning null, or the given default for
 * booleans, when the bundle is absent. The Parcelable and Serializable getters use the
 * class-checked overloads on Android 13 and later and the older untyped overloads before that.
 */
package app.util

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object BundleUtil {

    fun getBoolean(bundle: Bundle?, key: String, default: Boolean): Boolean {
        // A null bundle and a missing key both give default.
        return bundle?.getBoolean(key, default) ?: default
    }

    fun <T : Parcelable> getParcelable(bundle: Bundle?, key: String, clz: Class<T>): T? {
        return if (bundle == null) null
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getParcelable(key, clz)
        else bundle.getParcelable(key)
    }

    fun <T : Parcelable> getParcelableArrayList(bundle: Bundle?, key: String, clz: Class<T>): ArrayList<T>? {
        return if (bundle == null) null
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            bundle.getParcelableArrayList(key, clz)
        else bundle.getParcelableArrayList(key)
    }

    fun <T : Serializable> getSerializable(bundle: Bundle?, key: String, clz: Class<T>): T? {
        return if (bundle == null) null
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getSerializable(key, clz)
        else bundle.getSerializable(key) as? T
    }
}
