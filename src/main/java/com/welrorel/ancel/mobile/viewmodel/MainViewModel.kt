/*
 * Runs the main screen's background work in the view model's coroutine scope, so it is cancelled
 * when the view model is cleared. The firmware check collects the upgrade repository's flow for
 * the given VCI and broadcasts each result on the default EventBus. The email login runs the user
 * repository's flow without keeping its output.
 */
package com.welrorel.ancel.mobile.viewmodel

import androidx.lifecycle.viewModelScope
import app.feedback.UpgradeRepository
import app.feedback.UserRepository
import app.viewmodel.MessageViewModel2
import com.welrorel.ancel.mobile.event.DeviceEvent
import com.welrorel.vcilink.vcimanager.VciInfo
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class MainViewModel(private val userRepository: UserRepository,
                    private val upgradeRepository: UpgradeRepository) : MessageViewModel2() {

    fun  autoCheckFirmwareVer(vciInfo: VciInfo) {
        viewModelScope.launch {
            // Each emitted value becomes its own event, so a flow that emits more than once posts
            // several auto_upgrade events.
            upgradeRepository.checkFirmwareVersion(vciInfo).collect {
                // post the available firmware version as an auto upgrade event
                val dev= DeviceEvent("auto_upgrade",it)
                EventBus.getDefault().post(dev)
            }
        }
    }

    fun  autoLogin(email:String){
        viewModelScope.launch {
            // The flow is collected only so that the login request runs; every emitted value is
            // dropped here.
            userRepository.emailLogin(email).collect{
            }
        }
    }
}
