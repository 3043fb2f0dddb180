/*
 * Loads the app version history from the version repository into LiveData that screens observe,
 * publishing a Loading state first and then each Result the repository flow emits.
 */
package com.welrorel.ancel.mobile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.feedback.VersionRepository
import app.viewmodel.MessageViewModel2
import com.welrorel.ancel.mobile.model.AppVersionLog
import kotlinx.coroutines.launch

class MessageViewModel(private val messageRepository: VersionRepository) : MessageViewModel2() {

    val appVersionLogs = MutableLiveData<com.welrorel.baselib.http.model.Result<List<AppVersionLog>>>()

    fun appVersionLog() {
        viewModelScope.launch {
            // Set before collecting so observers see Loading even if the flow emits nothing; later
            // emissions overwrite it in order.
            appVersionLogs.value = com.welrorel.baselib.http.model.Result.Loading
            messageRepository.getAppVersionLogs().collect {
                appVersionLogs.value = it
            }
        }
    }
}
