/*
 * Mutable data holder for a mac, model and version string, all required when it is built.
 */
package com.melrelix.gateway.http.entity

data class HelloResponse(
        var mac: String,
        var model: String,
        var version: String
)
