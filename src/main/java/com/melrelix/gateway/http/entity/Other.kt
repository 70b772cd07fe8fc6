/*
 * Holds further settings, each defaulting to zero or an empty string so an instance needs no
 * arguments.
 */
package com.melrelix.gateway.http.entity

data class Other(
        var led_on: Int = 0,
        var timeserver: String = "",
        var timezone: String = ""
)
