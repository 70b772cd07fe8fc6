/*
 * Groups MQTT client settings as mutable fields with defaults, so a no-argument instance can be
 * created and then changed field by field.
 */
package com.melrelix.gateway.http.entity

data class Mqtt(
        var keepalive: Int = 0,
        var lwt_msg: String = "",
        var mqtt_url: String = "mqtt://iot.broker.example:1883",
        var password: String = "",
        var publish_topic: String = "",
        var qos: Int = 0,
        var response_topic: String = "",
        var subscribe_topic: String = "",
        var use_ssl: Int = 0,
        var username: String = ""
)
