package app.settings

import app.database.ObjectBoxHelper
import com.welrorel.ancel.mobile.model.User

object UserSession {
    private var user: User? = null

    fun getUser(): User? = user

    /**
     * Returns 0 when no user is set.
     */
    fun getUserId(): Long = user?.userid ?: 0L

    fun setUser(user: User?) {
        this.user = user
    }

    fun clearUser() {
        this.user = null
    }

    fun saveUser() {
        // Nothing is saved when no user is held.
        user?.let { ObjectBoxHelper.putIgnoreId(User::class.java, it) }
    }
}
