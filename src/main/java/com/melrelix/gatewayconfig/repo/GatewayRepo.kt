/*
 * Reads and writes saved gateway and Wi-Fi records through the Room database's DAOs, switching
 * each call to the IO dispatcher so callers can suspend without blocking their thread. Gateways
 * are looked up by MAC and Wi-Fi entries by BSSID, and a lookup yields a row only when exactly one
 * matches. updateWifiInfo builds on queryWifiInfo and addWifiInfo to keep one record per BSSID.
 * The message LiveData is only passed on to the base class.
 */
package com.melrelix.gatewayconfig.repo

import android.net.wifi.WifiInfo
import androidx.lifecycle.MutableLiveData
import com.melrelix.gatewayconfig.room.AppDatabase
import com.melrelix.gatewayconfig.room.entity.ConfigGateway
import com.melrelix.gatewayconfig.room.entity.ConnectedWifi
import base.BaseRepo
import message.AppMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GatewayRepo(msgLiveData: MutableLiveData<AppMessage>) : BaseRepo(msgLiveData) {
    suspend fun queryGateway(mac: String) = withContext(Dispatchers.IO) {
        val results = AppDatabase.getOrCreate().configGatewayDao().findByMac(mac)
        // Zero matches and two or more matches both give null, so duplicate rows look the same as
        // no row.
        when (results.size) {
            1 -> results[0]
            else -> null
        }
    }

    // Updates the stored gateway when a stored entry has the same MAC, otherwise inserts it.
    suspend fun updateGateway(gateway: ConfigGateway): Unit = withContext(Dispatchers.IO) {
        // All rows are loaded and compared by MAC in memory; an empty table and a missing MAC both
        // end in insert.
        val results = AppDatabase.getOrCreate().configGatewayDao().getAll()
        when {
            results.isEmpty() -> AppDatabase.getOrCreate().configGatewayDao().insert(gateway)
            results.any { it.mac == gateway.mac } -> AppDatabase.getOrCreate().configGatewayDao()
                .update(gateway)
            else -> AppDatabase.getOrCreate().configGatewayDao().insert(gateway)
        }
    }

    // Deletes the gateway when a stored entry has the same MAC.
    suspend fun deleteGateway(gateway: ConfigGateway): Unit = withContext(Dispatchers.IO) {
        val results = AppDatabase.getOrCreate().configGatewayDao().getAll()
        if (results.any { it.mac == gateway.mac }) {
            AppDatabase.getOrCreate().configGatewayDao().delete(gateway)
        }
    }

    suspend fun addWifiInfo(wifi: ConnectedWifi): Unit = withContext(Dispatchers.IO) {
        AppDatabase.getOrCreate().connectedWifiDao().insert(wifi)
    }

    suspend fun queryWifiInfo(bssid: String) = withContext(Dispatchers.IO) {
        val results = AppDatabase.getOrCreate().connectedWifiDao().findByBssid(bssid)
        when (results.size) {
            1 -> results[0]
            else -> null
        }
    }

    suspend fun updateWifiInfo(info: WifiInfo, password: String?): Unit = withContext(Dispatchers.IO) {
        val bssid = info.bssid
        // If several rows share this BSSID, the lookup gives null and another row is inserted.
        val connectedWifi = queryWifiInfo(bssid)
        if (connectedWifi != null) {
            // The row read back is changed in place and passed to the DAO's update, so only its SSID and
            // password change.
            connectedWifi.ssid = info.ssid
            connectedWifi.password = password
            AppDatabase.getOrCreate().connectedWifiDao().update(connectedWifi)
        } else {
            val wifi = ConnectedWifi(info.ssid, bssid, password)
            addWifiInfo(wifi)
        }
    }
}
