/*
 * Asks SplashRepository whether a user is logged in and republishes each Boolean its flow emits on
 * loginState, inside viewModelScope.
 */
package com.welrorel.ancel.mobile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.feedback.SplashRepository
import app.viewmodel.MessageViewModel2
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SplashViewModel(private val splashRepository: SplashRepository) : MessageViewModel2() {

    val loginState = MutableLiveData<Boolean>()

    fun checkLoginState() {
        viewModelScope.launch {
            splashRepository.checkLoginState().collect {
                loginState.value = it
            }
        }
    }
}
