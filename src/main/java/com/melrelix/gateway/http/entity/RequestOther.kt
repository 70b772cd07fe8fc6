/*
 * Groups miscellaneous settings as nullable mutable fields that default to null.
 */
package com.melrelix.gateway.http.entity

data class RequestOther(
    var led_on: Int? = null,
    var timeserver: String? = null,
    var timezone: String? = null
)
