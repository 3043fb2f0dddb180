/*
 * Pushes each bind result a flow emits straight into the view model's bindResult LiveData.
 */
package com.welrorel.ancel.mobile.viewmodel

import com.google.gson.JsonObject
import com.welrorel.baselib.http.model.Result
import kotlinx.coroutines.flow.FlowCollector

class BindResultCollector(private val model: DeviceViewModel) : FlowCollector<Result<JsonObject>> {

    override suspend fun emit(value: Result<JsonObject>) {
        handleResult(value)
    }

    suspend fun handleResult(result: Result<JsonObject>) {
        // Setting value needs the main thread, which viewModelScope coroutines provide.
        model.bindResult.value = result
    }
}
