/*
 * Holds Wi-Fi settings in nullable mutable fields, each defaulting to null.
 */
package com.melrelix.gateway.http.entity

data class RequestWifi(
    var bssid: String? = null,
    var bssid_set: Int? = null,
    var password: String? = null,
    var ssid: String? = null
)
