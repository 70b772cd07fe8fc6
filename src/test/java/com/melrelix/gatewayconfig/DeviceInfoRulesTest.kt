/*
 * Checks the device info screen's refusals. An empty rename leaves the dialog open and the name
 * untouched on screen and in the store. A reset that the device answers with an HTTP error shows a
 * toast, sends no reboot and stays on the screen.
 */
package com.melrelix.gatewayconfig

import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Refusals and error paths of device info. */
class DeviceInfoRulesTest : DeviceInfoTestBase() {
    @Test
    fun renameRefusesAnEmptyName() {
        openDeviceInfo()
        click(view(R.id.ll_device_name))
        waitFor { dialog() != null }
        val input = dialog()!!
        input.requireView().findViewById<EditText>(R.id.et_content).setText("")
        click(input.requireView().findViewById(R.id.tv_ok))
        assertEquals(app.getString(R.string.empty_device_name), ShadowToast.getTextOfLatestToast())
        // The dialog is not dismissed, so the name can be corrected without reopening it.
        assertTrue(input.dialog!!.isShowing)
        assertEquals("Hall", view<TextView>(R.id.tv_device_name).text.toString())
        assertEquals("Hall", storedGateways().single().name)
    }

    @Test
    fun failedResetShowsItsMessageAndSendsNoReboot() {
        openDeviceInfo()
        device.setFailureStatus(500)
        click(view(R.id.btn_reset))
        waitFor { dialog() != null }
        click(dialog()!!.requireView().findViewById(R.id.tv_ok))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().isNotBlank())
        // Half a second of idle time gives any queued reboot the chance to be sent, so its absence
        // from the action list means something.
        idleFor(500)
        assertEquals(listOf("GetConfig", "ClrConfig"), device.actions())
        assertEquals(R.id.deviceInfoFragment, nav().currentDestination?.id)
    }
}
