/*
 * Holds an upgrade request whose three non-null fields must be supplied; only param can change.
 */
package com.melrelix.gateway.http.entity

data class RequestUpgrade(
    val action: String,
    val requestId: String,
    var param: String
)
