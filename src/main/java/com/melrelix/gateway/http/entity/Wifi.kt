/*
 * Holds mutable Wi-Fi settings: ssid, password, bssid and bssid_set, defaulting to empty strings
 * or zero.
 */
package com.melrelix.gateway.http.entity

data class Wifi(
    var bssid: String = "",
    var bssid_set: Int = 0,
    var password: String = "",
    var ssid: String = ""
)
