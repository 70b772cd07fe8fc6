/*
 * Holds four mutable integer scan settings, each defaulting to zero.
 */
package com.melrelix.gateway.http.entity

data class Scan(
    var filter_duplicates: Int = 0,
    var itvl: Int = 0,
    var passive: Int = 0,
    var window: Int = 0
)
