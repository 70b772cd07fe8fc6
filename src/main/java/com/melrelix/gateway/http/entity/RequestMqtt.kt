/*
 * Holds MQTT settings in nullable mutable fields; every field defaults to null, so any subset may
 * be set.
 */
package com.melrelix.gateway.http.entity

data class RequestMqtt(
    var keepalive: Int? = null,
    var lwt_msg: String? = null,
    var mqtt_url: String? = null,
    var password: String? = null,
    var publish_topic: String? = null,
    var qos: Int? = null,
    var response_topic: String? = null,
    var subscribe_topic: String? = null,
    var use_ssl: Int? = null,
    var username: String? = null
)
