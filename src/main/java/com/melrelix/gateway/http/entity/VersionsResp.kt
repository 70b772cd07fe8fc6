/*
 * Wraps a nullable list of version strings, which is null by default.
 */
package com.melrelix.gateway.http.entity

import java.util.ArrayList

data class VersionsResp(val versions: ArrayList<String>? = null)
