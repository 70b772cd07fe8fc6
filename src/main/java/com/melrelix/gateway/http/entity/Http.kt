/*
 * Holds HTTP connection settings; every field has a default, so an instance can be built with no
 * arguments and filled in later.
 */
package com.melrelix.gateway.http.entity

data class Http(
        var auth_type: String = "",
        var http_url: String = "",
        var password: String = "",
        var use_ssl: Int = 0,
        var username: String = ""
)
