/*
 * Normalises the SSID that WifiInfo reports so it can be displayed.
 */
package wifi

import android.net.wifi.WifiInfo

object WifiInfoUtils {

    /**
     * The SSID without the double quotes Android puts around a UTF-8 name. A name given as hex
     * (no quotes) comes back unchanged, and a missing one as an empty string.
     */
    fun formatSsid(info: WifiInfo): String {
        val ssid: String = info.ssid ?: return ""
        // The length check matters for a lone quote, which both starts and ends with a quote;
        // substring(1, 0) would throw on it.
        return if (ssid.length >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid.substring(1, ssid.length - 1)
        } else {
            ssid
        }
    }
}
