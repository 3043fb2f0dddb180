/*
 * Keeps the current User in memory as a singleton and can store it through ObjectBoxHelper.
 */
package app.settings

import app.database.ObjectBoxHelper
import com.welrorel.ancel.mobile.model.User

object UserSession {
    @get:JvmName("userValue")
    @set:JvmName("userValue")
    var user: User? = null
        private set

    @get:JvmName("userIdValue")
    val userId: Long
        get() = getUserId()

    val instance: UserSession
        get() = this

    fun getUser(): User? = user

    fun user(): User? = user

    /**
     * Gives 0 when no user is set.
     */
    fun getUserId(): Long = user?.userid ?: 0L

    fun setUser(user: User?) {
        this.user = user
    }

    fun clearUser() {
        this.user = null
    }

    fun saveUser() {
        // Does nothing while user is null.
        user?.let { ObjectBoxHelper.putIgnoreId(User::class.java, it) }
    }
}
