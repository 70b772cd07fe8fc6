/*
 * Holds scan settings as nullable integer fields, all defaulting to null.
 */
package com.melrelix.gateway.http.entity

data class RequestScan(
    var filter_duplicates: Int? = null,
    var itvl: Int? = null,
    var passive: Int? = null,
    var window: Int? = null
)
