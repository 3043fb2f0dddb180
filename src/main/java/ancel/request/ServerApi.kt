/*
 * Declares the Retrofit endpoints the app calls as suspend functions, each returning the Result
 * type that GsonResponseBodyConverter builds. Form endpoints send a FieldMap as form fields, GET
 * endpoints append a QueryMap to the URL, and submitFeedback alone sends its map as a JSON body
 * through the request converter.
 */
package ancel.request

import com.google.gson.JsonObject
import com.welrorel.ancel.mobile.model.AppVersionLog
import com.welrorel.ancel.mobile.model.LoginModel
import com.welrorel.ancel.mobile.model.RegisterModel
import com.welrorel.ancel.mobile.model.UpdateVersion
import com.welrorel.baselib.http.model.Result
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Keeps Map<String, Any> parameters as Map<String, Object> in the JVM signature; without it Kotlin
 * emits a wildcard value type, which Retrofit rejects for parameter types.
 */
@JvmSuppressWildcards
interface ServerApi {

    @FormUrlEncoded
    @POST("usersn/regsn")
    suspend fun registerSn(@FieldMap params: Map<String, Any>): Result<JsonObject>

    @GET("usersn/unbindSn")
    suspend fun unbindSn(@QueryMap params: Map<String, Any>): Result<Any>

    @FormUrlEncoded
    @Headers("token_tag:noToken")
    @POST("user/add")
    suspend fun registerUser(
        @FieldMap params: Map<String, Any>,
    ): Result<RegisterModel>

    @FormUrlEncoded
    @Headers("token_tag:noToken")
    @POST("user/login")
    suspend fun login(
        @FieldMap params: Map<String, Any>,
    ): Result<LoginModel>

    @FormUrlEncoded
    @POST("user/update")
    suspend fun updateUser(
        @FieldMap params: Map<String, Any>,
    ): Result<String>

    /**
     * Sends a single form field, userId, instead of a map.
     */
    @FormUrlEncoded
    @POST("user/del")
    suspend fun deleteUser(
        @Field("userId") userId: Long,
    ): Result<String>

    @GET("carkind/getmenu")
    suspend fun getMenu(
        @QueryMap params: Map<String, Any>,
    ): Result<JsonObject>

    @GET("downfile/get")
    @Headers("url_name:app_upgrade", "token_tag:noToken")
    suspend fun getUpdateVersion(@QueryMap params: Map<String, Any>): Result<UpdateVersion>

    /**
     * Not form encoded: the map is serialized as JSON, so mapOf("a" to 1) becomes {"a":1}.
     */
    @POST("complain/addcomplainandattach")
    @Headers("url_name:feedback", "token_tag:noToken")
    suspend fun submitFeedback(@Body params: Map<String, Any>): Result<String>

    @GET("product/filedown/verlog")
    suspend fun getVersionLogs(@QueryMap params: Map<String, Any>): Result<List<AppVersionLog>>
}
