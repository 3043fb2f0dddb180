/*
 * Checks a new user name or email against the current UserSession and sends the change through
 * UserRepository. updateName and updateEmail post the first failing tip to the inherited message
 * LiveData, or call modifyUserInformation. That method pairs the new value with the other field
 * read from the session. Name requests report on nameResult and email requests on emailResult, and
 * each starts with Loading.
 */
package com.welrorel.ancel.mobile.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.feedback.UserRepository
import app.res2.IdGroupF
import app.settings.UserSession
import app.util.StringUtils
import app.util.ValidateUtils
import app.viewmodel.MessageViewModel2
import com.welrorel.ancel.mobile.model.UserInfoModel
import com.welrorel.baselib.http.model.Result
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class UserViewModel(private val userRepository: UserRepository) : MessageViewModel2() {
    private val userInfoResult = MutableLiveData<Result<UserInfoModel>>()
    val nameResult = MutableLiveData<Result<String>>()
    val emailResult = MutableLiveData<Result<String>>()

    // options: 1 changes the user name, 2 changes the e-mail address
    private fun modifyUserInformation(options: Int, value: String) {
        if (options == 1) {
            viewModelScope.launch {
                nameResult.value = Result.Loading
                // A missing session user or email falls back to an empty string, so the request
                // still goes out with the new name and an empty email.
                val email =  UserSession.instance.user?.email ?: ""
                userRepository.changePassword(value, email).collect {
                    nameResult.value = it
                }
            }
        } else if (options == 2) {
            viewModelScope.launch {
                emailResult.value = Result.Loading
                val username =  UserSession.instance.user?.username ?: ""
                userRepository.changePassword(username, value).collect{
                    emailResult.value = it
                }
            }
        }

    }

    fun updateEmail(ctx: Context, newEmail: String) {
        if(StringUtils.instance.isEmptyOrNull(newEmail)) {
            message.value = ctx.getString(IdGroupF.newEmailEmptyTip)
        } else if(!ValidateUtils.instance.isEmail(newEmail)) {
            message.value = ctx.getString(IdGroupF.emailInvalidTip)
        } else if(TextUtils.equals(UserSession.instance.user?.email, newEmail)) {
            message.value = ctx.getString(IdGroupF.emailUnchangedTip)
        } else {
            modifyUserInformation(2, newEmail)
        }

    }

    fun updateName(ctx: Context, newName: String) {
        if(StringUtils.instance.isEmptyOrNull(newName)) {
            message.value = ctx.getString(IdGroupF.newNameEmptyTip)
        }else if(TextUtils.equals(UserSession.instance.user?.username, newName)) {
            message.value = ctx.getString(IdGroupF.nameUnchangedTip)
        } else {
            modifyUserInformation(1, newName)
        }

    }

}
