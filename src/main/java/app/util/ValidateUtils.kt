/*
 * Checks whether a string looks like an email address or starts with an http or https scheme; null
 * input gives false.
 */
package app.util

import android.util.Patterns

object ValidateUtils {

    val instance: ValidateUtils
        get() = this

    fun isEmail(email: String?): Boolean {
        return !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun isHttpUrl(url: String?): Boolean {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"))
    }

}
