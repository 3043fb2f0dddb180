/*
 * Builds the request layer in order: getApi asks the shared ApiClient for a ServerApi,
 * createRequest wraps it in an ApiRequest, and five of the repository factories take that request.
 * InspectRecordRepository, SplashRepository and UpgradeRepository are built without one, so only
 * the other five depend on the earlier steps.
 */
package app.api

import app.feedback.DeviceRepository
import app.feedback.FeedbackRepository
import app.feedback.InspectRecordRepository
import app.feedback.SplashRepository
import app.feedback.UpgradeRepository
import app.feedback.UserRepository
import app.feedback.VersionRepository
import app.net.ApiClient
import ancel.request.AncelRequest as ApiRequest
import ancel.request.ServerApi

class ApiRequestFactory {

    fun getApi(): ServerApi = ApiClient.instance.create(ServerApi::class.java)

    fun createRequest(api: ServerApi) = ApiRequest(api)

    fun createTask(request: ApiRequest) = DeviceRepository(request)

    fun createQuery(request: ApiRequest) = FeedbackRepository(request)

    fun createSession() = InspectRecordRepository()

    fun createFetch(request: ApiRequest) = VersionRepository(request)

    fun createDefaultStore() = SplashRepository()

    fun createBatch() = UpgradeRepository()

    fun createUpdate(request: ApiRequest) = UserRepository(request)
}
