/*
 * Retrofit endpoints of the device: a hello ping, posting a settings body, and fetching versions
 * for a path segment. Each returns an unexecuted Call.
 */
package app.network

import com.melrelix.gateway.http.entity.VersionsResp
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface GcService {

    @GET("hello")
    fun ping(): Call<ResponseBody>

    @POST("set")
    fun sendSettings(@Body body: RequestBody): Call<ResponseBody>

    /**
     * The leading slash resolves the path from the host root, ignoring any path in the base URL.
     */
    @GET("/download/thingoo/{path}/versions")
    fun getVersions(@Path("path") path: String): Call<VersionsResp>

}
