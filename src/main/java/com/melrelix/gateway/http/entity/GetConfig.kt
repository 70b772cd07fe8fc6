/*
 * Payload pairing an action name with a request id.
 */
package com.melrelix.gateway.http.entity

data class GetConfig(
    val action: String,
    val requestId: String
)
