/*
 * Opens firmware update from device info and checks the version list the firmware server returns
 * for the device's model, newest first. It picks a version below the newest and checks that the
 * Upgrade param is the download address. That address is built from the model prefix, the model
 * and the chosen version.
 */
package com.melrelix.gatewayconfig

import android.widget.AutoCompleteTextView
import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 17: firmware update. */
class OtaJobTest : DeviceInfoTestBase() {
    @Test
    fun listsTheModelsVersionsAndUpgradesToTheChosenOne() {
        openDeviceInfo()
        click(view(R.id.ll_device_ota))
        waitFor { nav().currentDestination?.id == R.id.otaFragment && current().view != null }
        val versions = view<AutoCompleteTextView>(R.id.ota_firmware_select)
        waitFor { versions.adapter != null }
        assertEquals(listOf("1.2.0", "1.1.0", "1.0.0"), (0 until versions.adapter.count).map { versions.adapter.getItem(it) })
        versions.setText("1.1.0", false)
        click(view(R.id.btn_update))
        waitFor { device.lastUpgrade() != null }
        assertEquals("https://firmware.example/download/firmware/TG/TG-GW01/firmware-TG-GW01-1.1.0.bin", device.lastUpgrade())
    }
}
