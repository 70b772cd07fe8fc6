/*
 * Reads the Wi-Fi enabled flag and classifies a frequency given in MHz: 2412 is not 5 GHz, and
 * 5180 is.
 */
package wifi

import android.net.wifi.WifiManager

object WifiUtil {

    fun isWifiEnabled(wifiManager: WifiManager): Boolean = wifiManager.isWifiEnabled

    /**
     * True for a channel in the 5 GHz band (4900 to 5900 MHz); 2.4 GHz channels are 2412 to 2484.
     */
    fun is5GHz(frequency: Int): Boolean = frequency in 4900..5900
}
