/*
 * Backs the personal center screen with LiveData for the app update check, account deactivation
 * and logout. Each action launches in the view model scope, collects a repository flow and writes
 * every emitted Result to its LiveData. Deactivation and logout first drop any connected Bluetooth
 * VCI through the BleVciManager singleton.
 */
package com.welrorel.ancel.mobile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.feedback.UserRepository
import app.feedback.VersionRepository
import app.viewmodel.MessageViewModel2
import com.welrorel.ancel.mobile.model.UpdateVersion
import com.welrorel.vcilink.vcimanager.BleVciManager
import kotlinx.coroutines.launch

class PersonalCenterViewModel(
    private val userRepository: UserRepository,
    private val messageRepository: VersionRepository
) : MessageViewModel2() {

    val updateVersionResult = MutableLiveData<com.welrorel.baselib.http.model.Result<UpdateVersion>>()
    val logoutResult = MutableLiveData<com.welrorel.baselib.http.model.Result<Boolean>>()
    val deactivateResult = MutableLiveData<com.welrorel.baselib.http.model.Result<String>>()

    /**
     * 无感知检查APP更新
     *
     * @param showLoading 是否显示进度条加载动画，默认显示
     */
    fun checkAppUpdate(showLoading:Boolean = true) {
        viewModelScope.launch {
            // With false, the previous value stays in updateVersionResult until the first emission
            // replaces it.
            if(showLoading) {
                updateVersionResult.value = com.welrorel.baselib.http.model.Result.Loading
            }
            messageRepository.getUpdateVersion().collect {
                updateVersionResult.value = it
            }
        }
    }


    fun deactivateAccount(){
        viewModelScope.launch {
            deactivateResult.value = com.welrorel.baselib.http.model.Result.Loading
            userRepository.deactivateAccount().collect {
                // Checked on every emission regardless of its Result, so the link is disconnected
                // before observers are told the outcome.
                if (BleVciManager.getInstance().isConnected) {
                    BleVciManager.getInstance().disconnectCurrent()
                }
                deactivateResult.value = it
            }
        }
    }

    /**
     * No Loading is posted here, unlike deactivateAccount, so logoutResult keeps its previous
     * value until the repository emits.
     */
    fun logout() {
        viewModelScope.launch {
            userRepository.logout().collect {
                if (BleVciManager.getInstance().isConnected) {
                    BleVciManager.getInstance().disconnectCurrent()
                }
                logoutResult.value = it
            }
        }
    }
}
