/*
 * Checks whether location services are on and whether the device is on a usable Wi-Fi network, and
 * reports the result as an AppMessage code and text. checkWifiConnection stores the WifiInfo it
 * reads in cachedWifiInfo. getCachedWifiInfo returns that stored value and reads fresh info only
 * when no check has stored any, so running the check first gives later callers the same snapshot.
 */
package com.melrelix.gatewayconfig.util

import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.location.LocationManagerCompat
import com.melrelix.gatewayconfig.R
import message.AppMessage
import wifi.WifiUtil

object NetworkUtil {

    /**
     * Only checkWifiConnection sets this, once Wi-Fi is enabled, and nothing clears it. It keeps
     * the last info read even after the connection changes.
     */
    private var cachedWifiInfo: WifiInfo? = null

    fun isLocationEnabled(context: Context): Boolean {
        // A null location service counts as location off.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager)
    }

    // Codes: -1 = wifi not connected, -2 = 5 GHz network, 0 = ok
    fun checkWifiConnection(context: Context): AppMessage {
        val wifiManager = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        } else {
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        }
        if (!WifiUtil.isWifiEnabled(wifiManager)) {
            return AppMessage(
                -1, context.getString(R.string.request_message_connect_wifi)
            )
        }
        val wifiInfo = wifiManager.connectionInfo
        // The info is cached before the 5 GHz test, so even a rejected 5 GHz network becomes the
        // cached info.
        cachedWifiInfo = wifiInfo
        if (WifiUtil.is5GHz(wifiInfo.frequency)) {
            return AppMessage(
                -2, context.getString(R.string.request_message_support_2_4_g_wifi)
            )
        }
        return AppMessage(0, "")
    }

    fun getCachedWifiInfo(context: Context): WifiInfo {
        return if (cachedWifiInfo != null) {
            cachedWifiInfo!!
        } else {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiManager.connectionInfo
        }
    }

}
