/*
 * Checks registration input and, when it passes, runs an email registration through
 * UserRepository. The result is published on registerResult. register checks the fields in a fixed
 * order and posts only the first failing tip on the inherited message LiveData. doRegister sets
 * Loading before it collects the repository flow.
 */
package com.welrorel.ancel.mobile.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.feedback.UserRepository
import app.res2.IdGroupF
import app.util.StringUtils
import app.util.ValidateUtils
import app.viewmodel.MessageViewModel2
import com.welrorel.ancel.mobile.model.RegisterModel
import com.welrorel.baselib.http.model.Result
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class RegisterViewModel(private val userRepository: UserRepository) : MessageViewModel2() {
    val registerResult = MutableLiveData<Result<RegisterModel>>()

    private fun doRegister(userName: String, email: String) {
        viewModelScope.launch {
            // Loading is set before collection starts, so observers see a pending state until the
            // repository emits its first Result.
            registerResult.value = Result.Loading
            userRepository.emailRegister(userName, email).collect {
                registerResult.value = it
            }
        }
    }

    fun register(ctx: Context, isAgreed: Boolean, userName: String, email: String) {
        // Checks stop at the first failure, so an empty name with a bad email shows only the name
        // tip; registration starts only when all four checks pass.
        when {
            StringUtils.instance.isEmptyOrNull(userName) ->
                message.value = ctx.getString(IdGroupF.userNameEmptyTip)
            StringUtils.instance.isEmptyOrNull(email) ->
                message.value = ctx.getString(IdGroupF.emailEmptyTip)
            !ValidateUtils.instance.isEmail(email) ->
                message.value = ctx.getString(IdGroupF.emailInvalidTip)
            !isAgreed ->
                message.value = ctx.getString(IdGroupF.agreementRequiredTip)
            else -> {
                doRegister(userName, email)
            }
        }
    }

}
