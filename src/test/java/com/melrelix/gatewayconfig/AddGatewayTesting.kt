package com.melrelix.gatewayconfig

import android.net.wifi.WifiManager
import com.melrelix.gatewayconfig.util.NetworkUtil
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import kotlin.concurrent.thread

/**
 * The 2.4 GHz Wi-Fi as a phone reports it, with [bssid] (none when null). The shadow gets the bare
 * SSID: WifiInfo.getSSID() adds the quotes itself (AppTestBase.setWifi's quoted name comes back
 * quoted twice). NetworkUtil's process-wide cache is refreshed as the screens refresh it.
 */
fun AppTestBase.connectWifi(bssid: String? = AppTestBase.BSSID) {
    val info = ShadowWifiInfo.newInstance()
    shadowOf(info).setSSID(AppTestBase.SSID)
    bssid?.let { shadowOf(info).setBSSID(it) }
    shadowOf(info).setFrequency(2412)
    shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
    NetworkUtil.checkWifiConnection(app)
}

/** Runs a database call off the main thread, as Room requires. */
fun <T> onDb(block: () -> T): T {
    var result: Result<T>? = null
    thread { result = runCatching(block) }.join()
    return result!!.getOrThrow()
}
