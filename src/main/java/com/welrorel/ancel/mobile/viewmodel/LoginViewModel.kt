/*
 * Validates an email and an agreement flag before login. When a check fails, its localized message
 * goes to the inherited message LiveData. When all checks pass, it starts an email login whose
 * flow results are posted to loginResult.
 */
package com.welrorel.ancel.mobile.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.feedback.UserRepository
import res.StringIds
import app.util.StringUtils
import app.util.ValidateUtils
import app.viewmodel.MessageViewModel2
import com.welrorel.ancel.mobile.model.LoginModel
import com.welrorel.baselib.http.model.Result
import kotlinx.coroutines.launch

class LoginViewModel(private val userRepository: UserRepository) : MessageViewModel2() {

    val loginResult = MutableLiveData<Result<LoginModel>>()

    /**
     * The checks run in the order empty, format, then agreement. Only the first failure is
     * reported, and login is not started.
     */
    fun validateAndLogin(ctx: Context, agree: Boolean, email: String) {
        // 邮箱地址判空，是否为邮箱
        if (StringUtils.isEmptyOrNull(email)) {
            message.value = ctx.getString(StringIds.emailEmpty)
            return
        }
        if (!ValidateUtils.isEmail(email)) {
            message.value = ctx.getString(StringIds.emailInvalid)
            return
        }
        if (!agree) {
            message.value = ctx.getString(StringIds.agreementRequired)
            return
        }
        login(email)
    }

    /**
     * Passing false skips the Loading state, so loginResult keeps its previous value until the
     * repository emits.
     */
    fun login(email: String,isShowLoading:Boolean = true) {
        viewModelScope.launch {
            if(isShowLoading){
                loginResult.value = Result.Loading
            }
            // Each emitted Result replaces the last one, so observers see the repository's states
            // in the order they arrive.
            userRepository.emailLogin(email).collect {
                loginResult.value = it
            }
        }
    }

}
