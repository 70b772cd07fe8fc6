/*
 * Holds one shared OkHttp client and the Retrofit GcService used to talk to the device's HTTP API.
 * initialize() must run before service or httpUrl is read, because both are lateinit. It builds
 * the base URL from scheme, host and port 80, then creates a new Retrofit and service around the
 * same client. Every request passes through the interceptors in the order they were added: the
 * JSON header, DynamicHostInterceptor, then LoggingInterceptor. createJsonBody wraps JSON text for
 * the @Body endpoints.
 */
package app.network

import androidx.annotation.CallSuper
import com.melrelix.gateway.http.DynamicHostInterceptor
import com.melrelix.gateway.http.LoggingInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * 3rd party library instances
 * retrofit & okhttp client
 */
object ApiClient {
    /**
     * Replaced on each initialize() call, so callers holding an old reference keep the previous
     * base URL.
     */
    lateinit var service: GcService
    private var scheme = "http"
    /**
     * initialize() builds the base URL from host; DynamicHostInterceptor sends every request to
     * the host set at that moment.
     */
    var host = "192.168.5.204"

    /**
     * Only initialize() writes it. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var httpUrl: HttpUrl
        private set
    private lateinit var mRetrofit: Retrofit
    /**
     * Built once when the object is first used and reused by every initialize(). Connect, read and
     * write each time out after 5 seconds.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        // 该拦截器主要目的是在Header中添加Content-Type: application/json告诉服务端希望发送的内容类型
        .addInterceptor { chain -> addJsonHeader(chain) }
        .addInterceptor(DynamicHostInterceptor())
        .addInterceptor(LoggingInterceptor())
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .build()

    /**
     * 该方法主要用来对Retrofit.Builder进行配置
     */
    @CallSuper
    fun addEslConverterFactory(builder: Retrofit.Builder): Retrofit.Builder {
        // Retrofit consults converter factories in the order they were added, so Gson is asked
        // before Scalars for each type.
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.addConverterFactory(ScalarsConverterFactory.create())
        return builder
    }

    /**
     * 初始化URL地址信息以及Service对象
     */
    fun initialize() {
        // 创建URL实例
        httpUrl = HttpUrl.Builder().scheme(scheme).host(host).port(80).build()

        // 创建Retrofit.Builder
        val builder = Retrofit.Builder().client(client).baseUrl(httpUrl)

        // 完成关联
        mRetrofit = addEslConverterFactory(builder).build()

        // 初始化API service对象
        service = mRetrofit.create(GcService::class.java)
    }

    /**
     * 将json格式的字符串内容转化为RequestBody对象,便于使用@Body的方式实现请求
     * @param jsonStr json格式字符串
     * @return RequestBody
     */
    fun createJsonBody(jsonStr: String): RequestBody {
        // The charset in the media type makes the string encode as UTF-8.
        return RequestBody.create("application/json;charset=utf-8".toMediaType(), jsonStr)
    }

    private fun addJsonHeader(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, and it runs on every request, including
        // body-less GETs.
        return chain.proceed(chain.request().newBuilder().addHeader("Content-Type", "application/json").build())
    }
}
