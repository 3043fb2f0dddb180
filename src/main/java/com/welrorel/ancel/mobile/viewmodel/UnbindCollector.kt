/*
 * Collects unbind results and drops them. handleUnbind has an empty body, so collection only runs
 * the flow to completion.
 */
package com.welrorel.ancel.mobile.viewmodel

import com.welrorel.baselib.http.model.Result
import kotlinx.coroutines.flow.FlowCollector

class UnbindCollector : FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) {
        handleUnbind(value)
    }

    suspend fun handleUnbind(result: Result<*>) {

    }
}
