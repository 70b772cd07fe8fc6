/*
 * Wraps the shared Retrofit service for gateway requests, runs each call on the IO dispatcher and
 * returns a result object. Command methods turn a request object into a JSON body with Gson and
 * send it through sendSettings; getHello uses ping. executeToEntity then parses the reply text
 * into the requested class. Version lookups go through executeToVersion, which returns the body
 * Retrofit already typed. Any throwable is caught and turned into a response through ApiException,
 * so callers get a value back instead of an exception.
 */
package com.melrelix.gatewayconfig.repo

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.melrelix.gateway.http.ApiException
import com.melrelix.gateway.http.entity.ConfigResponse
import com.melrelix.gateway.http.entity.GetConfig
import com.melrelix.gateway.http.entity.HelloResponse
import com.melrelix.gateway.http.entity.RequestUpgrade
import com.melrelix.gateway.http.entity.ResponseResult
import com.melrelix.gateway.http.entity.SetConfig
import com.melrelix.gateway.http.entity.VersionsResp
import base.BaseRepo
import message.AppMessage
import log.AppLog
import app.network.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.awaitResponse

class HttpRepo(msgLiveData: MutableLiveData<AppMessage>) : BaseRepo(msgLiveData) {
    private val service = ApiClient.service
    private val gson = Gson()

    /**
     * Builds a ResponseResult from the HTTP code, the HTTP message and the Gson-parsed body. A
     * null body makes the !! throw, which ends up in the same catch as network or parse errors.
     */
    private suspend fun <T> executeToEntity(
        call: Call<ResponseBody>,
        clazz: Class<T>
    ): ResponseResult<T> = withContext(Dispatchers.IO) {
        try {
            val response = call.awaitResponse()
            // OkHttp lets a ResponseBody be read only once, so the text is kept in json for both
            // the log and the parse.
            val json = response.body()!!.string()
            AppLog.d("Gc_Http", "apiCallTransformEntity json: $json")
            ResponseResult(
                response.code(),
                response.message(),
                fromJson(json, clazz)
            )
        } catch (throwable: Throwable) {
            Log.e("ApiCaller", "request error", throwable)
            ApiException.from(throwable).toResponse()
        }
    }

    /**
     * The call is already typed as VersionsResp, so no Gson step is needed here, and a missing
     * body falls into the catch.
     */
    private suspend fun executeToVersion(
        call: Call<VersionsResp>
    ): VersionsResp = withContext(Dispatchers.IO) {
        try {
            val versionsResp = call.awaitResponse().body()!!
            AppLog.d("Gc_Http", "apiCallTransformEntity json: $versionsResp")
            versionsResp
        } catch (throwable: Throwable) {
            Log.e("ApiCaller", "request error", throwable)
            ApiException.from(throwable).toResponseVersions()
        }
    }

    /**
     * This is public so callers can serialize with the same Gson instance the repo uses for
     * requests.
     */
    fun toJson(obj: Any): String = gson.toJson(obj)

    private fun toRequestBody(obj: Any): RequestBody {
        val json = toJson(obj)
        AppLog.d("Gc_Http", "toRequestBody json: $json")
        return ApiClient.createJsonBody(json)
    }

    fun <T> fromJson(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)

    suspend fun getConfig(): ResponseResult<ConfigResponse> =
        executeToEntity(service.sendSettings(toRequestBody(GetConfig("GetConfig", "abc"))), ConfigResponse::class.java)

    /**
     * Only upgrade.param is passed to getVersions, unlike upgrade(), which serializes the whole
     * object.
     */
    suspend fun requestVersions(upgrade: RequestUpgrade): VersionsResp =
        executeToVersion(service.getVersions(upgrade.param))

    suspend fun getHello(): ResponseResult<HelloResponse> =
        executeToEntity(service.ping(), HelloResponse::class.java)

    /**
     * This uses the same GetConfig envelope as getConfig and differs only in its command string;
     * clearConfig does the same.
     */
    suspend fun reboot(): ResponseResult<ConfigResponse> =
        executeToEntity(service.sendSettings(toRequestBody(GetConfig("ReBoot", "abc"))), ConfigResponse::class.java)

    suspend fun clearConfig(): ResponseResult<ConfigResponse> =
        executeToEntity(service.sendSettings(toRequestBody(GetConfig("ClrConfig", "abc"))), ConfigResponse::class.java)

    suspend fun setConfig(config: SetConfig): ResponseResult<ConfigResponse> =
        executeToEntity(service.sendSettings(toRequestBody(config)), ConfigResponse::class.java)

    suspend fun upgrade(upgrade: RequestUpgrade): ResponseResult<ConfigResponse> =
        executeToEntity(service.sendSettings(toRequestBody(upgrade)), ConfigResponse::class.java)

}
