/*
 * Wraps the remote account calls with local session bookkeeping. Register, login and deactivate
 * each collect the request flow, update preferences, the User, Setting and DetectRecord stores and
 * UserSession when the result is a Success, then re-emit that same result. Logout does only local
 * work and emits Success(true). All four flows run on Dispatchers.IO. Because they are cold flows,
 * none of these side effects happen until a caller collects them.
 */
package app.feedback

import ancel.request.AncelRequest
import app.database.ObjectBoxHelper
import app.settings.UserSession
import app.util.AppLog
import app.util.PrefsUtils
import app.util.StringUtils
import com.welrorel.ancel.mobile.model.DetectRecord
import com.welrorel.ancel.mobile.model.Setting
import com.welrorel.ancel.mobile.model.User
import com.welrorel.baselib.http.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UserRepository(private val ancelRequest: AncelRequest) {
    /**
     * 账号注册
     */
    suspend fun emailRegister(
        userName: String, email: String
    ) = flow {
        ancelRequest.emailRegister(userName, email).collect { result ->
            if (result is Result.Success) {
                 // Only a Success with non-null data changes local state. A failure, or a Success
                 // with null data, is emitted unchanged.
                 result.data?.let {
                     // Registration wipes the previous user's device info and stored records
                     // unconditionally, unlike login, which does so only when the email changes.
                     PrefsUtils.putString2("key_ble_device_info","")
                     //清除前一个用户的数据
                     ObjectBoxHelper.clearAll(User::class.java)
                     ObjectBoxHelper.clearAll(Setting::class.java)
                     ObjectBoxHelper.clearAll(DetectRecord::class.java)
                     PrefsUtils.putBoolean2("is_login",true)
                     PrefsUtils.putString2("recent_login_email",email)
                     PrefsUtils.putString2("access_token",it.token)//记录登录时的token
                     UserSession.setUser(User(0,userid = it.userId, username = userName, email = email))
                     UserSession.saveUser()//登录成功记录用户
                }
            }
            emit(result)
        }
    }.flowOn(Dispatchers.IO)



    /**
     * 账号登录
     */
    suspend fun emailLogin(email: String) = flow {
        ancelRequest.emailLogin(email).collect { result ->
            if (result is Result.Success) {
                result.data?.let {
                    val recentEmail = PrefsUtils.getString("recent_login_email")
                    //切换了账号
                    if(!StringUtils.isEmptyOrNull(recentEmail) && recentEmail!=email){
                        PrefsUtils.putString2("key_ble_device_info","")
                        //清除前一个用户的数据
                        ObjectBoxHelper.clearAll(User::class.java)
                        ObjectBoxHelper.clearAll(Setting::class.java)
                        ObjectBoxHelper.clearAll(DetectRecord::class.java)
                    }
                    PrefsUtils.putBoolean2("is_login",true)
                    PrefsUtils.putString2("recent_login_email",email)
                    PrefsUtils.putString2("access_token",it.token)//记录登录时的token
                    // Here the username comes from the server response, whereas registration
                    // stores the name the caller passed in.
                    UserSession.setUser(User(0,userid = it.userId, username = it.username, email = email))
                    UserSession.saveUser()//登录成功记录用户
                }

            }
            emit(result)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 退出
     */
    suspend fun logout() :Flow<Result.Success<Boolean>> = flow<Result.Success<Boolean>> {
        // Errors while clearing local flags are only logged, so the flow still emits
        // Success(true).
        try {
            PrefsUtils.putBoolean2("is_login",false)
            PrefsUtils.putBoolean2("auto_login",false)
            UserSession.clearUser()
        } catch (e: Exception) {
            AppLog.errorWithThrowable(msg = "Logout exception.", throwable = e)
        }
        emit(Result.Success(true))
    }.flowOn(Dispatchers.IO)

    /**
     * 注销账户
     */
    suspend fun deactivateAccount() = flow {
        // Unlike login, the wipe here depends only on a Success result and does not check for
        // non-null data.
        ancelRequest.deactivateAccount().collect { result ->
            if (result is Result.Success) {
               //清除所有数据
                ObjectBoxHelper.clearAll(User::class.java)
                ObjectBoxHelper.clearAll(Setting::class.java)
                ObjectBoxHelper.clearAll(DetectRecord::class.java)
                PrefsUtils.putBoolean2("is_login",false)
                PrefsUtils.putBoolean2("auto_login",false)
                PrefsUtils.putString2("access_token","")
                // Clearing the recent email means the next login sees no previous account and
                // skips the switch-account wipe.
                PrefsUtils.putString2("recent_login_email","")
                PrefsUtils.putString2("key_ble_device_info","")
                UserSession.clearUser()
            }
            emit(result)
        }
    }.flowOn(Dispatchers.IO)

    /**修改密码
     * 修改用户信息
     */
    suspend fun changePassword(oldPassword: String, newPassword: String) = ancelRequest.modifyUserInformation(oldPassword, newPassword)
}
