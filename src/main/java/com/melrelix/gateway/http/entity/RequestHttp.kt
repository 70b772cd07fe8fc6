/*
 * Holds HTTP settings in nullable mutable fields, each defaulting to null.
 */
package com.melrelix.gateway.http.entity

data class RequestHttp(
    var auth_type: String? = null,
    var http_url: String? = null,
    var password: String? = null,
    var use_ssl: Int? = null,
    var username: String? = null
)
