/*
 * Config reply holding a status code, message, request id and nullable setting sections.
 */
package com.melrelix.gateway.http.entity

data class ConfigResponse(
    var code: Int,
    var common: Common?,
    var http: Http?,
    var message: String = "",
    var mqtt: Mqtt?,
    var other: Other?,
    var requestId: String?,
    var scan: Scan?,
    var wifi: Wifi?
)
