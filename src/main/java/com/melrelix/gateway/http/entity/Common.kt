/*
 * Shared settings from the config reply, with empty or zero defaults.
 */
package com.melrelix.gateway.http.entity

data class Common(
    var protocol: String = "",
    var regex_mac: String = "",
    var regex_raw: String = "",
    var rssi: Int = 0,
    var upload_interval: Int = 0
)
