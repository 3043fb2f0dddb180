/*
 * Reads a Parcelable or Serializable from a Bundle, using the typed getter from TIRAMISU on and
 * the untyped getter on earlier releases.
 */
package app.ui.helpers

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, clazz)
    } else {
        getParcelable(key)
    }
}

inline fun <reified T : Serializable> Bundle.getSerializableCompat(key: String, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, clazz)
    } else {
        // Because T is reified, as? T returns null instead of throwing when the stored value is
        // not a T.
        getSerializable(key) as? T
    }
}
