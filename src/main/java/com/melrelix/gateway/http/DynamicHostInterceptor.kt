/*
 * OkHttp interceptor that sends each request to ApiClient.host, read on every call, so changing
 * that value redirects later requests.
 */
package com.melrelix.gateway.http

import app.network.ApiClient
import log.AppLog
import okhttp3.Interceptor
import okhttp3.Response

class DynamicHostInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.url.host == ApiClient.host) {
            return chain.proceed(chain.request())
        }

        // Redirect the request to the currently configured host
        val newUrl = request.url.newBuilder()
                .host(ApiClient.host)
                .build()
        AppLog.log("Gc_Http", "DynamicHostInterceptor intercept newUrl $newUrl")
        // Only the host is replaced; scheme, port, path, query and headers are kept.
        return chain.proceed(request.newBuilder().url(newUrl).build())
    }
}
