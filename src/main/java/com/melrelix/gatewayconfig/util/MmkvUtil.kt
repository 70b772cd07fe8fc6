/*
 * Reads and writes boolean flags in the default MMKV store; a key that was never written reads as
 * false.
 */
package com.melrelix.gatewayconfig.util

import com.tencent.mmkv.MMKV

object MmkvUtil {

    fun getBoolean(key: String): Boolean {
        return MMKV.defaultMMKV()!!.decodeBool(key, false)
    }

    fun putBoolean(key: String, value: Boolean) {
        MMKV.defaultMMKV()!!.encode(key, value)
    }

}
