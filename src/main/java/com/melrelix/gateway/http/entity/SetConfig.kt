/*
 * Request naming an action and requestId, with six optional mutable config sections that stay null
 * unless set.
 */
package com.melrelix.gateway.http.entity

data class SetConfig(
    val action: String,
    val requestId: String,
    var common: RequestCommon? = null,
    var http: RequestHttp? = null,
    var mqtt: RequestMqtt? = null,
    var other: RequestOther? = null,
    var scan: RequestScan? = null,
    var wifi: RequestWifi? = null
)
