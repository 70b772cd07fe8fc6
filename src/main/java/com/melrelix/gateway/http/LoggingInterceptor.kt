/*
 * OkHttp interceptor that proceeds with the request, then logs its URL and whole response body as
 * UTF-8 before handing the response back.
 */
package com.melrelix.gateway.http

import java.nio.charset.Charset
import log.AppLog
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class LoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val response: Response = chain.proceed(request)
        val responseBody: ResponseBody = response.body!!
        val source = responseBody.source()
        source.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source.buffer()
        val charset = Charset.forName("UTF-8")
        // Reading from a clone leaves the buffered bytes in place, so the caller can still consume
        // the body.
        val bodyString = buffer.clone().readString(charset)

        AppLog.log("Gc_Http", request.url.toUrl().toString())
        AppLog.log("Gc_Http", bodyString)
        return response
    }

}
