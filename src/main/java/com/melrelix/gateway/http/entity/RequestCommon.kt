/*
 * Every field is nullable and starts as null, so an instance can carry only the values that were
 * set.
 */
package com.melrelix.gateway.http.entity

data class RequestCommon(var protocol: String? = null, var regex_mac: String? = null, var regex_raw: String? = null, var rssi: Int? = null, var upload_interval: Int? = null)
