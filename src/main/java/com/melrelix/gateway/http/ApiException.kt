/*
 * Turns any failure into an ApiException with a code and message the screens can show. from maps
 * the throwable by its type, and toResponse and toResponseVersions turn the exception into the
 * response objects callers expect.
 */
package com.melrelix.gateway.http

import com.melrelix.gateway.http.entity.ResponseResult
import com.melrelix.gateway.http.entity.VersionsResp
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

/**
 * A failed request as the screens see it: [code] is never 200. An HTTP error keeps its status
 * code; a timeout or other I/O failure is [CODE_NETWORK] and anything else [CODE_UNKNOWN].
 */
class ApiException(val code: Int, override val message: String, cause: Throwable? = null) : Exception(message, cause) {

    fun <T> toResponse(): ResponseResult<T> = ResponseResult(code = code, msg = message)

    /**
     * VersionsResp carries only the list, so a failure gives it without versions.
     */
    fun toResponseVersions(): VersionsResp = VersionsResp()

    companion object {
        private const val CODE_NETWORK = -1
        private const val CODE_UNKNOWN = -2

        // Order matters: SocketTimeoutException is an IOException, so it is tested first to get
        // its own message, though both give CODE_NETWORK. An ApiException is returned as is, so
        // mapping twice does not nest. Example: a 404 HttpException with no message becomes code
        // 404 with message "HTTP 404".
        fun from(throwable: Throwable): ApiException = when (throwable) {
            is ApiException -> throwable
            is HttpException -> ApiException(
                throwable.code(),
                throwable.message ?: "HTTP ${throwable.code()}",
                throwable
            )
            is SocketTimeoutException -> ApiException(CODE_NETWORK, "Request timed out", throwable)
            is IOException -> ApiException(
                CODE_NETWORK,
                "Network error: ${throwable.message ?: throwable.javaClass.simpleName}",
                throwable
            )
            else -> ApiException(
                CODE_UNKNOWN,
                "Request failed: ${throwable.message ?: throwable.javaClass.simpleName}",
                throwable
            )
        }
    }
}
