/*
 * Decides at startup whether a stored login can be restored. The login flag, the most recent login
 * email and a matching local User must all be present.
 */
package app.feedback

import app.database.ObjectBoxHelper
import app.settings.UserSession
import app.util.PrefsUtils
import com.welrorel.ancel.mobile.model.User
import com.welrorel.ancel.mobile.model.User_
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SplashRepository {

    suspend fun checkLoginState(): Flow<Boolean> = flow {
        val isLogin = PrefsUtils.getBoolean("is_login").let {
            if (it) {
                val email = PrefsUtils.getString("recent_login_email")
                if (email != null) {
                    val user = ObjectBoxHelper.findFirst(User::class.java, User_.email.equal(email))
                    // Only a full match sets auto_login and puts the user into UserSession; any
                    // missing step emits false without touching either.
                    if (user != null) {
                        PrefsUtils.putBoolean2("auto_login", true)
                        UserSession.setUser(user)
                        true
                    } else false
                } else false
            } else false
        }
        emit(isLogin)
    }.flowOn(Dispatchers.IO)
}
