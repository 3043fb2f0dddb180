/*
 * Turns a downloaded car-menu result into rows of the local menu database at the given path, then
 * publishes the stored list to carMenus. Errors are forwarded unchanged.
 */
package com.welrorel.ancel.mobile.viewmodel

import app.json.GsonUtils
import com.jaltanex.vehiclemenu.CarMenu
import com.jaltanex.vehiclemenu.CarMenuDb
import com.google.gson.JsonObject
import com.welrorel.baselib.http.model.Response
import com.welrorel.baselib.http.model.Result
import kotlinx.coroutines.flow.FlowCollector

class CarMenuCollector(private val path: String, private val model: DeviceViewModel) :
    FlowCollector<Result<JsonObject>> {

    override suspend fun emit(value: Result<JsonObject>) {
        handleCarMenu(value)
    }

    suspend fun handleCarMenu(result: Result<JsonObject>) {
        // Loading and any other Result state leave carMenus untouched.
        when (result) {
            is Result.Success -> {
                // The bare data is wrapped in a success Response envelope with code 0, because
                // parseMenuFromJsonStr is given the JSON of that whole envelope.
                val response = Response<JsonObject>(true, 0, "", result.data, null)
                val carMenu = CarMenu.parseMenuFromJsonStr(GsonUtils.toJson(response))
                CarMenuDb.reInsertCarMenu(carMenu, path)

                // The list is read back from the database so observers see exactly what was
                // stored.
                model.carMenus.value = Result.Success(CarMenuDb.getCarList(path))
            }

            is Result.BizError -> {
                model.carMenus.value = result
            }

            is Result.Exception -> {
                model.carMenus.value = result
            }

            else -> {

            }
        }
    }
}
