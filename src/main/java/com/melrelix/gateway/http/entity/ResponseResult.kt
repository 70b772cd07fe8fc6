/*
 * Generic response envelope with a status code, message, optional payload and optional requestId;
 * code defaults to -1.
 */
package com.melrelix.gateway.http.entity

data class ResponseResult<T>(
    val code: Int = -1,
    val msg: String = "",
    val data: T? = null,
    val requestId: String? = null
)
